/*
 * Application subclass that keeps the application context in a static field and sets up logging,
 * connectivity watching, image loading and the posting JobManager once in onCreate. It also counts
 * started activities to tell whether the app is in the foreground. The static getters expose that
 * state and return null before onCreate has run.
 */
package com.pelmefen.unichat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.pelmefen.unichat.domain.ImageLoaderManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.ConnectionBuddyConfiguration;

import timber.log.Timber;

/**
 * The application: keeps the context, tracks whether an activity is in the foreground, and starts
 * the libraries the app uses.
 */
public class AppUniChat extends Application {

    private static Context sContext;
    /**
     * Started minus stopped activities. Moving between two screens never drops it to zero, because
     * the next activity starts before the previous one stops.
     */
    private static int sStartedActivities;
    private static JobManager sPostingJobManager;

    public static Context getAppContext() {
        return sContext;
    }

    /** The app's one posting queue; made at start, it also sends the posts kept from a past run. */
    public static JobManager getPostingJobManager() {
        return sPostingJobManager;
    }

    public static boolean isAppForeground() {
        return sStartedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getAppContext is ready for AppContextHolder and
        // CircleCropTransformation in the rest of the app.
        sContext = getApplicationContext();
        Timber.plant(new Timber.DebugTree());
        ConnectionBuddy.getInstance().init(new ConnectionBuddyConfiguration.Builder(this).build());
        ImageLoaderManager.INSTANCE.initImageLoader(this);
        sPostingJobManager = new JobManager(new Configuration.Builder(this).id("posting_job_manager").build());
        // Only the started and stopped callbacks touch the counter; the others are required by the
        // interface and left empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                sStartedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sStartedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
