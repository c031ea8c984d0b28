/*
 * Shows a user's likes in a view pager under a tab strip. onCreate reads user_id from the intent
 * and, when it is nonzero, setupTabs builds the adapter and sets it on the pager before the tabs
 * are attached. The logged-in user gets a second UserWorksFragment page and a visible tab strip,
 * while anyone else sees a single page with the tabs hidden. launch is the entry point that puts
 * the id into the intent.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pelmefen.unichat.presentation.pager.TitledPagerAdapter;
import app.logging.Logger;

public class AccountLikesActivity extends BaseDialogActivity
{

    @BindView(R.id.toolbar)
    Toolbar     mToolbar;
    @BindView(R.id.tabs)
    TabLayout   mTabs;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.viewpager)
    ViewPager   mViewpager;

    private long userId = 0l;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_likes);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(AccountLikesClickListener.create(this));
        userId = getIntent().getLongExtra("user_id", 0l);
        // setupTabs sets the pager's adapter first because setupWithViewPager builds its tabs from
        // the adapter's pages and titles.
        if(userId != 0l)
        {
            setupTabs();
            mTabs.setupWithViewPager(mViewpager);
        }
    }

    /**
     * Finishes the activity; package-private, so other classes in this package can call it.
     */
    void onNavigationClick(View v)
    {
        finish();
    }

    private void setupTabs()
    {
        TitledPagerAdapter adapter = new TitledPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(UserLikesFragment.newInstance(userId), "喜欢的动态");

        // Only when userId is the logged-in user is UserWorksFragment.newInstance(userId, 2) added
        // as a second page; otherwise the tab strip is hidden because there is just one page.
        if(LoginManager.INSTANCE.isLoginUser(userId))
        {
            getSupportActionBar().setTitle("喜欢&收藏");
            adapter.addFragment(UserWorksFragment.newInstance(userId, 2)
                    , "收藏的图片");
            // This listener only logs the selected tab position; the other two callbacks do
            // nothing.
            mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Logger.log("onTabSelected " + tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        else
        {
            mTabs.setVisibility(View.GONE);
            getSupportActionBar().setTitle("喜欢的动态");
        }

        // The adapter is set only after every page has been added.
        mViewpager.setAdapter(adapter);
    }

    public static void launch(final Context context, long userId)
    {
        Intent intent = new Intent(context, AccountLikesActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }
}
