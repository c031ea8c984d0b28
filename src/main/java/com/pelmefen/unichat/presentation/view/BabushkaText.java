/*
 * Builds one styled TextView string from an ordered list of segments, each with its own text and
 * formatting. Callers create Segment objects through the nested SegmentBuilder and queue them with
 * add, insert, replace and remove. They then call render, which joins the texts, lays spans over
 * each segment's character range and passes the result to setText. List edits and changes made
 * through Segment setters do not appear until render runs again; setAllColors is the one mutator
 * that re-renders by itself.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BabushkaText extends TextView {
    /**
     * List position is display order; render walks the list front to back.
     */
    private List<Segment> segments;
    /**
     * Static, so one value is shared by all instances: each constructed view overwrites it with
     * its own text size in pixels.
     */
    private static int defaultTextSize;
    private static float defaultRelativeSize = 1.0f;

    public BabushkaText(Context context) {
        super(context);
        init();
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        segments = new ArrayList<>();
        defaultTextSize = (int) this.getTextSize();
    }

    public void add(Segment segment) {
        segments.add(segment);
    }

    /**
     * insert, replace and remove use ArrayList indexing, so a position outside the list throws
     * IndexOutOfBoundsException, unlike getSegment.
     */
    public void insert(Segment segment, int pos) {
        segments.add(pos, segment);
    }

    public void replace(int pos, Segment segment) {
        segments.set(pos, segment);
    }

    public void remove(int pos) {
        segments.remove(pos);
    }

    /**
     * Returns null instead of throwing when pos is negative or at or past the size.
     */
    public Segment getSegment(int pos) {
        if(pos >= 0 && pos < segments.size()) {
            return segments.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Offsets are cumulative: segments "Hi" and " there" give "Hi there", with spans over [0,2)
     * for the first and [2,8) for the second.
     */
    public void render() {
        StringBuilder builder = new StringBuilder();
        for(Segment segment: segments) {
            builder.append(segment.text);
        }

        SpannableString ss = new SpannableString(builder.toString());
        int basePos = 0;
        for(Segment segment: segments) {
            int begin = basePos;
            int end = basePos + segment.text.length();
            applySpans(segment, ss, begin, end);
            basePos += segment.text.length();
        }
        this.setText(ss);
    }

    /**
     * Flag spans are added only when their flag is set, but style, absolute size, relative size
     * and foreground color are always applied, so every segment carries at least those four spans
     * even with builder defaults. EXCLUSIVE_EXCLUSIVE keeps a span from growing onto text inserted
     * at either edge.
     */
    private void applySpans(Segment segment, SpannableString ss, int begin, int end) {
        if(segment.subscript) {
            ss.setSpan(new SubscriptSpan(), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(segment.superscript) {
            ss.setSpan(new SuperscriptSpan(), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(segment.strikethrough) {
            ss.setSpan(new StrikethroughSpan(), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(segment.underline) {
            ss.setSpan(new UnderlineSpan(), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ss.setSpan(new StyleSpan(segment.style), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is in pixels, matching the default taken from getTextSize.
        ss.setSpan(new AbsoluteSizeSpan(segment.size), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(segment.relativeSize), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(segment.color), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // -1 marks no background; because Color.WHITE is also -1, asking the builder for a white
        // background produces no span.
        if(segment.backgroundColor != -1) {
            ss.setSpan(new BackgroundColorSpan(segment.backgroundColor), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A fresh list replaces the old one, so Segment objects fetched earlier stay usable but are no
     * longer displayed.
     */
    public void clear() {
        segments = new ArrayList<>();
        this.setText("");
    }

    /**
     * Changes every segment's color in place and renders at once, so any pending list edits appear
     * as well.
     */
    public void setAllColors(int color) {
        for(Segment segment: segments) {
            segment.setColor(color);
        }
        render();
    }

    /**
     * Fixed apart from text and color, which setText and setColor may change; both take effect
     * only on the owning view's next render.
     */
    public static class Segment {
        private String text;
        private final int size;
        private int color;
        private final int backgroundColor;
        private final float relativeSize;
        private final int style;
        private final boolean underline;
        private final boolean superscript;
        private final boolean strikethrough;
        private final boolean subscript;

        public Segment(SegmentBuilder builder) {
            this.text = builder.text;
            this.size = builder.size;
            this.color = builder.color;
            this.backgroundColor = builder.backgroundColor;
            this.relativeSize = builder.relativeSize;
            this.style = builder.style;
            this.underline = builder.underline;
            this.superscript = builder.superscript;
            this.subscript = builder.subscript;
            this.strikethrough = builder.strikethrough;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setColor(int color) {
            this.color = color;
        }

        /**
         * The defaults are black text, the current shared default size, no background, relative
         * size 1.0, a normal typeface and no flags. Each setter returns the builder so that calls
         * chain before build.
         */
        public static class SegmentBuilder {
            private final String text;
            private int color = Color.BLACK;
            /**
             * This is read when the builder is constructed, so it holds the size of the most
             * recently constructed BabushkaText, or 0 if none exists yet.
             */
            private int size = defaultTextSize;
            private int backgroundColor = -1;
            private float relativeSize = defaultRelativeSize;
            private int style = Typeface.NORMAL;
            private boolean underline = false;
            private boolean superscript = false;
            private boolean strikethrough = false;
            private boolean subscript = false;

            public SegmentBuilder(String text) {
                this.text = text;
            }

            public SegmentBuilder withSize(int size) {
                this.size = size;
                return this;
            }

            public SegmentBuilder withColor(int color) {
                this.color = color;
                return this;
            }

            public SegmentBuilder withBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            public SegmentBuilder withRelativeSize(float relativeSize) {
                this.relativeSize = relativeSize;
                return this;
            }

            public SegmentBuilder withStyle(int style) {
                this.style = style;
                return this;
            }

            public SegmentBuilder underline() {
                this.underline = true;
                return this;
            }

            public SegmentBuilder superscript() {
                this.superscript = true;
                return this;
            }

            public SegmentBuilder strikethrough() {
                this.strikethrough = true;
                return this;
            }

            public SegmentBuilder subscript() {
                this.subscript = true;
                return this;
            }

            public Segment build() {
                return new Segment(this);
            }
        }
    }
}
