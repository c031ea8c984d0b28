/*
 * Hosts the signed-in home screen. Each bottom-bar tab is a fragment tagged with TAG_PREFIX plus
 * the tab's menu id; it is added on first selection and afterwards only hidden or shown, so every
 * tab keeps its state while the user switches. currentTabId names the visible tab; it is saved in
 * onSaveInstanceState and read back in onCreate. The activity stays registered with EventBus for
 * its whole life and turns kick-out and logout events into signOut, which clears the login, stops
 * WSManagerService and opens a login screen.
 */
package com.pelmefen.unichat.presentation.features.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.pelmefen.unichat.Navigator;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.model.entities.event.KickOutEvent;
import com.pelmefen.unichat.model.entities.event.LoginOutEvent;
import com.pelmefen.unichat.presentation.base.BaseActivity;
import com.pelmefen.unichat.presentation.features.account.AccountFragment2;
import com.pelmefen.unichat.presentation.features.circle.CircleFollowFragment;
import com.pelmefen.unichat.presentation.features.feed.FeedFragment;
import com.pelmefen.unichat.presentation.features.message.MessageFragment;
import com.pelmefen.unichat.presentation.features.search.SearchFragment2;
import com.pelmefen.unichat.presentation.service.WSManagerService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: a bottom bar switching between the feed, circle, discover, messages and me tabs.
 * It starts the notice socket service for the signed-in user and ends the session on a kick-out
 * or a logout.
 */
public class MainActivity extends BaseActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * The prefix marks this activity's tab fragments, so showTab hides only those and never other
     * fragments the manager holds.
     */
    private static final String TAG_PREFIX = "main_tab_";

    private BottomNavigationView bottomBar;

    /** Menu id of the tab whose fragment is shown. */
    private int currentTabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomBar = (BottomNavigationView) findViewById(R.id.main_bottom_bar);
        // Paired with the unregister call in onDestroy; while the screen is alive, events reach
        // the Subscribe methods on the main thread.
        EventBus.getDefault().register(this);
        // Started once per signed-in session; a re-created screen finds the service running.
        if (savedInstanceState == null && LoginManager.INSTANCE.isAuthenticated()) {
            startService(new Intent(this, WSManagerService.class));
        }
        // After a re-creation the fragment manager has restored the tabs; only the shown one is
        // looked up again.
        int tabId = savedInstanceState != null
                ? savedInstanceState.getInt("current_tab", R.id.main_tab_feed) : R.id.main_tab_feed;
        // The item is selected before the listener is attached, so this call does not reach
        // onNavigationItemSelected; showTab then runs once, directly.
        bottomBar.setSelectedItemId(tabId);
        bottomBar.setOnNavigationItemSelectedListener(this);
        // A new activity instance starts with currentTabId at 0, which no resource id equals, so
        // this call never returns early. For example, a restored current_tab of main_tab_message
        // finds the restored fragment by its tag and shows it.
        showTab(tabId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putInt("current_tab", currentTabId);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so the bus no longer holds this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        showTab(item.getItemId());
        // Returning true lets the bar mark the item as selected.
        return true;
    }

    /**
     * Hides the current tab's fragment and shows the chosen one, creating it on first use.
     */
    private void showTab(int tabId) {
        // Re-selecting the tab that is already shown does nothing.
        if (tabId == currentTabId) return;
        FragmentManager manager = getSupportFragmentManager();
        Fragment target = manager.findFragmentByTag(TAG_PREFIX + tabId);
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides every other tab fragment, not only the previous one, so at most one tab stays
        // visible even after a restore.
        for (Fragment fragment : manager.getFragments()) {
            // getFragments can hold null entries, and fragments without the tab prefix are left
            // untouched.
            if (fragment != null && fragment != target && fragment.getTag() != null
                    && fragment.getTag().startsWith(TAG_PREFIX)) {
                transaction.hide(fragment);
            }
        }
        if (target == null) {
            transaction.add(R.id.main_fragment_container, createTab(tabId), TAG_PREFIX + tabId);
        } else {
            transaction.show(target);
        }
        // commitNow runs the transaction at once, so the next findFragmentByTag already sees a
        // newly added tab.
        transaction.commitNow();
        currentTabId = tabId;
    }

    private Fragment createTab(int tabId) {
        if (tabId == R.id.main_tab_circle) return CircleFollowFragment.newInstance();
        if (tabId == R.id.main_tab_discover) return SearchFragment2.newInstance();
        if (tabId == R.id.main_tab_message) return MessageFragment.newInstance();
        if (tabId == R.id.main_tab_account) {
            // The account tab is built with the signed-in user's id at the moment it is created;
            // showing the tab again does not rebuild it.
            return AccountFragment2.newInstance(LoginManager.INSTANCE.getLoginUserId());
        }
        // The feed tab, and any id not matched above, falls back to the feed fragment.
        return FeedFragment.newInstance();
    }

    /** Called by the lists while their comment box is open. */
    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /** HTTP 502 or a type-7 notice: the session was ended elsewhere. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOutEvent(KickOutEvent event) {
        signOut();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        signOut();
    }

    /**
     * Ends the session, stops the socket and opens the login screen the way the settings logout
     * does. After that logout the session is already cleared and its screen already opened, so
     * only the service is stopped and this screen closed.
     */
    private void signOut() {
        // Both events can arrive; once the screen is finishing, a second call is ignored.
        if (isFinishing()) return;
        // The signed-in flag and the login info are read before clearLoginInfo runs, because that
        // call clears them.
        boolean signedIn = LoginManager.INSTANCE.isAuthenticated();
        LoginInfo info = LoginManager.INSTANCE.getCurrentLoginInfo();
        LoginManager.INSTANCE.clearLoginInfo();
        stopService(new Intent(this, WSManagerService.class));
        // A signed-in login of type 1 opens the login history screen after a delay and returns
        // here without calling finish.
        if (signedIn && info.getType() == 1) {
            Navigator.openLoginHistoryDelayed(this);
            return;
        }
        // When the session was already signed out, no screen is opened here and this screen is
        // only closed.
        if (signedIn) {
            Navigator.openLoginHome(this);
        }
        finish();
    }
}
