/*
 * Binds a mixed list of browse-history articles and TimeData date headers to a ListView, choosing
 * the layout for each row by its type. Article rows show author, time, title, brief, view and like
 * counts, cover, avatar, and follow and hot markers. Their clicks open the author page, follow the
 * author, toggle a like, or open the article. Follow and like post to the server and, on success,
 * update the bean in place, save it with HistoryManager and redraw the list. The list belongs to
 * the calling activity, and the context must be a BaseActivity because progress dialogs are shown
 * through it.
 */
package com.velsavia.baby.component.history;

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
import com.velsavia.baby.manager.HistoryManager;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.PraiseWindow;
import com.velsavia.baby.utils.ToastUtils;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context mContext;

    private List<InformationBean.DataBean> mData;

    /**
     * Keeps the caller's list rather than a copy, so changes the activity makes to it appear after
     * notifyDataSetChanged.
     */
    public HistoryAdapter(Context context, List<InformationBean.DataBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns the position itself, not the bean; a caller that needs the data must index mData.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Two row kinds share one list: TimeData entries are date headers, and every other entry
        // is an article.
        final InformationBean.DataBean bean = mData.get(position);

        if (bean instanceof TimeData) {
            TimeViewHolder viewHolder = null;// 取出 ViewHolder 对象

            // The adapter reports a single view type, so a recycled view may belong to either
            // kind. A view is reused only when its tag holds the matching holder type; otherwise a
            // new one is inflated.
            if (null != convertView) {
                Object o = convertView.getTag();
                if (null != o && o instanceof TimeViewHolder) {
                    viewHolder = (TimeViewHolder) o;
                }
            }
            if (viewHolder == null) {
                viewHolder = new TimeViewHolder();
                convertView = View.inflate(mContext, R.layout.item_history_time, null);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            }
            // The header text is the formatted date stored in the TimeData entry.
            viewHolder.tv_time.setText(((TimeData) bean).time);
        } else {
            ViewHolder viewHolder = null;// 取出 ViewHolder 对象

            if (null != convertView) {
                Object o = convertView.getTag();
                if (null != o && o instanceof ViewHolder) {
                    viewHolder = (ViewHolder) o;
                }
            }

            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection, null);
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
            }

            // A null entry gets no data bound, so a reused view keeps what its previous row
            // showed.
            if (null != bean) {
                viewHolder.tv_name.setText(bean.getAuthor());
                viewHolder.tv_time.setText(bean.getTimeDifference());
                viewHolder.tv_title.setText(NumUtils.filterTitle(bean.getTitle()));
                // If building the brief throws, the content text keeps its previous value.
                try {
                    viewHolder.tv_content.setText(bean.getContentBrief());
                } catch (Exception e) {
                }

                // Counts pass through NumUtils.formatSuperNum and are joined with an empty string
                // to get text for setText.
                viewHolder.tv_look.setText(NumUtils.formatSuperNum(bean.getPv()) + "");
                viewHolder.tv_agree.setText(NumUtils.formatSuperNum(bean.getLike_num()) + "");
                ImageHelper.showNewsImg(mContext, bean.getCover(), viewHolder.iv_logo);
                viewHolder.iv_head.setImg(bean.getAuthor_img());
                viewHolder.iv_head.setV(bean.getIs_v());
                if (bean.getIs_watch()) {
                    //已关注
                    viewHolder.iv_attention.setImageResource(R.drawable.kol_followed);
                } else {
                    //未关注
                    viewHolder.iv_attention.setImageResource(R.drawable.kol_unfollow);
                }
                // Only the N_ZAN value shows the unchecked icon; any other value shows the liked
                // icon.
                if (bean.getIs_zan() == InformationBean.DataBean.N_ZAN) {
                    viewHolder.iv_agree.setImageResource(R.drawable.item_page_zan_uncheck);
                } else {
                    viewHolder.iv_agree.setImageResource(R.drawable.item_page_zan_check);
                }
                if (bean.isHot()) {
                    viewHolder.iv_hot.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_hot.setVisibility(View.GONE);
                }
            }

            // Listeners are set on every bind so they capture this row's bean and position,
            // replacing the ones left from the view's previous row.
            viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != bean) {
                        KolActivity.startActivity(mContext, bean.getKol_id());
                    }
                }
            });

            viewHolder.iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Follow and like act only when UserManager reports a logged-in user for this
                    // context; otherwise the tap does nothing here.
                    if (UserManager.getInstance().isLogin(mContext)) {
                        if (null != bean) {
                            attention(position, bean);
                        }
                    }
                }
            });
            viewHolder.view_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (UserManager.getInstance().isLogin(mContext)) {
                        if (null != bean) {
                            agree(position, bean, view);
                        }
                    }
                }
            });

            // A tap anywhere else on the row opens the article detail for this bean.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleDetailActivity.startActivity(mContext, bean);
                }
            });

        }
        return convertView;
    }

    /**
     * Posts the article id to the like toggle endpoint. Local state changes only after the server
     * reports success, so a failed request leaves the count and icon as they were.
     */
    private void agree(final int position, final InformationBean.DataBean bean, final View view) {
        ((BaseActivity) mContext).showProgress("请稍后");
        HttpResposeUtils httpResposeUtils = new HttpResposeUtils("https://api.example:8080/baby-api/like/toogle.user", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (null != mContext) {
                    ((BaseActivity) mContext).hideProgress();
                }
                // Flips the local like. When liked, the count drops by one but not below zero and
                // is_zan becomes 0; for example, like_num 5 becomes 4. Otherwise a praise popup
                // shows at the tapped view, the count rises by one and is_zan becomes 1. The bean
                // is saved so the history record keeps the new state.
                if (bean.getIs_zan() == InformationBean.DataBean.ZAN) {
                    int num = bean.getLike_num() - 1;
                    if (num < 0) {
                        num = 0;
                    }
                    bean.setLike_num(num);
                    bean.setIs_zan(0);
                    HistoryManager.saveData(bean);
                } else {
                    PraiseWindow pop = new PraiseWindow(mContext);
                    pop.show(view);
                    int num = bean.getLike_num() + 1;
                    if (num < 0) {
                        num = 0;
                    }
                    bean.setLike_num(num);
                    bean.setIs_zan(1);
                    HistoryManager.saveData(bean);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                if (null != mContext) {
                    ((BaseActivity) mContext).hideProgress();
                }
            }
        });
        httpResposeUtils.addParams("new_id", "" + bean.getId());
        httpResposeUtils.postNew(String.class);
    }

    /**
     * A request is sent only when the author is not yet followed, so from this list the button can
     * follow but cannot unfollow.
     */
    private void attention(final int position, final InformationBean.DataBean data) {
        if (!data.getIs_watch()) {
            ((BaseActivity) mContext).showProgress("请稍后");
            HttpResposeUtils httpResposeUtils = new HttpResposeUtils("https://api.example:8080/baby-api/follower/toogle.user", new HttpResposeUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    if (null != mContext) {
                        ((BaseActivity) mContext).hideProgress();
                    }
                    // The success branch reads is_watch again. Because the request is only sent
                    // while it is false, the follow branch runs unless the value changed in
                    // between: it sets is_watch to true, shows the followed toast and saves the
                    // bean.
                    if (data.getIs_watch()) {
                        //已关注
                        ToastUtils.showToast(R.string.toast_attention_cancel);
                        data.setIs_watch(false);
                        HistoryManager.saveData(data);
                    } else {
                        //未关注
                        ToastUtils.showToast(R.string.toast_attention);
                        data.setIs_watch(true);
                        HistoryManager.saveData(data);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    if (null != mContext) {
                        ((BaseActivity) mContext).hideProgress();
                    }
                }
            });
            // The request carries the author's kol id, not the article id.
            httpResposeUtils.addParams("id", "" + data.getKol_id());
            httpResposeUtils.postNew(String.class);
        }
    }

    private void colection(final int position, final InformationBean.DataBean data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定要取消收藏吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((BaseActivity) mContext).showProgress("请稍后");
                        HttpResposeUtils httpResposeUtils = new HttpResposeUtils("https://api.example:8080/baby-api/collection/toogle.user",
                                new HttpResposeUtils.HttpCallBack<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        if (null != mContext) {
                                            ((BaseActivity) mContext).hideProgress();
                                        }
                                        mData.remove(position);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(String error) {
                                        if (null != mContext) {
                                            ((BaseActivity) mContext).hideProgress();
                                        }
                                    }
                                });
                        httpResposeUtils.addParams("new_id", "" + data.getId());
                        httpResposeUtils.postNew(String.class);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }

    /**
     * Holds the article row's views, found once when the row is inflated so rebinding skips
     * repeated lookups.
     */
    private class ViewHolder {
        UserHeadView iv_head;
        ImageView iv_attention;
        TextView tv_name;
        TextView tv_time;
        ImageView iv_logo;
        TextView tv_title;
        TextView tv_content;
        ImageView iv_hot;
        TextView tv_look;
        TextView tv_agree;
        View view_agree;
        ImageView iv_agree;
    }

    /**
     * Holder for header rows; its type is what tells header views apart from article views during
     * recycling.
     */
    private class TimeViewHolder {
        TextView tv_time;
    }

}
