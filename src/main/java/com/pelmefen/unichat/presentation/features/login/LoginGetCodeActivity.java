/*
 * Screen where the user enters a phone number to recover a password by SMS code. onCreate binds
 * the views and attaches a trim watcher to the phone field. onClick then validates the number and
 * either shakes the field or hands the number to LoginManager to request the code.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.TextTrimWatcher;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginGetCodeActivity extends BaseToolbarActivity {

	@BindView(R.id.get_code_tel)
	MaterialEditText mGetCodeTel;

	@BindView(R.id.get_code_btn)
	RoundCornerBorderButton mGetCodeBtn;

	@OnClick(R.id.get_code_btn)
	public void onClick() {
		String theCode = mGetCodeTel.getText().toString();

		// Spaces are removed only for this check; an invalid number gets a shake animation and no
		// request is made.
		if (!CommonUtils.isValidPhone(theCode.replace(" ", ""))) {
			// Clearing first restarts the shake if a previous one is still running.
			mGetCodeTel.clearAnimation();
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			mGetCodeTel.startAnimation(shake);
		} else {
			if (!KeyboardUtils.showKeyboard(mGetCodeTel)) {
				KeyboardUtils.showKeyboard(mGetCodeTel);
			}
			LoginManager.INSTANCE.checkForGetSmsCode(this, theCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_get_code);
		ButterKnife.bind(this);
		getToolbar().setTitle("通过手机验证码找回密码");

		mGetCodeTel.addTextChangedListener(new TextTrimWatcher(mGetCodeTel));
	}
}
