/*
 * Forces this layout to a fixed aspect ratio when the ratio attribute is set. The scale attribute
 * shrinks or grows the driving side before ratio derives the other side. Both sizes are handed to
 * super as EXACTLY specs, so the children are laid out inside the forced box.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velsavia.baby.R;

public class FixRelativeLayout extends RelativeLayout {
	private float ratio = -1.0f;
	/**
	 * orientation is never read from attributes here, so it stays -1 and the width-driven branch
	 * is the one used.
	 */
	private int orientation = -1;
	private float scale = 1.0f;

	public FixRelativeLayout(Context context) {
		super(context);
	}

	public FixRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.FixedRatioImageView);
		ratio = typedArray.getFloat(R.styleable.FixedRatioImageView_ratio, -1.0f);
		scale = typedArray.getFloat(R.styleable.FixedRatioImageView_scale, 1.0f);
		typedArray.recycle();
	}

	public FixRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.FixedRatioImageView);
		ratio = typedArray.getFloat(R.styleable.FixedRatioImageView_ratio, -1.0f);
		scale = typedArray.getFloat(R.styleable.FixedRatioImageView_scale, 1.0f);
        typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// A ratio left at -1 means normal RelativeLayout measuring with the parent's original
		// specs.
		if (ratio == -1.0f)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// orientation 1: size derived from the height
		else if (orientation == 1)
		{
			int height = (int) (MeasureSpec.getSize(heightMeasureSpec) * scale);
			int width = (int) (height * ratio);
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		else
		{
			// For example, width 1000 and scale 0.9 give 900, and ratio 0.5 then gives height 450,
			// with the casts truncating each step.
			int width = (int) (MeasureSpec.getSize(widthMeasureSpec) * scale);
			int height = (int) (width * ratio);
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}
}
