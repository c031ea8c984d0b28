/*
 * Login screen for a returning user. On creation it loads the most recent login info, fetches that
 * user, and shows their phone, avatar and a blurred copy of the avatar as the background. The
 * password entered is sent with the stored phone number through LoginManager. The more button
 * offers switching to the other login, registration or SMS recovery screens. The activity is
 * registered on the EventBus from onCreate to onDestroy and closes itself when a LoginSuccessEvent
 * arrives.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.Navigator;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.domain.UserManager;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.model.entities.event.LoginSuccessEvent;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class LoginHistoryActivity extends BaseToolbarActivity {

	@BindView(R.id.history_user_tel)
	TextView mHistoryUserTel;

	@BindView(R.id.history_user_avatar)
	ImageView mHistoryUserAvatar;

	@BindView(R.id.history_login_bg)
	ImageView mHistoryBg;

	@BindView(R.id.history_user_pass)
	MaterialEditText mHistoryUserPass;

	@BindView(R.id.history_user_login_btn)
	RoundCornerBorderButton mHistoryUserLoginBtn;

	@BindView(R.id.history_more_btn)
	RoundCornerBorderButton mHistoryMoreBtn;

	@BindView(R.id.loginForm)
	LinearLayout mLoginForm;

	/**
	 * Phone number used for login; it stays empty until showUser sets it from the loaded user.
	 */
	private String tel = "";

	@Subscribe
	public void onLoginSuccessEvent(LoginSuccessEvent event) {
		// Any LoginSuccessEvent posted on the default bus closes this screen.
		finish();
	}

	@OnClick(R.id.history_more_btn)
	public void moreOptions() {
		new MaterialDialog.Builder(this)
				.items(R.array.login_history_more).itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(
						MaterialDialog materialDialog,
						View view,
						int which,
						CharSequence charSequence)
					{
						// which is the position in R.array.login_history_more; positions other
						// than 0, 1 and 2 do nothing.
						switch (which) {
							case 0:
								Navigator.openLoginHome((Context) LoginHistoryActivity.this);
								break;
							case 1:
								Navigator.openLoginRegister(LoginHistoryActivity.this);
								break;
							case 2:
								startActivity(new Intent(LoginHistoryActivity.this,
										LoginGetCodeActivity.class));
								break;
						}
					}
				}).show();
	}

	@OnClick(R.id.history_user_login_btn)
	public void onLoginBtnClicked() {
		String pass = mHistoryUserPass.getText().toString();

		// Only emptiness is checked here; an empty password shakes the field and sends nothing.
		if (TextUtils.isEmpty(pass)) {
			mHistoryUserPass.clearAnimation();
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			mHistoryUserPass.startAnimation(shake);
		} else {
			if (!KeyboardUtils.showKeyboard(mHistoryUserPass)) {
				KeyboardUtils.showKeyboard(mHistoryUserPass);
			}
			LoginManager.INSTANCE.doLoginWithCredential(this, tel, pass);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_history);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		// The chain takes the latest login info, then that user's first emission, with work on the
		// io scheduler and results on the main thread. bindToLifecycle ties the subscription to
		// the activity lifecycle. An error only prints its stack trace, leaving the screen
		// unfilled.
		LoginManager.INSTANCE.getLatestLoginInfo().flatMap(info -> fetchUserForLogin(info)).compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer()).subscribe(user -> showUser((User) user), throwable -> ((Throwable) throwable).printStackTrace());
	}

	static Observable fetchUserForLogin(final LoginInfo loginInfo) {
		// Side effect: the loaded info becomes the current login info before the user lookup
		// starts.
		LoginManager.INSTANCE.setCurrentLoginInfo(loginInfo);
		return UserManager.INSTANCE.getUser(loginInfo.getUserId())
				.take(1);
	}

	void showUser(User user) {
		tel = user.getCellphone();
		mHistoryUserTel.setText(tel);

		Glide.with(this).load(user.getAvatarUrl()).placeholder(R.drawable.ic_avatar_default)
				.error(R.drawable.ic_avatar_default).dontAnimate().into(mHistoryUserAvatar);
		// For the background, blur radius is 25, a one-tenth-size thumbnail is shown first, and a
		// fallback drawable is used on error; unlike the avatar it has no placeholder.
		Glide.with(this).load(user.getAvatarUrl()).asBitmap()
				.transform(new Transformation[] { new BlurTransformation(this, 25) })
				.thumbnail(0.1F).error(R.drawable.ic_login_history_bg).dontAnimate()
				.into(mHistoryBg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
