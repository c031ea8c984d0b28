/*
 * Tests where the splash screen routes and what it loads. With nothing stored it opens login home.
 * With a stored phone login whose token is blank it opens login history. On start it also fetches
 * configuration from the test server, applies its socket, API and file URLs, and caches the config
 * object under APP_CONFIG_KEY.
 */
package com.pelmefen.unichat.presentation.features.login;

import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.domain.ConfigurationManager;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.cache.ObjectCache;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void noStoredLoginOpensLoginHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(LoginHomeActivity.class.getName(),
                AppTestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void blankTokenOfPhoneLoginOpensLoginHistory() {
        // The record is written and awaited with toBlocking before the splash is built, so it is
        // already stored when the splash starts, and a blank token with type 1 is the case routed
        // to history.
        LoginManager.INSTANCE.putLoginInfo(LoginInfo.newBuilder().withUserId(7).withToken("").withType(1)
                .withTime(System.currentTimeMillis()).build()).toBlocking().first();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(LoginHistoryActivity.class.getName(),
                AppTestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void configurationFromServerIsDecryptedAndSaved() {
        ApiServer server = AppTestSupport.server();

        Robolectric.buildActivity(SplashActivity.class).setup();

        // The configuration arrives asynchronously, so the test waits on the socket URL before
        // checking the other values taken from the same response.
        AppTestSupport.waitUntil(() -> server.socketUrl().equals(AppConstants.socketUrl));
        assertEquals(server.apiUrl(), ConfigurationManager.INSTANCE.getApiEndpoint());
        assertEquals(server.filesUrl(), AppConstants.imageUrl);
        assertNotNull(ObjectCache.get(AppUniChat.getAppContext()).getAsObject("APP_CONFIG_KEY"));
    }
}
