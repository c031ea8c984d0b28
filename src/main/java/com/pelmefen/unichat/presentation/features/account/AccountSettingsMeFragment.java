/*
 * Shows the signed-in user's own account page. After the view is created it subscribes to the
 * local user, shows the avatar and nickname, and remembers the cellphone number that the password
 * flow needs. Clicks on the eight bound views arrive in onClick, which opens other screens, starts
 * a password change or logs out. A password change runs in order through changePassword,
 * hashWithSalt, a second dialog and updatePassword, and the hashed old password is handed between
 * these steps in the salt field. userId comes from the arguments set by newInstance and is sent
 * with the update request.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.logging.Logger;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.Navigator;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.ToastHelper;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.model.entities.event.LoginOutEvent;
import com.pelmefen.unichat.presentation.base.BaseFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccountSettingsMeFragment extends BaseFragment {

    /**
     * Set by the generated binder when the view is bound and set back to null by its unbind, so
     * both view fields are usable only between those two calls.
     */
    @BindView(R.id.account_avatar_view)
    RoundedImageView mAccountAvatarView;
    @BindView(R.id.account_nick_text)
    TextView mAccountNickText;

    /**
     * Read from the user_id argument in onCreate; it stays 0 when the fragment was created without
     * arguments.
     */
    private long userId;

    /**
     * Filled when the local user arrives in onViewCreated. While it is null or empty, pressing the
     * positive button in either password dialog does nothing.
     */
    String cellphone;

    /**
     * Despite its name, this holds the old password hashed with the server's salt. hashWithSalt
     * sets it and updatePassword uses it once.
     */
    private String salt;

    public AccountSettingsMeFragment() {
        // Required empty public constructor
    }

    /**
     * One handler for all eight bound views, which picks its action by view id. The binder's
     * debouncing listeners call it.
     */
    @OnClick({R.id.account_info_layout, R.id.account_password_layout, R.id.account_security_layout,
            R.id.account_privacy_layout, R.id.account_generic_layout, R.id.account_feedback_layout,
            R.id.account_about_layout, R.id.account_logout_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_info_layout:
                // Opens account info for the id that LoginManager reports, not for the userId
                // argument.
                AccountInfoActivity.launch(getContext(), LoginManager.INSTANCE.getLoginUserId());
                break;
            case R.id.account_password_layout:
                // First step of a password change: asks for the current password. The text is read
                // from the input field only when the positive button is pressed.
                new MaterialDialog.Builder(getContext())
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD).input("输入原密码", "", (dialog, input) -> {
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback(){

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                String pass = dialog.getInputEditText().getText().toString();
                                Logger.debug("password entered");
                                // Both values must be non-empty. cellphone is null until the local
                                // user has been observed, so a tap before that has no effect.
                                if (TextUtils.isEmpty(cellphone) || TextUtils.isEmpty(pass)) {

                                } else {
                                    changePassword(pass);
                                }
                            }

                        })
                        .show();
                break;
            case R.id.account_security_layout:
                break;
            case R.id.account_privacy_layout:
                break;
            case R.id.account_generic_layout:
                break;
            case R.id.account_feedback_layout:
                Navigator.openWebPage(getActivity(), "http://api.messenger.example/help/index");
                break;
            case R.id.account_about_layout:
                startActivity(new Intent(getContext(), AccountAboutActivity.class));
                break;
            case R.id.account_logout_btn:
                // Read before clearLoginInfo runs below, so the navigation choice is based on the
                // session that is being ended.
                LoginInfo info = LoginManager.INSTANCE.getCurrentLoginInfo();
                // Login info of type 1 leads to the delayed login history screen. Any other type,
                // or no info at all, opens the login home and finishes the hosting activity.
                if (info != null && info.getType() == 1) {
                    Navigator.openLoginHistoryDelayed(getActivity());
                } else {
                    Navigator.openLoginHome(getContext());
                    getActivity().finish();
                }
                LoginManager.INSTANCE.clearLoginInfo();
                EventBus.getDefault().post(new LoginOutEvent());
                break;
        }
    }

    /**
     * Checks the old password. It fetches the salt for cellphone, hashes password with it in
     * hashWithSalt, and sends that hash to getPasswordRules. A successful response opens the
     * new-password dialog, any other response shows an error toast, and a thrown error is only
     * printed.
     */
    private void changePassword(String password) {
        ApiClient.getUserApi().getSalt(this.cellphone).flatMap(response -> hashWithSalt(password, response))
                .compose(bindToLifecycle())
                .compose(RxSchedulers.<CommonResponse<JsonArray>>ioMainTransformer())
                .subscribe(new Action1<CommonResponse<JsonArray>>(){
                    private void showNewPasswordDialog(CommonResponse<JsonArray> response) {
                        Logger.debug("verifyPassword response " + response);
                        // A successful reply to the hashed-password request is taken to mean the
                        // old password matched; only then is the new password asked for.
                        if (response.isSuccess()) {
                            new MaterialDialog.Builder(getContext())
                                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD).input("输入新密码", "", (dialog, input) -> {
                                    })
                                    .onPositive(new MaterialDialog.SingleButtonCallback(){

                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            String pass = dialog.getInputEditText().getText().toString();
                                            if (TextUtils.isEmpty(cellphone) || TextUtils.isEmpty(pass)) {

                                            } else {
                                                // updatePassword depends on the salt field that
                                                // hashWithSalt filled earlier in this same chain.
                                                updatePassword(pass);
                                            }
                                        }
                                    })
                                    .show();

                        } else {
                            ToastHelper.getInstance().showToast("密码验证错误");
                        }

                    }

                    @Override
                    public void call(CommonResponse<JsonArray> commonResponse) {
                        showNewPasswordDialog(commonResponse);
                    }
                }, new Action1<Throwable>() {
                    private void handleError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void call(Throwable t) {
                        handleError(t);
                    }
                });
    }

    /**
     * Runs inside flatMap. If the response has no salt key, Gson's get returns null, and the
     * resulting exception reaches the error action in changePassword instead of the caller.
     */
    final Observable<CommonResponse<JsonArray>> hashWithSalt(final String password,
                                                             CommonResponse<JsonObject> response) {
        // Kept in the field as well as sent, because updatePassword later passes this same hash to
        // the server as its second argument.
        salt = CommonUtils.encryptWithSalt(response.result.get("salt").getAsString(), password);
        return ApiClient.getUserApi().getPasswordRules(salt);
    }

    /**
     * Second half of the change. It hashes the new password with a freshly generated salt, sends
     * the old hash, the new hash, the new salt and the device id, then saves the remember_token
     * from the reply into the stored login info.
     */
    final void updatePassword(String pass) {
        // A new salt is made for every change, from a short UUID plus the prefix that CommonUtils
        // adds, and it is sent along with the hash.
        final String salt = CommonUtils.addSaltPrefix(CommonUtils.generateShortUuid());
        String password = CommonUtils.encryptWithSalt(salt, pass);

        // The old hash is taken and cleared up front, so it is sent at most once. A second call
        // without a fresh verification passes null.
        String tmpSalt = this.salt;
        this.salt = null;
        ApiClient.getUserApi().updatePassword(userId, tmpSalt, password, salt, CommonUtils.getDeviceIdOrDefault())
                .flatMap(new Func1<CommonResponse<JsonObject>, Observable<PutResult>>(){
                    // Copies the current login info, replacing only the token and the time, and
                    // writes it back. The subscriber receives the PutResult of that write, so the
                    // success toast appears only after the write finishes.
                    private Observable<PutResult> updateLoginInfo(CommonResponse<JsonObject> response) {
                        LoginInfo info = LoginInfo.newBuilder(LoginManager.INSTANCE.getCurrentLoginInfo())
                                .withToken(response.result.get("remember_token").getAsString())
                                .withTime(System.currentTimeMillis()).build();
                        return LoginManager.INSTANCE.putLoginInfo(info);
                    }

                    @Override
                    public Observable<PutResult> call(CommonResponse<JsonObject> response) {
                        return updateLoginInfo(response);
                    }
                })
                .compose(bindToLifecycle())
                .compose(RxSchedulers.<PutResult>ioMainTransformer())
                .subscribe(new Action1<PutResult>(){
                    private void handleSuccess(PutResult cacheState) {
                        ToastHelper.getInstance().showToast("密码修改成功！");
                    }

                    @Override
                    public void call(PutResult cacheState) {
                        handleSuccess(cacheState);
                    }
                }, new Action1<Throwable>(){
                    // A failed request, a reply without remember_token, or a failed local write
                    // all end here.
                    private void handleError(Throwable t) {
                        t.printStackTrace();
                        ToastHelper.getInstance().showToast("密码修改失败！");
                    }

                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                });
    }

    /**
     * Puts userId in the arguments bundle rather than a field, because the platform restores
     * arguments when it recreates the fragment; onCreate reads it back.
     */
    public static AccountSettingsMeFragment newInstance(long userId) {
        AccountSettingsMeFragment fragment = new AccountSettingsMeFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_account_settings_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each user emitted updates cellphone and the header views. A null user is skipped, so the
        // previous values stay in place.
        observeLocalUser()
                .subscribe(new Action1<User>(){
                    private void handleUser(User user) {
                        Logger.debug("AccountSettingsMeFragment user " + user);
                        if (user != null) {
                            cellphone = user.getCellphone();
                            bindUser(user);
                        }
                    }

                    @Override
                    public void call(User user) {
                        handleUser(user);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * The default avatar is shown while the image loads and also when the URL fails to load.
     */
    private void bindUser(User user) {
        Glide.with(this)
                .load(user.getAvatarUrl())
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .dontAnimate()
                .into(mAccountAvatarView);
        mAccountNickText.setText(user.getNickname());
    }

    /**
     * The password dialogs read the text when the positive button is pressed, so typing itself is ignored.
     */
    static void ignoreInput(MaterialDialog dialog, CharSequence input) {
    }
}
