/*
 * When a ratio attribute is set, forces this layout to an exact width, with the height being that
 * width times ratio. The attributes come from the FixedRatioImageView styleable. The computed
 * sizes go to super as EXACTLY specs, so the children are measured against the forced size.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velsavia.baby.R;

public class FixLinearLayout extends LinearLayout {
	private float ratio = -1.0f;
	/**
	 * Nothing in this class assigns orientation, so it stays -1 and onMeasure always takes the
	 * width branch.
	 */
	private int orientation = -1;

	public FixLinearLayout(Context context) {
		super(context);
	}

	public FixLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.FixedRatioImageView);
		ratio = typedArray.getFloat(R.styleable.FixedRatioImageView_ratio, -1.0f);
		typedArray.recycle();
	}

	public FixLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.FixedRatioImageView);
		ratio = typedArray.getFloat(R.styleable.FixedRatioImageView_ratio, -1.0f);
        typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no ratio attribute, -1 remains and measuring falls back to LinearLayout's normal
		// behaviour.
		if (ratio == -1.0f)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// orientation 1: size derived from the height
		if (orientation == 1)
		{
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int width = (int) (height * ratio);
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		else
		{
			// For example, width 600 and ratio 0.75 give height 450, and both are passed as
			// EXACTLY.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = (int) (width * ratio);
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}
}
