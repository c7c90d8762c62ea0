/*
 * Full-screen image preview for a list of URLs, with optional deletion. onCreate builds one
 * zoomable page per URL, each with its own ViewHolder in the view's tag, and hands the pages to a
 * ViewPager. Images load lazily through loadImg when a page is selected. In edit mode the right
 * title button deletes the current image, and finish always returns the remaining URL list as the
 * result. urls and viewList are indexed by the same page position, so the two lists must stay the
 * same length and order.
 */
package com.velsavia.baby.component.imgGallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 多图预览
 */
public class ImgGalleryActivity extends BaseActivity {

    public static final String IMG_URL_KEY = "img_url_key"; //显示图片url集合key
    public static final String IMG_POSITION_KEY = "img_pos_key"; //显示图片位置key
    public static final String IMG_EDIT_KEY = "img_edit_key";    //可编辑key
    /**
     * Private key; callers read the result through getResultData.
     */
    private static final String IMG_RESULT_KEY = "img_result_key";   //返回结果key
    private int position = 0;
    private ViewPager viewPager;
    private VpAdapter vpAdapter;
    private List<View> viewList;
    private ArrayList<String> urls;

    /**
     * Returns the URL list that finish() placed in the result Intent, or null if that extra is
     * absent.
     */
    public static ArrayList<String> getResultData(Intent intent) {
        return intent.getStringArrayListExtra(IMG_RESULT_KEY);
    }

    /**
     * Only edit mode uses startActivityForResult, so only then does the caller receive the edited
     * list; otherwise requestCode is ignored.
     */
    public static void startActivity(Activity activity, ArrayList<String> imgUrls, int position, boolean edit, int requestCode) {
        Intent intent = new Intent(activity, ImgGalleryActivity.class);
        intent.putStringArrayListExtra(IMG_URL_KEY, imgUrls);
        intent.putExtra(IMG_POSITION_KEY, position);
        intent.putExtra(IMG_EDIT_KEY, edit);
        if (edit) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Same as the Activity overload, except that in edit mode the result is delivered to the
     * fragment's onActivityResult.
     */
    public static void startActivity(Fragment fragment, ArrayList<String> imgUrls, int position, boolean edit, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImgGalleryActivity.class);
        intent.putStringArrayListExtra(IMG_URL_KEY, imgUrls);
        intent.putExtra(IMG_POSITION_KEY, position);
        intent.putExtra(IMG_EDIT_KEY, edit);
        if (edit) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    public static void startActivity(Activity activity, ArrayList<String> imgUrls, int position) {
        startActivity(activity, imgUrls, position, false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_gallery);
        viewList = new ArrayList<>();
        viewPager = findViewById(R.id.vp_gallery);
        if (getIntent() != null) {
            urls = getIntent().getStringArrayListExtra(IMG_URL_KEY);
            position = getIntent().getIntExtra(IMG_POSITION_KEY, 0);
            // Every page's view is inflated up front, but no image is requested until the page is
            // shown.
            for (int i = 0; i < urls.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_zoom_img, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.imageView = view.findViewById(R.id.img);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.progressBar = view.findViewById(R.id.progress);
                view.setTag(viewHolder);
                viewList.add(view);
            }

            vpAdapter = new VpAdapter(viewList);
            viewPager.setAdapter(vpAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pos) {
                    loadImg(viewList.get(pos), urls.get(pos));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Moving to a nonzero position fires onPageSelected, which loads that page. Setting 0
            // on a fresh pager fires nothing, which is why the next lines load page 0 by hand.
            viewPager.setCurrentItem(position);
            if (position == 0) {
                loadImg(viewList.get(position), urls.get(position));
            }

            if (getIntent().getBooleanExtra(IMG_EDIT_KEY, false)) {
                canEdit();
            }
        }
    }

    private void canEdit() {
        setTitleRightText("删除");
    }

    /**
     * Puts the current URL list into the result on every close, including deletions and view-only
     * use; the result is set before super.finish() so it reaches the caller.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(IMG_RESULT_KEY, urls);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Shows the page's spinner, then loads the URL into its PhotoView with a cross-fade. The
     * spinner is hidden once the image is ready.
     */
    void loadImg(final View view, String url) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).crossFade()
                .into(new GlideDrawableImageViewTarget(holder.imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
                        super.onResourceReady(resource, animation);
                        // this.view is the target's PhotoView; the spinner is hidden only while
                        // that view is still attached to a parent.
                        if (this.view.getParent() != null) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Reached through the right title button that canEdit labels as delete. It removes the URL at
     * the current page; deleting the last one closes the preview with an empty result list.
     */
    @Override
    public void onTitleBarRightBtnClick(View v) {
        int pos = viewPager.getCurrentItem();
        urls.remove(pos);
        if (urls.size() == 0) {
            finish();
        } else {

            vpAdapter.remove(pos);
            // Example: with urls [a, b, c] and page 1 deleted, urls becomes [a, c], and the
            // pager's current item after the adapter removal is loaded with the matching URL.
            loadImg(viewList.get(viewPager.getCurrentItem()), urls.get(viewPager.getCurrentItem()));
        }
    }

    class ViewHolder {
        public PhotoView imageView;
        public ProgressBar progressBar;
    }
}
