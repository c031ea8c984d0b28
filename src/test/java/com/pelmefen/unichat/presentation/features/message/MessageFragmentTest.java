/*
 * Tests the messages tab, which lists notices. Two tests drive real notices: another user comments
 * through the test server's HTTP API while the socket service is connected. The notice must then
 * show in the list, raise a system notification and be acknowledged on the server, and tapping
 * that notification must not open a second socket. Two other tests write notices straight into
 * NoticeStore to check ordering, what a tap opens, and clearing. openMain goes through the splash
 * with a stored login, and openMessages selects the tab and waits for its list.
 */
package com.pelmefen.unichat.presentation.features.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.GsonUtil;
import com.pelmefen.unichat.model.datasource.NoticeStore;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pelmefen.unichat.presentation.features.circle.CircleCommentActivity;
import com.pelmefen.unichat.presentation.features.circle.CircleSingleActivity;
import com.pelmefen.unichat.presentation.features.login.SplashActivity;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.presentation.service.WSManagerService;
import com.pelmefen.unichat.server.ApiModel;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * Only the socket tests start the service, and tearDown destroys it so the connection does not
     * carry into the next test.
     */
    private ServiceController<WSManagerService> service;

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    @Test
    public void commentByAnotherUserArrivesAsNotice() throws Exception {
        ApiServer server = AppTestSupport.server();
        User me = AppTestSupport.signIn("13945000001");
        ApiModel.Post post = server.addPost(me.getId(), "my post", Collections.singletonList("n.jpg"));
        long other = server.addUser("13945000002", AppTestSupport.PASSWORD, "Bob45").id;
        MainActivity main = openMain();
        service = AppTestSupport.startService(WSManagerService.class);
        // Waiting until the server sees the user online means the comment's notice is pushed over
        // a live socket.
        AppTestSupport.waitUntil(() -> server.online(me.getId()));

        comment(server, other, post, "nice shot");

        RecyclerView list = openMessages(main);
        AppTestSupport.waitUntil(() -> list.getChildCount() == 1);
        String row = ((TextView) list.getChildAt(0).findViewById(R.id.notification_feed_content)).getText().toString();
        // The row starts with the commenter's name, a fixed phrase and the comment text, and
        // startsWith allows anything the row adds after that.
        assertTrue(row, row.startsWith("Bob45 评论了你的动态。 nice shot"));
        assertEquals("Bob45评论了你的动态。 ", notifications().get(0)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The acknowledged flag on the server's notice shows the app confirmed receipt.
        assertTrue(server.notices(me.getId()).get(0).acknowledged);
    }

    @Test
    public void tappingANoticeWithMainOpenKeepsOneSocket() throws Exception {
        ApiServer server = AppTestSupport.server();
        User me = AppTestSupport.signIn("13948000001");
        ApiModel.Post post = server.addPost(me.getId(), "tap post", Collections.singletonList("t.jpg"));
        long other = server.addUser("13948000002", AppTestSupport.PASSWORD, "Tap48").id;
        openMain();
        service = AppTestSupport.startService(WSManagerService.class);
        AppTestSupport.waitUntil(() -> server.online(me.getId()));
        comment(server, other, post, "first");
        AppTestSupport.waitUntil(() -> notifications().size() == 1);

        // The notification's PendingIntent keeps the intent it wraps, and building MainActivity
        // with that intent imitates tapping the notification.
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // The running service gets the second main screen's start command, as on a device.
        assertEquals(WSManagerService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        // The second main screen's start command is recorded but not delivered to the running
        // service, so the test delivers it by hand with flags 0 and start id 2.
        service.startCommand(0, 2);
        // The wait ends as soon as a second socket appears or after two seconds, so a duplicate
        // connection is caught early and a passing run waits at most two seconds.
        long end = System.currentTimeMillis() + 2000;
        AppTestSupport.waitUntil(() -> server.sockets(me.getId()) > 1 || System.currentTimeMillis() > end);
        comment(server, other, post, "second");

        // Waiting at least one more second past end gives a late second socket time to appear
        // before the sockets are counted.
        AppTestSupport.waitUntil(() -> notifications().size() >= 2 && System.currentTimeMillis() > end + 1000);
        assertEquals(1, server.sockets(me.getId()));
        assertEquals(2, notifications().size());
    }

    private static void comment(ApiServer server, long from, ApiModel.Post post, String text) throws Exception {
        // Posts as the other user, with the token the server's signIn returns, to the comment
        // endpoint with the form fields type, object_id and content.
        Request request = new Request.Builder().url(server.apiUrl() + "comment")
                .header("User-token", server.signIn(from))
                .post(new FormBody.Builder().add("type", "1").add("object_id", post.id)
                        .add("content", text).build()).build();
        // The response is closed right away because only the server's side effect matters.
        new OkHttpClient().newCall(request).execute().close();
    }

    private static java.util.List<Notification> notifications() {
        // Returns every notification posted so far, as recorded by the shadow NotificationManager.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void listShowsNewestFirstAndTapOpensWhatItPointsTo() {
        AppTestSupport.signIn("13946000001");
        // The two notices have types 1 and 4 and different dates, and they are stored directly, so
        // no socket or service is needed.
        store("n1", "1", "d-old", "2020-01-01 10:00:00");
        store("n2", "4", "d-new", "2020-01-02 10:00:00");
        MainActivity main = openMain();
        RecyclerView list = openMessages(main);
        AppTestSupport.waitUntil(() -> list.getChildCount() == 2);

        // Row 0 must be n2, the newer notice even though it was stored second, and its type 4
        // opens the single-post screen, while row 1 is n1 and its type 1 opens the comment screen.
        list.getChildAt(0).findViewById(R.id.notification_feed_content).performClick();

        Intent next = AppTestSupport.nextStarted(main);
        assertEquals(CircleSingleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d-new", next.getStringExtra("feedId"));
        list.getChildAt(1).findViewById(R.id.notification_feed_content).performClick();
        next = AppTestSupport.nextStarted(main);
        assertEquals(CircleCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d-old", next.getStringExtra("feedId"));
        list.getChildAt(1).findViewById(R.id.notification_user_avatar).performClick();
        // 9 is the user_id in every stored notice's user array, so tapping the avatar passes it on
        // as user_id.
        assertEquals(9L, AppTestSupport.nextStarted(main).getLongExtra("user_id", 0));
    }

    @Test
    public void clearAsksThenDeletesNotices() {
        User me = AppTestSupport.signIn("13947000001");
        store("n1", "1", "d1", "2020-01-01 10:00:00");
        MainActivity main = openMain();
        RecyclerView list = openMessages(main);
        AppTestSupport.waitUntil(() -> list.getChildCount() == 1);

        main.findViewById(R.id.clear_btn).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The store still holds the notice while the dialog is open, so nothing is deleted before
        // the positive button is pressed.
        assertEquals(1, NoticeStore.getInstance().getNotices(me.getId()).toBlocking().first().size());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        AppTestSupport.waitUntil(() -> list.getChildCount() == 0);
        assertEquals(0, NoticeStore.getInstance().getNotices(me.getId()).toBlocking().first().size());
    }

    private static MainActivity openMain() {
        return AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static RecyclerView openMessages(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_bar)).setSelectedItemId(R.id.main_tab_message);
        // A one-slot array lets the lambda hand out the view it finds, because a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        AppTestSupport.waitUntil(() -> (list[0] = (RecyclerView) main.findViewById(R.id.message_list_container)
                .findViewById(R.id.base_recycler_view)) != null);
        return list[0];
    }

    /** Stores a notice from another user as the socket would have delivered it. */
    private static void store(String id, String type, String postId, String createdAt) {
        // The JSON has the shape Gson maps into Notice: id, type, target post id, creation time,
        // content, an empty image, and a one-element user array for a sender with id 9.
        String json = "{\"_id\":\"" + id + "\",\"type\":\"" + type + "\",\"object_id\":\"" + postId
                + "\",\"created_at\":\"" + createdAt + "\",\"content\":\"hi\",\"image\":\"\","
                + "\"user\":[{\"user_id\":9,\"user_name\":\"Ann\",\"avatar\":\"\"}]}";
        NoticeStore.getInstance().putNotice(GsonUtil.INSTANCE.gson().fromJson(json, Notice.class))
                .toBlocking().first();
    }
}
