/*
 * Shows the number-editing layout and binds its edit field through ButterKnife after the content
 * view is set. Its options menu adds no items but returns true, and item selection is left
 * entirely to the base activity.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AccountSetNumberActivity extends BaseDialogActivity {

    private User currentUser;
    private MenuItem menuDone;

    @BindView(R.id.user_set_name_et)
    MaterialEditText userSetNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set_number);
        // Must follow setContentView: binding looks up the field in the inflated content, and a
        // required view that is not found raises an exception.
        ButterKnife.bind(this);
    }


    public void onDismissed() {

    }

    private void validateUser() {
        if (currentUser == null) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void saveNumber() {
    }
}
