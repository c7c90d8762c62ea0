package com.velsavia.baby.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.utils.ImageHelper;

/**
 * An author's round avatar with a small "V" badge in its lower right corner for verified authors.
 */
public class UserHeadView extends FrameLayout {
    private final ImageView head;
    private final TextView badge;
    private String img;

    public UserHeadView(Context context) {
        this(context, null);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        head = new ImageView(context);
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badge = new TextView(context);
        badge.setText("V");
        badge.setTextSize(9);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.rgb(0xFF, 0x7F, 0x3F));
        badge.setGravity(Gravity.CENTER);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        badge.setVisibility(GONE);
    }

    public String getImg() {
        return img;
    }

    public void setImg(String url) {
        img = url;
        ImageHelper.showUserCricle(getContext(), url, head);
    }

    public boolean isV() {
        return badge.getVisibility() == VISIBLE;
    }

    public void setV(boolean v) {
        badge.setVisibility(v ? VISIBLE : GONE);
    }

    /** The server sends the flag as "1"/"0" in some lists. */
    public void setV(String v) {
        setV("1".equals(v) || "true".equals(v));
    }
}
