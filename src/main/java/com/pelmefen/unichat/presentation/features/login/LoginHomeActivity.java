/*
 * Entry screen for logging in. It shows a sensor-driven mosaic image as backdrop, has buttons that
 * open the account login and registration screens, and offers WeChat, QZone and Sina Weibo sign-in
 * through ShareSDK. A third-party button asks ShareSDK for that platform's user. The activity
 * itself receives the result as PlatformActionListener, and on a valid result builds a SignInParam
 * and hands it to LoginManager. A LoginSuccessEvent on the EventBus closes the screen; the
 * activity stays registered from onCreate to onDestroy.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.ToastHelper;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.domain.OrientationSensorManager;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.model.entities.SignInParam;
import com.pelmefen.unichat.model.entities.event.LoginSuccessEvent;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class LoginHomeActivity extends BaseDialogActivity implements PlatformActionListener {

	@BindView(R.id.mosaic_view)
	MosaicImageView2 mMosaicImageView;

	@Subscribe
	public void onLoginSuccessEvent(LoginSuccessEvent event) {
		finish();
	}

	@OnClick({R.id.login_wechat, R.id.login_qq, R.id.login_weibo,
			R.id.register_button, R.id.login_button})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_button:
				startActivity(new Intent(this, LoginUserActivity.class));
				break;
			case R.id.register_button:
				startActivity(new Intent(this, LoginRegisterActivity.class));
				break;
			case R.id.login_wechat:
				authorize(ShareSDK.getPlatform(Wechat.NAME));
				break;
			case R.id.login_qq:
				authorize(ShareSDK.getPlatform(QZone.NAME));
				break;
			case R.id.login_weibo:
				authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_home);
		EventBus.getDefault().register(this);
		// Initializes ShareSDK here so it is ready before any click reaches ShareSDK.getPlatform.
		ShareSDK.initSDK(this);
		mMosaicImageView.setSourceResource(R.raw.ic_login_mosaic_half, 29);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The mosaic view observes orientation updates from resume until stop.
		OrientationSensorManager.INSTANCE.onSensor();
		OrientationSensorManager.INSTANCE.addObserver(mMosaicImageView);
	}

	@Override
	protected void onStop() {
		super.onStop();
		OrientationSensorManager.INSTANCE.offSensor();
		OrientationSensorManager.INSTANCE.removeObserver(mMosaicImageView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void authorize(Platform platform) {
		// A null platform makes the click a no-op.
		if (platform == null) {
			return;
		}
		Timber.d("authorize platform " + platform.getName());
		// Registering this activity as the listener before showUser means onComplete, onError or
		// onCancel receives the result.
		platform.setPlatformActionListener(this);
		platform.SSOSetting(false);
		platform.showUser(null);
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		Timber.d("onComplete platform " + platform.getName());
		Timber.d("onComplete hashMap " + hashMap);
		Timber.d("onComplete isValid() " + platform.getDb().isValid());
		Timber.d("onComplete getUserName " + platform.getDb().getUserName());
		Timber.d("onComplete getUserGender " + platform.getDb().getUserGender());
		Timber.d("onComplete getUserIcon " + platform.getDb().getUserIcon());
		Timber.d("onComplete getUserId " + platform.getDb().getUserId());
		PlatformDb db = platform.getDb();
		// An invalid db skips sign-in without any message.
		if (db.isValid()) {
			ArrayList<String> list = new ArrayList<>();
			// The avatar is built from the platform icon URL at a fixed 160x160. The device id
			// fills both uuid and device token, and live city is an empty list.
			final SignInParam signInParam = SignInParam.newBuilder().withThirdPartyId(db.getUserId()).withNickname(db.getUserName()).withAvatar(Photo.newBuilder().withName(db.getUserIcon()).withWidth(160).withHeight(160).withColor("0x999999").build()).withSex(sexCode(db.getUserGender())).withUuid(CommonUtils.getDeviceIdOrDefault()).withDeviceToken(CommonUtils.getDeviceIdOrDefault()).withLiveCity(list).withType(platformType(platform)).build();
			Timber.d("signInParam " + signInParam);
			// Posted to the UI thread so doThirdSignIn runs there, whatever thread delivered this
			// callback.
			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					LoginManager.INSTANCE.doThirdSignIn(LoginHomeActivity.this, signInParam);
				}
			});
		}
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		Timber.d("onError platform " + platform.getName());
		throwable.printStackTrace();
		ToastHelper.getInstance().showToast("授权失败！");
	}

	@Override
	public void onCancel(Platform platform, int i) {
		// Cancelling only logs; no message is shown.
		Timber.d("onCancel platform " + platform.getName());
	}

	/**
	 * Maps the platform gender: "m" gives 1, "f" gives 2, and anything else, including null or
	 * empty, gives 0.
	 */
	private int sexCode(String str) {
		if (!TextUtils.isEmpty(str)) {
			if ("m".equals(str)) {
				return 1;
			}

			if ("f".equals(str)) {
				return 2;
			}
		}
		return 0;
	}

	private int platformType(Platform platform) {
		Timber.d("getTypeInt platform " + platform.getName());
		// Wechat gives 3, QZone gives 2 and SinaWeibo gives 4; any other platform name gives -1.
		return platform.getName().equals(Wechat.NAME) ? 3 : (platform.getName()
				.equals(QZone.NAME) ? 2 : (platform.getName()
				.equals(SinaWeibo.NAME) ? 4 : -1));
	}
}
