/*
 * Phone-number login screen. onLoginUserClicked normalizes the phone number, requires the phone
 * and password fields to be non-empty, hides the keyboard and passes the credentials to
 * LoginManager.doLoginWithCredential. The forgot-password button opens LoginGetCodeActivity. The
 * view fields and both click routes are set up by the companion view binder.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.TextTrimWatcher;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginUserActivity extends BaseToolbarActivity {

    @BindView(R.id.user_tel_et)
    MaterialEditText mUserTelEt;
    @BindView(R.id.user_pass_et)
    MaterialEditText mUserPassEt;
    @BindView(R.id.login_user_btn)
    RoundCornerBorderButton mLoginUserBtn;
    @BindView(R.id.forget_pass_tv)
    RoundCornerBorderButton mForgetPassTv;
    @BindView(R.id.loginForm)
    LinearLayout mLoginForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user);
        getToolbar().setTitle("使用手机号登录");

        mUserTelEt.addTextChangedListener(new TextTrimWatcher(mUserTelEt));
    }

    @OnClick(R.id.login_user_btn)
    public void onLoginUserClicked(View view){
        // All spaces are removed, then any other leading or trailing whitespace is trimmed. For
        // example, " 138 0013 8000 " becomes "13800138000". An input made only of spaces becomes
        // empty and fails the check below.
        String tel_text = mUserTelEt.getText().toString().replace(" ", "").trim();
        // The password is taken exactly as typed, with no trimming.
        String pass_text = mUserPassEt.getText().toString();

        // Clears any animation running on the whole form before the field checks run.
        mLoginForm.clearAnimation();

        // The phone number is checked before the password, so only the first empty field shakes on
        // each tap.
        if(TextUtils.isEmpty(tel_text)){
            mUserTelEt.clearAnimation();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            mUserTelEt.startAnimation(shake);
            return;
        }
        if(TextUtils.isEmpty(pass_text)){
            mUserPassEt.clearAnimation();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            mUserPassEt.startAnimation(shake);
            return;
        }

        //隐藏输入键盘
        if (!KeyboardUtils.hideKeyboard(mUserTelEt)) {
            // Runs only when hiding the keyboard through the phone field reports false.
            KeyboardUtils.hideKeyboard(mUserPassEt);
        }
        LoginManager.INSTANCE.doLoginWithCredential(this, tel_text, pass_text);
    }

    @OnClick(R.id.forget_pass_tv)
    public void forgetPassword(){
        Intent intent = new Intent(this, LoginGetCodeActivity.class);
        startActivity(intent);
    }
}
