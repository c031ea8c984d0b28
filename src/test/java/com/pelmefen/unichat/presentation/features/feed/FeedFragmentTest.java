/*
 * Robolectric tests of the feed screen. Each test seeds the test server with an author and posts,
 * signs in as a different account, builds MainActivity, and polls its views or grid adapter for
 * the seeded content.
 */
package com.pelmefen.unichat.presentation.features.feed;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.server.ApiModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.pelmefen.unichat.AppTestSupport.findText;
import static com.pelmefen.unichat.AppTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test so that users, posts and sign-in state from earlier tests do not
        // carry over.
        AppTestSupport.reset();
    }

    @Test
    public void mainScreenOpensOnLatestPostsGrid() {
        ApiModel.User author = AppTestSupport.server().addUser("13900190021", AppTestSupport.PASSWORD, "ffAuthor");
        AppTestSupport.server().addPost(author.id, "ffGridPost", Collections.singletonList("ff1.jpg"));
        // The viewer is a different account from the author, so the post has to reach the grid
        // from another user.
        AppTestSupport.signIn("13900190022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View root = main.getWindow().getDecorView();
        // Checks the decor view for both the post text and the author name, because the feed loads
        // them asynchronously.
        waitUntil(() -> findText(root, "ffGridPost") != null && findText(root, "ffAuthor") != null);
        assertTrue(ViewCompat.getElevation(main.findViewById(R.id.uchat_toolbar)) < 100);
    }

    @Test
    public void scrollingToTheEndStopsAfterTheLastPage() {
        ApiModel.User author = AppTestSupport.server().addUser("13900190023", AppTestSupport.PASSWORD, "ffPager");
        for (int i = 0; i < 11; i++) {
            AppTestSupport.server().addPost(author.id, "ffPage" + i, Collections.singletonList("ff2.jpg"));
        }
        AppTestSupport.signIn("13900190024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = ((FeedFragment) main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_" + R.id.main_tab_feed)).mRecyclerView;
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) grid.getAdapter();

        // Each pass scrolls to the loading row; once a page comes back empty, the row goes away.
        waitUntil(() -> {
            grid.scrollToPosition(adapter.getItemCount() - 1);
            // True once all 11 seeded posts are in the data and the adapter holds no row beyond
            // them.
            return adapter.getData().size() >= 11 && adapter.getItemCount() == adapter.getData().size();
        });
    }
}
