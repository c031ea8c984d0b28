/*
 * Shows a dialog-style about screen with a fixed toolbar title and a label that reads "Unichat "
 * followed by the app's version name.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

public class AccountAboutActivity extends BaseDialogActivity {
    @BindView(R.id.about_app_version)
    TextView mAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_about);
        setToolbarTitle("关于Unichat");
        // Runs after setContentView so the layout holding mAppVersion exists; a version name of
        // 1.2 gives "Unichat 1.2".
        mAppVersion.setText(String.format("Unichat %s", SystemUtil.getAppVersionName(this)));
    }
}
