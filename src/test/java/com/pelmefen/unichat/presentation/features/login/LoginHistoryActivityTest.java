/*
 * Covers the login history screen that the launcher shows once a user has signed out. The stored
 * phone number is shown, so only the password needs typing, and the more menu leads to three other
 * login screens. openHistory signs in, clears the login info and waits until the stored token is
 * empty before it starts SplashActivity. Otherwise the splash could still see the old token when
 * it picks its target.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.widget.TextView;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.presentation.features.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelmefen.unichat.presentation.features.login.LoginScreens.click;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.pick;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Signs a user in and out, then starts the launcher, which opens the history screen. */
    private LoginHistoryActivity openHistory(String phone) {
        AppTestSupport.signIn(phone);
        LoginManager.INSTANCE.clearLoginInfo();
        // Polls the stored login info until its token is empty, meaning the clear has been
        // written.
        AppTestSupport.waitUntil(() -> LoginManager.INSTANCE.getLatestLoginInfo().toBlocking().first()
                .getToken().isEmpty());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppTestSupport.follow(splash);
    }

    @Test
    public void storedPhoneIsShownAndOnlyThePasswordIsTyped() {
        LoginHistoryActivity history = openHistory("13930000001");
        TextView tel = history.findViewById(R.id.history_user_tel);
        // The phone number fills in asynchronously, so the test polls the text view for it.
        AppTestSupport.waitUntil(() -> "13930000001".equals(tel.getText().toString()));

        type(history, R.id.history_user_pass, AppTestSupport.PASSWORD);
        click(history, R.id.history_user_login_btn);

        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(history).getComponent().getClassName());
        // After the login, the stored info must hold the server's token for that phone and a type
        // of 1.
        LoginInfo info = LoginManager.INSTANCE.getLatestLoginInfo().toBlocking().first();
        assertEquals(AppTestSupport.server().userByPhone("13930000001").token, info.getToken());
        assertEquals(1, info.getType());
    }

    @Test
    public void moreMenuOpensLoginHomeRegisterAndForgotPassword() {
        LoginHistoryActivity history = openHistory("13930000002");
        // Menu positions 0, 1 and 2 map, in order, to these three screens.
        Class<?>[] targets = {LoginHomeActivity.class, LoginRegisterActivity.class, LoginGetCodeActivity.class};
        for (int item = 0; item < targets.length; item++) {
            // Each pass opens the menu again and picks the next item, then checks which activity
            // was started.
            click(history, R.id.history_more_btn);
            pick(item);

            assertEquals(targets[item].getName(), AppTestSupport.nextStarted(history).getComponent().getClassName());
        }
    }
}
