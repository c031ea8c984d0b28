/*
 * Screen for setting a new password. The phone number and code arrive as intent extras, and the
 * screen requires two matching password entries. onCreate stores the code and a space-free copy of
 * the phone number. onResetPassBtnClicked validates the two fields and then calls
 * LoginManager.doResetPassword with the phone number, the new password and the code. The callback
 * it passes opens the login home screen.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.Navigator;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import rx.functions.Action1;

public class LoginResetPwdActivity extends BaseToolbarActivity {


    @BindView(R.id.reset_tel_tv)
    TextView mResetTelTv;
    @BindView(R.id.pass_et_1)
    MaterialEditText mPassEt1;
    @BindView(R.id.pass_et_2)
    MaterialEditText mPassEt2;
    @BindView(R.id.reset_pass_btn)
    RoundCornerBorderButton mResetPassBtn;
    @BindView(R.id.loginForm)
    LinearLayout mLoginForm;

    /**
     * Stays null when the "intent_key_tel" extra is missing or empty. Otherwise all spaces are
     * removed from it, so "138 0013 8000" is stored as "13800138000".
     */
    private String tel;
    /**
     * Read as given and passed on to doResetPassword; it is null when the "intent_key_code" extra
     * is absent.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_reset_pass);
        ButterKnife.bind(this);
        getToolbar().setTitle("设置快活密码");

        code = getIntent().getStringExtra("intent_key_code");

        String user_tel = getIntent().getStringExtra("intent_key_tel");
        if(!TextUtils.isEmpty(user_tel)){
            // The label shows the number with its spaces intact, after the "+86 " prefix. Only the
            // stored copy has its spaces stripped.
            mResetTelTv.setText("设置密码后你可以使用手机号\n+86 " + user_tel + "登录快活");
            tel = user_tel.replace(" ", "");
        }
    }

    @OnClick(R.id.reset_pass_btn)
    public void onResetPassBtnClicked(){
        String pass_text = mPassEt1.getText().toString();
        String cfm_text = mPassEt2.getText().toString();

        if(TextUtils.isEmpty(pass_text)){
            mPassEt1.clearAnimation();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            mPassEt1.startAnimation(shake);
            return;
        }
        // This single check shakes the confirmation field in two cases: when it is empty, or when
        // it differs from the first entry. For example, "abc" and "abd" shake the second field.
        if(TextUtils.isEmpty(cfm_text) || !pass_text.equals(cfm_text)){
            mPassEt2.clearAnimation();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            mPassEt2.startAnimation(shake);
            return;
        }

        //隐藏输入键盘
        if (!KeyboardUtils.hideKeyboard(mPassEt1)) {
            // Runs only when hiding the keyboard through the first password field reports false.
            KeyboardUtils.hideKeyboard(mPassEt2);
        }
        // At this point cfm_text equals pass_text, so the confirmed value is what gets sent. The
        // callback ignores the PutResult and opens the login home screen.
        LoginManager.INSTANCE.doResetPassword(this, tel, cfm_text, code, new Action1<PutResult>() {
            @Override
            public void call(PutResult result) {
                Navigator.openLoginHome(LoginResetPwdActivity.this);
            }
        });

    }
}
