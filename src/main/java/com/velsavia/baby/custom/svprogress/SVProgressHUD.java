/*
 * Builds a rounded dark box with a spinner and a hidden message line on the first show, then adds
 * it over the whole decor view of the activity it was created with. showWithMaskType does nothing
 * unless the context is an Activity and the box is not already attached. isShowing is true exactly
 * while the root has a parent. The view tree is built once and reused across show and dismiss
 * cycles, so setText has no effect before the first show, because the text view does not exist
 * yet.
 */
package com.velsavia.baby.custom.svprogress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress box (spinner and optional text) laid over the activity's content; the mask type
 * decides the backdrop, which also swallows touches while it shows.
 */
public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        None,  // no backdrop, touches pass through
        Clear, // transparent backdrop, touches blocked
        Black  // dimmed backdrop, touches blocked
    }

    private final Context context;
    private FrameLayout rootView;
    private TextView tvMsg;
    private final int gravity = Gravity.CENTER;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    /**
     * Sizes are given in dp and scaled by display density, e.g. 20 dp of padding is 40 px at
     * density 2.0. The box is the root's only child, which show and dismiss reach as
     * getChildAt(0).
     */
    private void build() {
        float d = context.getResources().getDisplayMetrics().density;
        rootView = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding((int) (20 * d), (int) (16 * d), (int) (20 * d), (int) (16 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * d);
        box.setBackground(bg);
        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(14);
        tvMsg.setVisibility(View.GONE);
        box.addView(tvMsg);
        rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public void setText(String text) {
        if (tvMsg == null) return;
        tvMsg.setText(text);
        // A null or empty text hides the line, so the box shrinks to just the spinner.
        tvMsg.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void showWithMaskType(SVProgressHUDMaskType maskType) {
        // Returning while showing keeps the root from being added to a second parent, which
        // addView would reject with an exception.
        if (isShowing() || !(context instanceof Activity)) return;
        if (rootView == null) build();
        rootView.setBackgroundColor(maskType == SVProgressHUDMaskType.Black ? 0x66000000 : Color.TRANSPARENT);
        rootView.setClickable(maskType != SVProgressHUDMaskType.None);
        // Each show clears any message left from the previous show.
        setText(null);
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The entry animation resource is picked from the gravity, which is always center here.
        rootView.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(context,
                SVProgressHUDAnimateUtil.getAnimationResource(gravity, true)));
    }

    public void dismiss() {
        if (!isShowing()) return;
        // Clearing first stops an entry animation that is still running on the box being removed.
        rootView.getChildAt(0).clearAnimation();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
}
