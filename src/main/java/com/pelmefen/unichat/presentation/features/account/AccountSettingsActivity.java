/*
 * Hosts account settings for a given user id and picks the fragment by ownership. launch passes
 * the id as the "user_id" extra. onCreate adds AccountSettingsMeFragment when the id belongs to
 * the logged-in user, otherwise AccountSettingsTaFragment, both into account_photo_container.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

/**
 * 用户设置
 */
public class AccountSettingsActivity extends BaseDialogActivity {

    /**
     * Zero means no id was passed and no fragment is added.
     */
    private long userId = 0;

    public static void launch(Context context, long userId) {
        Intent intent = new Intent(context, AccountSettingsActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_settings);
        setToolbarTitle("设置");

        // A missing extra reads as 0, and the screen then shows only its layout and title.
        userId = getIntent().getLongExtra("user_id", 0);
        if (userId == 0) {
            return;
        }

        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would place a second copy in the container.
        if (savedInstanceState == null) {
            if (LoginManager.INSTANCE.isLoginUser(userId)) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.account_photo_container, AccountSettingsMeFragment.newInstance(userId))
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.account_photo_container, AccountSettingsTaFragment.newInstance(userId))
                        .commit();
            }
        }
    }

}
