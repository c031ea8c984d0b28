/*
 * Dialog-styled activity for one label. start puts the label into the intent, and onCreate reads
 * it back and uses it as the toolbar title. On first creation it also adds the CircleListFragment
 * built by newLabelInstance(label).
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

public class CircleLabelActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_label);
        Intent intent = getIntent();
        String label = intent.getStringExtra("label");
        // A missing or empty label becomes an empty title, but the raw value, which may be null,
        // is still passed to newLabelInstance.
        setToolbarTitle(TextUtils.isEmpty(label)?"":label);

        // Adds the fragment on first creation only; a recreated instance keeps the restored
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.circle_label_fragment_container, CircleListFragment.newLabelInstance(label))
                    .commit();
        }
    }

    public static void start(Context context, String label) {
        Intent intent = new Intent(context, CircleLabelActivity.class);
        intent.putExtra("label", label);
        context.startActivity(intent);
    }
}
