/*
 * Hosts the account screen for one user in a dialog-style activity: start() packs the user id into
 * the intent as "user_id", and onCreate reads it back and adds an AccountFragment2 for that id
 * into the fragment container.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

public class AccountActivity extends BaseDialogActivity {

    public static void start(Context context, long userId) {
        Intent starter = new Intent(context, AccountActivity.class);
        starter.putExtra("user_id", userId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // A missing extra yields 0, which is treated as no user, so the container stays empty.
        long userId = getIntent().getLongExtra("user_id", 0);
        if (userId != 0) {
            // Adds the fragment only on first creation; after recreation the fragment manager
            // restores the fragment it already holds, and adding again would stack a duplicate.
            if (savedInstanceState == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.account_fragment_container, AccountFragment2.newInstance(userId)).commit();
            }
        }
    }
}
