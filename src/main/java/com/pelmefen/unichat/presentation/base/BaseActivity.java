/*
 * Base activity that ties connectivity monitoring, page-hit tracking and view binding to the
 * lifecycle. It registers for connectivity events in onStart and unregisters in onStop, and
 * reports page appear and disappear in onResume and onPause. setContentView binds the views and
 * wires the optional toolbar, whose navigation click finishes the activity. The Unbinder created
 * in setContentView is released in onDestroy.
 */
package com.pelmefen.unichat.presentation.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.pelmefen.unichat.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;

import javax.annotation.Nullable;

/**
 * Base Activity
 *
 */
public class BaseActivity extends RxAppCompatActivity implements com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener {

    protected Unbinder unbinder;

    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar mDefaultToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ConnectionBuddy's cached last network state is cleared only when the activity is
        // recreated from saved state.
        if(savedInstanceState != null) {
            com.zplesac.connectionbuddy.cache.ConnectionBuddyCache.clearLastNetworkState(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }

    @Override
    protected void onStop() {
        // This pairs with the registration in onStart, so each start/stop cycle registers once and
        // unregisters once.
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        timber.log.Timber.w("onConnectionChange event: [type: " + ConnectionBuddy.getInstance().getNetworkType() + " ]");
        MANServiceProvider.getService().getMANPageHitHelper().pageAppear(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MANServiceProvider.getService().getMANPageHitHelper().pageDisAppear(this);
    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        timber.log.Timber.w("onConnectionChange event: [state: " + event.getState() + " ], [ type: " + event.getType() + " ], [ strength " + event.getStrength() + " ]");
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views it looks up exist only after
        // the layout is inflated.
        unbinder = ButterKnife.bind(this);

        // The toolbar is optional. Without one, no action bar setup happens and no navigation
        // listener is installed.
        if (mDefaultToolbar != null) {
            // An empty title clears any default text on the toolbar before it becomes the support
            // action bar.
            setToolbarTitle("");
            setSupportActionBar(mDefaultToolbar);
            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            mDefaultToolbar.setNavigationOnClickListener(ActivityNavigationListener.create(this));
        }
    }

    void onNavigationClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if setContentView(int) was never called, so the check prevents a
        // NullPointerException here.
        if (unbinder != null) unbinder.unbind();
    }

    protected void setToolbarTitle(String title) {
        if (mDefaultToolbar != null) {
            // Both a null title and an empty title end up as "".
            mDefaultToolbar.setTitle(!TextUtils.isEmpty(title) ? title : "");
        }
    }
}
