/*
 * Keeps this layout square and places its children at shuffled pseudo-random slots. It floats them
 * with looping vertical animations and reports when none is left visible. Every measure pass calls
 * initXY, which rebuilds the slot list at 37dp steps across the width, alternating between the
 * upper and lower middle bands. onLayout then puts child j at slot j. deleteView slides a child
 * away and hides it, and once no child is VISIBLE the registered listener fires.
 */
package com.velsavia.baby.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatLayout extends RelativeLayout {
    private int mLeft;
    private int mRight;
    private int mCenter;
    private int mTop;
    private int mBottom;
    /**
     * Regenerated with new random values on every measure, so any relayout moves the children to
     * fresh positions.
     */
    private ArrayList<Point> points = new ArrayList<>();
    /**
     * The number of slots from the last initXY, which is the most children that get positioned.
     */
    private int mCount = 0;
    private OnEmptyListener listener;

    public interface OnEmptyListener {
        void onEmpty();
    }

    public void setListener(OnEmptyListener listener) {
        this.listener = listener;
    }

    public FloatLayout(Context context) {
        super(context);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so the height always equals the width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float ratio = 1.0f;
        int height = (int) (width * ratio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        initXY(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        for (int j = 0; j < childCount; j++) {
            // Children beyond the slot count keep the positions super.onLayout gave them.
            if (j >= points.size()) {
                return;
            }
            View childAt = getChildAt(j);
            // GONE children are skipped but still use up their slot index.
            if (childAt.getVisibility() != GONE) {
                childAt.layout(points.get(j).x, points.get(j).y, points.get(j).x
                                + childAt.getMeasuredWidth(),
                        points.get(j).y + childAt.getMeasuredHeight());
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initXY(int width, int height) {
        // For example, at density 2 the step is 74px. A width of 720 gives mRight 646, and x slots
        // at 74, 148 and so on up to 518, which is 7 slots.
        int size = dip2px(getContext(), 37f);
        int startX = mLeft = size;
        mRight = width - size;
        mCenter = height / 2;
        mTop = height / 4;
        mBottom = height * 3 / 4;
        int startY;
        int i = 0;
        points.clear();
        while (startX + size <= mRight) {
            Point point = new Point();
            point.x = startX;
            // Slots alternate between the band above the center and the band below it. Shuffling
            // afterwards hides that pattern from child order.
            if (i % 2 == 0) {
                startY = getRandowY(mTop, mCenter);
            } else {
                startY = getRandowY(mCenter, mBottom);
            }
            point.y = startY;
            points.add(point);
            startX += size;
            i++;
        }
        Collections.shuffle(points);

        mCount = i;
    }


    private int getRandowY(int min, int max) {
        // Returns a value from min up to max-1, or min when both are equal.
        return (int) (Math.random() * (max - min)) + min;
    }

    //dp转为px
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getMaxCount() {
        return mCount;
    }

    /**
     * Bobs the view between -15px and +15px (15% of 100, in pixels, not dp) in a 2-second cycle
     * forever, after a 100ms delay. The translationX animation keeps X at 0.
     */
    public static void floatAnim(View view) {
        float deltaY = 100f;
        float floatDy = deltaY * 0.15f;
        List<Animator> animList = new ArrayList<>();

        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(view, "translationX", 0f, 0f, 0f);
        translationXAnim.setDuration(2000);
        translationXAnim.setRepeatCount(ValueAnimator.INFINITE);
        animList.add(translationXAnim);

        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", -floatDy, floatDy, -floatDy);
        translationYAnim.setDuration((long) 2000);
        translationYAnim.setRepeatCount(ValueAnimator.INFINITE);
        animList.add(translationYAnim);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animList);
        animatorSet.setStartDelay(100);
        animatorSet.start();
    }

    public void startAnimator() {
        int count = getChildCount();
        Log.d("", "wxy:getChildCount:" + count);
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            floatAnim(childAt);
        }
    }

    /**
     * The view slides up 4000px over one second. The delayed task then hides it after that second.
     */
    public void deleteView(final View view) {
        final ObjectAnimator topAnim = ObjectAnimator.ofFloat(view, "translationY", -4000f);
        topAnim.setDuration(1000);
        topAnim.start();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                // Children are removed and onEmpty is called only when a listener is set. Without
                // one, the hidden children stay attached.
                if (checkEmpty()) {
                    if (listener != null) {
                        removeAllViews();
                        listener.onEmpty();
                    }
                }
            }
        }, 1000);
    }

    /**
     * Only VISIBLE children count, so INVISIBLE and GONE children both leave the layout empty.
     */
    private boolean checkEmpty() {
        boolean isEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {

            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }
}
