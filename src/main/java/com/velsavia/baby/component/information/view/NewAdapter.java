/*
 * Binds the rows of a news list where each item is either an article or a horizontal strip of KOL
 * entries, chosen by the item's viewType field. getView asks getItemViewType for the type and
 * hands the recycled row to getNewsView or getKolListView. Each of those inflates its layout once,
 * caches the child views in a ViewHolder stored as the view's tag, and rebinds them on every call.
 * Clicks on an article row or its images go through toArticleDetail, which marks the item visited,
 * opens the detail screen and records a counting event. Items come from the inherited mList and
 * views are inflated with the inherited mContext.
 */
package com.velsavia.baby.component.information.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseListAdapter;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.information.InformationContract;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.component.kol.view.KolListActivity;
import com.velsavia.baby.custom.MultiImageView;
import com.velsavia.baby.manager.EventCountManager;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.NumUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAdapter extends BaseListAdapter {
    /**
     * Given to each FollowKolAdapter only when that adapter is first created in getKolListView, so
     * strips built before a later setListener call keep the old listener.
     */
    private InformationContract.ArticleItemClickListener articleItemClickListener;
    private ViewGroup parent;
    private ListView listView;

    public NewAdapter(Context act) {
        super(act);
    }


    public void setListener(InformationContract.ArticleItemClickListener listener){
        this.articleItemClickListener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View cellView ;
        // view type 0: article, 1: KOL list
        switch (getItemViewType(position)){
            case 0 :
                cellView = getNewsView((InformationBean.DataBean) getItem(position), view);
                break;
            case 1 :
                cellView =  getKolListView( position, view);
                break;
            // Any type other than 0 or 1 falls back to the article layout.
            default:
                cellView = getNewsView((InformationBean.DataBean) getItem(position), view);

        }
        return cellView;
    }

    /**
     * 获取KOL View
     * @param view
     * @return
     */
    private View getKolListView(final int postion , View view) {
        ViewHolder holder ;
        // The layout is inflated without a parent and scaled once by AutoUtils. The holder goes
        // into the tag so a recycled row skips findViewById.
        if(view == null){
             view = LayoutInflater.from(mContext).inflate(R.layout.list_follow, null);
             holder = new ViewHolder();
             holder.kolList = view.findViewById(R.id.rv_follow_kol);
             holder.tv_more = view.findViewById(R.id.tvTopLineTrialMore);
            view.setTag(holder);
            AutoUtils.auto(view);
        }else{
            holder = (ViewHolder) view.getTag();
        }
         // The RecyclerView's adapter also marks first-time setup: a recycled row already has its
         // horizontal layout manager and FollowKolAdapter, so only the data is replaced.
         FollowKolAdapter	adapter = (FollowKolAdapter)holder.kolList.getAdapter();
        if(adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.kolList.setLayoutManager(linearLayoutManager);
             adapter = new FollowKolAdapter(mContext);
            holder.kolList.setAdapter(adapter);
            adapter.setListener(articleItemClickListener);
        }
        InformationBean.DataBean bean = (InformationBean.DataBean) mList.get(postion);
        List<KolBean> dataList = bean.getKolBeanList();
        // A null list leaves the strip showing whatever the recycled row last held.
        if(dataList != null){
            adapter.resetData(dataList);
        }
        // The full KOL list is started only for a logged-in user; otherwise no activity is started
        // here.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin(mContext)) {
                    Intent intent = new Intent(mContext, KolListActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        return view ;
    }

    /**
     * 获取一般的文章view
     * @param bean
     * @param view
     * @return
     */
    @NonNull
    public View getNewsView(final InformationBean.DataBean bean, View view) {
        ViewHolder holder ;
        if(view  == null){
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_news, null);
            holder = new ViewHolder();
            holder.img = view.findViewById(R.id.item_page_img);
            holder.watch = view
                    .findViewById(R.id.tv_page_watch);
            holder.title = view
                    .findViewById(R.id.item_page_title);
            holder.ivHot = view.findViewById(R.id.iv_page_hot);
            holder.tvTop = view.findViewById(R.id.tvIsTop);
            holder.tvHot = view.findViewById(R.id.tvIsHot);
            holder.tvSole = view.findViewById(R.id.tvIsSole);
            holder.multiImageView = view.findViewById(R.id.mulImgView);
            holder.flCover = view.findViewById(R.id.fl_cover);
            holder.tvSource = view.findViewById(R.id.tvSource);
            view.setTag(holder);
            AutoUtils.auto(view);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        holder.title.setText(NumUtils
                .filterTitle(bean.getTitle()));

        // Each badge is set both visible and gone as needed, because a recycled row may still
        // carry another article's badges.
        holder.tvHot.setVisibility(bean.isHot()?View.VISIBLE : View.GONE);
        holder.tvSole.setVisibility(bean.isSole()?View.VISIBLE : View.GONE);
        holder.tvTop.setVisibility(bean.isTop()?View.VISIBLE : View.GONE);
        // getKolBean() must be non-null here, or binding throws a NullPointerException.
        holder.tvSource.setText(bean.getKolBean().getNick());

        // toArticleDetail sets this flag, so the title switches to the visited colour the next
        // time this row is bound.
        if (bean.getArticleBeanEvent().isHasVisit()) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.newsVisited));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.newsNtVisited));
        }

        // Exactly one of the multi-image view and the single cover frame is shown, so a recycled
        // row never displays both.
        if(bean.isMulImg()){
            holder.flCover.setVisibility(View.GONE);
            holder.multiImageView.setVisibility(View.VISIBLE);
            holder.multiImageView.setList(bean.getMulImg());
        } else{
            holder.flCover.setVisibility(View.VISIBLE);
            holder.multiImageView.setVisibility(View.GONE);
            ImageHelper.showNewsImg(mContext, bean.getCover(), holder.img);
        }

        // The formatted count from getPvFmt is shown with a fixed text suffix.
        holder.watch.setText(bean.getArticleBeanEvent().getPvFmt() + "人评论");

        // Listeners are replaced on every bind so a recycled row opens its current article, not
        // the one it first showed.
        holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toArticleDetail(bean);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toArticleDetail(bean);
            }
        });
        return view;
    }

    /**
     * The item is marked visited before the detail screen starts. click_news is then logged with
     * the id turned into a string, for example id 42 gives key_news_id "42".
     */
    private void toArticleDetail(InformationBean.DataBean bean ){
        bean.getArticleBeanEvent().setHasVisit(true);
        ArticleDetailActivity.startActivity(mContext, bean);
        Map<String, String> params = new HashMap<>();
        params.put("key_news_id", "" + bean.getId());
        EventCountManager.onEvent(mContext, "click_news", params);
    }

    /**
     * Two types match getItemViewType's values 0 and 1, so the ListView recycles article rows only
     * into article rows and strip rows only into strip rows. This keeps the ViewHolder field use
     * in both bind methods consistent.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int pos) {
        InformationBean.DataBean dataBean = (InformationBean.DataBean) mList.get(pos);
        return dataBean.viewType;
    }

    /**
     * One holder class serves both layouts: a KOL row fills only kolList and tv_more, and an
     * article row fills the rest.
     */
    class ViewHolder {
        public TextView title, watch , tvSource;
        public TextView tvTop,tvHot,tvSole,tv_more;
        public ImageView img;
        public ImageView ivHot;
        public RecyclerView kolList;
        public MultiImageView multiImageView;
        public View flCover;
    }

    public void setParent(ViewGroup view){
        this.parent = view;
    }

    public void setListView( ListView listView){
        this.listView = listView;
    }
}
