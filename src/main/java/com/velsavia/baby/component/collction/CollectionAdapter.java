/*
 * Binds a list of saved articles to reusable rows and handles each row's actions. getView reuses
 * row views through a ViewHolder kept in the view tag. It fills text, images and state icons from
 * each DataBean. It then reattaches click listeners that open the author page, follow the author,
 * like the article, or open the article, and a long press offers to drop the article from the
 * collection. Follow, like and removal each post to a server endpoint through HttpResposeUtils
 * while the hosting BaseActivity shows progress. On success they change mData or its beans and
 * call notifyDataSetChanged so the rows rebind.
 */
package com.velsavia.baby.component.collction;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.base.UserHeadView;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.kol.view.KolActivity;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.PraiseWindow;
import com.velsavia.baby.utils.ToastUtils;

import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter {
    /**
     * This must be a BaseActivity, because every network action casts it to show and hide the
     * progress dialog.
     */
    private Context mContext;
    /**
     * Stored by reference, so removals and bean edits made here are seen by whoever passed the
     * list in.
     */
    private ArrayList<InformationBean.DataBean> mData;

    public CollectionAdapter(Context mContext, ArrayList<InformationBean.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // The item returned is the position itself, boxed as an Integer, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only for a freshly inflated row; a recycled row brings its
        // ViewHolder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_logo = convertView.findViewById(R.id.iv_logo);
            viewHolder.iv_head = convertView.findViewById(R.id.view_head);
            viewHolder.iv_attention = convertView.findViewById(R.id.iv_attention);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
            viewHolder.iv_hot = convertView.findViewById(R.id.iv_hot);
            viewHolder.tv_look = convertView.findViewById(R.id.tv_look);
            viewHolder.view_agree = convertView.findViewById(R.id.view_agree);
            viewHolder.iv_agree = convertView.findViewById(R.id.iv_agree);
            viewHolder.tv_agree = convertView.findViewById(R.id.tv_agree);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a null entry the views keep whatever the previous binding set, but the listeners
        // below are still replaced, and each of them checks for null.
        final InformationBean.DataBean bean = mData.get(position);
        if (bean != null) {
            viewHolder.tv_name.setText(bean.getAuthor());
            viewHolder.tv_time.setText(bean.getTimeDifference());
            viewHolder.tv_title.setText(NumUtils.filterTitle(bean.getTitle()));
            // If reading or setting the brief throws, the exception is dropped and the content
            // view keeps its earlier text.
            try {
                viewHolder.tv_content.setText(bean.getContentBrief());
            } catch (Exception e) {
            }
            // The empty-string prefix makes the argument a String, so setText never treats a count
            // as a resource id.
            viewHolder.tv_look.setText("" + NumUtils.formatSuperNum(bean.getPv()));
            viewHolder.tv_agree.setText("" + NumUtils.formatSuperNum(bean.getLike_num()));
            ImageHelper.showNewsImg(mContext, bean.getCover(), viewHolder.iv_logo);
            viewHolder.iv_head.setImg(bean.getAuthor_img());
            viewHolder.iv_head.setV(bean.getIs_v());
            // Every state-dependent view is set in both branches, because a recycled row still
            // carries the previous item's icon, visibility and colors.
            if (bean.getIs_watch()) {
                viewHolder.iv_attention.setImageResource(R.drawable.kol_followed);
            } else {
                viewHolder.iv_attention.setImageResource(R.drawable.kol_unfollow);
            }
            if (bean.isHot()) {
                viewHolder.iv_hot.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_hot.setVisibility(View.GONE);
            }
            if (bean.getIs_zan() == InformationBean.DataBean.ZAN) {
                viewHolder.iv_agree.setImageResource(R.drawable.item_page_zan_check);
            } else {
                viewHolder.iv_agree.setImageResource(R.drawable.item_page_zan_uncheck);
            }
            if (bean.isHasVisit()) {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.newsVisited));
                viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.newsVisited));
                viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.newsVisited));
            } else {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.newsNtVisited));
                viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.newsNtVisited_Sub));
                viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.newsNtVisited));
            }
        }
        // Listeners are replaced on every bind so they capture this row's bean and position, not
        // those of the item the view first showed.
        viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    KolActivity.startActivity(mContext, bean.getKol_id());
                }
            }
        });
        viewHolder.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user with a bound bean reaches the follow request.
                if (UserManager.getInstance().isLogin(mContext) && bean != null) {
                    attention(position, bean);
                }
            }
        });
        viewHolder.view_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin(mContext) && bean != null) {
                    agree(position, bean, v);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // Marks the article as read and rebinds, so the row picks up the visited
                    // colors before the detail screen opens.
                    bean.setHasVisit(true);
                    notifyDataSetChanged();
                    ArticleDetailActivity.startActivity(mContext, bean);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (bean != null) {
                    colection(position, bean);
                }
                // Returning true consumes the long press, so the row's ordinary click does not
                // also fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Posts the article id to toggle the like. Only after the server answers are is_zan flipped
     * and like_num adjusted locally; on error only the progress dialog is hidden and the row stays
     * unchanged.
     */
    private void agree(final int position, final InformationBean.DataBean bean, final View v) {
        ((BaseActivity) mContext).showProgress("请稍后");
        HttpResposeUtils utils = new HttpResposeUtils("https://api.example:8080/baby-api/api/likeOrUn.user", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (mContext != null) {
                    ((BaseActivity) mContext).hideProgress();
                }
                if (bean.getIs_zan() == InformationBean.DataBean.ZAN) {
                    int num = bean.getLike_num() - 1;
                    // Clamps at zero: a liked article showing 0 likes would drop to -1 and is
                    // stored as 0 instead.
                    if (num < 0) {
                        num = 0;
                    }
                    bean.setLike_num(num);
                    bean.setIs_zan(0);
                } else {
                    // The praise popup is anchored to the tapped like area and appears only when
                    // switching to liked.
                    PraiseWindow praiseWindow = new PraiseWindow(mContext);
                    praiseWindow.show(v);
                    int num = bean.getLike_num() + 1;
                    // Guards against wraparound: Integer.MAX_VALUE + 1 overflows to a negative
                    // value, which is stored as 0.
                    if (num < 0) {
                        num = 0;
                    }
                    bean.setLike_num(num);
                    bean.setIs_zan(1);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onError(String s) {
                if (mContext != null) {
                    ((BaseActivity) mContext).hideProgress();
                }
            }
        });
        utils.addParams("new_id", "" + bean.getId());
        utils.postNew(String.class);
    }

    private void attention(final int position, final InformationBean.DataBean data) {
        // A request is sent only for an author not yet followed; tapping an already-followed icon
        // does nothing here.
        if (!data.getIs_watch()) {
            ((BaseActivity) mContext).showProgress("请稍后");
            HttpResposeUtils utils = new HttpResposeUtils("https://api.example:8080/baby-api/api/followOrUn.user", new HttpResposeUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    if (mContext != null) {
                        ((BaseActivity) mContext).hideProgress();
                    }
                    // The branch reads the bean's follow flag as it stands when the response
                    // arrives.
                    if (data.getIs_watch()) {
                        ToastUtils.showToast(R.string.toast_attention_cancel);
                        setAttention(data.getKol_id(), 0);
                    } else {
                        ToastUtils.showToast(R.string.toast_attention);
                        setAttention(data.getKol_id(), 1);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onError(String s) {
                    if (mContext != null) {
                        ((BaseActivity) mContext).hideProgress();
                    }
                }
            });
            utils.addParams("kol_id", "" + data.getKol_id());
            utils.postNew(String.class);
        }
    }

    /**
     * Holds one row's child views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        ImageView iv_logo;
        UserHeadView iv_head;
        ImageView iv_attention;
        TextView tv_name;
        TextView tv_time;
        TextView tv_title;
        TextView tv_content;
        ImageView iv_hot;
        TextView tv_look;
        View view_agree;
        ImageView iv_agree;
        TextView tv_agree;
    }

    /**
     * Asks for confirmation first. Only the positive button posts the removal; the negative button
     * just closes the dialog.
     */
    private void colection(final int position, final InformationBean.DataBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定要取消收藏吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((BaseActivity) mContext).showProgress("请稍后");
                // On success the bean leaves mData and the list rebinds; on error the list is left
                // as it was.
                HttpResposeUtils utils = new HttpResposeUtils("https://api.example:8080/baby-api/api/collectOrUn.user", new HttpResposeUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (mContext != null) {
                            ((BaseActivity) mContext).hideProgress();
                        }
                        // Removes the bean itself, as the list may have shifted since the row
                        // was bound.
                        mData.remove(bean);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String s) {
                        if (mContext != null) {
                            ((BaseActivity) mContext).hideProgress();
                        }
                    }
                });
                utils.addParams("new_id", "" + bean.getId());
                utils.postNew(String.class);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Applies the new follow state to every entry whose kol_id matches, so an author appearing in
     * several saved articles shows one consistent icon. A state of 1 means followed; any other
     * value means unfollowed.
     */
    private void setAttention(int id, int state) {
        for (int i = 0; i < mData.size(); i++) {
            InformationBean.DataBean bean = mData.get(i);
            if (bean != null) {
                if (bean.getKol_id() == id) {
                    bean.setIs_watch(state == 1);
                }
            }
        }
    }
}
