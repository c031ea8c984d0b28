/*
 * Covers the praise list screen in two ways. First, tapping a feed row's like area opens
 * CircleStatisticActivity, which lists a user who liked the post, and that user can be followed
 * from the list. Second, recreating the screen with saved state must leave exactly one list
 * fragment in its container.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.login.SplashActivity;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.server.ApiModel;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleStatisticActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void praiseCountListsLikersWhoCanBeFollowed() {
        ApiServer server = AppTestSupport.server();
        User me = AppTestSupport.signIn(CircleListFragmentTest.phone(server, "1390502"));
        ApiModel.User friend = server.addUser(CircleListFragmentTest.phone(server, "1390502"),
                AppTestSupport.PASSWORD, "pal");
        ApiModel.User liker = server.addUser(CircleListFragmentTest.phone(server, "1390502"),
                AppTestSupport.PASSWORD, "fan");
        server.follow(me.getId(), friend.id);
        ApiModel.Post p = server.addPost(friend.id, "liked", Collections.singletonList("p.jpg"));
        server.addPraise(liker.id, p.id);
        MainActivity main = AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        RecyclerView feed = (RecyclerView) CircleListFragmentTest.openCircle(main).getView()
                .findViewById(R.id.recycler_view);

        // The like area of row 0 starts CircleStatisticActivity from main, listing who liked the
        // post.
        CircleListFragmentTest.row(feed, 0).findViewById(R.id.circle_praise_layout).performClick();
        CircleStatisticActivity screen = AppTestSupport.follow(main);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.base_recycler_view);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(CircleListFragmentTest.texts(list).contains("fan"));
        // Follows the listed liker from the first row.
        CircleListFragmentTest.row(list, 0).findViewById(R.id.praise_focus_btn).performClick();

        // Row 0 is fetched again on each poll because rebinding may replace the holder. The
        // unfollow button shows once the follow has gone through, and the server then reports
        // relation 1.
        AppTestSupport.waitUntil(() -> CircleListFragmentTest.row(list, 0)
                .findViewById(R.id.praise_un_focus_btn).getVisibility() == View.VISIBLE);
        assertEquals(1, server.relation(me.getId(), liker.id));
    }

    @Test
    public void recreatedScreenKeepsOneList() {
        // Signing in is the only setup. The screen is started by hand, with no posts or praises
        // seeded.
        AppTestSupport.signIn(CircleListFragmentTest.phone(AppTestSupport.server(), "1390502"));
        // Builds the launch by hand with type 1, count 0 and feedId "1" as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleStatisticActivity.class)
                .putExtra("type", 1).putExtra("count", 0).putExtra("feedId", "1");
        ActivityController<CircleStatisticActivity> screen = Robolectric.buildActivity(CircleStatisticActivity.class, intent).setup();

        // recreate tears the activity down and builds it again from saved state. The restored
        // fragment and one added again in onCreate would both sit in the container.
        screen.recreate();

        int lists = 0;
        // Counts only fragments placed in circle_statistic_fragment_container, and exactly one
        // must remain.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.circle_statistic_fragment_container) lists++;
        }
        assertEquals(1, lists);
    }
}
