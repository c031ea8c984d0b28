/*
 * Resolves the application context through AppUniChat and builds paths under files/mosaic: one
 * folder per job id, with numbered frame files and the merged mosaic inside it. The several method
 * names are aliases that return the same paths.
 */
package com.pelmefen.unichat.common.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import com.pelmefen.unichat.AppUniChat;

/**
 * The application context, and the working folders of the mosaic capture jobs.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return AppUniChat.getAppContext();
    }

    /** The folder of one capture job (also called its session): files/mosaic/jobId. */
    public static File getJobDir(String jobId) {
        // Only builds the File; the folder is not created here.
        return new File(new File(getContext().getFilesDir(), "mosaic"), jobId);
    }

    public static File getJobDirectory(String jobId) {
        return getJobDir(jobId);
    }

    public static File getSessionDir(String sessionId) {
        return getJobDir(sessionId);
    }

    public static File getJobFile(String jobId) {
        // Despite the name, this returns the job folder itself, not a file inside it.
        return getJobDir(jobId);
    }

    /** The path of frame {@code index} ("%02d.jpg") in a job folder; makes the folder. */
    public static String getFramePath(String jobId, int index) {
        File dir = getJobDir(jobId);
        // mkdirs also creates the mosaic parent when it is missing, so a first frame can be
        // written directly.
        dir.mkdirs();
        // %02d pads to at least two digits: index 3 gives "03.jpg", 12 gives "12.jpg" and 123
        // gives "123.jpg"; the US locale keeps ASCII digits.
        return new File(dir, String.format(Locale.US, "%02d.jpg", index)).getAbsolutePath();
    }

    public static String getImagePath(String jobId, int index) {
        return getFramePath(jobId, index);
    }

    public static String getJobImagePath(String jobId, int index) {
        return getFramePath(jobId, index);
    }

    public static String getJobFile(String jobId, int index) {
        return getFramePath(jobId, index);
    }

    /** The merged mosaic of a job, written by MosaicPostJob. */
    public static String getJobMosaicPath(String jobId) {
        return new File(getJobDir(jobId), "mosaic_half.jpg").getAbsolutePath();
    }
}
