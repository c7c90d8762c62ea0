/*
 * Plays the pop_kline_in animation on the content view when shown through the four-argument
 * showAsDropDown. It keeps the window open until pop_kline_out has finished, and only then really
 * dismisses it. Two constructors set the window animation style to 0, which turns off the window's
 * own transition so that only these view animations run. The other constructors pass straight
 * through to PopupWindow.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.velsavia.baby.R;

public class MyAnimPopWindow extends PopupWindow {
    public MyAnimPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // An animation style of 0 disables PopupWindow's built-in enter and exit transitions.
        setAnimationStyle(0);
    }

    public MyAnimPopWindow() {
        super();
    }

    public MyAnimPopWindow(View contentView) {
        super(contentView);
    }

    public MyAnimPopWindow(int width, int height) {
        super(width, height);
    }

    public MyAnimPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public MyAnimPopWindow(Context context) {
        super(context);
    }

    public MyAnimPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAnimPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyAnimPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setAnimationStyle(0);
    }

    @Override
    public void dismiss() {
        // Needs a content view: if none is set, getContentView() is null and this throws. While
        // the exit animation runs, the window is still showing.
        Animation animation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.pop_kline_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
               // The real dismissal happens only when the exit animation ends.
               miss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getContentView().startAnimation(animation);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        Animation animation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.pop_kline_in);
        getContentView().startAnimation(animation);
    }
    /**
     * Goes straight to PopupWindow.dismiss, skipping the animated override above.
     */
    private void miss(){
        super.dismiss();
    }
}
