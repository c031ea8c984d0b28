/*
 * Checks QQ sign-in from the login home screen. The test first fills the platform's stored account
 * with a user id and a nickname, then clicks the QQ button. It expects the main screen to open and
 * a new server user tagged with platform type 2 and that id. It also expects a latest login record
 * of type 2 that holds that user's token, and the nickname saved in the local user.
 */
package com.pelmefen.unichat.presentation.features.login;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.domain.UserManager;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.server.ApiModel;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelmefen.unichat.presentation.features.login.LoginScreens.click;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginThirdPartyTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void qqSignInCreatesTheUserAndKeepsThePlatformTypeInHistory() {
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        // Filling the platform's stored account before the click gives the sign-in an id and a
        // nickname to send.
        PlatformDb account = ShareSDK.getPlatform(QZone.NAME).getDb();
        account.putUserId("j4_qzone_1");
        account.put("nickname", "j4 nick");

        click(home, R.id.login_qq);

        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        // The user is found by its thirdParty value, which is the type 2 and the platform id
        // joined by a colon, and if none matches, created stays null and the token assert throws.
        ApiModel.User created = null;
        for (ApiModel.User u : AppTestSupport.server().users()) {
            if ("2:j4_qzone_1".equals(u.thirdParty)) created = u;
        }
        LoginInfo info = LoginManager.INSTANCE.getLatestLoginInfo().toBlocking().first();
        // Type 2 here contrasts with type 1, which the phone-login tests expect.
        assertEquals(2, info.getType());
        assertEquals(created.token, info.getToken());
        assertEquals("j4 nick", UserManager.INSTANCE.getUser(created.id).toBlocking().first().getNickname());
    }
}
