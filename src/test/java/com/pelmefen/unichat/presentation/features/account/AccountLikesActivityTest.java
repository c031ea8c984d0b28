/*
 * Checks the likes screen opened from a profile toolbar. The own profile shows two lists, likes
 * and collections, while another user's profile shows one list. Seeding goes through two routes: a
 * like and a collection through the app's API client as the signed-in user, and a like by the
 * author on a post of the signed-in user directly on the server. The per-list row counts are then
 * compared.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CollectionType;
import com.pelmefen.unichat.model.entities.LikeType;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AccountLikesActivityTest {

    /** Row counts of every list under a view, in layout order. */
    private static List<Integer> lists(View view) {
        // Unlike rows, which stops at the first list with rows, this collects every list,
        // including empty ones, in depth-first order; likes 1 and collections 1 give [1, 1].
        List<Integer> out = new ArrayList<>();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            out.add(((BaseQuickAdapter) ((RecyclerView) view).getAdapter()).getData().size());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void profileMenuListsOwnLikesAndCollectionsAndOthersLikesOnly() {
        ApiServer server = AppTestSupport.server();
        User me = AppTestSupport.signIn("15500000301");
        long author = server.addUser("15500000302", "pw", "author302").id;
        String post = server.addPost(author, "liked", Collections.singletonList("p1.jpg")).id;
        // Sent through the app's API client, so the like is made by the signed-in user on the
        // author's post.
        ApiClient.getApiService().addPraise(LikeType.LIKE_TYPE_DYNAMIC.getValue(), post).toBlocking().first();
        // Made the same way, so the collection belongs to the signed-in user.
        ApiClient.getApiService().createCollection("c1.jpg", CollectionType.CONLLECTION_TYPE_PICTRUE, "")
                .toBlocking().first();
        // The author likes a post of the signed-in user, which is what the author's likes list
        // must show.
        server.addPraise(author, server.addPost(me.getId(), "mine", Collections.singletonList("p2.jpg")).id);

        Activity likes = openLikes(AccountFragment2Test.openMeTab());
        // [1, 1] is the own like of "liked" and the own collection.
        AppTestSupport.waitUntil(() -> lists(likes.getWindow().getDecorView()).equals(Arrays.asList(1, 1)));
        assertTrue(AccountFragment2Test.texts(likes.getWindow().getDecorView()).contains("liked"));

        Activity theirs = openLikes(AccountFragment2Test.openProfile(author));
        // [1] is a single list holding the author's like of "mine".
        AppTestSupport.waitUntil(() -> lists(theirs.getWindow().getDecorView()).equals(Arrays.asList(1)));
        assertTrue(AccountFragment2Test.texts(theirs.getWindow().getDecorView()).contains("mine"));
    }

    private static Activity openLikes(Activity profile) {
        Toolbar toolbar = (Toolbar) profile.findViewById(R.id.account_toolbar);
        // The toolbar's menu is filled only after the profile loads.
        AppTestSupport.waitUntil(() -> toolbar.getMenu().size() > 0);
        toolbar.getMenu().performIdentifierAction(R.id.action_likes, 0);
        Intent intent = AppTestSupport.nextStarted(profile);
        // The class is checked before building, so starting a different screen fails on this
        // assertion rather than later.
        assertEquals(AccountLikesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AccountLikesActivity.class, intent).setup().get();
    }
}
