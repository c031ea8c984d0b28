/*
 * Dialog-style screen from BaseDialogActivity that inflates the city layout and titles its toolbar
 * "城市"; it reads no extras and returns no result.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

/**
 * City editing screen, unfinished like the number screen: it shows the field and saves nothing.
 */
public class AccountSetCityActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set_city);
        setToolbarTitle("城市");
    }
}
