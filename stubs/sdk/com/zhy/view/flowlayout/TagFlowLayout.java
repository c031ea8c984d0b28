// Stand-in for hongyangAndroid FlowLayout's TagFlowLayout (com.zhy:flowlayout-lib, not on Maven Central).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

/**
 * FlowLayout of tags from a TagAdapter; a click toggles a tag's selection.
 */
public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> mSelectedView = new TreeSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one tag per adapter item and clears the selection. */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                tagView.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            }
            tagView.addView(tag);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click flips the tag with no limit; the library also enforces a
                    // max_select count and reports clicks and selection changes to its
                    // OnTagClickListener and OnSelectListener, none of which exist here.
                    tagView.toggle();
                    if (tagView.isChecked()) {
                        mSelectedView.add(position);
                    } else {
                        mSelectedView.remove(position);
                    }
                }
            });
            addView(tagView);
        }
    }

    /** Positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelectedView);
    }

    /** Checkable frame around one tag, so state_checked selectors apply to it. */
    private static class TagView extends FrameLayout implements android.widget.Checkable {

        private static final int[] CHECK_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(states, CHECK_STATE) : states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
