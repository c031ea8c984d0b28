/*
 * Tests the profile screens against the test server. Each test seeds users, posts or follow
 * relations on the server, signs in, opens the me tab or another user's profile, and waits until
 * the expected texts, header state or list size appear. The static helpers texts, rows, header,
 * openMeTab and openProfile are reused by the other account tests.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.login.SplashActivity;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AccountFragment2Test {

    /**
     * Set in setUp after reset, so it is the same shared server the app's site property points at.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
    }

    /** Visible texts under a view, in layout order. */
    static List<String> texts(View view) {
        // Unlike AppTestSupport.findText this keeps empty texts and returns whole strings, so the
        // tests' contains checks need an exact match.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Data rows of the first list under a view that has any, or -1. */
    static int rows(View view) {
        // Counts the adapter's data list, not the views laid out, so rows that are off screen are
        // counted too.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter) ((RecyclerView) view).getAdapter()).getData().size();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int n = rows(((ViewGroup) view).getChildAt(i));
            // A list with no rows does not stop the search: with a first list of 0 rows and a
            // later one of 2, the result is 2; -1 means no list had rows.
            if (n > 0) return n;
        }
        return -1;
    }

    /** A view of the profile header, which is the first row of the profile list. */
    static View header(Activity activity, int id) {
        // Searching under the profile list limits the lookup to the header row; it returns null
        // until the list has bound that row, which is why tests wait for it to be non-null.
        return activity.findViewById(R.id.account_recycler_view).findViewById(id);
    }

    /** Starts at the launcher, signed in, and opens the me tab. */
    static MainActivity openMeTab() {
        // Needs signIn first: follow builds whatever screen the splash starts, and the result is
        // assigned as a MainActivity.
        MainActivity main = AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        main.findViewById(R.id.main_tab_account).performClick();
        return main;
    }

    static Activity openProfile(long userId) {
        // The "user_id" extra names whose profile the screen shows.
        Intent intent = new Intent().putExtra("user_id", userId);
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    @Test
    public void meTabShowsOwnHeaderAndPosts() {
        User me = AppTestSupport.signIn("15500000001");
        server.addPost(me.getId(), "first post", Collections.singletonList("p1.jpg"));
        MainActivity main = openMeTab();
        View list = main.findViewById(R.id.account_recycler_view);

        // The post arrives through a load from the server, so it is waited for; the nickname is
        // then checked in the same list.
        AppTestSupport.waitUntil(() -> texts(list).contains("first post"));
        assertTrue(texts(list).contains("user15500000001"));
    }

    @Test
    public void otherProfileOffersFollowInsteadOfSettingsAndFollowAddsFan() {
        User me = AppTestSupport.signIn("15500000002");
        long other = server.addUser("15500000003", "pw", "other3").id;
        Activity profile = openProfile(other);
        AppTestSupport.waitUntil(() -> texts(profile.getWindow().getDecorView()).contains("other3"));

        // On another user's profile the action opens a dialog, and its item 0 is treated as
        // follow.
        header(profile, R.id.account_action_layout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);

        // The server relation must become 1 and the action must hide before the check that no
        // screen was started.
        AppTestSupport.waitUntil(() -> server.relation(me.getId(), other) == 1);
        AppTestSupport.waitUntil(() -> header(profile, R.id.account_action_layout).getVisibility() == View.GONE);
        // Clicking the action here started no activity, which for the own profile would have
        // opened settings.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void settingsOfOtherUserCancelsFollow() {
        User me = AppTestSupport.signIn("15500000004");
        long other = server.addUser("15500000005", "pw", "other5").id;
        // The follow is seeded before the profile opens, so settings comes up already in the
        // following state.
        server.follow(me.getId(), other);
        Activity profile = openProfile(other);
        AppTestSupport.waitUntil(() -> texts(profile.getWindow().getDecorView()).contains("other5"));
        ((Toolbar) profile.findViewById(R.id.account_toolbar)).getMenu().performIdentifierAction(R.id.action_more, 0);
        // The more action on another user's toolbar starts that user's settings screen.
        Activity settings = AppTestSupport.follow(profile);
        AppTestSupport.waitUntil(() -> texts(settings.getWindow().getDecorView()).contains("other5"));
        // This label is expected while the signed-in user follows the other.
        assertTrue(texts(settings.getWindow().getDecorView()).contains("取消关注"));

        settings.findViewById(R.id.account_ta_cancel_focus_btn).performClick();

        // Cancelling must reset the server relation to 0, and then the screen must switch to the
        // other label.
        AppTestSupport.waitUntil(() -> server.relation(me.getId(), other) == 0);
        AppTestSupport.waitUntil(() -> texts(settings.getWindow().getDecorView()).contains("添加关注"));
    }

    @Test
    public void followersAreaListsFans() {
        User me = AppTestSupport.signIn("15500000006");
        // The new user follows the signed-in user, so the signed-in user has one fan.
        server.follow(server.addUser("15500000007", "pw", "fan7").id, me.getId());
        MainActivity main = openMeTab();
        // The header row exists only after the profile list has bound it.
        AppTestSupport.waitUntil(() -> header(main, R.id.account_follower_layout) != null);

        header(main, R.id.account_follower_layout).performClick();
        Activity followers = AppTestSupport.follow(main);

        AppTestSupport.waitUntil(() -> texts(followers.getWindow().getDecorView()).contains("fan7"));
        // This text is expected on the followers screen along with the fan's nickname.
        assertTrue(texts(followers.getWindow().getDecorView()).contains("我的粉丝"));
    }

    @Test
    public void photoActionListsPicturesOfPosts() {
        User me = AppTestSupport.signIn("15500000008");
        server.addPost(me.getId(), "two photos", Arrays.asList("p1.jpg", "p2.jpg"));
        MainActivity main = openMeTab();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.account_toolbar);
        // The toolbar's menu has items only after the profile has loaded, so the photo action
        // cannot be used earlier.
        AppTestSupport.waitUntil(() -> toolbar.getMenu().size() > 0);

        toolbar.getMenu().performIdentifierAction(R.id.action_photo, 0);
        Activity photos = AppTestSupport.follow(main);

        // Two rows for one post with two pictures: the photo list counts pictures, not posts.
        AppTestSupport.waitUntil(() -> rows(photos.getWindow().getDecorView()) == 2);
    }
}
