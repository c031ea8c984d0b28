package com.pelmefen.unichat.presentation.features.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.login.SplashActivity;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.server.ApiModel;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleListFragmentTest {

    private ApiServer server;
    private User me;
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server = AppTestSupport.server();
        me = AppTestSupport.signIn(phone());
    }

    /** A phone number of this class's prefix that the server does not know yet. */
    private String phone() {
        for (int i = 0; ; i++) {
            String p = "1390500" + String.format("%04d", i);
            if (server.userByPhone(p) == null) return p;
        }
    }

    /** A user whom the signed-in user follows. */
    private ApiModel.User followed() {
        ApiModel.User u = server.addUser(phone(), AppTestSupport.PASSWORD, "friend");
        server.follow(me.getId(), u.id);
        return u;
    }

    private ApiModel.Post post(ApiModel.User u, String title) {
        return server.addPost(u.id, title, Collections.singletonList("p.jpg"));
    }

    /** Starts at the launcher, opens the circle tab and waits for its list. */
    private RecyclerView openCircle() {
        main = AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        main.findViewById(R.id.main_tab_circle).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The texts of the visible text views under a view. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void followedUsersPostShowsInCircleFeed() {
        post(followed(), "sunset at the lake");

        RecyclerView list = openCircle();

        assertTrue(texts(list), texts(list).contains("sunset at the lake"));
    }
}
