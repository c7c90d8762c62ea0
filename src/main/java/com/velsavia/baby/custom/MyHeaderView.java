/*
 * Serves as both the pull-to-refresh header and the load-more footer for SmartRefreshLayout. It
 * shows a 35dp loading image at the bottom center. The image pulses between full size and 40%
 * while pulling or loading, and the pulse stops 500ms after the library reports the finish.
 * setNoMoreData is answered with false, and the view keeps no no-more-data state.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsavia.baby.R;
import com.velsavia.baby.utils.LvDPUtil;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyHeaderView extends InternalAbstract implements RefreshHeader, RefreshFooter {
    ImageView img;
    ScaleAnimation scaleAnimation;

    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        img = new ImageView(context);
        // The image is 35dp square, but its 20px top and bottom margins are raw pixels, not dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LvDPUtil.dip2px(context, 35), LvDPUtil.dip2px(context, 35));
        lp.topMargin = 20;
        lp.bottomMargin = 20;
        // These gravities place the single image child centered horizontally and at the bottom of
        // the view.
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        setVerticalGravity(Gravity.BOTTOM);
        img.setLayoutParams(lp);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(R.drawable.refresh_loading);
        // Scales from 1 to 0.4 about the image center for one second, then back in reverse, so one
        // full pulse takes two seconds and it repeats without end.
        scaleAnimation = new ScaleAnimation(1, 0.4f, 1, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(1000);    //设置动画持续时间
        scaleAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        addView(img);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Only these three states start the pulse. Other states leave any running animation alone
        // until onFinish clears it.
        switch (newState) {
            case PullDownToRefresh:
            case PullUpToLoad:
            case Loading:
                img.startAnimation(scaleAnimation);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The pulse keeps going for another 500ms after finishing before it is cleared.
        img.postDelayed(new Runnable() {
            @Override
            public void run() {
                img.clearAnimation();
            }
        },500);
        return super.onFinish(layout, success);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Always reports false, whatever value is passed in.
        return false;
    }
}
