/*
 * Dialog-styled activity for a feed statistic. start packs type, count and feed id into the
 * intent. onCreate titles the toolbar with a praise or review count chosen by type. On first
 * creation it adds a CircleFeedFragment for the same type and feed id.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

import java.util.Locale;

public class CircleStatisticActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_statistic);
        Intent intent = getIntent();
        // Without extras, type defaults to 1 and count to 0, so the praise-count title is shown
        // with 0.
        int type = intent.getIntExtra("type", 1);
        int count = intent.getIntExtra("count", 0);
        String feedId = intent.getStringExtra("feedId");
        // Only type 1 selects the praise-count string and type 2 the review-count string. Any
        // other type leaves the toolbar title unchanged but is still passed to CircleFeedFragment.
        switch (type) {
            case 1:
                // Locale.ROOT formats the count independently of the device locale. For example,
                // count 12 always appears as plain digits 12.
                mDefaultToolbar.setTitle(String.format(Locale.ROOT, getString(R.string.circle_item_praise_count), count));
                break;
            case 2:
                mDefaultToolbar.setTitle(String.format(Locale.ROOT, getString(R.string.circle_item_review_count), count));
                break;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.circle_statistic_fragment_container, CircleFeedFragment.newInstance(type, feedId))
                    .commit();
        }
    }

    public static void start(Context context, int type, int count, String feedId) {
        Intent intent = new Intent(context, CircleStatisticActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }
}
