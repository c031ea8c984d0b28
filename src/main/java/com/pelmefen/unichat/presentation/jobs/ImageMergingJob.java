/*
 * Builds one full mosaic image for a job by reading six strip images from the job directory,
 * shrinking each through a Compressor, merging them and writing mosaic_full.jpg. onRun loads the
 * strips in index order, saveFile merges and encodes them, and the job then posts itself on the
 * EventBus so listeners learn the full image exists. A failure is rethrown, and
 * shouldReRunOnThrowable turns it into a cancel with no retry, which ends in onCancel.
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
   임시 모자이크 이미지 6개를 하나로 병합하는 작업
 */
public class ImageMergingJob extends Job {

    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public ImageMergingJob(String jobId) {
        // Jobs in the same jobId group run one at a time, so this merge waits behind earlier jobs
        // for that id; persist keeps it queued across process restarts.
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
            // Each strip is decoded at most 3600 by 900 pixels at JPEG quality 70, which limits
            // the size of the six bitmaps held together.
            Compressor compressor=new Compressor.Builder(context)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setMaxWidth(3600.0F)
                    .setMaxHeight(900.0F)
                    .setQuality(70)
                    .build();
            ArrayList<Bitmap> newRowBitmaps=new ArrayList<>(6);
            for(int x=0;x<6;x++) {

                // Names run mosaic_tmp_00.jpg to mosaic_tmp_05.jpg, the same two-digit pattern
                // ImageSavingRenderJob uses when it writes its strips.
                String path=AppContextHolder.getJobDir(jobId)+"/mosaic_tmp_"+String.format("%02d", x)+".jpg";
                File file=new File(path);
                newRowBitmaps.add(compressor.compressToBitmap(file));
            }
            // Passes cols 1 and rows 6, so the six strips reach the merger as a single column in x
            // order.
            saveFile(newRowBitmaps, "mosaic_full.jpg", 1, 6);
            Logger.d("ImageMergingJob load time : " + (System.currentTimeMillis() - startTime));
            EventBus.getDefault().post(this);
        } catch ( Exception  e) {
            e.printStackTrace();
            // Rethrown so the queue sees the failure; the event above is then never posted.
            throw e;
        }

    }


    private void saveFile(ArrayList<Bitmap> bitmaps, String fileName, int cols, int rows){

        try {

            File file=new File(AppContextHolder.getJobDir(this.jobId), fileName);
            // Any older mosaic_full.jpg is deleted and recreated so the new encode replaces it.
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();

            FileOutputStream fos=new FileOutputStream(file);
            Bitmap newRow= MosaicBitmapMerger.merge(bitmaps, cols, rows);
            newRow.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            Logger.d("ImageMergingJob Save file on " + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Logger.e( "ImageMergingJob Save file on onCancel " + cancelReason + " ,message: " + (throwable != null ? throwable.getMessage() : null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
