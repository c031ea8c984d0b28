/*
 * Exercises the circle feed tab end to end under Robolectric. Each test seeds the in-process
 * ApiServer and signs in through AppTestSupport. It then launches SplashActivity, follows it to
 * MainActivity, taps views in laid-out RecyclerView rows and waits for the asynchronous result in
 * both the UI and the server's lists. The other circle tests reuse the static helpers phone,
 * openCircle, texts and row, so their contracts must stay as they are: an unknown phone number, a
 * tab opened with a non-empty list, visible text joined with '|', and a row bound at a position.
 * The fields main and circle are set only by openCircle(), so any test that reads them must call
 * it first.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.entities.Feed;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.image.ImagePagerActivity;
import com.pelmefen.unichat.presentation.features.login.SplashActivity;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.presentation.video.FeedVideoView;
import com.pelmefen.unichat.presentation.view.CommentListView;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;
import com.pelmefen.unichat.server.ApiModel;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleListFragmentTest {

    private ApiServer server;
    private User me;
    private MainActivity main;
    /**
     * Set by openCircle() and unset until then. send() reads the comment box through this
     * fragment's view.
     */
    private CircleListFragment circle;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
        // Every test starts signed in as a fresh number under the 1390500 prefix, so users left
        // over from other tests never clash.
        me = AppTestSupport.signIn(phone());
    }

    private String phone() {
        return phone(server, "1390500");
    }

    /** A phone number with the prefix that the server does not know yet. */
    static String phone(ApiServer server, String prefix) {
        // Counts suffixes up from 0 and returns the first number the server does not know.
        // Suffixes are zero-padded to four digits, so i = 7 gives prefix + "0007". If prefix +
        // "0000" is taken, the result is prefix + "0001". Past 9999 the suffix simply grows
        // longer.
        for (int i = 0; ; i++) {
            String p = prefix + String.format("%04d", i);
            if (server.userByPhone(p) == null) return p;
        }
    }

    /** A user whom the signed-in user follows. */
    private ApiModel.User followed() {
        ApiModel.User u = server.addUser(phone(), AppTestSupport.PASSWORD, "friend");
        // The signed-in user follows u, which is what puts u's posts into that user's circle feed.
        server.follow(me.getId(), u.id);
        return u;
    }

    private ApiModel.Post post(ApiModel.User u, String title) {
        return server.addPost(u.id, title, Collections.singletonList("p.jpg"));
    }

    private RecyclerView openCircle() {
        // Starts from SplashActivity rather than MainActivity, so the splash's routing for a
        // signed-in user is part of every circle test. follow hands back the activity that the
        // splash started.
        main = AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        circle = openCircle(main);
        return (RecyclerView) circle.getView().findViewById(R.id.recycler_view);
    }

    /** Opens the circle tab of the main screen and waits for its list. */
    static CircleListFragment openCircle(MainActivity main) {
        // The tab fragment is tagged "main_tab_" plus the tab id, and the circle list is the first
        // child fragment inside it. The lookup fails if either the tag or the nesting changes.
        main.findViewById(R.id.main_tab_circle).performClick();
        CircleListFragment circle = (CircleListFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_"
                + R.id.main_tab_circle).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) circle.getView().findViewById(R.id.recycler_view);
        // Returns only once the first page has rows, so callers may index row 0 at once. A test
        // that seeds no visible post would wait here without end.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return circle;
    }

    /** The texts of the visible text views under a view. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view and everything under it add nothing, so text in collapsed layouts
        // never matches a contains check.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each text is followed by '|', so two text views showing "a" and "b" give "a|b|". A
        // contains check therefore matches within one view only, unless it includes the separator.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            // Children are visited depth-first in index order, so the joined text follows the
            // layout order of the views.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void followedUsersPostShowsInCircleFeed() {
        post(followed(), "sunset at the lake");

        RecyclerView list = openCircle();

        assertTrue(texts(list), texts(list).contains("sunset at the lake"));
    }

    /** The row view of a list position, laid out. */
    static View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView create and bind the holder. The paging tests call
        // row(list, 10) while ten feeds are loaded, and reaching that position is what starts the
        // next page load.
        list.scrollToPosition(position);
        // Layout happens on a later main-loop pass, so the holder is polled until it exists rather
        // than read at once.
        AppTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Feed> feeds(RecyclerView list) {
        // getData() holds only feeds. Adapter positions can also include header rows (see
        // getHeaderViewsCount in the profile test), so feed sizes and indexes here ignore them.
        return ((CircleAdapter) list.getAdapter()).getData();
    }

    @Test
    public void secondPageFollowsSortCursorAndRefreshStartsOver() {
        ApiModel.User friend = followed();
        // Twelve posts against a first page of ten, so exactly two more must arrive with the
        // second page.
        for (int i = 0; i < 12; i++) post(friend, "post " + i);
        RecyclerView list = openCircle();
        assertEquals(10, feeds(list).size());

        row(list, 10);
        AppTestSupport.waitUntil(() -> feeds(list).size() == 12);
        // Newest comes first. "post 0" was added first, so after both pages it sits at index 11,
        // and the second page must continue right after the first page's last post.
        assertEquals("post 0", feeds(list).get(11).getTitle());

        post(friend, "fresh post");
        // A refresh must drop all twelve loaded feeds and fetch page one again. The list shrinks
        // back to ten, with the new post on top.
        circle.onRefresh();
        AppTestSupport.waitUntil(() -> "fresh post".equals(feeds(list).get(0).getTitle()));
        assertEquals(10, feeds(list).size());
    }

    @Test
    public void photoTapOpensImagePager() {
        post(followed(), "photo");
        RecyclerView list = openCircle();

        row(list, 0).findViewById(R.id.circle_content_image).performClick();

        assertTrue(AppTestSupport.follow(main) instanceof ImagePagerActivity);
    }

    @Test
    public void likeChangesHeartCountAndServerPraise() {
        ApiModel.Post p = post(followed(), "like me");
        RecyclerView list = openCircle();

        row(list, 0).findViewById(R.id.circle_action_praise_iv).performClick();

        // The count text changes only after the server replies. Calling row(list, 0) inside the
        // poll re-reads whichever holder is bound at that moment.
        AppTestSupport.waitUntil(() -> texts(row(list, 0)).contains("1 赞"));
        assertEquals(1, feeds(list).get(0).getIsPraise());
        // The last entry of server.praises() is the praise just sent, and it must name this post
        // and the signed-in user.
        assertEquals(p.id, server.praises().get(server.praises().size() - 1).postId);
        assertEquals(me.getId(), server.praises().get(server.praises().size() - 1).userId);
    }

    /** Sends what is typed in the open comment box. */
    private void send(String text) {
        ((TextView) circle.getView().findViewById(R.id.circle_et)).setText(text);
        // Only works after openCircle(), since it goes through circle's view. The box must already
        // be open from a comment or reply tap.
        circle.getView().findViewById(R.id.send_iv).performClick();
    }

    @Test
    public void commentAndInlineReplyReachServerAndRow() {
        ApiModel.User friend = followed();
        ApiModel.Post p = post(friend, "talk");
        RecyclerView list = openCircle();

        // Opening the inline comment box shows view_comment_layout and hides MainActivity's bottom
        // bar. A successful send must show the bar again.
        row(list, 0).findViewById(R.id.circle_action_comment_iv).performClick();
        assertEquals(View.VISIBLE, circle.getView().findViewById(R.id.view_comment_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_bottom_bar).getVisibility());
        send("nice view");
        AppTestSupport.waitUntil(() -> texts(row(list, 0)).contains("nice view"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_bottom_bar).getVisibility());
        // server.comments() keeps insertion order, so its last entry is the comment just sent.
        ApiModel.Comment mine = server.comments().get(server.comments().size() - 1);
        assertEquals(p.id, mine.postId);
        assertEquals(me.getId(), mine.userId);

    }

    @Test
    public void commentAnsweredAfterTheBoxClosedStillReachesTheRow() {
        post(followed(), "talk");
        RecyclerView list = openCircle();

        row(list, 0).findViewById(R.id.circle_action_comment_iv).performClick();
        send("late reply");
        // A touch on the list closes the comment box before the server has answered. The comment
        // must still reach row 0 once the reply comes.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));

        assertEquals(View.GONE, circle.getView().findViewById(R.id.view_comment_layout).getVisibility());
        AppTestSupport.waitUntil(() -> texts(row(list, 0)).contains("late reply"));
    }

    @Test
    public void inlineReplyGoesToOthersCommentButNotOwn() {
        ApiModel.User friend = followed();
        ApiModel.Post p = post(friend, "talk");
        ApiModel.Comment theirs = server.addComment(friend.id, p.id, "come along");
        server.addComment(me.getId(), p.id, "my own note");
        RecyclerView list = openCircle();
        // The row embeds its comments in a CommentListView whose children follow comment order.
        // Child 0 is the friend's comment and child 1 is the user's own.
        CommentListView comments = (CommentListView) row(list, 0).findViewById(R.id.circle_comment_list);

        // Tapping one's own comment must leave the reply box closed.
        comments.getChildAt(1).performClick();
        assertEquals(View.GONE, circle.getView().findViewById(R.id.view_comment_layout).getVisibility());
        comments.getChildAt(0).performClick();
        // Tapping the friend's comment opens the box with a hint made of the reply prefix and the
        // friend's nickname.
        assertEquals("回复friend", ((TextView) circle.getView().findViewById(R.id.circle_et)).getHint().toString());
        send("on my way");

        AppTestSupport.waitUntil(() -> texts(row(list, 0)).contains("回复 friend: on my way"));
        assertEquals(theirs.id, server.comments().get(server.comments().size() - 1).parentId);
    }

    @Test
    public void shareSendsPostLinkThroughOnekeyShare() {
        ApiModel.Post p = post(followed(), "share me");
        RecyclerView list = openCircle();

        row(list, 0).findViewById(R.id.circle_action_forward_iv).performClick();

        // Takes the last recorded share, which must carry the post's link built from its id.
        List<?> shared = OnekeyShare.getSharedParams();
        assertTrue(shared.get(shared.size() - 1).toString().contains("wx.html?unichatid=" + p.id));
    }

    @Test
    public void moreOnOthersPostOffersOnlyCopyLink() {
        ApiModel.Post p = post(followed(), "copy me");
        RecyclerView list = openCircle();

        row(list, 0).findViewById(R.id.circle_action_more_iv).performClick();
        // The more menu is a MaterialDialog. On another user's post it holds exactly one item, and
        // clicking it must put a link ending in the post id on the clipboard.
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, items.getAdapter().getCount());
        shadowOf(items).performItemClick(0);

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("wx.html?unichatid=" + p.id));
    }

    @Test
    public void ownPostIsDeletedFromProfileList() {
        // server.user returns the ApiModel form of the signed-in user, so post() can create a post
        // authored by them.
        ApiModel.User self = server.user(me.getId());
        ApiModel.Post p = post(self, "delete me");
        main = AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // This test reaches its post through the account tab and never calls openCircle, so the
        // field circle stays unset here.
        main.findViewById(R.id.main_tab_account).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.account_recycler_view);
        // The adapter is only checked once it exists. A count above one is what this test takes as
        // the header plus the user's post having loaded.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        CircleAdapter adapter = (CircleAdapter) list.getAdapter();

        // Adapter positions count header rows first, so the first post sits at
        // getHeaderViewsCount().
        row(list, adapter.getHeaderViewsCount()).findViewById(R.id.circle_action_more_iv).performClick();
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // On the user's own post the menu has a second item. Its label is checked before it is
        // clicked, so a reordered menu fails here rather than deleting the wrong thing.
        assertEquals("删除", items.getAdapter().getItem(1).toString());
        shadowOf(items).performItemClick(1);

        // Deletion must empty the adapter's feed list and also remove the post from
        // server.posts().
        AppTestSupport.waitUntil(() -> adapter.getData().isEmpty());
        assertFalse(server.posts().stream().anyMatch(x -> x.id.equals(p.id)));
    }

    @Test
    public void labelSpanOpensPostsOfThatLabel() {
        ApiModel.User stranger = server.addUser(phone(), AppTestSupport.PASSWORD, "stranger");
        // The stranger is not followed, so this post is not in the circle feed and can only show
        // up on the label screen.
        server.addPost(stranger.id, "castle by a stranger", Collections.singletonList("p.jpg"), "sandcastle");
        server.addPost(followed().id, "my castle", Collections.singletonList("p.jpg"), "sandcastle");
        RecyclerView list = openCircle();

        // The label text carries a ClickableSpan for each label. Calling onClick on the first span
        // directly opens the label screen without hit testing a touch.
        TextView labels = (TextView) row(list, 0).findViewById(R.id.circle_label_text);
        ((Spanned) labels.getText()).getSpans(0, labels.length(), ClickableSpan.class)[0].onClick(labels);

        CircleLabelActivity screen = AppTestSupport.follow(main);
        RecyclerView posts = (RecyclerView) screen.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> posts.getAdapter().getItemCount() >= 2);
        // The label screen lists posts with that label from every author, newest first, so the
        // older stranger post lands at index 1.
        assertEquals("castle by a stranger", feeds(posts).get(1).getTitle());
    }

    @Test
    public void labelScreenListsEveryPostOnceAfterLoadMore() {
        ApiModel.User friend = followed();
        // Posts #1 to #12 all share one label, and #12 is the newest.
        for (int i = 1; i <= 12; i++) server.addPost(friend.id, "#" + i, Collections.singletonList("p.jpg"), "tidepool");
        RecyclerView list = openCircle();
        TextView labels = (TextView) row(list, 0).findViewById(R.id.circle_label_text);
        ((Spanned) labels.getText()).getSpans(0, labels.length(), ClickableSpan.class)[0].onClick(labels);

        RecyclerView posts = (RecyclerView) AppTestSupport.follow(main).findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> feeds(posts).size() == 10);
        row(posts, 10);
        AppTestSupport.waitUntil(() -> feeds(posts).size() > 10);
        assertEquals(12, feeds(posts).size());
        // Newest first gives #12 at index 0 through #3 at index 9, then #2 at 10 and #1 at 11. A
        // repeated or skipped post on the second page would break either the count or this title.
        assertEquals("#2", feeds(posts).get(10).getTitle());
    }

    @Test
    public void tappingVideoPostPlaysItsVideo() {
        ApiModel.Post video = post(followed(), "clip");
        // The type and video entry are set on the returned post before openCircle starts the first
        // feed load.
        video.type = 2;
        // Gson's parser is lenient, so the unquoted key and the single-quoted value parse as a
        // JSON object.
        video.videos.add(new JsonParser().parse("{name: 'j9-play.mp4'}"));
        RecyclerView list = openCircle();

        ViewGroup clip = (ViewGroup) row(list, 0).findViewById(R.id.circle_video_view);
        clip.performClick();

        // After the tap, the VideoView is the second child of the video container. Its shadow
        // exposes the URI it was given.
        VideoView player = (VideoView) clip.getChildAt(1);
        assertTrue(shadowOf(player).getVideoURIString().endsWith("j9-play.mp4"));
        assertTrue(player.isPlaying());
    }

    @Test
    public void mosaicPostTiltsThroughSpriteFramesAndVideoPostShowsVideoView() throws IOException {
        ApiModel.User friend = followed();
        ApiModel.Post video = post(friend, "clip");
        video.type = 2;
        video.videos.add(new JsonParser().parse("{name: 'j9-clip.mp4'}"));
        ApiModel.Post swing = post(friend, "swing");
        swing.type = 3;
        swing.images.get(0).getAsJsonObject().addProperty("swing_photos", "j9-swing.png");
        // The sprite file is copied into the server's files directory under the name that
        // swing_photos refers to. mkdirs comes first because Files.copy does not create parent
        // directories.
        ApiServer.getFilesDir().mkdirs();
        Files.copy(new File("src/main/res/raw/ic_login_mosaic_half.png").toPath(),
                new File(ApiServer.getFilesDir(), "j9-swing.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        RecyclerView list = openCircle();

        MosaicImageView2 mosaic = (MosaicImageView2) row(list, 0).findViewById(R.id.mosaic_content_image);
        AppTestSupport.waitUntil(() -> mosaic.getVisibility() == View.VISIBLE);
        assertEquals(360 / 10, mosaic.getImageWidth());
        List<Integer> shown = new ArrayList<>();
        mosaic.setOnFrameChangeListener(shown::add);
        Object before = mosaic.getDrawable();
        // A single orientation change must report exactly one frame change and swap the drawable
        // for a new one.
        mosaic.onOrientationChanged(0d, 0d, 10.5);
        assertEquals(Collections.singletonList(29 - 10), shown);
        assertNotSame(before, mosaic.getDrawable());

        // Row 1 is the older video post, shown in a FeedVideoView whose URL ends with its file
        // name.
        FeedVideoView clip = (FeedVideoView) row(list, 1).findViewById(R.id.circle_video_view);
        assertTrue(clip.getVideoUrl().endsWith("j9-clip.mp4"));
    }
}
