/*
 * Compresses an in-memory Bitmap to a JPEG at quality 80, named by the zero-padded index inside
 * the jobId's job directory, then recycles the bitmap. Jobs sharing a jobId run as one queue group
 * and are not persisted.
 */
package com.pelmefen.unichat.presentation.jobs;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Deprecated
public class SavingImageJob extends Job {
    private Bitmap mBitmap;
    private String jobId;
    private int index;

    public SavingImageJob(Bitmap bitmap, String jobId, int index) {
        super(new Params(0).groupBy(jobId));
        this.mBitmap = bitmap;
        this.jobId = jobId;
        this.index = index;
    }

    public String getJobId() {
        return jobId;
    }

    public int getIndex() {
        return index;
    }


    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        long startTime = System.currentTimeMillis();
        // %02d pads to at least two digits: index 7 gives 07.jpg, index 123 gives 123.jpg.
        File file = new File(AppContextHolder.getJobDir(jobId).getAbsolutePath(), String.format("%02d.jpg", index));
        try {
            // An existing file is kept as it is, and the bitmap is then neither written nor
            // recycled.
            if (!file.exists()) {
                if (file.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(file);
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    Logger.d((Object) ("Save file on " + file.getAbsolutePath()));
                    // Release
                    if (!mBitmap.isRecycled()) {
                        // Recycling after compress means the job owns the bitmap; the caller must
                        // not use it once the job has run.
                        mBitmap.recycle();
                    }
                    fos.close();
                    Logger.w("SavingImageJob time cost time  " + (System.currentTimeMillis() - startTime) + " ,index: " + index);
                }
            }
        } catch (IOException e1) {
            // The IOException is only printed, so onRun returns normally and the queue counts the
            // job as done rather than cancelled.
            e1.printStackTrace();
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Logger.w("Save file on onCancel " + cancelReason + " ,message: " + (throwable == null ? null : throwable.getMessage()));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable that does escape onRun cancels the job with no retry.
        return RetryConstraint.CANCEL;
    }
}
