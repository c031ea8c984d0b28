/*
 * Tests the settings screen for the signed-in user: a password change through two input dialogs, a
 * rejected old password, logout followed by a fresh launch, and the about and feedback rows.
 * openSettings signs in, walks from the me tab's header action to settings and sets me for the
 * tests.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.login.LoginHistoryActivity;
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
import org.robolectric.shadows.ShadowToast;

import static com.pelmefen.unichat.presentation.features.account.AccountFragment2Test.header;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AccountSettingsMeFragmentTest {

    private ApiServer server;
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
    }

    /** Signs in, opens the me tab and its settings button. */
    private Activity openSettings(String phone) {
        me = AppTestSupport.signIn(phone);
        MainActivity main = AccountFragment2Test.openMeTab();
        AppTestSupport.waitUntil(() -> header(main, R.id.account_action_layout) != null);
        header(main, R.id.account_action_layout).performClick();
        return AppTestSupport.follow(main);
    }

    /** Types into the latest input dialog and presses its positive button. */
    private static MaterialDialog enter(String text) {
        // Returned so a caller can compare it with the latest dialog and notice when a new one has
        // replaced it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    private Activity openPasswordDialog(String phone) {
        Activity settings = openSettings(phone);
        // The nickname shows once settings has loaded the user, and only then is the password row
        // clicked.
        AppTestSupport.waitUntil(() -> ((android.widget.TextView) settings.findViewById(R.id.account_nick_text))
                .getText().toString().equals(me.getNickname()));
        settings.findViewById(R.id.account_password_layout).performClick();
        return settings;
    }

    @Test
    public void passwordChangeChecksOldOneAndStoresNewToken() {
        openPasswordDialog("15500000201");
        // The salt before the change; the wait below treats a new salt as the sign that the server
        // stored a new password.
        String oldSalt = server.user(me.getId()).salt;
        MaterialDialog oldDialog = enter(AppTestSupport.PASSWORD);
        // A correct old password must lead to a second dialog, and waiting for it makes the next
        // enter type into the new one.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != oldDialog);

        enter("brandnew99");

        AppTestSupport.waitUntil(() -> !oldSalt.equals(server.user(me.getId()).salt));
        // Read after the salt changed; the app must then store this same token as its latest
        // login.
        String token = server.user(me.getId()).token;
        AppTestSupport.waitUntil(() -> token.equals(LoginManager.INSTANCE.getLatestLoginInfo().toBlocking().first().getToken()));
        AppTestSupport.waitUntil(() -> "密码修改成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongOldPasswordIsRejected() {
        openPasswordDialog("15500000202");
        String salt = server.user(me.getId()).salt;

        MaterialDialog dialog = enter("wrongpass1");

        AppTestSupport.waitUntil(() -> "密码验证错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the same dialog as the latest one, with no second dialog,
        // and the salt unchanged.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(salt, server.user(me.getId()).salt);
    }

    @Test
    public void logoutThenLauncherShowsLogin() {
        Activity settings = openSettings("15500000203");

        settings.findViewById(R.id.account_logout_btn).performClick();

        // Logout must start the login history screen.
        assertEquals(LoginHistoryActivity.class.getName(),
                AppTestSupport.nextStarted(settings).getComponent().getClassName());
        // The latest login keeps an empty token after logout, and a fresh splash then starts the
        // login history screen as well.
        AppTestSupport.waitUntil(() -> LoginManager.INSTANCE.getLatestLoginInfo().toBlocking().first().getToken().isEmpty());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginHistoryActivity.class.getName(),
                AppTestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aboutAndFeedbackOpen() {
        Activity settings = openSettings("15500000204");

        settings.findViewById(R.id.account_about_layout).performClick();
        // The about row starts AccountAboutActivity.
        assertEquals(AccountAboutActivity.class.getName(),
                AppTestSupport.nextStarted(settings).getComponent().getClassName());
        // The device's browser, which the manifest check asks for.
        org.robolectric.Shadows.shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("http://api.messenger.example/help/index")), new android.content.pm.ResolveInfo());
        settings.findViewById(R.id.account_feedback_layout).performClick();
        // The feedback row starts an implicit view intent with no component, so only nextStarted
        // can read it and follow cannot build it.
        Intent web = AppTestSupport.nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://api.messenger.example/help/index", web.getDataString());
    }
}
