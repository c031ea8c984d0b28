/*
 * Counts down in whole seconds on the main thread: start rounds the time up to seconds, shows it
 * and posts a one-second tick that decrements, redraws and reposts itself until zero, when the
 * listener is told. stop removes the pending tick and start calls it first, so only one chain of
 * ticks runs.
 */
package com.pelmefen.library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that counts down whole seconds, showing the seconds left, and tells its listener
 * when it reaches zero.
 */
public class CountdownView extends TextView {

    /**
     * Told once when a countdown reaches zero.
     */
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };
    private OnCountdownEndListener listener;
    private long secondsLeft;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts (or restarts) counting down from the given time in milliseconds.
     */
    public void start(long millis) {
        stop();
        // Rounds up: 2500 ms gives 3499 / 1000 = 3, shown as "3s", then 2s, 1s and 0s a second
        // apart. Zero or negative time gives 0, yet the listener still hears after one tick.
        secondsLeft = Math.max(0, (millis + 999) / 1000);
        showSeconds();
        handler.postDelayed(tick, 1000);
    }

    /**
     * Stops the countdown without telling the listener.
     */
    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    private void onTick() {
        secondsLeft--;
        showSeconds();
        if (secondsLeft > 0) {
            handler.postDelayed(tick, 1000);
        } else if (listener != null) {
            listener.onEnd(this);
        }
    }

    private void showSeconds() {
        // Clamped because the count drops to -1 after a start from zero.
        setText(Math.max(0, secondsLeft) + "s");
    }
}
