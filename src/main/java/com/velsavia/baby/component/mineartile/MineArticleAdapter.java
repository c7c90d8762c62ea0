/*
 * Binds article rows into the list and handles taps on them. A row tap opens ArticleDetailActivity
 * and the like area toggles the like through the server. Helper methods also toggle a follow and
 * remove a collected item after confirmation. Each server call shows a progress dialog through the
 * hosting BaseActivity, posts an id, changes the bean only in onSuccess, then refreshes the rows
 * with notifyDataSetChanged. mData is the caller's own list, so the adapter and its owner see the
 * same items.
 */
package com.velsavia.baby.component.mineartile;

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
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.PraiseWindow;
import com.velsavia.baby.utils.ToastUtils;

import java.util.ArrayList;

public class MineArticleAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and cast to BaseActivity for the progress dialog, so it must be a
     * BaseActivity.
     */
    private Context mContext;
    /**
     * Not copied, so items the owner adds or clears and items removed here are shared both ways.
     */
    private ArrayList<InformationBean.DataBean> mData;

    public MineArticleAdapter(Context context, ArrayList<InformationBean.DataBean> datas) {
        mContext = context;
        mData = datas;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so code that needs the item must read
        // mData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once; reused rows fetch them from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection,null);
            holder = new ViewHolder();
            holder.iv_logo = convertView.findViewById(R.id.iv_logo);
            holder.iv_head = convertView.findViewById(R.id.view_head);
            holder.iv_attention = convertView.findViewById(R.id.iv_attention);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.iv_hot = convertView.findViewById(R.id.iv_hot);
            holder.tv_look = convertView.findViewById(R.id.tv_look);
            holder.view_agree = convertView.findViewById(R.id.view_agree);
            holder.iv_agree = convertView.findViewById(R.id.iv_agree);
            holder.tv_agree = convertView.findViewById(R.id.tv_agree);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The follow button is hidden on every row, reused ones included.
        holder.iv_attention.setVisibility(View.GONE);

        final InformationBean.DataBean bean = mData.get(position);
        if (bean != null) {
            holder.tv_name.setText(bean.getAuthor());
            holder.tv_time.setText(bean.getTimeDifference());
            holder.tv_title.setText(NumUtils.filterTitle(bean.getTitle()));
            try {
                // An exception while setting the brief is caught, so the remaining fields still
                // bind.
                holder.tv_content.setText(bean.getContentBrief());
            }catch (Exception e){

            }
            holder.tv_look.setText(""+NumUtils.formatSuperNum(bean.getPv()));
            holder.tv_agree.setText(""+NumUtils.formatSuperNum(bean.getLike_num()));
            ImageHelper.showNewsImg(mContext,bean.getCover(),holder.iv_logo);
            holder.iv_head.setImg(bean.getAuthor_img());
            holder.iv_head.setV(bean.getIs_v());
            // Any is_zan value other than N_ZAN shows the checked like icon.
            if (bean.getIs_zan() == InformationBean.DataBean.N_ZAN) {
                holder.iv_agree.setImageResource(R.drawable.item_page_zan_uncheck);
            }else {
                holder.iv_agree.setImageResource(R.drawable.item_page_zan_check);
            }
            if (bean.isHot()) {
                holder.iv_hot.setVisibility(View.VISIBLE);
            }else {
                holder.iv_hot.setVisibility(View.GONE);
            }
        }

        //关注
        holder.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attention(position,bean);
            }
        });

        // Listeners are set on every bind, replacing those of the row's previous item, so each one
        // captures the current position and bean.
        holder.view_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agree(position,bean,view);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleDetailActivity.startActivity(mContext,bean);
            }
        });

        return convertView;
    }



    //点赞和取消点赞的接口
    private void agree(final int position, final InformationBean.DataBean bean, final View view){
        ((BaseActivity) mContext).showProgress("请稍后");
        // Shows the progress dialog first, then posts the article id. The like state flips only
        // after the server answers with success.
        HttpResposeUtils utils = new HttpResposeUtils("https://app.example:8080/baby-api/like/toogle.user",new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (mContext != null)
                ((BaseActivity) mContext).hideProgress();
                // The new state is derived from the bean's current is_zan, not from the response
                // body.
                int likeNum = -1;
                if (bean.getIs_zan() == InformationBean.DataBean.ZAN) {// 当前状态是已经点赞的 点击则为--取消
                    likeNum = bean.getLike_num() - 1;
                    // Unliking subtracts one but never goes below zero; for example, a count of 0
                    // stays 0 rather than becoming -1.
                    if (likeNum < 0) { // 最小为0
                        likeNum = 0;
                    }
                    bean.setLike_num(likeNum);
                    bean.setIs_zan(0);
                }else { //取消点赞状态则为 ++
                    // Liking also pops up a PraiseWindow anchored at the tapped like area.
                    PraiseWindow pop = new PraiseWindow(mContext);
                    pop.show(view);
                    likeNum = bean.getLike_num() + 1;
                    if (likeNum < 0) { // 最小为0
                        likeNum=0;
                    }
                    bean.setLike_num(likeNum);
                    bean.setIs_zan(1);
                }
                // Redraws every row so the icon and count pick up the changed bean.
                notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // A failed request only hides the progress dialog, and the like state stays as it
                // was.
                if (mContext != null)
                ((BaseActivity) mContext).hideProgress();
            }
        });
        utils.addParams("new_id",bean.getId()+"");
        utils.postNew(String.class);
    }

    //添加关注
    private void attention(final int position, final InformationBean.DataBean data){
        ((BaseActivity) mContext).showProgress("请稍后");
        // Posts the author's kol_id. On success it flips is_watch and shows the matching toast.
        HttpResposeUtils utils = new HttpResposeUtils("https://app.example:8080/baby-api/follower/toogle.user",new HttpResposeUtils.HttpCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                if (mContext != null)
                    ((BaseActivity) mContext).hideProgress();
                // The toast depends on the state before the flip, so an author already followed
                // gets the cancel message.
                if (data.getIs_watch()) {
                    ToastUtils.showToast(R.string.toast_attention_cancel);
                    data.setIs_watch(false);
                } else {
                    ToastUtils.showToast(R.string.toast_attention);
                    data.setIs_watch(true);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                if (mContext != null)
                    ((BaseActivity) mContext).hideProgress();
            }
        });
        utils.addParams("id",data.getKol_id()+"");
        utils.postNew(String.class);
    }

    //取消收藏
    private void colection(final int position, final InformationBean.DataBean data){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定要取消收藏吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((BaseActivity) mContext).showProgress("请稍后");
                        HttpResposeUtils utils = new HttpResposeUtils("https://app.example:8080/baby-api/collection/toogle.user",new HttpResposeUtils.HttpCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (mContext != null)
                                    ((BaseActivity) mContext).hideProgress();
                                // Because the list is shared, removing here also removes the item
                                // from the owner's list.
                                mData.remove(position);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String error) {
                                if (mContext != null)
                                ((BaseActivity) mContext).hideProgress();
                            }
                        });
                        utils.addParams("new_id",data.getId()+"");
                        utils.postNew(String.class);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling sends nothing, and the dialog closes on its own.
                        return;
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Caches a row's child views in the row tag so reused rows skip findViewById.
     */
    private class ViewHolder{
        ImageView iv_logo,iv_attention,iv_hot;
        TextView tv_name,tv_time,tv_title,tv_content,tv_agree,tv_look;
        UserHeadView iv_head;
        View view_agree;
        ImageView iv_agree;
    }
}
