/*
 * Shows two tabs for one user, a fans list and a focus list, paged by a ViewPager whose tabs are
 * linked to a TabLayout. start() passes the user id as an intent extra, and onCreate reads it and
 * builds the pager only when it is non-zero. The toolbar and tab titles differ depending on
 * whether the id belongs to the logged-in user.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pelmefen.unichat.presentation.pager.TitledPagerAdapter;

public class AccountFollowersActivity extends BaseDialogActivity {

    public static void start(Context context, long userId) {
        Intent starter = new Intent(context, AccountFollowersActivity.class);
        starter.putExtra("user_id", userId);
        context.startActivity(starter);
    }

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Zero means no user; it is the default when the extra is absent, and setupViewPager is then
     * skipped.
     */
    private long userId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_followers);

        userId = getIntent().getLongExtra("user_id", 0);
        if (userId != 0) {
            setupViewPager();
            // Called after setupViewPager has set the adapter, so the TabLayout builds its tabs
            // from the adapter's pages.
            mTabs.setupWithViewPager(mViewpager);
        }

    }

    private void setupViewPager() {
        TitledPagerAdapter adapter = new TitledPagerAdapter(getSupportFragmentManager());
        String followerTitle;
        String focusTitle;
        // Picks one of two title sets depending on whether the shown user is the one logged in.
        if (LoginManager.INSTANCE.isLoginUser(userId)) {
            setToolbarTitle("我的粉榜");
            followerTitle = "我的粉丝";
            focusTitle = "我的关注";
        } else {
            setToolbarTitle("TA的粉榜");
            followerTitle = "TA的粉丝";
            focusTitle = "TA的关注";
        }
        // Page order sets tab order: index 0 is the fans list and index 1 the focus list.
        adapter.addFragment(FansListFragment.newInstance(userId), followerTitle);
        adapter.addFragment(FocusListFragment.newInstance(userId), focusTitle);
        mViewpager.setAdapter(adapter);
        // With two pages, this limit keeps both fragments alive whichever tab is shown.
        mViewpager.setOffscreenPageLimit(2);
        // The listener only logs the selected position; unselect and reselect do nothing.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                timber.log.Timber.d("onTabSelected " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
