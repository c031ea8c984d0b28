/*
 * Runs the screen where the user types the SMS verification code. onCreate reads the phone number
 * and action kind from intent extras, labels the submit button by action and starts a 60-second
 * countdown. When the countdown ends the resend button appears; picking an item in its dialog
 * restarts the countdown and requests a new code. Submitting hands phone, action, code and the
 * nick and pass extras to LoginManager. Leaving always goes through a confirmation dialog.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.library.widget.CountdownView;
import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.domain.DialogManager;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import timber.log.Timber;

/**
 * 登录填写验证码页面
 */
public class LoginVerifyCodeActivity extends BaseToolbarActivity {

    @BindView(R.id.verify_code_tel)
    TextView mVerifyCodeTel;
    @BindView(R.id.verify_code_et)
    MaterialEditText mVerifyCodeEt;
    @BindView(R.id.count_down_time)
    CountdownView mCountDownTime;
    @BindView(R.id.count_down_layout)
    LinearLayout mCountDownLayout;
    @BindView(R.id.verify_code_cannot_get_btn)
    RoundCornerBorderButton mVerifyCodeCannotGetBtn;
    @BindView(R.id.verify_code_btn)
    RoundCornerBorderButton mVerifyCodeBtn;

    /**
     * Set in onCreate from the tel extra with spaces removed; it stays null when that extra is
     * missing or empty, and then submitVerifyCode does nothing.
     */
    private String phone;
    /**
     * Raw action extra, sent unchanged with both the resend request and the verify request.
     */
    private String action;

    @OnClick(R.id.verify_code_btn)
    public void onVerifyBtnClicked() {
        submitVerifyCode();
    }

    @OnClick(R.id.verify_code_cannot_get_btn)
    public void onVerifyCodeAgainClicked() {
        new MaterialDialog.Builder(this)
                .items(R.array.login_get_code_again)
                .itemsCallback(SendCodeCallback.of(this))
                .show();
    }

    /**
     * Reached through SendCodeCallback for whichever dialog item is chosen; the body does not
     * depend on which one.
     */
    final void sendVerifyCode(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Reverses onCountdownEnd: the resend button hides and the countdown runs another 60 000
        // ms.
        mVerifyCodeCannotGetBtn.setVisibility(View.GONE);
        mCountDownLayout.setVisibility(View.VISIBLE);
        mCountDownTime.start(60 * 1000);

        try {
            // The request runs on the io scheduler and delivers on the main thread. Success is
            // ignored and a failure is only logged, so the countdown keeps running either way.
            ApiClient.getVerificationApi().sendVerificationCode(phone.replace(" ",""),action)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(rx.functions.Actions.empty(), new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, "sendVerificationCode failed");
                        }
                    });
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 提交手机号码和验证码
     */
    private void submitVerifyCode() {
        // Without a phone there is nothing to verify, so the tap is silently ignored.
        if (!TextUtils.isEmpty(phone)) {
            String verifyCode = mVerifyCodeEt.getText().toString();
            // A blank or whitespace-only code makes the field shake and stops here; clearAnimation
            // resets any shake still running before the new one starts.
            if (TextUtils.isEmpty(verifyCode.trim())) {
                mVerifyCodeEt.clearAnimation();
                Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
                mVerifyCodeEt.startAnimation(shakeAnim);
                return;
            } else {
                if (!KeyboardUtils.hideSoftInput(mVerifyCodeEt)) {
                    KeyboardUtils.hideSoftInput(mVerifyCodeEt);
                }
            }

            final String nick = getIntent().getStringExtra("intent_key_nick");
            final String pass = getIntent().getStringExtra("intent_key_pass");

            // The code is passed as typed, not trimmed, so " 1234 " arrives with its spaces. nick
            // and pass are null when their extras are absent.
            LoginManager.INSTANCE.doVerifySmsCode(this, phone, action, verifyCode, nick, pass);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Timber.d("onCreate...");

        setContentView(R.layout.activity_login_verify_code);
        ButterKnife.bind(this);

        getToolbar().setTitle("请填写验证码");
        // The navigation icon goes through onBackPressed, so it shows the same cancel dialog as
        // the back key.
        getToolbar().setNavigationOnClickListener(BackClickListener.of(this));

        //初始化数据
        String tel = getIntent().getStringExtra("intent_key_tel");
        if (!TextUtils.isEmpty(tel)) {
            // The label keeps the original spacing after the prefix, while phone drops all spaces,
            // so "12 34" is shown spaced but stored as "1234".
            mVerifyCodeTel.setText("+86 " + tel);
            //去处空格
            phone = tel.replace(" ","");
        }

        //获取操作类别
        action = getIntent().getStringExtra("intent_key_action");

        //更新按钮文字
        if("register".equals(action)){
            // Only these two action values relabel the button; any other value, null included,
            // keeps the label from the layout.
            mVerifyCodeBtn.setText("完成注册");
        }else if("password".equals(action)){
            mVerifyCodeBtn.setText("下一步");
        }

        initCountdown();
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void initCountdown() {
        // 初始化倒计时
        mCountDownTime.start(60 * 1000);
        // sendVerifyCode later restarts the timer without setting a listener again.
        mCountDownTime.setOnCountdownEndListener(CountdownEndListener.of(this));
    }

    private void onCountdownEnd(CountdownView cv) {
        Timber.d("onEnd...");

        mCountDownLayout.setVisibility(View.GONE);
        mVerifyCodeCannotGetBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; onCancelDialogAction decides after the user answers.
        DialogManager.INSTANCE.showCancelDialog(this, CancelDialogCallback.of(this));
    }

    final void onCancelDialogAction(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // The dialog is dismissed for every button, but only POSITIVE closes the screen.
        if (which == DialogAction.POSITIVE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // 停止倒计时
        mCountDownTime.stop();

        super.onDestroy();
        Timber.d("onDestroy...");
    }

    /**
     * Package-level bridges that let the listener classes reach this activity's private handlers.
     */
    static void accessNavigationClick(LoginVerifyCodeActivity activity, View view) {
        activity.onNavigationClick(view);
    }

    static void accessCountdownEnd(LoginVerifyCodeActivity activity, CountdownView view) {
        activity.onCountdownEnd(view);
    }
}
