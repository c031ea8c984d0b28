/*
 * Robolectric tests of the post composer for a captured mosaic job. Each test writes 60 frames
 * into a job folder with the preview test's writeFrames, opens MosaicPostActivity on that job id,
 * sets a title and presses the post button. It then reads what reached the test server by keeping
 * only the signed-in user's posts. The cases are a post with a picked label and place, a bare
 * post, two posts queued offline and sent after a restart, an upload whose storage cannot be
 * written, and a discarded draft. setUp runs the splash screen first so the configuration is
 * loaded, and tearDown restores the upload storage folder that one test replaces.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.domain.ConfigurationManager;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.login.SplashActivity;
import com.pelmefen.unichat.server.ApiModel;
import com.tencent.upload.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MosaicPostActivityTest {

    /**
     * The field is read when the test object is built, before any test swaps the folder, so
     * tearDown can put it back.
     */
    private final File storage = UploadManager.getStorageDir();
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // The suffix is Math.random()*10000 cut to an int, 0 to 9999, so numbers run from
        // "13955500" to "13955509999".
        me = AppTestSupport.signIn("1395550" + (int) (Math.random() * 10000));
        // The start screen loads the configuration (upload bucket and folders) the posting job reads.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.waitUntil(() -> ConfigurationManager.INSTANCE.getConfiguration() != null);
    }

    @After
    public void tearDown() {
        UploadManager.setStorageDir(storage);
    }

    private MosaicPostActivity openPost(String jobId) throws IOException {
        MosaicPreviewActivityTest.writeFrames(jobId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MosaicPostActivity.class)
                .putExtra("jobId", jobId);
        MosaicPostActivity post = Robolectric.buildActivity(MosaicPostActivity.class, intent).setup().get();
        // Tests act only once the composer has shown its content image for the job.
        AppTestSupport.waitUntil(() -> ((ImageView) post.findViewById(R.id.post_content_image)).getDrawable() != null);
        return post;
    }

    private ApiModel.Post publish(MosaicPostActivity post, String title) {
        ((TextView) post.findViewById(R.id.post_title)).setText(title);
        post.findViewById(R.id.post_btn).performClick();
        return sentPost();
    }

    private ApiModel.Post sentPost() {
        AppTestSupport.waitUntil(() -> !myPosts().isEmpty());
        List<ApiModel.Post> mine = myPosts();
        // The last element of myPosts is the user's newest post.
        return mine.get(mine.size() - 1);
    }

    /** The posts on the server by the signed-in user, oldest first. */
    private List<ApiModel.Post> myPosts() {
        List<ApiModel.Post> mine = new ArrayList<>();
        for (ApiModel.Post p : AppTestSupport.server().posts()) {
            if (p.userId == me.getId()) {
                mine.add(p);
            }
        }
        return mine;
    }

    /** Clicks row {@code position} of the screen's list once it holds that many rows. */
    static void clickRow(RecyclerView list, int position) {
        // The test waits until the adapter holds position + 1 rows, e.g. 3 rows for position 2.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.measure(1080, 1920);
        // The list is measured and laid out by hand, since findViewHolderForAdapterPosition gives
        // null for a row that has not been laid out.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void publishesWithChosenLabelAndPlace() throws IOException {
        AppTestSupport.server().addLabel("mpt-sunset");
        PoiInfo cafe = new PoiInfo();
        cafe.name = "mpt cafe";
        cafe.address = "1 Test Road";
        cafe.location = new LatLng(39.916, 116.404);
        // The label on the server lets a search for its prefix find it, and setPois supplies the
        // one place whose name, address and location the asserts below check.
        PoiSearch.setPois(Collections.singletonList(cafe));
        MosaicPostActivity post = openPost("mpt-full");

        post.findViewById(R.id.post_label_layout).performClick();
        MosaicLabelActivity labels = AppTestSupport.follow(post);
        // The group's last child is the tag text field; typing mpt-sun there makes the picker
        // search, and row 0 is then clicked as the mpt-sunset result.
        ViewGroup group = labels.findViewById(R.id.post_label_group);
        ((EditText) group.getChildAt(group.getChildCount() - 1)).setText("mpt-sun");
        clickRow(labels.findViewById(R.id.post_label_recycler_view), 0);
        // The done menu item closes the picker, and the assert after the place pick requires the
        // label to be shown on the composer by then.
        shadowOf(labels).clickMenuItem(R.id.action_done);
        post.findViewById(R.id.post_location_layout).performClick();
        MosaicLocationActivity places = AppTestSupport.follow(post);
        // Row 1 is clicked, and the location and lat asserts below require it to be the mpt cafe
        // place.
        clickRow(places.findViewById(R.id.post_location_recycler_view), 1);
        assertEquals("mpt-sunset", ((TextView) post.findViewById(R.id.post_label_text)).getText().toString());
        ApiModel.Post sent = publish(post, "mpt sunset");

        assertEquals(Collections.singletonList("mpt-sunset"), sent.labels);
        assertEquals("1 Test Road", sent.location);
        // The latitude must match 39.916 within 1e-6.
        assertEquals(39.916, sent.lat, 1e-6);
        assertEquals("mpt sunset", sent.title);
        assertEquals(1, sent.images.size());
        // After a successful send the composer finishes, and the job folder must be deleted later.
        assertTrue(post.isFinishing());
        AppTestSupport.waitUntil(() -> !AppContextHolder.getJobDir("mpt-full").exists());
    }

    @Test
    public void publishesWithoutLabelOrPlace() throws IOException {
        ApiModel.Post sent = publish(openPost("mpt-bare"), "mpt bare");

        // With nothing picked, labels must be empty, lat exactly 0 and location null or empty.
        assertTrue(sent.labels.isEmpty());
        assertEquals(0, sent.lat, 0);
        assertTrue(sent.location == null || sent.location.isEmpty());
    }

    @Test
    public void postsQueuedOfflineAreEachSentOnceAfterARestart() throws IOException {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the device look offline while both posts are submitted.
        shadowOf(network).setActiveNetworkInfo(null);
        for (String title : new String[]{"mpt one", "mpt two"}) {
            // title.substring(4) turns "mpt one" into "one", so the job ids are mpt-one and
            // mpt-two.
            MosaicPostActivity post = openPost("mpt-" + title.substring(4));
            ((TextView) post.findViewById(R.id.post_title)).setText(title);
            post.findViewById(R.id.post_btn).performClick();
        }
        long end = System.currentTimeMillis() + 1000;
        // The condition turns true only after 1000 ms, so this is a fixed pause before checking
        // that nothing was sent.
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(myPosts().isEmpty());

        // The app is closed, and started again with the network back.
        AppUniChat.getPostingJobManager().stop();
        // The restart is modelled by stopping the posting job manager, restoring the saved online
        // network, rerunning the application's onCreate and telling every registered network
        // callback the network is available.
        shadowOf(network).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().onCreate();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(network.getActiveNetwork());
        }

        AppTestSupport.waitUntil(() -> myPosts().size() >= 2);
        // Another two-second pause after both posts appear leaves time for a repeated send to show
        // up. The sorted titles must then be exactly the two, so a post sent twice or not at all
        // fails.
        long later = System.currentTimeMillis() + 2000;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > later);
        List<String> titles = new ArrayList<>();
        for (ApiModel.Post p : myPosts()) titles.add(p.title);
        Collections.sort(titles);
        assertEquals(Arrays.asList("mpt one", "mpt two"), titles);
    }

    @Test
    public void failedUploadKeepsFramesAndPostsNothing() throws IOException {
        File blocked = File.createTempFile("mpt-store", ".txt");
        // A regular temp file, not a directory, is set as the upload storage folder, so nothing
        // can be created inside it.
        UploadManager.setStorageDir(blocked);
        MosaicPostActivity post = openPost("mpt-fail");

        ((TextView) post.findViewById(R.id.post_title)).setText("mpt fail");
        post.findViewById(R.id.post_btn).performClick();
        File mosaic = new File(AppContextHolder.getJobMosaicPath("mpt-fail"));
        // The test waits until the job's mosaic file exists and the composer is finishing, then
        // pauses two more seconds.
        AppTestSupport.waitUntil(() -> mosaic.exists() && post.isFinishing());
        long end = System.currentTimeMillis() + 2000;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);

        assertTrue(myPosts().isEmpty());
        // 61 entries means the 60 frames written by openPost are still there, plus one further
        // file.
        assertEquals(61, AppContextHolder.getJobDir("mpt-fail").list().length);
    }

    @Test
    public void discardingTheDraftDeletesFolderAndClosesPreview() throws IOException {
        // A leftover entry in the static urlList, which discarding must clear.
        AppConstants.urlList.add("mpt-old");
        MosaicPreviewActivity preview = MosaicPreviewActivityTest.openPreview("mpt-drop");
        // The composer is opened from the preview's continue button, so both screens exist and
        // discarding must close both.
        preview.findViewById(R.id.continue_btn).performClick();
        MosaicPostActivity post = AppTestSupport.follow(preview);

        // Back opens a confirm dialog, and its positive button is clicked to discard the draft.
        post.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertFalse(AppContextHolder.getJobDir("mpt-drop").exists());
        assertTrue(post.isFinishing());
        assertTrue(preview.isFinishing());
        assertTrue(AppConstants.urlList.isEmpty());
    }
}
