/*
 * Lays out text tags left to right, wrapping to a new row when the next one would pass the width,
 * with the same gap between tags and between rows. appendTag always inserts before the input
 * EditText, so the input, created by either the change or the input listener setter, stays last.
 * Tapping a tag reports it to the click listener and, with a change listener set, deletes it;
 * "done" in the input appends a new tag. getTags reads the children back in order, skipping the
 * input.
 */
package com.pelmefen.library.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A wrapping group of text tags. Tapping a tag reports it to the click listener; once a change or
 * input listener is set the group is editable: an input tag at the end appends on "done", and
 * tapping a tag deletes it.
 */
public class TagGroup extends ViewGroup {

    /** Told which tag was tapped. */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    /** Told when the user appends or deletes a tag. */
    public interface OnTagChangeListener {
        void onAppend(TagGroup tagGroup, String tag);

        void onDelete(TagGroup tagGroup, String tag);
    }

    /** Told the text of the input tag as it is typed. */
    public interface OnTagInputTextChangeListener {
        void onInputTextChange(String text);
    }

    /**
     * Eight density-independent pixels truncated to whole pixels, used as tag padding and as both
     * the horizontal and vertical gap.
     */
    private final int spacing;
    private OnTagClickListener clickListener;
    private OnTagChangeListener changeListener;
    private OnTagInputTextChangeListener inputListener;
    private EditText inputTag;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        this.changeListener = listener;
        // Creating the input here makes the group editable only after one of these setters;
        // nothing in this class removes it again.
        ensureInputTag();
    }

    public void setOnTagInputTextChangeListener(OnTagInputTextChangeListener listener) {
        this.inputListener = listener;
        ensureInputTag();
    }

    /** The tags shown, in order, without the input tag's text. */
    public String[] getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != inputTag) {
                tags.add(((TextView) child).getText().toString());
            }
        }
        return tags.toArray(new String[tags.size()]);
    }

    public void setTags(List<String> tags) {
        setTags(tags.toArray(new String[tags.size()]));
    }

    public void setTags(String... tags) {
        // Walks backwards so removing a child does not shift the indices still to visit; the input
        // is kept.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != inputTag) {
                removeViewAt(i);
            }
        }
        for (String tag : tags) {
            appendTag(tag);
        }
    }

    private void appendTag(final String tag) {
        TextView tagView = new TextView(getContext());
        tagView.setText(tag);
        tagView.setPadding(spacing, spacing / 2, spacing, spacing / 2);
        tagView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTagClick(tag);
            }
            // With a change listener set every tap is a delete, and the click listener, if any,
            // still hears it first.
            if (changeListener != null) {
                removeView(v);
                changeListener.onDelete(TagGroup.this, tag);
            }
        });
        addView(tagView, inputTag == null ? getChildCount() : indexOfChild(inputTag));
    }

    private void ensureInputTag() {
        if (inputTag != null) {
            return;
        }
        inputTag = new EditText(getContext());
        inputTag.setSingleLine(true);
        inputTag.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputTag.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Trimmed; empty text or a tag already shown is refused by returning false, which
            // leaves the text in place and the action unconsumed.
            String tag = v.getText().toString().trim();
            if (TextUtils.isEmpty(tag) || Arrays.asList(getTags()).contains(tag)) {
                return false;
            }
            appendTag(tag);
            // Clearing fires onTextChanged, so the input listener receives an empty string right
            // after each append.
            v.setText("");
            if (changeListener != null) {
                changeListener.onAppend(TagGroup.this, tag);
            }
            return true;
        });
        inputTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputListener != null) {
                    inputListener.onInputTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(inputTag);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps exactly as onLayout places, so both loops must change together. With width 200 and
        // 8 px gaps, tags 100, 90 and 50 wide sit at x 0 and 108 on the first row (108 + 90 = 198
        // fits), and the third wraps because 206 + 50 passes 200.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing wraps.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps the first tag of a row there even when it alone is wider than the limit.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Drops the gap added after the last tag, so the width ends at that tag's right edge.
            width = Math.max(width, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // An empty group measures 0 by 0 before resolveSize applies the parent's spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
