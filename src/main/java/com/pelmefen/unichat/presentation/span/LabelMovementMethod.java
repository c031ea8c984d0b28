/*
 * Turns touches on a TextView into clicks on the ClickableSpan under the finger. A down event
 * finds the span, then selects and highlights it, and the following up clicks it and clears the
 * state. Fields carry that span and its highlight from down to up.
 */
package com.pelmefen.unichat.presentation.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.R;

/**
 * 高亮并点击触摸点下的ClickableSpan；按下时命中span，isEnabled()返回false
 */
public class LabelMovementMethod extends BaseMovementMethod {
    /**
     * This is a resource id, not a color value, and it serves as both the reset background and the
     * default highlight.
     */
    public static final int TRANSPARENT_COLOR = R.color.transparent;

    public final String tag = LabelMovementMethod.class.getSimpleName();

    private int backgroundRes;
    private int highlightColor;

    private boolean enabled = true;

    /**
     * Spans hit by the most recent ACTION_DOWN, kept so that ACTION_UP clicks the same span.
     */
    private ClickableSpan[] clickableSpans;
    private BackgroundColorSpan highlightSpan;

    public LabelMovementMethod(int highlightColor, int backgroundRes) {
        this.highlightColor = highlightColor;
        this.backgroundRes = backgroundRes;
    }

    public LabelMovementMethod(int highlightColor) {
        this.highlightColor = highlightColor;
        this.backgroundRes = TRANSPARENT_COLOR;
    }

    public LabelMovementMethod() {
        this.backgroundRes = TRANSPARENT_COLOR;
        // With no arguments the highlight is transparent, so a hit span is selected but no
        // highlight shows.
        this.highlightColor = TRANSPARENT_COLOR;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        //ACTION_MOVE中停止对touch点command的更新
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            //击中文本框的一点坐标
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll; a touch at x=50 with 16 px of left padding and no scroll maps to x=34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            //根据横纵坐标获得命中的span起始和终止偏移量
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            //匹配所有值,获得span对应的位置
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            if (clickableSpans.length > 0) {
                //阻止widget的点击事件
                setEnabled(false);
                //text标记
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));
                // highlightColor is a resource id, resolved against the app context on each down.
                highlightSpan = new BackgroundColorSpan(AppUniChat.getAppContext().getResources().getColor(highlightColor));
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setEnabled(true);
                // When no span is hit, the widget background becomes backgroundRes as tap feedback
                // until up or cancel resets it.
                widget.setBackgroundResource(backgroundRes);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (clickableSpans.length > 0) {
                // The click fires on up, not on down, and goes to the span chosen at down even if
                // the finger has moved off it.
                clickableSpans[0].onClick(widget);
                if (highlightSpan != null)
                    buffer.removeSpan(highlightSpan);
            }
            Selection.removeSelection(buffer);
            widget.setBackgroundResource(TRANSPARENT_COLOR);
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (highlightSpan != null)
                buffer.removeSpan(highlightSpan);
            widget.setBackgroundResource(TRANSPARENT_COLOR);
        }
        // Always hands the event to Touch so scrolling keeps working, and returns its result.
        return Touch.onTouchEvent(widget, buffer, event);
    }

}
