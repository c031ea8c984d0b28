/*
 * Shows a user's photos by placing UserWorksFragment.newInstance(userId, 1) in the photo
 * container, with the id taken from the user_id extra that launch sets.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

public class AccountPhotoActivity extends BaseDialogActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_photo);
        setToolbarTitle("照片");

        final long userId = getIntent().getLongExtra("user_id", 0l);
        // A zero id adds nothing, and a non-null saved state skips the add because the fragment
        // manager restores the earlier fragment.
        if(userId != 0l && savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.account_photo_container
                                               , UserWorksFragment.newInstance(userId, 1))
                                       .commit();
        }
    }

    public static void launch(final Context context, long userId)
    {
        Intent intent = new Intent(context, AccountPhotoActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }
}
