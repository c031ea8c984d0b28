/*
 * Drives the comment screen that opens from a feed row's comment count, against the in-process
 * ApiServer that AppTestSupport provides. The test seeds a followed friend, one post and two
 * comments on it. It opens the circle tab by going through SplashActivity and taps the count. It
 * then sends two comments: one after tapping the user's own comment and one after tapping the
 * friend's. Each check reads the last entry of server.comments() to see which parent the send got,
 * so the two sends must stay in this order.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleCommentActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
    }

    @Test
    public void commentCountOpensCommentsWhereRepliesGoToOthersOnly() {
        User me = AppTestSupport.signIn(CircleListFragmentTest.phone(server, "1390501"));
        ApiModel.User friend = server.addUser(CircleListFragmentTest.phone(server, "1390501"),
                AppTestSupport.PASSWORD, "pal");
        server.follow(me.getId(), friend.id);
        ApiModel.Post p = server.addPost(friend.id, "talk", Collections.singletonList("p.jpg"));
        ApiModel.Comment theirs = server.addComment(friend.id, p.id, "come along");
        server.addComment(me.getId(), p.id, "my own note");
        MainActivity main = AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        RecyclerView feed = (RecyclerView) CircleListFragmentTest.openCircle(main).getView()
                .findViewById(R.id.recycler_view);

        CircleListFragmentTest.row(feed, 0).findViewById(R.id.circle_comment_count).performClick();
        CircleCommentActivity screen = AppTestSupport.follow(main);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.comment_recycler_view);
        // Comments load asynchronously, so the test polls until both seeded comments are in the
        // adapter before it reads their texts.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        String shown = CircleListFragmentTest.texts(list);
        assertTrue(shown, shown.contains("pal: come along") && shown.contains("my own note"));

        TextView box = (TextView) screen.findViewById(R.id.circle_et);
        // Row 1 holds the user's own comment. Tapping it must not make the next send a reply, so
        // the newest server comment must keep a null parentId.
        CircleListFragmentTest.row(list, 1).findViewById(R.id.comment_content_text).performClick();
        box.setText("plain comment");
        screen.findViewById(R.id.send_iv).performClick();
        AppTestSupport.waitUntil(() -> CircleListFragmentTest.texts(list).contains("plain comment"));
        assertNull(server.comments().get(server.comments().size() - 1).parentId);

        // Row 0 holds the friend's comment. This send must carry that comment's id as parentId,
        // and the row must show it with the reply prefix and the friend's nickname before the
        // text.
        CircleListFragmentTest.row(list, 0).findViewById(R.id.comment_content_text).performClick();
        box.setText("on my way");
        screen.findViewById(R.id.send_iv).performClick();
        AppTestSupport.waitUntil(() -> CircleListFragmentTest.texts(list).contains("回复 pal: on my way"));
        assertEquals(theirs.id, server.comments().get(server.comments().size() - 1).parentId);
    }
}
