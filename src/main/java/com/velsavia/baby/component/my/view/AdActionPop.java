/*
 * Shows a full-screen popup with an ad image that Glide loads from a TopAdsBean URL. The
 * constructor builds the PopupWindow at once, so show can be called right after it. Tapping the
 * image dismisses the popup and then calls the bean's jump with the activity. The close icon only
 * dismisses. Every dismissal goes through hide, whose guard makes repeated calls harmless.
 */
package com.velsavia.baby.component.my.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.velsavia.baby.R;
import com.velsavia.baby.component.information.bean.TopAdsBean;

public class AdActionPop {
    private Activity mContext;
    private PopupWindow popupWindow;
    private TopAdsBean adsBean;

    public AdActionPop(Activity context, TopAdsBean bean) {
        mContext = context;
        adsBean = bean;
        // The window must exist before show or hide run, so it is built here rather than lazily.
        initPopuptWindow();
    }



    public void show() {
        if (!popupWindow.isShowing()) {
            // The popup is anchored at the bottom of the activity's decor view, and the isShowing
            // check skips a popup that is already up.
            popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void initPopuptWindow() {
        View popupWindow_view = mContext.getLayoutInflater().inflate(R.layout.pop_adaction, null, false);
        ImageView image = popupWindow_view.findViewById(R.id.image);
        ImageView iv_close = popupWindow_view.findViewById(R.id.iv_close);
        Glide.with(mContext).load(adsBean.getUrl()).into(image);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background, together with setOutsideTouchable, lets a touch outside the
        // content dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.jiFenPopAnim);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, and then the activity is handed to the bean's
                // jump.
                hide();
                adsBean.jump(mContext);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When onDismiss fires, isShowing is already false, so this hide call does nothing
                // and cannot recurse.
                hide();
            }
        });
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
