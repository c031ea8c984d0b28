/*
 * Turns a batch of raw NV21 camera frames into one strip image on disk. onRun converts each frame
 * to an ARGB bitmap through RenderScript, crops a centred 5:4 area while applying the given
 * Matrix, and saveFile merges the crops with ten columns and one row into mosaic_tmp_NN.jpg in the
 * job directory, where NN is index divided by ten. After saving, the job posts itself on the
 * EventBus. An exception before that post is printed and swallowed, so the job ends normally with
 * no event and no retry.
 */
package com.pelmefen.unichat.presentation.jobs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v8.renderscript.Allocation;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.presentation.mosaic.MosaicBitmapMerger;
import com.pelmefen.unichat.presentation.mosaic.RenderScriptHelper;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;


@Deprecated
public class ImageSavingRenderJob extends Job {

    private String jobId;

    private int width;

    public String getJobId() {
        return jobId;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Position of this batch; divided by ten it picks the strip file, e.g. index 25 writes
     * mosaic_tmp_02.jpg and index 9 writes mosaic_tmp_00.jpg.
     */
    private int index;

    private int height;

    private Matrix matrix;

    /**
     * Raw frames, each read as NV21 bytes of width by height; their order is the order the crops
     * are handed to the merger.
     */
    Vector<byte[]> datas;

    public ImageSavingRenderJob(Vector<byte[]> datas, Matrix matrix, String jobId , int index , int width , int height) {
        // Grouped by jobId, so batches for one job convert one at a time in queue order; not
        // persisted.
        super(new Params(0).groupBy(jobId));
        this.datas = datas;
        this.matrix = matrix;
        this.jobId  = jobId;
        this.index  = index;
        this.width  = width;
        this.height = height;
    }

    @Override
    public void onAdded() {
        Logger.e("ImageSavingRenderJob onAdded...jobId: "+jobId+" ,index: "+index);
    }

    @Override
    public void onRun() throws Throwable {
        Logger.e("ImageSavingRenderJob onRun...jobId: "+jobId+" ,index: "+index);
        try {

            long time=System.currentTimeMillis();

            ArrayList<Bitmap> newRowBitmaps=new ArrayList<>();
            for (byte[] data:datas) {
                // Here width is still the field, the frame width, because the crop-width local
                // declared below is not yet in scope on each pass.
                Bitmap srcBitmap        = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Logger.e("ImageSavingRenderJob time cost time111111  " + (System.currentTimeMillis() - time) + " ,index: " + index);
                // The allocation holds the frame converted to RGBA 8888; copyTo needs srcBitmap to
                // have the same width and height.
                Allocation bmpalloc     = RenderScriptHelper.INSTANCE.renderScriptNV21ToRGBA888(width, height, data);
                Logger.e("ImageSavingRenderJob time cost time222222  " + (System.currentTimeMillis() - time) + " ,index: " + index);
                bmpalloc.copyTo(srcBitmap);
                Logger.e("ImageSavingRenderJob bitmap.getWidth " + srcBitmap.getWidth() + " ,bitmap.getHeight " + srcBitmap.getHeight() + " ,index: " + index);
                int bmpWidth = srcBitmap.getWidth();
                int bmpHeight = srcBitmap.getHeight();
                // crop the frame to a 5:4 area centred horizontally
                int width        =   bmpHeight * 5 / 4;
                // Worked example: a 1280 by 720 frame gives crop width 900 and x 380, so the crop
                // starts at column 190 and keeps 1280 - 380 = 900 columns and all 720 rows.
                int x   =   bmpWidth - width;
                app.logging.Logger.debug("x=============: "+x);
                // The Matrix is applied to the cropped area, so the added bitmap can differ from
                // 900 by 720 when the matrix rotates or scales.
                Bitmap  bitmap  =   Bitmap.createBitmap(srcBitmap, x / 2, 0, bmpWidth - x, bmpHeight, matrix, false);
                newRowBitmaps.add(bitmap);
                Logger.e("ImageSavingRenderJob time cost time333333  " + (System.currentTimeMillis() - time) + " ,index: " + index);
            }
            saveFile(newRowBitmaps, String.format("mosaic_tmp_%02d.jpg", index/10), 10, 1);
            EventBus.getDefault().post(this);
        } catch ( Exception  e) {
            e.printStackTrace();
        }

    }

    private void saveFile(ArrayList<Bitmap> bitmaps,String fileName, int cols, int rows){
        try {
            File file=new File(AppContextHolder.getJobDir(this.jobId), fileName);
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos=new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            Bitmap newRow= MosaicBitmapMerger.merge(bitmaps, cols, rows);
            // JPEG quality 65 is written straight to the file stream.
            newRow.compress(Bitmap.CompressFormat.JPEG, 65, fos);
            Logger.d("ImageSavingRenderJob Save file on " + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Logger.e("ImageSavingRenderJob onCancel...");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        Logger.e("ImageSavingRenderJob shouldReRunOnThrowable...");
        // CANCEL ends the job at the first throwable that escapes onRun, leading to onCancel.
        return RetryConstraint.CANCEL;
    }
}
