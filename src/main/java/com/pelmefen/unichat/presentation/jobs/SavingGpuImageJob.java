/*
 * Converts one camera frame from YUV bytes to an ARGB bitmap with the GPUImage native converter,
 * crops it to a centred 5:4 strip and writes it as a JPEG at quality 90 to the file
 * AppContextHolder gives for its jobId and index. Jobs sharing a jobId form one persisted queue
 * group, and the frame at index 59 also posts MosaicReadyEvent on the default EventBus. Any
 * IOException cancels the job rather than retrying it.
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import app.logging.Logger;
import org.greenrobot.eventbus.EventBus;

public class SavingGpuImageJob extends Job {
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


    public SavingGpuImageJob(byte[] data, String jobId, int index, int width, int height) {
        // Priority 0; groupBy runs jobs with the same jobId one at a time, the jobId-index tag
        // identifies a single frame's job, and persist stores the job, data array included, across
        // process restarts.
        super(new Params(0).groupBy(jobId).addTags(jobId + "-" + index).persist());
        this.data = data;
        this.jobId = jobId;
        this.index = index;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onAdded() {
        Logger.d(" onAdded..." + "jobId: " + jobId + " ,index: " + index);
    }


    @Override
    public void onRun() throws Throwable {
        Logger.d(" onRun..." + "jobId: " + jobId + " ,index: " + index);
        Bitmap bitmap;
        Bitmap cropBitmap;
        try {
            long start = System.currentTimeMillis();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Logger.d(" time cost time111111  " + (System.currentTimeMillis() - start) + " ,index: " + index);
            // One int per pixel; the native call fills the backing array directly and the buffer
            // position stays at 0, so copyPixelsFromBuffer reads the whole frame from the start.
            IntBuffer ib = IntBuffer.allocate(width * height);
            GPUImageNativeLibrary.YUVtoRBGA(data, width, height, ib.array());
            bitmap.copyPixelsFromBuffer(ib);
            Logger.d(" time cost time222222  " + (System.currentTimeMillis() - start) + " ,index: " + index);
            // Crop horizontally around the centre to a 5:4 aspect ratio
            int cWidth = width - (height * 5 / 4);
            // For 1280x720: 720*5/4 = 900, so cWidth = 380, x starts at 190 and the strip is 900
            // by 720 before AppConstants.imageMatrix is applied. Width must be at least
            // height*5/4, or createBitmap throws.
            cropBitmap = Bitmap.createBitmap(bitmap, cWidth / 2, 0, width - cWidth, height, AppConstants.imageMatrix, false);
            Logger.d(" time cost time333333  " + (System.currentTimeMillis() - start) + " ,index: " + index);
            File file = new File(AppContextHolder.getJobFile(jobId, index));
            // An earlier file for this index is deleted so the new frame replaces it.
            if (file.exists()) {
                Logger.info("file.exists delete file : " + file.getAbsolutePath());
                file.delete();
            }
            // If createNewFile returns false, nothing is written and no event is posted, yet the
            // job still finishes normally.
            if (file.createNewFile()) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                cropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                bos.flush();
                Logger.info("Save file on " + file.getAbsolutePath());
                // Release
                if (!cropBitmap.isRecycled()) {
                    // Only the cropped bitmap is recycled here; the full-size bitmap is not.
                    cropBitmap.recycle();
                }
                bos.close();

                // Sending event
                if (index == 60 - 1) {
                    // Only index 59 signals readiness; a sequence that never enqueues index 59
                    // never posts the event.
                    EventBus.getDefault().post(new MosaicReadyEvent(index, jobId));
                }

                Logger.d(" time cost time444444  " + (System.currentTimeMillis() - start) + " ,index: " + index);

            }


        } catch (IOException e) {
            e.printStackTrace();
            // Rethrowing hands the failure to the queue, which asks shouldReRunOnThrowable and
            // gets CANCEL.
            throw e;
        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Logger.d(" onCancel...");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        Logger.d(" shouldReRunOnThrowable...");
        // A failed frame is never retried; onCancel only logs.
        return RetryConstraint.CANCEL;
    }
}
