/*
 * A radio button whose four compound drawables and their shared size come from custom XML
 * attributes. The two-argument constructor reads the attributes, scales the size by the AutoUtils
 * factor and calls drawDrawable. drawDrawable sets each drawable's bounds and then attaches all
 * four. The other constructors read no attributes, so every slot stays null and
 * setCompoundDrawables is never called.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.velsavia.baby.R;
import com.zhy.autolayout.utils.AutoUtils;

public class RichRadioButton extends AppCompatRadioButton {
    private static final String TAG = "RichRadioButton";
    /**
     * Slots are left, top, right, bottom, the same order setCompoundDrawables takes its arguments.
     */
    private Drawable[] mDrawableArray = new Drawable[4];
    private int mWidth;
    private int mHeight;

    public RichRadioButton(Context context) {
        super(context);
    }

    public RichRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RichRadioButton);
        mWidth = typedArray.getDimensionPixelSize(R.styleable.RichRadioButton_drawableWidth, 0);
        mHeight = typedArray.getDimensionPixelSize(R.styleable.RichRadioButton_drawableHeight, 0);
        // The compound assignment multiplies by a float and casts back to int, so fractional
        // pixels are truncated; an unset size stays 0.
        mWidth *= AutoUtils.getPercentHeight1px();
        mHeight *= AutoUtils.getPercentHeight1px();

        Drawable leftDrawable = typedArray.getDrawable(R.styleable.RichRadioButton_drawableLeft);
        mDrawableArray[0] = leftDrawable;
        Drawable topDrawable = typedArray.getDrawable(R.styleable.RichRadioButton_drawableTop);
        mDrawableArray[1] = topDrawable;
        Drawable rightDrawable = typedArray.getDrawable(R.styleable.RichRadioButton_drawableRight);
        mDrawableArray[2] = rightDrawable;
        Drawable bottomDrawable = typedArray.getDrawable(R.styleable.RichRadioButton_drawableBottom);
        mDrawableArray[3] = bottomDrawable;
        typedArray.recycle();
        drawDrawable();
    }

    public RichRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void drawDrawable() {
        for (Drawable d : mDrawableArray) {
            // A size of 0 falls back to that drawable's intrinsic width or height, each axis on
            // its own, so one dimension can be fixed while the other stays natural.
            if (d != null) d.setBounds(0, 0, mWidth > 0 ? mWidth : d.getIntrinsicWidth(), mHeight > 0 ? mHeight : d.getIntrinsicHeight());
        }
        // setCompoundDrawables uses the bounds already set, so the bounds loop must run first or
        // the drawables would not appear at the intended size.
        setCompoundDrawables(mDrawableArray[0], mDrawableArray[1], mDrawableArray[2], mDrawableArray[3]);
    }
}
