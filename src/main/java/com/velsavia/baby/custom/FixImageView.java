/*
 * Optionally forces this image view's measured size to a fixed aspect ratio, set from XML
 * attributes or setRatio. While ratio is -1 it measures normally. Otherwise one side comes from
 * the parent's spec size times scale, and the other side is that value times ratio. The spec mode
 * is ignored.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velsavia.baby.R;

public class FixImageView extends ImageView {
	/**
	 * -1 marks "no ratio" and is tested by exact comparison in onMeasure.
	 */
	private float ratio = -1.0f;
	private int orientation = -1;
	private float scale = 1.0f;

	public FixImageView(Context context) {
		super(context);
	}
	/**
	 * Attributes are not read here, so orientation stays -1 and the size follows the width.
	 */
	public FixImageView(Context context,float ratio) {
		super(context);
		this.ratio = ratio;
	}
	public FixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.FixedRatioImageView);
		ratio = typedArray.getFloat(R.styleable.FixedRatioImageView_ratio, -1.0f);
		orientation = typedArray.getInt(R.styleable.FixedRatioImageView_orientation, -1);
		scale = typedArray.getFloat(R.styleable.FixedRatioImageView_scale, 1.0f);
		typedArray.recycle();
	}

	public FixImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.FixedRatioImageView);
		ratio = typedArray.getFloat(R.styleable.FixedRatioImageView_ratio, -1.0f);
		orientation = typedArray.getInt(R.styleable.FixedRatioImageView_orientation, -1);
		scale = typedArray.getFloat(R.styleable.FixedRatioImageView_scale, 1.0f);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (ratio == -1.0f)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// orientation 1: size derived from the height
		if (orientation == 1)
		{
			// For example, a height spec of 400px, scale 0.5 and ratio 1.5 give height 200 and
			// width 300. The casts truncate, and the result is set directly without measuring the
			// drawable.
			int height = (int) (MeasureSpec.getSize(heightMeasureSpec) * scale);
			int width = (int) (height * ratio);
			setMeasuredDimension(width, height);
		}
		else
		{
			// Any orientation other than 1 takes this branch. For example, width 1080, scale 1 and
			// ratio 0.5 give height 540.
			int width = (int) (MeasureSpec.getSize(widthMeasureSpec) * scale);
			int height = (int) (width * ratio);
			setMeasuredDimension(width, height);
		}
	}
 
	public void setRatio(float ratio) {
		this.ratio = ratio;
		// requestLayout is needed so that the new ratio takes effect on the next measure pass.
		requestLayout();
	}
}
