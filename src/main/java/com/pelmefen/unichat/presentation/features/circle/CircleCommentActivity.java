/*
 * Shows the comment list for one feed item in a dialog-style screen. start() puts the feed id into
 * the intent, and onCreate reads it back and passes it to a CircleCommentFragment placed in the
 * container.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

public class CircleCommentActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_comment);
        mDefaultToolbar.setTitle("评论");

        String feedId = getIntent().getStringExtra("feedId");
        // The fragment is added only on a fresh launch, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.circle_comment_fragment_container, CircleCommentFragment.newInstance(feedId))
                    .commit();
        }
    }

    /**
     * The "feedId" extra key must match the one read in onCreate.
     */
    public static void start(Context context, String feedId) {
        Intent intent = new Intent(context, CircleCommentActivity.class);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }
}
