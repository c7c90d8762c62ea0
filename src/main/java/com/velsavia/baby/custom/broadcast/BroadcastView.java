/*
 * Shows a row of ad images in a ViewPager with a row of dot indicators, and advances it on a
 * timer. setData builds one ImageView per IAds item, loading each image with Glide, and hands the
 * views to an ImageVpAdapter. It also wires a page listener that moves the checked dot and reports
 * pages to ImageHandler. ImageHandler holds this view weakly and shares currentItem with that
 * listener: MSG_UPDATE_IMAGE advances the pager and reposts itself every 5000 ms, dragging cancels
 * the pending advance, and reaching idle schedules a new one. Clicks on an image go to the
 * OnAdsClickListener set through setOnClickListener.
 */
package com.velsavia.baby.custom.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velsavia.baby.R;
import com.velsavia.baby.component.information.view.ImageVpAdapter;
import com.velsavia.baby.custom.FixLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BroadcastView extends FixLinearLayout {

    private ViewPager viewPager;
    private LinearLayout adsIndex;
    private OnAdsClickListener clickListener;
    /**
     * Only holds a weak reference back to this view, so queued messages do not keep the view
     * reachable; once it is cleared, messages are dropped.
     */
    private ImageHandler handler = new ImageHandler(new WeakReference<>(this));

    public BroadcastView(Context context) {
        super(context);
        init();
    }

    public BroadcastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BroadcastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds an instance that fills its parent's width and wraps its height, returned as a plain
     * View.
     */
    public static View defualtInstance(Context mContext) {
        BroadcastView bv = new BroadcastView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bv.setLayoutParams(lp);
        return bv;
    }

    private void init() {
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied
        // before it is added to this view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_broadcast, null);
        viewPager = root.findViewById(R.id.vp_topLine_ad);
        adsIndex = root.findViewById(R.id.ll_topLine_adIndex);
        addView(root);
    }

    /**
     * A null or empty list returns before anything changes; otherwise each call installs a new
     * adapter and a new page listener.
     */
    public void setData(@NotNull final List<IAds> beans) {
        if (beans == null || beans.size() == 0)
            return;
        ArrayList<ImageView> views = new ArrayList<>();

        for (int i = 0; i < beans.size(); i++) {
            // Only the first 15 items get a visible dot, reset to unchecked; this relies on
            // adsIndex holding an ImageView child at each of those indexes.
            if (i < 15) {
                ImageView imgIndex = (ImageView) adsIndex.getChildAt(i);
                imgIndex.setVisibility(View.VISIBLE);
                imgIndex.setImageResource(R.drawable.top_line_ads_index_unchecked);
            }

            final IAds bean = beans.get(i);
            final ImageView view = getItemView(i, bean);
            ((ImageView) adsIndex.getChildAt(0)).setImageResource(R.drawable.top_line_ads_index_checked);
            views.add(view);
        }

        // With exactly two items the same two are built again, giving four pages. Dot and click
        // positions still use 0 and 1, since onPageSelected takes page modulo 2 (page 33 gives dot
        // 1) and getItemView gets the original index.
        if (beans.size() == 2) {//轮播图最低数量兼容 只允许2个图片制造一个新的dump view
            for (int i = 0; i < beans.size(); i++) {
                final IAds bean = beans.get(i);
                final ImageView view = getItemView(i, bean);
                views.add(view);
            }
        }
        viewPager.setAdapter(new ImageVpAdapter(views));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The first selection event is not forwarded to the handler, so it leaves currentItem
            // as already set.
            boolean firstSelect = true;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // The adapter position is folded back onto the item count, e.g. page 31 with 3
                // items gives dot 1; the negative branch only matters if page could be negative.
                int position = page % beans.size();
                if (position < 0) {
                    position += beans.size();
                }

                // Dots exist only for positions below 15; for later items every dot keeps its
                // previous state.
                if (position < 15) {
                    for (int i = 0; i < adsIndex.getChildCount(); i++) {
                        ((ImageView) adsIndex.getChildAt(i)).setImageResource(R.drawable.top_line_ads_index_unchecked);
                    }
                    ((ImageView) adsIndex.getChildAt(position)).setImageResource(R.drawable.top_line_ads_index_checked);
                }
                if (firstSelect) {
                    firstSelect = false;
                } else {
                    // Reports the selected page, so the next auto-advance continues from a page
                    // the user swiped to rather than from the handler's old count.
                    handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, page, 0));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                        // handleMessage cancels any pending MSG_UPDATE_IMAGE for every message,
                        // and MSG_KEEP_SILENT does nothing else, so auto-scroll pauses while the
                        // user drags.
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                        // Restarts the 5000 ms countdown once scrolling settles, whether after a
                        // drag or after an automatic advance.
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                }
            }
        });

        // A single item never auto-scrolls. Others start at page 30, with the handler's currentItem
        // set to match, which leaves room to scroll backwards.
        if (beans.size() != 1) {//ONE view  NO auto scroll
            handler.currentItem = 30;
            viewPager.setCurrentItem(30);
            handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
        }
    }

    @NonNull
    private ImageView getItemView(int i, final IAds bean) {
        // Creates one page that stretches its image to fill the pager. The click listener reports
        // index i and the item, and it reads clickListener only at click time.
        final ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        final int finalI = i;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, finalI, bean);
                }
            }
        });

        Glide.with(getContext())
                .load(bean.getImgUrl())
                .placeholder(R.drawable.icon_news_defualt)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setImageDrawable(resource);
                    }
                });
        return view;
    }

    /**
     * Overloads rather than overrides View.setOnClickListener, and it may be called before or
     * after setData.
     */
    public void setOnClickListener(OnAdsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static class ImageHandler extends Handler {

        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;

        protected static final long MSG_DELAY = 5000;

        private WeakReference<BroadcastView> weakReference;
        private int currentItem = 30;

        protected ImageHandler(WeakReference<BroadcastView> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BroadcastView broadcastView = weakReference.get();
            if (broadcastView == null) return;
            // Every message first cancels any pending advance; only the MSG_UPDATE_IMAGE and
            // MSG_BREAK_SILENT cases schedule a new one.
            if (broadcastView.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                broadcastView.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Advances one page past currentItem, e.g. from 30 to 31, and schedules the
                    // next advance 5000 ms later.
                    currentItem++;
                    broadcastView.viewPager.setCurrentItem(currentItem);
                    broadcastView.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_BREAK_SILENT:
                    broadcastView.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

}
