package com.pelmefen.unichat.presentation.features.feed;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.features.main.MainActivity;
import com.pelmefen.unichat.server.ApiModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.pelmefen.unichat.AppTestSupport.findText;
import static com.pelmefen.unichat.AppTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void mainScreenOpensOnLatestPostsGrid() {
        ApiModel.User author = AppTestSupport.server().addUser("13900190021", AppTestSupport.PASSWORD, "ffAuthor");
        AppTestSupport.server().addPost(author.id, "ffGridPost", Collections.singletonList("ff1.jpg"));
        AppTestSupport.signIn("13900190022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View root = main.getWindow().getDecorView();
        waitUntil(() -> findText(root, "ffGridPost") != null && findText(root, "ffAuthor") != null);
        assertTrue(ViewCompat.getElevation(main.findViewById(R.id.uchat_toolbar)) < 100);
    }
}
