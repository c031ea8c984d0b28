/*
 * Activity base whose setContentView runs the base setup first and then, when isToolbarEnabled
 * returns true, configures the toolbar again. This second setup hides the title and routes
 * navigation clicks through ToolbarNavigationListener, which finishes the activity.
 */
package com.pelmefen.unichat.presentation.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.pelmefen.unichat.R;

/**
 *
 * the base Toolbar Activity
*/
public class BaseToolbarActivity extends BaseDialogActivity {

    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //is the Toolbar enabled?
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Subclasses that override isToolbarEnabled to return false keep only the toolbar setup
        // done by BaseActivity.
        if(isToolbarEnabled()) {
            setupToolbar();
        }
    }

    protected void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here, because a toolbar was just set as the action
            // bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(ToolbarNavigationListener.create(this));
        }
    }

    void onNavigationClick(View view) {
        finish();
    }

    @Nullable
    public Toolbar getToolbar() {
        return toolbar;
    }

}
