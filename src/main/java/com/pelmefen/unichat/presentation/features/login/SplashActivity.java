/*
 * Shows the splash layout and decides where to go next. onCreate starts two independent requests
 * tied to the activity's lifecycle. One fetches the server configuration and stores it in
 * ConfigurationManager; the other loads the latest saved LoginInfo. That result picks one of three
 * one-second-delayed navigations. It goes to login home when there is no saved login or loading
 * fails, and to the main screen when LoginManager reports authenticated. Otherwise the login type
 * chooses between the history and login-home screens. Each navigation starts the next activity,
 * finishes this one and fades it out.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.ConfigurationManager;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Configuration;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import timber.log.Timber;

public class SplashActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_splash);

        // The configuration request does not hold back navigation; its failure is only printed,
        // and bindToLifecycle ends it with the activity's lifecycle.
        ApiClient.getApiService()
                .getConfiguration()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(ConfigResponseHandler.getInstance(),ConfigErrorHandler.getInstance());

        // Success and failure both lead to a navigation, through LoginInfoHandler and
        // SplashErrorHandler respectively.
        LoginManager.INSTANCE.getLatestLoginInfo()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(LoginInfoHandler.of(this),SplashErrorHandler.of(this));
    }

    /**
     * Static because the shared ConfigResponseHandler holds no activity; result is cast to
     * Configuration and any other type throws.
     */
    private static void saveConfiguration(CommonResponse commonResponse){
        Logger.d((Object) ("configurationCommonResponse " + commonResponse.result));

        ConfigurationManager.INSTANCE.setConfiguration((Configuration)commonResponse.result);
        ConfigurationManager.INSTANCE.log();
    }

    private void onLoginInfoLoaded(LoginInfo loginInfo){
        Timber.d("loginInfo " + loginInfo);

        // Set before the branch, so the current login info is updated even when it is null.
        LoginManager.INSTANCE.setCurrentLoginInfo(loginInfo);

        if(loginInfo == null){
            goToLoginHomeAfterDelay(); //去登录页
        }else{
            // A saved LoginInfo goes to MainActivity when LoginManager reports authenticated;
            // otherwise the same LoginInfo goes to goToHistoryAfterDelay.
            if(LoginManager.INSTANCE.isAuthenticated()){
                goToMainAfterDelay(); //去主页面
            }else{
                goToHistoryAfterDelay(loginInfo); //去登录页面
            }
        }
    }

    /**
     * A failed lookup is handled like having no saved login.
     */
    private void onLoginInfoError(Throwable throwable){
        throwable.printStackTrace();
        goToLoginHomeAfterDelay();
    }

    /**
     * 到主页面
     */
    private void goToMainAfterDelay(){
        // timer emits one Long after a second and the value itself is ignored; bindToLifecycle
        // ends the stream if the activity is destroyed first, so no screen starts then.
        Observable.timer(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.computationMainTransformer())
                .subscribe(new Action1() {
                           @Override
                           public void call(Object o) {
                               navigate((Long) o);
                           }

                           public void navigate(Long count){
                               Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                               startActivity(intent);
                               // finish follows startActivity so the splash leaves the back stack.
                               // overridePendingTransition then uses no enter animation and fades
                               // this screen out.
                               finish();
                               overridePendingTransition(0,R.anim.fade_out);
                           }
                       }, MainNavErrorHandler.getInstance());
    }

    /**
     * 到登录页面
     */
    private void goToLoginHomeAfterDelay(){
        Observable.timer(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.computationMainTransformer())
                .subscribe(new Action1() {
                           @Override
                           public void call(Object o) {
                               navigate((Long) o);
                           }

                           public void navigate(Long count) {
                               Intent intent = new Intent(SplashActivity.this, LoginHomeActivity.class);
                               startActivity(intent);
                               finish();
                               overridePendingTransition(0,R.anim.fade_out);
                           }
                       }, LoginHomeNavErrorHandler.getInstance());
    }

    /**
     * 到用户登录历史
     * @param loginInfo 登录的用户信息
     */
    private void goToHistoryAfterDelay(final LoginInfo loginInfo){
        // loginInfo is final so the anonymous Action1 can read it when the timer fires.
        Observable.timer(1,TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.computationMainTransformer())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        navigate((Long) o);
                    }

                    public void navigate(Long count){
                        // Login type 1 opens LoginHistoryActivity; every other type falls back to
                        // LoginHomeActivity.
                        if(loginInfo.getType() == 1){
                            Intent intent = new Intent(SplashActivity.this, LoginHistoryActivity.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(SplashActivity.this, LoginHomeActivity.class);
                            startActivity(intent);
                        }
                        finish();
                        overridePendingTransition(0,R.anim.fade_out);
                    }
                }, LoginHistoryNavErrorHandler.getInstance());
    }

    /**
     * Package-level bridges the handler classes use to reach the private methods above.
     */
    static void accessSaveConfiguration(CommonResponse commonResponse) {
        saveConfiguration(commonResponse);
    }

    static void accessLoginInfoLoaded(SplashActivity activity, LoginInfo loginInfo) {
        activity.onLoginInfoLoaded(loginInfo);
    }

    static void accessLoginInfoError(SplashActivity activity, Throwable throwable) {
        activity.onLoginInfoError(throwable);
    }
}
