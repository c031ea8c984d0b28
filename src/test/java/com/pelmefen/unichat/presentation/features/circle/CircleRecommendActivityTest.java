/*
 * Follows the recommend screen opened from the circle toolbar menu. The test seeds an unfollowed
 * user with one post that has a comment, then follows that user from the row. It then opens the
 * single-post screen from the row's first image. The follow is checked on the server through
 * relation(), and each new screen is reached with AppTestSupport.follow on the screen that started
 * it.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleRecommendActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void recommendedUserIsFollowedAndPhotoOpensSinglePost() {
        ApiServer server = AppTestSupport.server();
        User me = AppTestSupport.signIn(CircleListFragmentTest.phone(server, "1390503"));
        ApiModel.User star = server.addUser(CircleListFragmentTest.phone(server, "1390503"),
                AppTestSupport.PASSWORD, "star");
        ApiModel.Post p = server.addPost(star.id, "stage lights", Collections.singletonList("p.jpg"));
        server.addComment(star.id, p.id, "thanks all");
        MainActivity main = AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The circle tab must be shown first so that circle_toolbar and its action_list menu item
        // exist.
        main.findViewById(R.id.main_tab_circle).performClick();
        ((Toolbar) main.findViewById(R.id.circle_toolbar)).getMenu().performIdentifierAction(R.id.action_list, 0);

        // Started from main by the menu action, so it is followed from main.
        CircleRecommendActivity screen = AppTestSupport.follow(main);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.base_recycler_view);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        View row = CircleListFragmentTest.row(list, 0);
        assertTrue(CircleListFragmentTest.texts(row).contains("star"));
        row.findViewById(R.id.recommend_focus_btn).performClick();
        // Polls the server until relation reports 1 for the signed-in user and star.
        AppTestSupport.waitUntil(() -> server.relation(me.getId(), star.id) == 1);
        // The row is fetched again because the rebind after the follow may replace the holder. The
        // unfollow button must now be visible.
        assertEquals(View.VISIBLE, CircleListFragmentTest.row(list, 0)
                .findViewById(R.id.recommend_un_focus_btn).getVisibility());

        ViewGroup images = (ViewGroup) CircleListFragmentTest.row(list, 0).findViewById(R.id.recommend_image_list);
        // Each child of the image list holds a recommend_image_view. Tapping the first one starts
        // CircleSingleActivity from the recommend screen, not from main.
        images.getChildAt(0).findViewById(R.id.recommend_image_view).performClick();
        CircleSingleActivity single = AppTestSupport.follow(screen);
        RecyclerView post = (RecyclerView) single.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> post.getAdapter().getItemCount() > 0);
        String shown = CircleListFragmentTest.texts(CircleListFragmentTest.row(post, 0));
        // The single-post screen's row must show the post title together with its comment.
        assertTrue(shown, shown.contains("stage lights") && shown.contains("thanks all"));
    }
}
