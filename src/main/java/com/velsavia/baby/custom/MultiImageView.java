/*
 * Lays out one ImageView per url in rows of three equal squares with a 4dp gap between them.
 * setList rebuilds all children, each with a click handler holding its index and a Glide load.
 * onMeasure and onLayout both get the square's side from the width through itemSize, so the
 * measured height and the placed children agree.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of square pictures, three to a row, loaded from a list of urls; a tap reports the
 * picture's position.
 */
public class MultiImageView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int COLUMNS = 3;
    private final int gap;
    /**
     * Holds the list passed to setList itself, not a copy.
     */
    private List<String> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<String> urls) {
        // null clears the grid; an empty list leaves no children and a height of zero.
        list = urls == null ? new ArrayList<String>() : urls;
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so each handler reports its own index rather than the
            // loop's last value.
            final int position = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
                }
            });
            addView(iv);
            Glide.with(getContext()).load(list.get(i)).centerCrop().into(iv);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered width as is and ignores the height spec; the height follows from the
        // number of rows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int item = itemSize(width);
        int spec = MeasureSpec.makeMeasureSpec(item, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up, so 7 pictures give (7 + 2) / 3 = 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Width 1080 at density 3 with no padding gives gap 12 and item (1080 - 24) / 3 = 352, so
        // 3 rows are 3 * 352 + 2 * 12 = 1080 tall.
        int height = rows == 0 ? 0 : rows * item + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int item = itemSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Column is i % 3 and row is i / 3; in the example above the fifth picture, i 4, sits
            // at column 1 and row 1, 364px from the top-left corner both ways.
            int left = getPaddingLeft() + (i % COLUMNS) * (item + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (item + gap);
            getChildAt(i).layout(left, top, left + item, top + item);
        }
    }

    private int itemSize(int width) {
        // Integer division drops any remainder at the right edge; clamped at 0 so a width smaller
        // than the padding plus the gaps gives no negative size.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gap) / COLUMNS);
    }
}
