/*
 * Registration screen that reads a nickname, a phone number and a password and passes them to
 * LoginManager.checkForUserRegister once none of them is empty. The companion view binder fills
 * the view fields and routes submit clicks to onSubmitBtnClicked. The activity is registered on
 * the default EventBus from onCreate until onDestroy, so a LoginSuccessEvent posted during that
 * span closes it. The privacy button opens a web page through Navigator.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.Navigator;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.TextTrimWatcher;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.event.LoginSuccessEvent;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.logging.Logger;

public class LoginRegisterActivity extends BaseToolbarActivity {


    @BindView(R.id.register_nickname)
    MaterialEditText mRegisterNickname;
    @BindView(R.id.register_tel)
    MaterialEditText mRegisterTel;
    @BindView(R.id.register_password)
    MaterialEditText mRegisterPassword;
    @BindView(R.id.register_submit_button)
    RoundCornerBorderButton mRegisterSubmitButton;
    @BindView(R.id.privacy_btn)
    RoundCornerBorderButton mPrivacyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);

        // Registration lets onLoginSuccessEvent receive posts. It must be paired with the
        // unregister call in onDestroy, or the default bus keeps holding this activity.
        EventBus.getDefault().register(this);

        getToolbar().setTitle("欢迎使用Unichat");

        mRegisterTel.addTextChangedListener(new TextTrimWatcher(mRegisterTel));

        // The privacy click is wired here directly and does not go through the view binder.
        mPrivacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openWebPage(LoginRegisterActivity.this, "http://api.messenger.example/privacy");
            }
        });
    }

    @OnClick(R.id.register_submit_button)
    public void onSubmitBtnClicked(){
        Logger.log("onSubmitBtnClicked...");
        String nickname_text = mRegisterNickname.getText().toString();
        String tel_text = mRegisterTel.getText().toString();
        String pass_text = mRegisterPassword.getText().toString();

        if(TextUtils.isEmpty(nickname_text)){
            // Clearing any running animation first makes a second quick tap restart the shake from
            // the beginning rather than leave it mid-way.
            mRegisterNickname.clearAnimation();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            mRegisterNickname.startAnimation(shake);
            return;
        }

        if(TextUtils.isEmpty(tel_text)){
            mRegisterTel.clearAnimation();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            mRegisterTel.startAnimation(shake);
            return;
        }

        if(TextUtils.isEmpty(pass_text)){
            mRegisterPassword.clearAnimation();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            mRegisterPassword.startAnimation(shake);
            return;
        }

        //隐藏输入键盘
        if (!KeyboardUtils.hideKeyboard(mRegisterNickname)) {
            // Runs only when hiding the keyboard through the nickname field reports false. It then
            // tries again through the password field.
            KeyboardUtils.hideKeyboard(mRegisterPassword);
        }

        // The arguments go in the order phone, nickname, password, which differs from the order
        // the values were read. The text is passed exactly as typed, without trimming.
        LoginManager.INSTANCE.checkForUserRegister(this, tel_text, nickname_text, pass_text);
    }

    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent e){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the register call in onCreate, so the bus no longer holds this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
