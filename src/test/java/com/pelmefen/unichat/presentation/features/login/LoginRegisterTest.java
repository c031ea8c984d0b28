/*
 * Walks phone registration starting from LoginHomeActivity. The steps are the register form, a
 * confirm dialog about the SMS code, and the code screen with its countdown. The outcomes covered
 * are a right code, a wrong code, a countdown that runs out and an already known number. submit()
 * fills in a nickname and password built from the phone, so tests can check the stored values.
 * toCodeScreen() adds the confirm step, and server.lastSmsCode supplies the code that was sent.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.server.ApiModel;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.pelmefen.unichat.presentation.features.login.LoginScreens.click;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.confirm;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.dialogWith;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.pick;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    private ApiServer server;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
    }

    /** Fills the register form from the login home and submits it. */
    private LoginRegisterActivity submit(String phone) {
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        click(home, R.id.register_button);
        LoginRegisterActivity register = AppTestSupport.follow(home);
        // Nickname and password embed the phone. For example, 13940000001 gives nick13940000001
        // and pw13940000001, which the first test then checks on the server.
        type(register, R.id.register_nickname, "nick" + phone);
        type(register, R.id.register_tel, phone);
        type(register, R.id.register_password, "pw" + phone);
        click(register, R.id.register_submit_button);
        return register;
    }

    /** Registers a new phone up to the code screen, after confirming the number. */
    private LoginVerifyCodeActivity toCodeScreen(String phone) {
        LoginRegisterActivity register = submit(phone);
        // The dialog is matched by its full text, which ends with the +86 prefix and the phone on
        // a second line.
        confirm("我们将发送短信验证码到这个号码:\n+86 " + phone);
        return AppTestSupport.follow(register);
    }

    @Test
    public void registerWithSmsCodeCreatesTheUserAndSignsIn() {
        LoginVerifyCodeActivity verify = toCodeScreen("13940000001");
        // The countdown starts at 60s as soon as the code screen opens.
        assertEquals("60s", ((TextView) verify.findViewById(R.id.count_down_time)).getText().toString());

        type(verify, R.id.verify_code_et, server.lastSmsCode("13940000001"));
        click(verify, R.id.verify_code_btn);

        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(verify).getComponent().getClassName());
        ApiModel.User user = server.userByPhone("13940000001");
        assertEquals("nick13940000001", user.nickname);
        // The stored hash must equal encryptWithSalt of the user's own salt and the typed
        // password.
        assertEquals(CommonUtils.encryptWithSalt(user.salt, "pw13940000001"), user.hash);
        // The token stored on the device must be the one the server gave the new user.
        assertEquals(user.token, LoginManager.INSTANCE.getLatestLoginInfo().toBlocking().first().getToken());
    }

    @Test
    public void wrongSmsCodeShowsVerifyFailedAndStays() {
        LoginVerifyCodeActivity verify = toCodeScreen("13940000002");

        // Appending a digit makes the input one character longer than the sent code, so it cannot
        // match.
        type(verify, R.id.verify_code_et, server.lastSmsCode("13940000002") + "9");
        click(verify, R.id.verify_code_btn);

        dialogWith("请重新输入!");
        LoginUserActivityTest.assertStays(verify);
        // A failed check leaves the screen open, and the server must not have created the user.
        assertNull(server.userByPhone("13940000002"));
    }

    @Test
    public void countdownEndOffersResendWhichSendsANewCode() {
        LoginVerifyCodeActivity verify = toCodeScreen("13940000003");
        String first = server.lastSmsCode("13940000003");

        // Moving the main looper ahead 61 seconds lets the 60-second countdown run out, after
        // which the cannot-get button is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.verify_code_cannot_get_btn).getVisibility());
        click(verify, R.id.verify_code_cannot_get_btn);
        // The first dialog item asks for a new code. The check that follows depends on the new
        // code differing from the first.
        pick(0);

        AppTestSupport.waitUntil(() -> !first.equals(server.lastSmsCode("13940000003")));
        // The countdown layout must be shown again after the resend.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.count_down_layout).getVisibility());
    }

    @Test
    public void registeredPhoneOffersToSignInInstead() {
        server.addUser("13940000004", AppTestSupport.PASSWORD, "j5old");
        LoginRegisterActivity register = submit("13940000004");

        // For a number already registered, the dialog offers sign-in instead. Confirming opens
        // LoginUserActivity and no SMS code is sent, so lastSmsCode stays null.
        confirm("您已经是快活用户,是否直接登录?");

        assertEquals(LoginUserActivity.class.getName(), AppTestSupport.nextStarted(register).getComponent().getClassName());
        assertNull(server.lastSmsCode("13940000004"));
    }
}
