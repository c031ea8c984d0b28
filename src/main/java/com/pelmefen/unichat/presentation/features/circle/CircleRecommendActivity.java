/*
 * Dialog-styled activity with a fixed toolbar title that hosts the fragment from
 * CircleFragment2.newInstance3. start launches it without extras.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

public class CircleRecommendActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_recommend);
        setToolbarTitle("用户推荐");

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so this check prevents a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.circle_recommend_fragment_container, CircleFragment2.newInstance3())
                    .commit();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CircleRecommendActivity.class);
        context.startActivity(intent);
    }
}
