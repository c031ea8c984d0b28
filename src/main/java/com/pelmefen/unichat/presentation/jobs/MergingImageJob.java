/*
 * Builds mosaic.jpg for a job from sixty numbered images by merging in stages. First each run of
 * ten images becomes one strip file, mosaic_t00 to mosaic_t05; then pairs of strips become
 * mosaic_tt00 to mosaic_tt02; finally those three become mosaic.jpg. Every stage reads back the
 * files the previous stage wrote, through the same Compressor. When all stages finish the job
 * posts itself on the EventBus; exceptions are printed and swallowed, so a failed run posts
 * nothing and is not retried.
 */
package com.pelmefen.unichat.presentation.jobs;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.presentation.mosaic.MosaicBitmapMerger;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import id.zelory.compressor.Compressor;

/*
   이미지 60개를 단계적으로 병합하여 mosaic.jpg 를 만드는 작업
 */
@Deprecated
public class MergingImageJob extends Job {

    private String jobId;

    public MergingImageJob(String jobId) {
        // Grouped and tagged by jobId so it runs after earlier jobs of that id, and persisted so
        // it survives restarts.
        super(new Params(0).groupBy(jobId).addTags(jobId).persist());
        this.jobId = jobId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            long startTime=System.currentTimeMillis();
            Context context = AppUniChat.getAppContext();
            // Every decode, including the reloaded intermediate files, is limited to 3600 by 2700
            // pixels at quality 70, so later stages can be scaled down again.
            Compressor compressor=new Compressor.Builder(context)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setMaxWidth(3600.0F)
                    .setMaxHeight(2700.0F)
                    .setQuality(70)
                    .build();
            for(int y=0;y<6;y++) {
                ArrayList<Bitmap> bitmaps=new ArrayList<>(10);
                for(int x=0;x<10;x++) {
                    Logger.d("MergingImageJob load : " + x);
                    // Image numbers run from 1 to 60: row y takes y*10+1 to y*10+10, e.g. y 2
                    // reads images 21 to 30.
                    String path=AppContextHolder.getJobImagePath(jobId, (y*10+x+1));
                    File file=new File(path);
                    bitmaps.add(compressor.compressToBitmap(file));
                }
                // cols 10 and rows 1 pass the ten images as one row, saved as mosaic_t00 to
                // mosaic_t05.
                saveFile(bitmaps, String.format("mosaic_t%02d.jpg",y), 10, 1);
            }
            for(int x=0;x<3;x++) {
                ArrayList<Bitmap> bitmaps=new ArrayList<>(2);
                for(int y=0;y<2;y++) {
                    // Index x*2+y pairs strips 0 and 1 for x 0, 2 and 3 for x 1, and 4 and 5 for x
                    // 2.
                    File file=new File(AppContextHolder.getJobDir(this.jobId), String.format("mosaic_t%02d.jpg",x*2+y));
                    bitmaps.add(compressor.compressToBitmap(file));
                }
                // cols 1 and rows 2 pass each pair as one column.
                saveFile(bitmaps, String.format("mosaic_tt%02d.jpg",x), 1, 2);
            }
            ArrayList<Bitmap> bitmaps=new ArrayList<>(3);
            for(int x=0;x<3;x++) {
                File file=new File(AppContextHolder.getJobDir(this.jobId), String.format("mosaic_tt%02d.jpg",x));
                bitmaps.add(compressor.compressToBitmap(file));
            }
            // The three pair files, merged with cols 1 and rows 3, give the final file holding all
            // six strips.
            saveFile(bitmaps, "mosaic.jpg", 1, 3);
            EventBus.getDefault().post(this);
            Logger.d("MergingImageJob load time : " + (System.currentTimeMillis() - startTime));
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
            Bitmap newRow= MosaicBitmapMerger.merge(bitmaps, cols, rows);
            newRow.compress(Bitmap.CompressFormat.JPEG, 70, fos);

            Logger.d("MergingImageJob Save file on " + file.getAbsolutePath());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Logger.e( "MergingImageJob Save file on onCancel " + cancelReason + " ,message: " + (throwable != null ? throwable.getMessage() : null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
