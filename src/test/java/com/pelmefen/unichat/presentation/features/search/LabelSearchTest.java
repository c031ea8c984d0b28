/*
 * Robolectric tests of the label picker's keyword search. setUp seeds the test server with two
 * labels that share the prefix lsKey, signs in, starts MosaicLabelActivity and keeps its tag input
 * and result list. Each test types into the input and waits for rows in the list to appear or
 * vanish; one then taps a result.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.view.View;
import android.widget.EditText;

import com.pelmefen.library.widget.TagGroup;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.mosaic.MosaicLabelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelmefen.unichat.AppTestSupport.findText;
import static com.pelmefen.unichat.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;

/** Label search by keyword (GET searchApi), which the app calls from the post screen's label picker. */
@RunWith(RobolectricTestRunner.class)
public class LabelSearchTest {

    private MosaicLabelActivity screen;
    private EditText input;
    private View list;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.server().addLabel("lsKeyAlpha");
        AppTestSupport.server().addLabel("lsKeyBeta");
        AppTestSupport.signIn("13900190011");
        screen = Robolectric.buildActivity(MosaicLabelActivity.class).setup().get();
        TagGroup group = (TagGroup) screen.findViewById(R.id.post_label_group);
        // The tag group's last child is taken as the field where new tags are typed.
        input = (EditText) group.getChildAt(group.getChildCount() - 1);
        list = screen.findViewById(R.id.post_label_recycler_view);
    }

    @Test
    public void keywordFindsLabelAndTapAddsIt() {
        // lsKeyA is a prefix of lsKeyAlpha only, so that is the row to wait for.
        input.setText("lsKeyA");
        waitUntil(() -> findText(list, "lsKeyAlpha") != null);

        ((View) findText(list, "lsKeyAlpha")).performClick();
        // Afterwards the group must hold exactly one tag, the tapped label.
        assertArrayEquals(new String[] {"lsKeyAlpha"},
                ((TagGroup) screen.findViewById(R.id.post_label_group)).getTags());
    }

    @Test
    public void keywordWithNoMatchClearsTheList() {
        input.setText("lsKeyB");
        waitUntil(() -> findText(list, "lsKeyBeta") != null);

        // lsKeyBzz matches neither label, so the lsKeyBeta row found for lsKeyB must leave the
        // list.
        input.setText("lsKeyBzz");
        waitUntil(() -> findText(list, "lsKeyBeta") == null);
    }
}
