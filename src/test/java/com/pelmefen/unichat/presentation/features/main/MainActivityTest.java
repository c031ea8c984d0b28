/*
 * Tests the main screen reached from the splash with a stored login. It covers switching tabs and
 * hiding the bottom bar while a comment box is open. It also covers two ways a session ends: a
 * request made after the server kicks the user out, and a kick-out notice over the socket service.
 * Both sign-out paths must open login history, leave a blank stored token and stop the socket
 * service. A service started by a test is kept in a field so tearDown can destroy it.
 */
package com.pelmefen.unichat.presentation.features.main;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.account.AccountFragment2;
import com.pelmefen.unichat.presentation.features.circle.CircleFollowFragment;
import com.pelmefen.unichat.presentation.features.feed.FeedFragment;
import com.pelmefen.unichat.presentation.features.login.LoginHistoryActivity;
import com.pelmefen.unichat.presentation.features.login.SplashActivity;
import com.pelmefen.unichat.presentation.features.message.MessageFragment;
import com.pelmefen.unichat.presentation.features.search.SearchFragment2;
import com.pelmefen.unichat.presentation.service.WSManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only kickOutNoticeEndsSession sets this, so it stays null elsewhere and tearDown skips it.
     */
    private ServiceController<WSManagerService> service;

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void storedLoginOpensMainScreen() {
        // signIn stores a login, so the splash routes to the main screen rather than to login
        // home.
        AppTestSupport.signIn("13800000001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(AppTestSupport.follow(splash) instanceof MainActivity);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    @Test
    public void tabsShowTheirFragmentsAndCommentBoxHidesBottomBar() {
        User me = AppTestSupport.signIn("13807000001");
        // A post by the signed-in user gives the circle tab a row with a comment button for the
        // second half of the test.
        AppTestSupport.server().addPost(me.getId(), "tab post", Collections.singletonList("t.jpg"));
        MainActivity main = openMain();
        BottomNavigationView bar = (BottomNavigationView) main.findViewById(R.id.main_bottom_bar);
        // The feed tab is the one shown before any click.
        assertTrue(shownTab(main) instanceof FeedFragment);
        // tabs and types are parallel arrays, so clicking tabs[i] must show an instance of
        // types[i], and the loop ends on the circle tab that the comment-box steps below use.
        int[] tabs = {R.id.main_tab_discover, R.id.main_tab_message, R.id.main_tab_account, R.id.main_tab_circle};
        Class<?>[] types = {SearchFragment2.class, MessageFragment.class, AccountFragment2.class, CircleFollowFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertTrue(types[i].getSimpleName(), types[i].isInstance(shownTab(main)));
        }

        RecyclerView rows = (RecyclerView) shownTab(main).getView().findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.circle_action_comment_iv).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // The down event at point (1,1) on the mask uses the current uptime as both its down time
        // and event time, as MotionEvent.obtain requires both.
        long now = SystemClock.uptimeMillis();
        shownTab(main).getView().findViewById(R.id.circle_mask_view)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void staleTokenAnswer502EndsSession() {
        User me = AppTestSupport.signIn("13848000001");
        MainActivity main = openMain();
        // After the kick-out the stored token is stale, and the request made when the circle tab
        // opens is what ends the session.
        AppTestSupport.server().kickOut(me.getId());

        main.findViewById(R.id.main_tab_circle).performClick();

        assertSignedOut(main);
    }

    @Test
    public void kickOutNoticeEndsSession() {
        User me = AppTestSupport.signIn("13848000002");
        MainActivity main = openMain();
        service = AppTestSupport.startService(WSManagerService.class);
        // The kick-out notice only reaches the app over the socket, so the test waits until the
        // server sees the user online before kicking.
        AppTestSupport.waitUntil(() -> AppTestSupport.server().online(me.getId()));

        AppTestSupport.server().kickOut(me.getId());

        assertSignedOut(main);
    }

    private static MainActivity openMain() {
        return AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tab fragments carry tags starting with main_tab_, and the first one that is not
            // hidden is taken as the visible tab.
            if (!f.isHidden() && f.getTag().startsWith("main_tab_")) return f;
        }
        throw new AssertionError("no tab shown");
    }

    /** The login screen opens, the stored token is blank and the socket service is stopped. */
    private static void assertSignedOut(MainActivity main) {
        assertTrue(AppTestSupport.follow(main) instanceof LoginHistoryActivity);
        assertFalse(LoginManager.INSTANCE.isAuthenticated());
        assertEquals("", LoginManager.INSTANCE.getLatestLoginInfo().toBlocking().first().getToken());
        // The stopped-service record shows that sign-out stopped the socket service rather than
        // leaving it running.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(WSManagerService.class.getName(), stopped.getComponent().getClassName());
    }
}
