/*
 * Dialog-styled activity for a single feed. start stores the feed id under the "feedId" extra.
 * onCreate reads it back and, on first creation, adds CircleListFragment.newFeedInstance with that
 * id.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

public class CircleSingleActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_single);
        setToolbarTitle("动态");

        Intent intent = getIntent();
        // This is null when the activity was started without the extra, and the value is passed on
        // unchecked.
        String feedId = intent.getStringExtra("feedId");

        // Adding only when there is no saved state keeps a restored fragment from being joined by
        // a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.circle_single_fragment_container, CircleListFragment.newFeedInstance(feedId))
                    .commit();
        }
    }

    public static void start(Context context, String feedId) {
        Intent intent = new Intent(context, CircleSingleActivity.class);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }
}
