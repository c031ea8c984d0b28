package com.pelmefen.unichat.presentation.features.main;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.presentation.features.login.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void storedLoginOpensMainScreen() {
        AppTestSupport.signIn("13800000001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(AppTestSupport.follow(splash) instanceof MainActivity);
    }
}
