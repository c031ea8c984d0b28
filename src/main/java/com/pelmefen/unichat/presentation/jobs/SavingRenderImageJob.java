/*
 * Converts one NV21 frame to an ARGB bitmap through the shared RenderScriptHelper, crops it to a
 * centred 5:4 strip, passes it through MosaicBitmapHelper.process and writes the result as a JPEG
 * at quality 80 to the file AppContextHolder gives for the jobId and index. Jobs sharing a jobId
 * form one persisted queue group, each tagged jobId-index. The frame at index 59 also posts
 * MosaicReadyEvent on the default EventBus, and any IOException is rethrown, so the job is
 * cancelled without a retry.
 */
package com.pelmefen.unichat.presentation.jobs;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.model.entities.event.MosaicReadyEvent;
import com.pelmefen.unichat.presentation.mosaic.MosaicBitmapHelper;
import com.pelmefen.unichat.presentation.mosaic.RenderScriptHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.logging.Logger;
import org.greenrobot.eventbus.EventBus;

public class SavingRenderImageJob extends Job {
    private byte[] data;
    private String jobId;
    private int index;
    private int width;
    private int height;


    public String getJobId() {
        return jobId;
    }

    public int getIndex() {
        return index;
    }


    public SavingRenderImageJob(byte[] data, String jobId, int index, int width, int height) {
        // groupBy runs same-jobId jobs one at a time, persist keeps the job with its data array
        // across process restarts, and the jobId-index tag identifies one frame's job.
        super(new Params(0).groupBy(jobId).addTags(jobId + "-" + index).persist());
        this.data = data;
        this.jobId = jobId;
        this.index = index;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onAdded() {
        com.orhanobut.logger.Logger.w("SavingRenderImageJob onAdded..." + "jobId: " + jobId + " ,index: " + index);
    }


    @Override
    public void onRun() throws Throwable {
        com.orhanobut.logger.Logger.w("SavingRenderImageJob onRun..." + "jobId: " + jobId + " ,index: " + index);
        Bitmap bitmap;
        try {
            long start = System.currentTimeMillis();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            com.orhanobut.logger.Logger.w("SavingRenderImageJob time cost time111111  " + (System.currentTimeMillis() - start) + " ,index: " + index);
            // Jobs from different groups can run on separate consumer threads, so the lock on the
            // single helper instance allows one conversion at a time, and copyTo runs inside the
            // same lock as the conversion.
            synchronized (RenderScriptHelper.INSTANCE) { RenderScriptHelper.INSTANCE.renderScriptNV21ToRGBA888(width, height, data).copyTo(bitmap); }
            com.orhanobut.logger.Logger.w("SavingRenderImageJob time cost time222222  " + (System.currentTimeMillis() - start) + " ,index: " + index);
            // Crop horizontally around the centre to a 5:4 aspect ratio
            int cWidth = width - (height * 5 / 4);
            // For 1280x720, cWidth = 1280 - 900 = 380, so the strip starts at x = 190 and is 900
            // wide; width must be at least height*5/4, or createBitmap throws.
            Bitmap cropBitmap = Bitmap.createBitmap(bitmap, cWidth / 2, 0, width - cWidth, height, AppConstants.imageMatrix, false);
            Bitmap resultBitmap = MosaicBitmapHelper.process(cropBitmap, index + "");
            com.orhanobut.logger.Logger.w("SavingRenderImageJob time cost time333333  " + (System.currentTimeMillis() - start) + " ,index: " + index);

            File file = new File(AppContextHolder.getJobFile(jobId, index));
            // An earlier file for this index is deleted so the new result replaces it.
            if (file.exists()) {
                Logger.info("file.exists delete file : " + file.getAbsolutePath());
                file.delete();
            }
            // When createNewFile returns false, the frame is not written and no event fires, but
            // the job still succeeds.
            if (file.createNewFile()) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                com.orhanobut.logger.Logger.d((Object) ("Save file on " + file.getAbsolutePath()));
                // Release
                if (!resultBitmap.isRecycled()) {
                    // Only the processed bitmap is recycled here; bitmap and cropBitmap are not.
                    resultBitmap.recycle();
                }
                bos.close();

                // Sending event
                if (index == 60 - 1) {
                    // Readiness is signalled only by index 59, whatever state the other frames are
                    // in; a sequence without index 59 never posts the event.
                    EventBus.getDefault().post(new MosaicReadyEvent(index, jobId));
                }

                com.orhanobut.logger.Logger.w("SavingRenderImageJob time cost time444444  " + (System.currentTimeMillis() - start) + " ,index: " + index);
            }


        } catch (IOException e1) {
            e1.printStackTrace();
            // Rethrowing lets the queue consult shouldReRunOnThrowable, which cancels the job.
            throw e1;
        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        com.orhanobut.logger.Logger.w("SavingRawImageJob onCancel...");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        com.orhanobut.logger.Logger.w("SavingRawImageJob shouldReRunOnThrowable...");
        // No frame is retried; cancellation only logs.
        return RetryConstraint.CANCEL;
    }
}
