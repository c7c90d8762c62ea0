/*
 * Draws a full pale ring as the track and an orange arc over it, whose sweep is current percent of
 * 360 degrees starting at twelve o'clock. setCurrent changes the value and redraws.
 * startAnimProgress runs a ValueAnimator that passes each step through setCurrent and then to the
 * listener. Only one animator is kept, and destroy cancels it, so starting a new animation or
 * cleaning up stops the previous one.
 */
package com.velsavia.baby.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a progress of 0..100, drawn clockwise from the top; it can animate between two
 * values and reports each animated value to a listener.
 */
public class CircleProgressView extends View {

    public interface OnAnimProgressListener {
        void valueUpdate(int progress);
    }

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Progress as a percentage; onDraw turns it into the sweep, so 25 gives 90 degrees, ending at
     * three o'clock.
     */
    private int current;
    private ValueAnimator animator;
    private OnAnimProgressListener listener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings share a 3dp stroke, 9px at density 3; onDraw insets the oval by half of it.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#FFE5CC"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Only the progress arc gets round caps, so its two ends look rounded while the track
        // stays a closed ring.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF8A00"));
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void setOnAnimProgressListener(OnAnimProgressListener listener) {
        this.listener = listener;
    }

    public void startAnimProgress(int from, int to, int duration) {
        // Cancels any running animation first, so two animators never write to current at once.
        destroy();
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields boxed Integers, unboxed here; the listener gets the same value just
                // after a redraw is requested.
                setCurrent((int) animation.getAnimatedValue());
                if (listener != null) listener.valueUpdate(current);
            }
        });
        animator.start();
    }

    /** Stops a running animation. */
    public void destroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke because a stroke is centred on its path; without this the
        // ring's outer edge would be cut off at the padding.
        float half = bgPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // -90 starts the arc at the top; 360f makes the sweep a float, so 33 gives 118.8 degrees.
        canvas.drawArc(oval, -90, 360f * current / 100, false, progressPaint);
    }
}
