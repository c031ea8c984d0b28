/*
 * Runs the sign-in flows: the phone registration check, sending and verifying SMS codes,
 * third-party and password sign-in, registration and password reset. It also keeps the current
 * LoginInfo in one shared enum instance. Each public flow shows a loading dialog, builds an Rx
 * chain on ApiClient, applies RxSchedulers.ioMainTransformer and subscribes small action and
 * mapper objects that are given this manager, the dialog and the context. The package-level
 * handlers here hide the dialog and then navigate or show an error. afterThirdSignIn,
 * afterCredentialSignIn, afterRegisterSignIn and afterResetPassword each pass the server reply to
 * doAfterUserSignedIn. That method sets currentLoginInfo, saves it in LoginHistoryStore and
 * continues to load and store the user, and isAuthenticated and the id and token getters read that
 * same field.
 */
package com.pelmefen.unichat.domain;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.Navigator;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.datasource.LoginHistoryStore;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.SignInParam;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.model.entities.event.LoginSuccessEvent;
import com.pelmefen.unichat.model.exception.LoginException;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public enum  LoginManager {
    INSTANCE;

    /**
     * Null means signed out; a non-null value whose token is empty also counts as signed out in
     * isAuthenticated.
     */
    private LoginInfo currentLoginInfo = null ;

    public LoginInfo getCurrentLoginInfo() {
        return currentLoginInfo;
    }
    public void setCurrentLoginInfo(LoginInfo loginInfo) {
        this.currentLoginInfo = loginInfo;
    }

    public boolean isAuthenticated() {
        // True only when a LoginInfo is held and its token is non-empty, so a record rebuilt with
        // an empty token reads as signed out.
        return !(currentLoginInfo == null || TextUtils.isEmpty(currentLoginInfo.getToken())) ;
    }

    public void clearLoginInfo() {
        if(isAuthenticated()) {
            // Saves a copy of the current record built with the token replaced by an empty string,
            // instead of deleting it. The save is subscribed without waiting, and the field is
            // nulled on the next line before it completes.
            LoginManager.INSTANCE.putLoginInfo(LoginInfo.newBuilder(currentLoginInfo).withToken("").build()).compose(RxSchedulers.ioMainTransformer()).subscribe();
            currentLoginInfo = null ;

            // Runs only when a session existed; it reports an empty account to the MAN analytics
            // service.
            alicloudSignOutEvent();
        }
    }

    public Observable<LoginInfo> getLatestLoginInfo() {
        return LoginHistoryStore.getInstance().getLoginHistory() ;
    }

    public Observable<PutResult> putLoginInfo(LoginInfo userLoginResult) {
        return LoginHistoryStore.getInstance().putLoginInfo(userLoginResult);
    }

    public long getLoginUserId() {
        // Returns 0 when no LoginInfo is held; a held record with an empty token still returns its
        // id.
        return currentLoginInfo != null ? getCurrentLoginInfo().getUserId() : 0 ;
    }

    public String getLoginUserToken() {
        // Gives an empty string rather than null when not authenticated.
        return isAuthenticated() ? getCurrentLoginInfo().getToken() : "" ;
    }

    public boolean isLoginUser(long userId) {
        // 0 is rejected first, so with nobody signed in (id 0) no id matches, not even 0.
        return userId != 0 && userId == LoginManager.INSTANCE.getLoginUserId();
    }

    /* get sms code */

    public void checkForUserRegister(final Context context, final String mobile, final String name, final String xinge) {
        // Registration step one strips spaces from the number, holds the check reply for one
        // second and maps it to a Boolean with CheckUserRegisterMapper. The matching handlers here
        // are onRegisterCheckResult and onRegisterCheckError, and both hide this dialog.
        final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(context, R.string.login_code_verifying_tel) ;
        try {
            ApiClient.getUserApi().checkPhoneRegistered(mobile.replace(" ", "")).delay(1, TimeUnit.SECONDS)
                    .compose(RxSchedulers.ioMainTransformer())
                    .map(CheckUserRegisterMapper.getInstance())
                    .subscribe(CheckUserRegisterAction.create(
                            this, dialog, context, mobile, name, xinge
                    ), CheckUserRegisterErrorAction.create(this, context, dialog));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Covers an IllegalArgumentException thrown while the request is built; failures after
            // subscribing arrive through the error callback instead.
            onErrorCall(context, dialog);
        }
    }
    static Boolean isUserRegistered(JsonObject jsonResult) {
        // True only when status_code is 10003, and any other code including 0 gives false. A reply
        // without status_code throws on get(...).getAsInt().
        return jsonResult.get("status_code").getAsInt() == 10003 ;
    }
    final void onRegisterCheckResult(
            MaterialDialog dialog, Context context, String mobile, String name, String xinge, Boolean isRegisterd
    ) {
        // The dialog is hidden before either follow-up dialog is shown.
        DialogManager.INSTANCE.hideLoadingDialog(dialog);
        // A true flag gets the registered dialog; otherwise the user must confirm the number
        // before any SMS is requested.
        if (isRegisterd) {
            //true 就是已经注册了的
            DialogManager.INSTANCE.showRegisteredDialog(
                    context, ContextDialogActionListener.create(context)
            );
        } else {
            // 获取短信验证码
            String content = "我们将发送短信验证码到这个号码:\n" + "+86 " + mobile;
            DialogManager.INSTANCE.showConformDialog(context,
                    "确认手机号", content, DialogActionWithFieldsListener.create(
                            this, context, mobile, name, xinge
                    )
            );
        }
    }
    static void onRegisteredDialogAction(Context context, MaterialDialog dialog, DialogAction which) {
        // Any button dismisses the dialog, but only POSITIVE opens the login screen and finishes
        // this one, which needs context to be an Activity or the cast throws.
        dialog.dismiss();
        if (which == DialogAction.POSITIVE) {
            Navigator.openLoginUser(context);
            ((Activity) context).finish();
        }
    }
    final void onConfirmRegisterAction(
            Context context, String mobile, String name, String xinge, MaterialDialog dialog, DialogAction which
    ) {
        dialog.dismiss();
        if (which == DialogAction.POSITIVE) {
            // Scene "register" carries name and xinge on to the code entry screen, so
            // doUserRegister can use them later.
            doGetSmsCode(context, mobile, "register", name, xinge);
        }
    }
    final void onRegisterCheckError(Context context, MaterialDialog dialog, Throwable e) {
        e.printStackTrace();
        onErrorCall(context, dialog);
    }


    /**
     * Third-party sign-in: ThirdSignInMapper gets signInParam so afterThirdSignIn can store its
     * type; success and errors are handled below.
     */
    public void doThirdSignIn(final Context context, final SignInParam signInParam) {
        timber.log.Timber.d("doThirdSignIn signInParam : " + signInParam);
        final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(context, R.string.login_please_wait);
        try {
            ApiClient.getUserApi().thirdPartySignIn(signInParam)
                    .flatMap(ThirdSignInMapper.create(this, signInParam))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(ThirdSignInAction.create(this, dialog, context), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onLoginError(throwable);
                        }

                        public void onLoginError(Throwable e) {
                            timber.log.Timber.e("login user on error: " + e.getMessage());
                            e.printStackTrace();

                            // A LoginException carries a message meant for the user, either the
                            // server message or "用户未注册", and is shown as is. Any other failure
                            // becomes the generic network error.
                            if (e instanceof LoginException) {
                                DialogManager.INSTANCE.hideLoadingDialog(dialog);
                                DialogManager.INSTANCE.showErrorDialog(context, e.getMessage());
                            } else {
                                onErrorCall(context, dialog);
                            }
                        }
                    });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onErrorCall(context, dialog);
        }
    }
    final Observable afterThirdSignIn(SignInParam signInParam, JsonObject jsonObj) {
        // Here the stored login type comes from signInParam; the password, register and reset
        // flows store type 1.
        return doAfterUserSignedIn(jsonObj, signInParam.getType());
    }
    final void onThirdSignInSuccess(final MaterialDialog dialog, Context context, PutResult putResult) {
        timber.log.Timber.d("doThirdSignIn putResult : " + putResult);
        DialogManager.INSTANCE.hideLoadingDialog(dialog);
        // Context must be an Activity. This runs after the login record was saved, so
        // getLoginUserId already returns the new id when the analytics calls read it.
        Navigator.openMainDelayed((Activity) context);
        // login success
        EventBus.getDefault().post(new LoginSuccessEvent());

        alicloudSignInEvent();
    }
    /* login with account */

    public void doLoginWithCredential(final Context context, final String account, final String password) {
        final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(context, R.string.login_please_wait);
        try {
            // Password sign-in chain: UnregisteredStatusFilter turns the check reply into a
            // Boolean. AccountLookupFunc turns false into an error and true into the salt request.
            // SaltedCredentialFunc logs in with the salted password, and
            // DoLoginWithCredentialMapper takes the login reply. An error at any step skips the
            // rest and reaches the error action.
            ApiClient.getUserApi().checkPhoneRegistered(account).map(UnregisteredStatusFilter.getInstance())
                    .flatMap(AccountLookupFunc.forAccount(account))
                    .flatMap(SaltedCredentialFunc.forCredentials(account, password))
                    .flatMap(DoLoginWithCredentialMapper.create(this))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(DoLoginWithCredentialAction.create(
                            this, dialog, context
                    ), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onLoginError(throwable);
                        }

                        public void onLoginError(Throwable e) {
                            timber.log.Timber.e("login user on error: " + e.getMessage());
                            e.printStackTrace();
                            if (e instanceof LoginException) {
                                DialogManager.INSTANCE.hideLoadingDialog(dialog);
                                DialogManager.INSTANCE.showErrorDialog(context, e.getMessage());
                            } else {
                                onErrorCall(context, dialog);
                            }
                        }
                    });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onErrorCall(context, dialog);
        }
    }
    static Boolean isUserExists(JsonObject jsonResult) {
        // Same rule as isUserRegistered: true only for status_code 10003.
        return jsonResult.get("status_code").getAsInt() == 10003 ;
    }
    static Observable fetchUserForCredential(String account, Boolean isRegistered) {
        // An unregistered account ends the chain with LoginException("用户未注册"), whose message the
        // error handler shows. A registered one requests its salt, unwrapped by
        // UserResponseMapper.
        return isRegistered ? ApiClient.getUserApi().getSalt(account).map(UserResponseMapper.getInstance()) :
                Observable.error(new LoginException("用户未注册"));
    }
    static JsonObject extractJsonResult (CommonResponse<JsonObject> jsonObject){
        return jsonObject.result;
    }
    static Observable signInWithSalt(String mobile, String password, JsonObject jsonObject) {
        // Reads "salt" from the reply and sends only the encryptWithSalt output as the password;
        // the device id fills both device arguments.
        return ApiClient.getUserApi().login(
                mobile,
                CommonUtils.encryptWithSalt(jsonObject.get("salt").getAsString(), password),
                CommonUtils.getDeviceIdOrDefault(), CommonUtils.getDeviceIdOrDefault()
        );
    }
    final Observable afterCredentialSignIn(JsonObject jsonObject) {
        // Password sign-in always stores login type 1.
        return doAfterUserSignedIn(jsonObject, 1);
    }
    final void onCredentialSignInSuccess(final MaterialDialog dialog, Context context, PutResult putResult) {
        timber.log.Timber.d("doLoginWithCredential putResult : " + putResult);
        DialogManager.INSTANCE.hideLoadingDialog(dialog);
        Navigator.openMainDelayed((Activity) context);
        // login success
        EventBus.getDefault().post(new LoginSuccessEvent());
        alicloudSignInEvent();
    }


    /* user register */

    public void doUserRegister(Context context, String mobile, String code, String name, String password) {
        final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(context, R.string.login_registering);
        try {
            // Each registration makes a fresh salt on the client and sends it with the salted
            // password. signInWithSalt later reads a "salt" field from the server and repeats the
            // same encryptWithSalt step.
            String salt = CommonUtils.generateShortUuid();
            String deviceId = CommonUtils.getDeviceIdOrDefault();
            String encryptedpass = CommonUtils.encryptWithSalt(salt, password);

            ApiClient.getUserApi()
                    .register(mobile, name, encryptedpass, salt, code, deviceId, deviceId)
                    .flatMap(UserRegisterMapper.create(this))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(
                            UserRegisterAction.create(
                                    this, dialog, context
                            ), UserRegisterErrorAction.create(this, context, dialog)
                    );
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onErrorCall(context, dialog);
        }
    }
    final Observable afterRegisterSignIn(JsonObject jsonObject) {
        return doAfterUserSignedIn(jsonObject, 1);
    }
    final void onRegisterSuccess(final MaterialDialog dialog, Context context, PutResult putResult) {
        DialogManager.INSTANCE.hideLoadingDialog(dialog);
        Navigator.openMainDelayed((Activity) context);
        // login success
        EventBus.getDefault().post(new LoginSuccessEvent());
        // Registration reports a sign-up to analytics, not a sign-in.
        alicloudSignUpEvent();
    }
    final void onRegisterError(Context context, MaterialDialog dialog, Throwable e) {
        e.printStackTrace();
        onErrorCall(context, dialog);
    }


    /* get sms code */

    public void checkForGetSmsCode(final Context context, final String mobile) {
        final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(context, R.string.login_code_verifying);
        try {
            // Password recovery check: the raw JSON reply is held 500 ms and passed unmapped, so
            // the status code is judged in onSmsCheckResult.
            ApiClient.getUserApi().checkPhoneRegistered(mobile.replace(" ", "")).delay(500, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(GetSmsCodeAction.create(this, dialog, mobile, context), GetSmsCodeErrorAction.create(this, context, dialog));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onErrorCall(context, dialog);
        }
    }
    final void onSmsCheckResult(MaterialDialog dialog, String mobile, Context context, JsonObject smsCheckResult) {
        DialogManager.INSTANCE.hideLoadingDialog(dialog);
        int code = smsCheckResult.get("status_code").getAsInt();
        // An SMS is offered only for status_code 10003, the same code isUserRegistered treats as
        // registered; any other code shows the register-first message.
        if (code == 10003) {

            String content = "我们将发送短信验证码到这个号码:\n" + "+86 " + mobile;
            DialogManager.INSTANCE.showConformDialog(context, "确认手机号", content,
                    DialogActionWithPhoneListener.create(this, context, mobile));

        } else {
            DialogManager.INSTANCE.showErrorDialog(context, "请先注册成为快活用户");
        }
    }
    final void onPasswordSmsAction(Context context, String mobile, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        if (which == DialogAction.POSITIVE) {
            // Scene "password" needs no username or xinge token, so nulls are passed along to the
            // code screen.
            doGetSmsCode(context, mobile, "password", null, null);
        }
    }
    final void onSmsCheckError(Context context, MaterialDialog dialog, Throwable e) {
        onErrorCall(context, dialog);
    }
    protected void doGetSmsCode(final Context context, String mobile, final String scene,
                                final String register_username, final String xinge_token) {
        final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(context, R.string.login_code_sending);
        try {
            // The send reply is debounced 500 ms and then delayed one second. The Void result
            // carries no data, so reaching onSmsCodeSent only means the request succeeded.
            ApiClient.getVerificationApi()
                    .sendVerificationCode(mobile.replace(" ", ""), scene)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .delay(1, TimeUnit.SECONDS)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(GetSmsCodeSuccessAction.create(
                            dialog, context, mobile, scene, register_username, xinge_token
                    ), GetSmsCodeFailureAction.create(this, context, dialog));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onErrorCall(context, dialog);
        }
    }
    static void onSmsCodeSent(final MaterialDialog dialog, Context context, String mobile, String scene,
                              String register_username, String xinge_token, Void v) {
        DialogManager.INSTANCE.hideLoadingDialog(dialog);
        // Passes scene and the register fields to the code entry screen, so they can come back
        // through doVerifySmsCode.
        Navigator.openLoginVerifyCode(context, mobile, scene, register_username, xinge_token);
    }
    final void onSmsCodeSendError(Context context, MaterialDialog dialog, Throwable e) {
        e.printStackTrace();
        onErrorCall(context, dialog);
    }


    /* verify sms code */

    public void doVerifySmsCode(final Context context, final String mobile, final String scene,
                                final String code, final String register_username, final String password) {
        final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(context, R.string.login_code_verifying);
        try {
            ApiClient.getVerificationApi().verifyCode(mobile, scene, code)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(VerifySmsCodeAction.create(
                            this, dialog, scene, context, mobile, code, register_username, password
                    ), VerifySmsCodeErrorAction.create(this, context, dialog));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onErrorCall(context, dialog);
        }
    }
    final void onSmsCodeVerified(final MaterialDialog dialog, String scene, Context context, String mobile,
                                 String code, String register_username, String password, JsonObject verificationResult) {
        DialogManager.INSTANCE.hideLoadingDialog(dialog);
        // Only status_code 0 takes the success branch. Then "password" opens the reset screen and
        // finishes this Activity, "register" goes on to doUserRegister with the same code, and any
        // other scene only hides the dialog.
        if (verificationResult.get("status_code").getAsInt() == 0) {
            if ("password".equals(scene)) {
                Navigator.openLoginResetPwd((Activity) context, mobile, code);
                ((Activity) context).finish();
            } else if ("register".equals(scene)) {
                doUserRegister(context, mobile, code, register_username, password);
            }
        } else {
            DialogManager.INSTANCE.showVerifyFailedDialog(
                    context, DialogActionDelegate.getInstance()
            );
        }
    }
    /**
     * Shared dismiss handler for the verify-failed dialog; which button was pressed is ignored.
     */
    static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
    final void onSmsVerifyError(Context context, MaterialDialog dialog, Throwable e) {
        e.printStackTrace();
        onErrorCall(context, dialog);
    }


    /* reset password */

    public void doResetPassword(final Context context, final String mobile, final String password,
                                final String code, final Action1 callback) {
        final MaterialDialog dialog = DialogManager.INSTANCE.showLoadingDialog(context, R.string.common_changing_pass);
        try {
            // A new salt is made for every reset and sent with the salted new password, as in
            // registration.
            String salt = CommonUtils.generateShortUuid();
            ApiClient.getUserApi().resetPassword(mobile, CommonUtils.encryptWithSalt(salt, password), code, salt)
                    .flatMap(ResetPasswordMapper.create(this))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(ResetPasswordAction.create(dialog, callback), ResetPasswordErrorAction.create(this, context, dialog));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onErrorCall(context, dialog);
        }
    }
    /**
     * A successful reset also signs the user in through doAfterUserSignedIn with type 1.
     */
    final Observable afterResetPassword(JsonObject resetResult) {
        return doAfterUserSignedIn(resetResult, 1);
    }
    static void onResetPasswordSuccess(final MaterialDialog dialog, Action1 callback, PutResult putResult) {
        DialogManager.INSTANCE.hideLoadingDialog(dialog);
        // Unlike the other flows, this one does no navigation; the caller's callback gets the
        // PutResult and decides.
        callback.call(putResult);
    }
    final void onResetPasswordError(Context context, MaterialDialog dialog, Throwable e) {
        e.printStackTrace();
        onErrorCall(context, dialog);
    }


    /**
     * signIn success
     */
    private Observable<PutResult> doAfterUserSignedIn(final JsonObject resultJson, int type) {
        Observable<PutResult> or_other;
        // Any non-zero status_code becomes a LoginException holding the server's "message", so
        // subscribers see it as a user-facing error.
        if (resultJson.get("status_code").getAsInt() != 0) {
            or_other = Observable.error(new LoginException(resultJson.get("message").getAsString()));
        } else {
            // On success the "result" object must contain "id" and "remember_token"; the token is
            // what isAuthenticated later checks.
            JsonObject obj = resultJson.get("result").getAsJsonObject();
            final long userId = obj.get("id").getAsLong();
            final String token = obj.get("remember_token").getAsString();

            LoginInfo loginInfo = LoginInfo.newBuilder().withUserId(userId).withToken(token).withTime(System.currentTimeMillis()).withType(type).build();
            // Set in memory before the save starts, so getLoginUserId returns the new id at once.
            // The record is then saved, and AfterSignInMapper continues with the user id.
            LoginManager.INSTANCE.setCurrentLoginInfo(loginInfo);

            // LoginInfo
            or_other = LoginManager.INSTANCE.putLoginInfo(loginInfo).flatMap(AfterSignInMapper.create(userId));

        }
        return or_other;
    }
    static Observable fetchUserAfterSignIn(long id, PutResult putResult) {
        // The PutResult only marks that the login record was saved; the user is fetched by id and
        // passed to AfterSignInResponseMapper.
        return ApiClient.getUserApi().getUser(id).flatMap(AfterSignInResponseMapper.getInstance());
    }
    /**
     * Stores the fetched user locally through UserManager.
     */
    static Observable putUserFromResponse(CommonResponse<User> response) {
        // User
        return UserManager.INSTANCE.putUser(response.result);
    }


    /**
     * Shared fallback for failures that are not a LoginException: it hides the loading dialog and
     * shows the generic network error string.
     */
    protected void onErrorCall(Context context, MaterialDialog dialog) {
        DialogManager.INSTANCE.hideLoadingDialog(dialog);
        DialogManager.INSTANCE.showErrorDialog(context, R.string.common_network_error);
    }

    private void alicloudSignUpEvent() {
        // Ids go to both analytics services as decimal strings; this runs after
        // doAfterUserSignedIn has set the id.
        MANServiceProvider.getService().getMANAnalytics().userRegister(getLoginUserId() + "");
        TalkingDataAppCpa.onRegister(getLoginUserId() + "");
    }

    private void alicloudSignInEvent() {
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(
                getLoginUserId() + "", getLoginUserId() + ""
        );
        TalkingDataAppCpa.onLogin(getLoginUserId() + "");
    }

    private void alicloudSignOutEvent() {
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount("", "");
    }

}
