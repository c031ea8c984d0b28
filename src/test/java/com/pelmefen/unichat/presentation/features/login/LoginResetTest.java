/*
 * Drives the password-reset flow of the phone login screens against the test server and checks
 * three outcomes. A registered phone finishes with a new password. An unregistered phone is
 * stopped before any SMS code is recorded. Mismatched new passwords leave the stored hash
 * unchanged. Every test starts from AppTestSupport.reset and uses the server it returns, and
 * screens are reached either by clicking through and following the started intent or by building
 * the reset screen directly with the extras it reads.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.content.Intent;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.server.ApiModel;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelmefen.unichat.presentation.features.login.LoginScreens.click;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.confirm;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.dialogWith;
import static com.pelmefen.unichat.presentation.features.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginResetTest {

    private ApiServer server;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
    }

    /** Opens "forgot password" from the phone login screen and asks for a code. */
    private LoginGetCodeActivity requestCode(String phone) {
        // The login screen is built fresh on every call, so each test starts from the same screen
        // whatever earlier steps opened.
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        click(login, R.id.forget_pass_tv);
        LoginGetCodeActivity getCode = AppTestSupport.follow(login);
        type(getCode, R.id.get_code_tel, phone);
        click(getCode, R.id.get_code_btn);
        return getCode;
    }

    @Test
    public void resetWithSmsCodeChangesThePasswordAndOpensLoginHome() {
        ApiModel.User user = server.addUser("13950000001", AppTestSupport.PASSWORD, "j6user");
        LoginGetCodeActivity getCode = requestCode("13950000001");
        // Requesting a code shows a confirmation dialog whose text includes the typed number, and
        // the verify screen is only followed after pressing its positive button.
        confirm("我们将发送短信验证码到这个号码:\n+86 13950000001");
        LoginVerifyCodeActivity verify = AppTestSupport.follow(getCode);
        // lastSmsCode gives the code the server recorded for this phone, so the test types exactly
        // what the SMS would have carried.
        type(verify, R.id.verify_code_et, server.lastSmsCode("13950000001"));
        click(verify, R.id.verify_code_btn);
        LoginResetPwdActivity reset = AppTestSupport.follow(verify);

        type(reset, R.id.pass_et_1, "newpass1");
        type(reset, R.id.pass_et_2, "newpass1");
        click(reset, R.id.reset_pass_btn);

        assertEquals(LoginHomeActivity.class.getName(), AppTestSupport.nextStarted(reset).getComponent().getClassName());
        // The server updates the user record in place, so a hash recomputed from the same salt and
        // the new password proves the reset reached storage.
        assertEquals(CommonUtils.encryptWithSalt(user.salt, "newpass1"), user.hash);
    }

    @Test
    public void unregisteredPhoneIsAskedToRegisterFirstAndStays() {
        LoginGetCodeActivity getCode = requestCode("13950000002");

        dialogWith("请先注册成为快活用户");
        LoginUserActivityTest.assertStays(getCode);
        // Null means no code was ever recorded for this number.
        assertNull(server.lastSmsCode("13950000002"));
    }

    @Test
    public void mismatchedPasswordsShakeTheSecondFieldAndStay() {
        ApiModel.User user = server.addUser("13950000003", AppTestSupport.PASSWORD, "j6mis");
        // The hash is taken before the attempt so the final assert can show it never changed.
        String hash = server.userByPhone("13950000003").hash;
        // Building the screen with the two extras it reads skips the SMS steps, and this test
        // never checks the code value.
        Intent intent = new Intent(AppUniChat.getAppContext(), LoginResetPwdActivity.class)
                .putExtra("intent_key_tel", "13950000003").putExtra("intent_key_code", "123456");
        LoginResetPwdActivity reset = Robolectric.buildActivity(LoginResetPwdActivity.class, intent).setup().get();

        type(reset, R.id.pass_et_1, "newpass1");
        type(reset, R.id.pass_et_2, "newpass2");
        click(reset, R.id.reset_pass_btn);

        // Only the second field carries an animation after the click, and the first has none.
        assertNotNull(reset.findViewById(R.id.pass_et_2).getAnimation());
        assertNull(reset.findViewById(R.id.pass_et_1).getAnimation());
        // An always-true condition is passed, so this call serves only for what waitUntil does
        // before its first check, ahead of the assert that nothing was started.
        AppTestSupport.waitUntil(() -> true);
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals(hash, user.hash);
    }
}
