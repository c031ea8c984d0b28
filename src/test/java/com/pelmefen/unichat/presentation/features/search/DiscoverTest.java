/*
 * Tests the discover tab and the screens its header leads to, using events, label categories,
 * users and posts added to the test server. Each test signs in a different phone, builds
 * MainActivity directly and opens the tab. Campaign tests then swipe the banner to the event added
 * last and follow the activity it starts. Events of type 1 lead to a feed campaign listing posts
 * tagged with the event's label, and type 3 to a user campaign with follow buttons. The all-labels
 * link opens a label list whose items open a label screen.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.features.circle.CircleLabelActivity;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.presentation.mosaic.MosaicCameraActivity;
import com.pelmefen.unichat.presentation.view.BannerView;
import com.pelmefen.unichat.server.ApiModel;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.pelmefen.unichat.AppTestSupport.findText;
import static com.pelmefen.unichat.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The discover tab and what its header opens: campaigns and all labels. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Set in setUp after reset, so every test uses a fresh server.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
    }

    /** Signs in, opens the main screen and its discover tab. */
    private MainActivity openDiscover(String phone) {
        AppTestSupport.signIn(phone);
        // MainActivity is built directly, skipping the splash, after signIn has stored a login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discover).performClick();
        // The banner view appearing is taken as the sign that the discover tab's content is laid
        // out.
        waitUntil(() -> main.findViewById(R.id.main_search_banner_view) != null);
        return main;
    }

    /** Swipes the discover banner to its last page (the event added last) and taps it. */
    private static void tapLastBanner(Activity main) {
        BannerView banner = (BannerView) main.findViewById(R.id.main_search_banner_view);
        // The pager is the banner's first child, and the wait needs both adapter items and
        // attached pages before a page can be tapped.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pager.getAdapter().getCount() > 0 && pager.getChildCount() > 0);
        // Passing false jumps straight to the last item, so no scroll animation is still running
        // when the pages are checked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        waitUntil(() -> true);
        // Several pages can be attached at once, and only the page whose left edge equals the
        // pager's scroll offset is clicked. For example, with 720-pixel pages and the last page at
        // index 2, scrollX is 1440 and the page at left 1440 is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
            }
        }
    }

    @Test
    public void discoverHomeShowsEventsLabelsUsersAndFeeds() {
        ApiModel.User other = server.addUser("13900190001", AppTestSupport.PASSWORD, "dsRecommended");
        server.addPost(other.id, "dsFeatured", Collections.singletonList("ds1.jpg"));
        server.addEvent(1, "dsEvent", "dsBanner.jpg", "dsLabel");
        // The category is named dsNine and holds nine labels, and the test checks only that the
        // name shows with a leading #.
        server.addCategory("dsNine", "a", "b", "c", "d", "e", "f", "g", "h", "i");
        MainActivity main = openDiscover("13900190002");
        View root = main.getWindow().getDecorView();

        BannerView banner = (BannerView) main.findViewById(R.id.main_search_banner_view);
        waitUntil(() -> banner.getItemCount() > 0 && findText(root, "#dsNine") != null
                && findText(root, "dsRecommended") != null);
        // The discover RecyclerView is the parent of the view three levels above the banner, so
        // this cast depends on that exact layout nesting.
        RecyclerView list = (RecyclerView) ((View) banner.getParent().getParent().getParent()).getParent();
        // Scrolling 700 pixels brings the feed section below the header into view, so its rows get
        // bound.
        list.scrollBy(0, 700);
        waitUntil(() -> findText(list, "dsFeatured") != null);
        assertNotNull(findText(root, "精选"));
        assertNotNull(findText(root, "最新"));
    }

    @Test
    public void feedCampaignListsLabelledPostsAndOpensCamera() {
        ApiModel.User poster = server.addUser("13900190003", AppTestSupport.PASSWORD, "dsPoster");
        // The fourth argument tags the post with the same label the event below uses, which is
        // what puts the post in that campaign.
        server.addPost(poster.id, "dsCampaignPost", Collections.singletonList("ds2.jpg"), "dsCampaign");
        server.addEvent(1, "dsFeedEvent", "dsBanner.jpg", "dsCampaign");
        MainActivity main = openDiscover("13900190004");

        tapLastBanner(main);
        Activity campaign = AppTestSupport.follow(main);
        assertTrue(campaign instanceof SearchBannerFeedActivity);
        View root = campaign.getWindow().getDecorView();
        waitUntil(() -> findText(root, "dsPoster") != null);

        campaign.findViewById(R.id.banner_feed_camera_btn).performClick();
        assertEquals(MosaicCameraActivity.class.getName(),
                AppTestSupport.nextStarted(campaign).getComponent().getClassName());
        // Opening the camera from the campaign leaves the campaign label as the only entry in
        // AppConstants.urlList.
        assertEquals(Collections.singletonList("dsCampaign"), AppConstants.urlList);
    }

    @Test
    public void feedCampaignTabListsEachPostOnce() {
        ApiModel.User poster = server.addUser("13900190009", AppTestSupport.PASSWORD, "dsHiker");
        server.addPost(poster.id, "valley fog", Collections.singletonList("ds4.jpg"), "dsOnce");
        server.addPost(poster.id, "ridge line", Collections.singletonList("ds5.jpg"), "dsOnce");
        server.addEvent(1, "dsOnceEvent", "dsBanner.jpg", "dsOnce");
        MainActivity main = openDiscover("13900190010");

        tapLastBanner(main);
        Activity campaign = AppTestSupport.follow(main);
        RecyclerView list = (RecyclerView) campaign.findViewById(R.id.recycler_view);
        // The list first reaches at least 4 items, and the extra second of waiting then gives a
        // duplicate load time to push the count past 4.
        waitUntil(() -> list.getAdapter().getItemCount() >= 4);
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        // the list's header, the two posts and its footer
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyFeedCampaignShowsNoPosts() {
        server.addEvent(1, "dsEmptyEvent", "dsBanner.jpg", "dsNobodyPostsThis");
        MainActivity main = openDiscover("13900190005");

        tapLastBanner(main);
        Activity campaign = AppTestSupport.follow(main);
        // There is no condition to wait on here, so the test waits a fixed 1.5 seconds before
        // checking the title and the row count.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNotNull(findText(campaign.getWindow().getDecorView(), "dsEmptyEvent"));
        RecyclerView list = (RecyclerView) campaign.findViewById(R.id.recycler_view);
        // only the list's header and footer rows
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void userCampaignFollowAndUnfollowChangeServerRelation() {
        ApiModel.User star = server.addUser("13900190006", AppTestSupport.PASSWORD, "dsStar");
        // The avatar is stored as JSON text holding a file name.
        star.avatar = "{\"name\":\"dsStar.jpg\"}";
        server.addPost(star.id, "dsStarPost", Collections.singletonList("ds3.jpg"), "dsStars");
        server.addEvent(3, "dsUserEvent", "dsBanner.jpg", "dsStars");
        MainActivity main = openDiscover("13900190007");
        long me = server.userByPhone("13900190007").id;

        tapLastBanner(main);
        Activity campaign = AppTestSupport.follow(main);
        assertTrue(campaign instanceof SearchBannerUserActivity);
        View root = campaign.getWindow().getDecorView();
        waitUntil(() -> findText(root, "dsStar") != null);
        campaign.findViewById(R.id.event_focus_btn).performClick();
        // Bit 1 of the server's relation value is set once the signed-in user follows the star,
        // and the wait also requires the unfollow button to be showing.
        waitUntil(() -> (server.relation(me, star.id) & 1) != 0
                && campaign.findViewById(R.id.event_un_focus_btn).isShown());

        campaign.findViewById(R.id.event_un_focus_btn).performClick();
        // Unfollowing must clear that bit and show the follow button again.
        waitUntil(() -> (server.relation(me, star.id) & 1) == 0
                && campaign.findViewById(R.id.event_focus_btn).isShown());
    }

    @Test
    public void allLabelsListOpensALabel() {
        server.addCategory("dsAllLabels");
        MainActivity main = openDiscover("13900190008");

        main.findViewById(R.id.main_search_labels_all_view).performClick();
        Activity labels = AppTestSupport.follow(main);
        assertTrue(labels instanceof SearchLabelListActivity);
        View root = labels.getWindow().getDecorView();
        waitUntil(() -> findText(root, "#dsAllLabels") != null);
        ((View) findText(root, "#dsAllLabels").getParent()).performClick();
        Intent next = AppTestSupport.nextStarted(labels);
        assertEquals(CircleLabelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dsAllLabels", next.getStringExtra("label"));
    }
}
