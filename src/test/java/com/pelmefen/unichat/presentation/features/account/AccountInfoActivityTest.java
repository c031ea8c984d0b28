/*
 * Tests the info screen reached from the me tab's settings. Each test signs in with its own phone,
 * walks me tab, then settings, then info, and edits one field through its edit screen or dialog.
 * It then waits for the new value on the server, in the locally stored user and on the screens
 * still open. openInfo sets main, info and me for the tests that follow it.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.UserManager;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.finalteam.galleryfinal.GalleryFinal;

import static com.pelmefen.unichat.presentation.features.account.AccountFragment2Test.header;
import static com.pelmefen.unichat.presentation.features.account.AccountFragment2Test.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AccountInfoActivityTest {

    private ApiServer server;
    /**
     * Kept open after navigation, so tests can check that it refreshes after an edit.
     */
    private MainActivity main;
    private Activity info;
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
    }

    /** Signs in, opens the me tab, its settings and there the info screen. */
    private void openInfo(String phone) {
        me = AppTestSupport.signIn(phone);
        main = AccountFragment2Test.openMeTab();
        // The header row must be bound before its action can be clicked.
        AppTestSupport.waitUntil(() -> header(main, R.id.account_action_layout) != null);
        header(main, R.id.account_action_layout).performClick();
        Activity settings = AppTestSupport.follow(main);
        settings.findViewById(R.id.account_info_layout).performClick();
        info = AppTestSupport.follow(settings);
        // The info screen is ready once it shows the signed-in user's nickname.
        AppTestSupport.waitUntil(() -> texts(info.getWindow().getDecorView()).contains(me.getNickname()));
    }

    private static User stored() {
        // Reads the user the app stored locally, blocking for the first value.
        return UserManager.INSTANCE.getUserLocal().toBlocking().first();
    }

    private static MenuItem done(Activity activity) {
        // Returns null when the toolbar menu has no done item.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_done);
    }

    private static void save(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
    }

    /** Opens an edit screen from its info row and types the text into its field. */
    private Activity edit(int row, int field, String text) {
        info.findViewById(row).performClick();
        Activity screen = AppTestSupport.follow(info);
        // The text is set on every pass until the edit screen reacts by showing the done action,
        // so the wait does not depend on when the screen starts watching its field.
        AppTestSupport.waitUntil(() -> {
            ((EditText) screen.findViewById(field)).setText(text);
            return done(screen).isVisible();
        });
        return screen;
    }

    @Test
    public void nicknameEditShowsOnProfileAndInStoredUser() {
        openInfo("15500000101");
        Activity nick = edit(R.id.account_info_nick_layout, R.id.user_set_name_et, "newnick");

        save(nick);

        // Checked in order: the server value first, then the profile list on the me tab, then the
        // stored user and the info screen.
        AppTestSupport.waitUntil(() -> "newnick".equals(server.user(me.getId()).nickname));
        AppTestSupport.waitUntil(() -> texts(main.findViewById(R.id.account_recycler_view)).contains("newnick"));
        assertEquals("newnick", stored().getNickname());
        assertTrue(texts(info.getWindow().getDecorView()).contains("newnick"));
    }

    @Test
    public void emptyNicknameCannotBeSaved() {
        openInfo("15500000102");
        Activity nick = edit(R.id.account_info_nick_layout, R.id.user_set_name_et, "x");
        assertTrue(done(nick).isVisible());

        ((EditText) nick.findViewById(R.id.user_set_name_et)).setText("");

        // Emptying the field hides the done action at once, with no waiting on the looper.
        assertFalse(done(nick).isVisible());
    }

    @Test
    public void signatureEditShowsOnProfileAndInStoredUser() {
        openInfo("15500000103");
        Activity signature = edit(R.id.account_signature_layout, R.id.user_set_signature_et, "hello there");

        save(signature);

        AppTestSupport.waitUntil(() -> "hello there".equals(server.user(me.getId()).signature));
        AppTestSupport.waitUntil(() -> "hello there".equals(stored().getSignature()));
        AppTestSupport.waitUntil(() -> texts(info.getWindow().getDecorView()).contains("hello there"));
    }

    @Test
    public void sexChoiceIsSavedAndShown() {
        openInfo("15500000104");
        info.findViewById(R.id.account_info_sex_layout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The list view has three children only once the dialog has laid out its items; index 2 is
        // then picked.
        AppTestSupport.waitUntil(() -> dialog.getListView().getChildCount() == 3);

        // Picking position 2 is expected to store sex value 2 on the server and locally, and to
        // show the text checked below.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(2), 2, 2);

        AppTestSupport.waitUntil(() -> server.user(me.getId()).sex == 2);
        AppTestSupport.waitUntil(() -> texts(info.getWindow().getDecorView()).contains("女"));
        assertEquals(2, stored().getSex().getValue());
    }

    @Test
    public void hotTagIsAddedAndSaved() {
        // The label is added before sign-in, so the tag screen's hot group lists it when it loads.
        server.addLabel("acctTagHot");
        openInfo("15500000105");
        info.findViewById(R.id.account_info_tag_layout).performClick();
        Activity tags = AppTestSupport.follow(info);
        AppTestSupport.waitUntil(() -> texts(tags.findViewById(R.id.user_set_tag_hot_group)).contains("acctTagHot"));

        ViewGroup hot = (ViewGroup) tags.findViewById(R.id.user_set_tag_hot_group);
        // Every hot tag whose texts contain the label is clicked.
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (texts(hot.getChildAt(i)).contains("acctTagHot")) hot.getChildAt(i).performClick();
        }
        save(tags);

        // Waits for the stored user first, since the server check and the info screen text below
        // depend on the save having finished.
        AppTestSupport.waitUntil(() -> stored().getProfessionalPretty().contains("acctTagHot"));
        assertTrue(server.user(me.getId()).professional.contains("acctTagHot"));
        AppTestSupport.waitUntil(() -> texts(info.getWindow().getDecorView()).contains(stored().getProfessionalPretty()));
    }

    @Test
    public void cityAndNumberRowsOpenTheirScreens() {
        openInfo("15500000106");

        info.findViewById(R.id.account_info_city_layout).performClick();
        assertTrue(AppTestSupport.follow(info) instanceof AccountSetCityActivity);
        info.findViewById(R.id.account_info_number_layout).performClick();
        assertTrue(AppTestSupport.follow(info) instanceof AccountSetNumberActivity);
    }

    @Test
    public void pickedAvatarIsUploadedAndShownInHeader() throws Exception {
        openInfo("15500000107");
        // Three bytes are enough because the test checks the upload and the stored file name, not
        // the picture.
        File photo = File.createTempFile("acct-avatar", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // Set before the dialog item is clicked, because that click leads to the pick.
        GalleryFinal.setPickedPhotoPath(photo.getPath());
        info.findViewById(R.id.account_info_cover_avatar).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();

        dialog.getListView().performItemClick(null, 1, 1);

        // The avatar name stays empty until the upload reaches the server.
        AppTestSupport.waitUntil(() -> !server.user(me.getId()).avatarName().isEmpty());
        String name = server.user(me.getId()).avatarName();
        // The uploaded file must exist in the server's files folder under the avatar name.
        assertTrue(new File(ApiServer.getFilesDir(), name).isFile());
        AppTestSupport.waitUntil(() -> stored().getAvatarPretty() != null);
        assertEquals(name, stored().getAvatarPretty().getName());
        ImageView avatar = (ImageView) header(main, R.id.account_user_avatar);
        AppTestSupport.waitUntil(() -> {
            try {
                // Also waits for Glide's answer, which would otherwise lay out this screen in the next test.
                com.bumptech.glide.request.Request request = (com.bumptech.glide.request.Request) avatar.getTag();
                // String.valueOf turns a null model into "null", so the check simply keeps
                // waiting.
                return String.valueOf(glideModel(avatar)).contains(name) && (request.isComplete() || request.isFailed());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** What Glide was last asked to load into the view. */
    private static Object glideModel(ImageView view) throws ReflectiveOperationException {
        // Glide keeps its request as the view's tag, which is null before any load starts.
        Object request = view.getTag();
        if (request == null) return null;
        // Read reflectively; a request class without a "model" field throws here, and the caller
        // turns that into an AssertionError.
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
