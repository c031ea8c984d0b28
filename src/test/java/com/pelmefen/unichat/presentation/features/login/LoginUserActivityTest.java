/*
 * Tests phone-and-password sign-in. Each test starts at the splash screen, follows to login home
 * and then to the phone login screen, fills both fields and submits. Success must open the main
 * screen and store a login record with the user id, type 1 and the server token, plus a local user
 * with the phone number. A wrong password or an unknown phone must show the server's message in a
 * dialog and leave the user signed out, which assertStays checks; the reset tests also use that
 * check.
 */
package com.pelmefen.unichat.presentation.features.login;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.domain.UserManager;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelmefen.unichat.presentation.features.login.LoginScreens.click;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.dialogWith;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginUserActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
    }

    /** Opens the phone login screen from the launcher and submits the two fields. */
    private LoginUserActivity submit(String phone, String password) {
        // With no stored login the splash screen leads to login home, the route SplashActivityTest
        // also checks.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginHomeActivity home = AppTestSupport.follow(splash);
        click(home, R.id.login_button);
        LoginUserActivity login = AppTestSupport.follow(home);
        type(login, R.id.user_tel_et, phone);
        type(login, R.id.user_pass_et, password);
        click(login, R.id.login_user_btn);
        return login;
    }

    @Test
    public void phoneAndPasswordSignInStoresSessionAndOpensMain() {
        long id = server.addUser("13920000001", AppTestSupport.PASSWORD, "j2user").id;

        // The number is typed with spaces, but the account was added without them and the stored
        // cellphone is expected unspaced, so the screen must strip the spaces before the request.
        LoginUserActivity login = submit("139 2000 0001", AppTestSupport.PASSWORD);

        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(login).getComponent().getClassName());
        LoginInfo info = LoginManager.INSTANCE.getLatestLoginInfo().toBlocking().first();
        assertEquals(id, info.getUserId());
        // Type 1 marks a phone login, while the QQ test expects 2.
        assertEquals(1, info.getType());
        assertEquals(server.user(id).token, info.getToken());
        assertEquals("13920000001", UserManager.INSTANCE.getUser(id).toBlocking().first().getCellphone());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        server.addUser("13920000002", AppTestSupport.PASSWORD, "j2wrong");

        LoginUserActivity login = submit("13920000002", "not-the-password");

        // The expected text is the message the test server answers for a wrong password, shown in
        // a dialog.
        dialogWith("密码错误");
        assertStays(login);
    }

    @Test
    public void unregisteredPhoneShowsNotRegisteredAndStays() {
        LoginUserActivity login = submit("13920000003", AppTestSupport.PASSWORD);

        dialogWith("用户未注册");
        assertStays(login);
    }

    /**
     * Passes only when the screen is not finishing, has started no activity and no session is
     * authenticated.
     */
    static void assertStays(android.app.Activity activity) {
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(LoginManager.INSTANCE.isAuthenticated());
    }
}
