/*
 * Static helpers that build intents for the login, verification, reset, main and history screens
 * and for a browser view. They start them through one private start method, which adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an activity. The two delayed variants wait on an
 * Rx timer, then start the target and finish the calling activity.
 */
package com.pelmefen.unichat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.presentation.features.login.LoginHistoryActivity;
import com.pelmefen.unichat.presentation.features.login.LoginHomeActivity;
import com.pelmefen.unichat.presentation.features.login.LoginRegisterActivity;
import com.pelmefen.unichat.presentation.features.login.LoginResetPwdActivity;
import com.pelmefen.unichat.presentation.features.login.LoginUserActivity;
import com.pelmefen.unichat.presentation.features.login.LoginVerifyCodeActivity;
import com.pelmefen.unichat.presentation.features.main.MainActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * Opens the app's screens; the extra keys are the ones the target activities read.
 */
public final class Navigator {

    /** Delay before a "Delayed" navigation, the same one second the splash waits. */
    private static final long DELAY_SECONDS = 1;

    private Navigator() {
    }

    public static void openLoginUser(Context context) {
        start(context, new Intent(context, LoginUserActivity.class));
    }

    public static void openLoginHome(Context context) {
        start(context, new Intent(context, LoginHomeActivity.class));
    }

    public static void openLoginRegister(Activity activity) {
        start(activity, new Intent(activity, LoginRegisterActivity.class));
    }

    /**
     * The last two values are the nickname and password of a registration; both are null for
     * the "password" scene.
     */
    public static void openLoginVerifyCode(Context context, String mobile, String scene,
                                           String username, String xingeToken) {
        // Every extra is a String; a null value is stored and read back as null rather than left
        // out.
        Intent intent = new Intent(context, LoginVerifyCodeActivity.class)
                .putExtra("intent_key_tel", mobile)
                .putExtra("intent_key_action", scene)
                .putExtra("intent_key_nick", username)
                .putExtra("intent_key_pass", xingeToken);
        start(context, intent);
    }

    public static void openLoginResetPwd(Activity activity, String mobile, String code) {
        start(activity, new Intent(activity, LoginResetPwdActivity.class)
                .putExtra("intent_key_tel", mobile)
                .putExtra("intent_key_code", code));
    }

    public static void openWebPage(Activity activity, String url) {
        // If no app can show the address, startActivity throws ActivityNotFoundException, which is
        // not caught here.
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openMainDelayed(Activity activity) {
        openDelayed(activity, MainActivity.class);
    }

    public static void openLoginHistoryDelayed(Activity activity) {
        openDelayed(activity, LoginHistoryActivity.class);
    }

    /**
     * Starts the screen after the delay on the main thread and finishes the current one, as the
     * splash does; it still starts if a LoginSuccessEvent has closed the activity meanwhile.
     */
    private static void openDelayed(final Activity activity, final Class<?> target) {
        // Observable.timer emits a single 0L after the delay and then completes, so call runs at
        // most once per navigation.
        Observable.timer(DELAY_SECONDS, TimeUnit.SECONDS)
                .compose(RxSchedulers.<Long>computationMainTransformer())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        // The intent is built from the activity itself, so no NEW_TASK flag is
                        // needed for this start.
                        activity.startActivity(new Intent(activity, target));
                        activity.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors from the timer chain are only printed, and no navigation happens
                        // then.
                        e.printStackTrace();
                    }
                });
    }

    /** A context that is not an activity needs a new task to start one. */
    private static void start(Context context, Intent intent) {
        // addFlags keeps any flags the intent already has; for example, openLoginUser called with
        // the application context gets a new-task start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
