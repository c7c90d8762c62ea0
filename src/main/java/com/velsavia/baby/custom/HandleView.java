/*
 * Draws a bitmap stretched into a square as wide as the view, hanging from a line that runs down
 * from the top centre, and drops it with a bouncing animation. startAnim drives a ValueAnimator
 * whose every frame calls setLocation, which stores the square's top offset and redraws, so onDraw
 * always renders the latest value. When the animation ends, the optional AnimationListener gets
 * onEnd.
 */
package com.velsavia.baby.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.velsavia.baby.R;
import com.velsavia.baby.utils.NumUtils;

public class HandleView extends View {
    private Bitmap bitmap;
    private Rect srcRest;
    private RectF desRest;
    private Paint paint;
    private AnimationListener listener;

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public HandleView(Context context) {
        super(context);
        init();
    }

    public HandleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HandleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qiu1);
        paint = new Paint();
        paint.setColor(0xff666666);
        paint.setStrokeWidth(NumUtils.dip2px(getContext(),2));
        // Covers the whole bitmap, so onDraw stretches the full image into the square regardless
        // of its aspect ratio.
        srcRest = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        desRest = new RectF();
    }

    /**
     * Top edge of the square in view pixels; the -1000 start keeps the square above the visible
     * area before startAnim runs, as long as the view is narrower than 1000 px.
     */
    private float location = -1000;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The destination is a width-by-width square whose top sits at location, so a taller view
        // shows it moving down.
        desRest.left = 0;
        desRest.right = getWidth();
        desRest.top = location;
        desRest.bottom = location + getWidth();
        // The string ends at the square's centre (location + width/2), so it stays attached while
        // the square moves.
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, location + getWidth() / 2, paint);
        canvas.drawBitmap(bitmap, srcRest, desRest, null);
    }


    public float getLocation() {
        return location;
    }

    /**
     * postInvalidate allows calls from any thread; each call schedules one onDraw with the new
     * offset.
     */
    public void setLocation(float location) {
        this.location = location;
        postInvalidate();
    }

    public void startAnim() {
        // Animates from 0 to 0.8*height - width, so the square's bottom settles at 80% of the
        // height; e.g. height 1000 and width 200 give a final offset of 600 and a bottom at 800.
        // Needs a laid-out view, because getHeight and getWidth are 0 before layout.
        ValueAnimator animator = ValueAnimator.ofFloat(0, getHeight() * 0.8f - getWidth());
        animator.setDuration(800);
        // Tension 5 makes the square go past its end offset and spring back, giving the bounce.
        animator.setInterpolator(new OvershootInterpolator(5f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setLocation((float) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onEnd runs only if a listener was set before the animation finished.
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }
        });
    }


    public interface AnimationListener {
        void onEnd();
    }


}
