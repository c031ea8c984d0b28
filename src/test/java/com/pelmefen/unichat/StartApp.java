/*
 * Launches the splash screen under Robolectric and walks forward through at most ten screens. For
 * each screen it prints the class name and its visible non-empty texts, then waits up to three
 * seconds for that screen to start another. The walk ends at the first screen that starts nothing
 * in that time.
 */
package com.pelmefen.unichat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmefen.unichat.presentation.features.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the API server stand-in, launches the launcher activity and
 * follows the app from screen to screen, printing each screen it reaches and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // reset leaves no current login, and the server is already up when the url is printed.
        AppTestSupport.reset();
        System.out.println("server stand-in at " + AppTestSupport.server().url());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cap of ten ends the walk even if screens keep starting one another.
        for (int screens = 0; activity != null && screens < 10; screens++) {
            print(activity);
            activity = nextScreen(activity);
        }
    }

    private static Activity nextScreen(Activity activity) throws Exception {
        // A 3000 ms limit, shorter than waitUntil's, because running out here is the normal end of
        // the walk and not a failure.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // An intent without a component, such as an implicit view intent, is popped and
            // skipped, and the loop keeps waiting.
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the recursion stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the printed list shows only views that display something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
