/*
 * Encodes one NV21 camera frame straight to JPEG at quality 80 through Android's YuvImage,
 * covering the whole width by height frame, and writes the bytes to a zero-padded index file in
 * the jobId's job directory. Jobs sharing a jobId run as one queue group and are not persisted. An
 * existing file is kept, and IOExceptions are printed and swallowed, so the job still completes.
 */
package com.pelmefen.unichat.presentation.jobs;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Deprecated
public class SavingRawImageJob extends Job {
    private byte[] data;
    private Matrix matrix;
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

    public SavingRawImageJob(byte[] data, Matrix matrix, String jobId, int index, int width, int height) {
        super(new Params(0).groupBy(jobId));
        this.data = data;
        this.matrix = matrix;
        this.jobId = jobId;
        this.index = index;
        this.width = width;
        this.height = height;
    }


    @Override
    public void onAdded() {
        Logger.w("SavingRawImageJob onAdded..." + "jobId: " + jobId + " ,index: " + index);
    }

    @Override
    public void onRun() throws Throwable {
        Logger.w("SavingRawImageJob onRun..." + "jobId: " + jobId + " ,index: " + index);
        try {
            long start = System.currentTimeMillis();
            // data is read as NV21, which for 1280x720 is 1280*720*3/2 = 1382400 bytes; the null
            // strides let YuvImage use its default row strides.
            YuvImage yuv = new YuvImage(data, ImageFormat.NV21, this.width, this.height, null);
            if (yuv != null) {
                ByteArrayOutputStream ostream = new ByteArrayOutputStream();
                // The whole frame is encoded into memory first, so the file is opened only once
                // the JPEG bytes are ready.
                yuv.compressToJpeg(new Rect(0, 0, this.width, this.height), 80, ostream);
                Logger.w("SavingRawImageJob time cost time111111  " + (System.currentTimeMillis() - start) + " ,index: " + index);
                Logger.w("SavingRawImageJob time cost time222222  " + (System.currentTimeMillis() - start) + " ,index: " + index);
                Logger.w("SavingRawImageJob time cost time333333  " + (System.currentTimeMillis() - start) + " ,index: " + index);
                // Same naming as the other saving jobs: index 7 gives 07.jpg inside the jobId's
                // directory.
                File file = new File(AppContextHolder.getJobDir(jobId).getAbsolutePath(), String.format("%02d.jpg", index));
                // An existing file is not overwritten; the encoded bytes are then dropped.
                if (!file.exists()) {
                    if (file.createNewFile()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(ostream.toByteArray());
                        Logger.d((Object) ("Save file on " + file.getAbsolutePath()));
                        fos.close();
                        Logger.w("SavingRawImageJob time cost time444444  " + (System.currentTimeMillis() - start) + " ,index: " + index);
                    }
                }
            }
        } catch (IOException e1) {
            // Printed only; onRun returns normally, so the queue treats the job as finished.
            e1.printStackTrace();
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Logger.w("SavingRawImageJob onCancel...");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        Logger.w("SavingRawImageJob shouldReRunOnThrowable...");
        // A throwable that escapes onRun cancels the job with no retry.
        return RetryConstraint.CANCEL;
    }
}
