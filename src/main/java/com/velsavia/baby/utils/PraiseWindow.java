/*
 * Plays a short praise animation in a full-screen popup laid over the current activity. The
 * constructor inflates the popup layout and keeps its image. show opens the popup at the bottom of
 * the window and starts the animation from the tapped view's window position, and the popup is
 * dismissed when the animation ends. The Context passed in must be an Activity, since both the
 * layout inflater and the decor view are taken from it by cast.
 */
package com.velsavia.baby.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.velsavia.baby.R;

public class PraiseWindow {

    private Context mContext;
    private PopupWindow popupWindow;
    private ImageView anim_image;
    public PraiseWindow(Context context){
        this.mContext = context;
        initPopuptWindow();
    }


    public  void show(View view){
        // While a previous animation is still showing, new taps are ignored.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            showPlayAnim(view);
        }
    }

    public void initPopuptWindow() {
        //设置窗口的布局文件
        View popupWindow_view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.pop_praise, null, false);
        anim_image = popupWindow_view.findViewById(R.id.anim_image);
        //new 一个PopuptWindow,参数分别对应，显示的view，POPWindow的宽和高，和焦点
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);//获取焦点并进入popupwindow进行事件处理
        popupWindow.setTouchable(true);
    }

    /**
     * 隐藏弹窗
     */
    public void hidePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public  void showPlayAnim(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，获取点赞起点的位置
        view.getHeight();
        view.getWidth();

        // On a 1920px-tall screen the image rises 192px.
        int lenght = NumUtils.getScreenHeight(mContext) /10; //上移距离为屏幕高度的十分之一
        AnimationSet animationSet = new AnimationSet(true);
        Animation anim = android.view.animation.AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha_scale_translate_paise);
        animationSet.addAnimation(anim);
        // Window coordinates include the status bar, so its height is subtracted: a view at y 600
        // with a 72px status bar starts at 528 and, on that 1920px screen, ends at 336.
        int start = location[1] -NumUtils.getStatusBarHeight(mContext);
            //向上飘去的动画
            TranslateAnimation tla = new TranslateAnimation(location[0], location[0], start, start-lenght);
            tla.setDuration(800);
            //加速器
            tla.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.addAnimation(tla);
            tla.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Closing the popup here is what lets show run again.
                    popupWindow.dismiss();
                }
            });
        // Attached rather than started directly, so it begins when the image is next drawn in the
        // popup just shown.
        anim_image.setAnimation(animationSet);

    }




}
