/*
 * Builds the rows of a ListView feed, with one of four layouts chosen per position by the data
 * item's resource type: article cards, a single ad banner, a horizontal strip of accounts to
 * follow, and empty placeholders. getView dispatches to a builder per type, and each builder
 * reuses a recycled view through its ViewHolder tag and rebinds every field from the
 * InformationBean.DataBean at that position. The ad and follow-strip rows parse the item's raw
 * listStr maps into beans once and cache them on the DataBean, so later binds skip the parsing.
 * Follow clicks go out through the ArticleItemClickListener; other clicks open activities
 * directly. setParent and setListView must be called before the first follow-strip row is
 * inflated, because only inflation hands them to the row's RefreshableView.
 */
package com.velsavia.baby.component.information.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.velsavia.baby.R;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.information.InformationContract;
import com.velsavia.baby.component.information.ThmbUpManager;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.component.information.bean.TopAdsBean;
import com.velsavia.baby.component.kol.view.KolActivity;
import com.velsavia.baby.component.kol.view.RecKolActivity;
import com.velsavia.baby.component.my.view.WebActivity;
import com.velsavia.baby.custom.RefreshableView;
import com.velsavia.baby.manager.EventCountManager;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.GsonUtils;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.L;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.PraiseWindow;
import com.velsavia.baby.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on mContext and mList from NewAdapter; every mList entry is cast to
 * InformationBean.DataBean, so the list must hold only that type.
 */
public class PageAdapter extends NewAdapter {
    /**
     * The four type constants must stay within 0..3 to match getViewTypeCount, since ListView uses
     * the type as an index into its recycle pools.
     */
    public static final int TYPE_NEW = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_HOLDER = 2;
    public static final int TYPE_KOL = 3;
    /**
     * Read when a click happens, not when the row is bound, so a listener set after rows exist
     * still receives follow clicks.
     */
    private InformationContract.ArticleItemClickListener articleItemClickListener;
    /**
     * Both fields are passed to each follow strip's RefreshableView only when the row is inflated;
     * recycled rows keep whatever values they were given then.
     */
    private ListView             listView;
    private ViewGroup            parent;

    public PageAdapter(Context context) {
        super(context);
    }


    /**
     * May be null; every use checks for null first, so follow clicks are silently dropped until it
     * is set.
     */
    public void setListener(InformationContract.ArticleItemClickListener listener) {
        this.articleItemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is only reused by a builder for the same type, because ListView keys
        // recycling on getItemViewType.
        View view = convertView;
        switch (getItemViewType(position)) {
            case TYPE_NEW:
                view = getNewsView( position, convertView);
                break;
            case TYPE_AD:
                view = getAdView( position, convertView);
                break;
            case TYPE_KOL:
                view = getKolListView( position, convertView);
                break;
            // Placeholder rows get an empty view of their own, made when there is no recycled one.
            case TYPE_HOLDER:
                if (view == null) view = new View(mContext);
                break;
        }
        return view;
    }

    /**
     * A recycled strip keeps its RecyclerView adapter, so the adapter and its listener are created
     * once per inflated view and only the data is replaced on later binds.
     */
    private View getKolListView(final int position, View convertView) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_follow, null);
            convertView.findViewById(R.id.v_follow_block).setVisibility(View.GONE);
            convertView.findViewById(R.id.v_follow_line).setVisibility(View.VISIBLE);
            holder = new ViewHolder();
            holder.kolList = convertView.findViewById(R.id.rv_follow_kol);
            holder.tv_more = convertView.findViewById(R.id.tvTopLineTrialMore);
            holder.refreshable = convertView.findViewById(R.id.refreshable);
            // This uses the field set by setParent, not getView's parent argument, which is not
            // passed down to this method.
            holder.refreshable.setParent(parent);
            holder.refreshable.setListView(listView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The adapter doubles as the "already set up" flag: null means this RecyclerView has never
        // been bound.
        FollowKolAdapter followKolAdapter = (FollowKolAdapter) holder.kolList.getAdapter();
        if (followKolAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.kolList.setLayoutManager(layoutManager);
            followKolAdapter = new FollowKolAdapter(mContext);
            holder.kolList.setAdapter(followKolAdapter);
            // Forwards to the field at click time, so the outer listener may be replaced later
            // without rebuilding the strip.
            followKolAdapter.setListener(new FollowKolAdapter.KolClickListener() {
                @Override
                public void followClick(KolBean kolBean) {
                    if (articleItemClickListener != null) {
                        articleItemClickListener.followClick(kolBean);
                    }
                }
            });
        }


        final InformationBean.DataBean dataBean = (InformationBean.DataBean) mList.get(position);
        List<KolBean> kolBeans = dataBean.getKolBeanList();


        // listStr holds the raw maps from the response; kolBeans, once built, is cached on the
        // DataBean so the maps are converted only on the first bind.
        if (dataBean.getListStr() != null) {
            try {
                if (kolBeans == null) {
                    // The unchecked cast assumes Gson turned each list element into a string-keyed
                    // map; any other shape throws ClassCastException, which is not caught here.
                    ArrayList<LinkedTreeMap<String, String>> maps = (ArrayList<LinkedTreeMap<String, String>>) dataBean.getListStr();
                    kolBeans = new ArrayList<>();

                    for (int i = 0; i < maps.size(); i++) {
                        // Wrapping each map in a JSONObject turns missing or mistyped keys into
                        // JSONException, which the catch below handles.
                        JSONObject object = new JSONObject(maps.get(i));
                        KolBean kolBean = new KolBean();

                        kolBean.setImg(object.getString("img"));
                        kolBean.setNick(object.getString("nick"));
                        // Only a value of exactly 1 marks the account as verified; 0, 2 or any
                        // other number gives false.
                        kolBean.setIs_v(object.getInt("is_v") == 1);
                        kolBean.setKol_id(object.getInt("kol_id"));

                        kolBeans.add(kolBean);
                        // The cache is updated after every entry. If entry 3 of 5 fails, the
                        // DataBean keeps the first two and later binds reuse those two without
                        // retrying. If entry 0 fails, nothing is cached and the next bind parses
                        // again.
                        dataBean.setKolBeanList(kolBeans);
                    }

                }
            } catch (JSONException e) {
                // After a failure the local kolBeans may be a partial or empty list, which is
                // still shown below rather than treated as missing.
                e.printStackTrace();
            }
        }

        // When there is no list data and no cache, the strip is emptied rather than keeping what
        // the recycled adapter last showed.
        if (kolBeans != null) {
            followKolAdapter.resetData(kolBeans);
        } else {
            followKolAdapter.resetData(new ArrayList<KolBean>());
        }


        // The "more" label and the pull-to-load-more gesture on the strip open the same
        // recommendation screen.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecKolActivity.class);
                mContext.startActivity(intent);
            }
        });
        holder.refreshable.setListener(new RefreshableView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Intent intent = new Intent(mContext, RecKolActivity.class);
                mContext.startActivity(intent);
            }
        });

        // 吞掉整项点击
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        return convertView;
    }

    @NonNull
    private View getAdView( final int position, View convertView ) {

        // Any failure while inflating, parsing or binding is logged and swallowed, and the
        // possibly half-bound view is still returned so the list keeps drawing.
        try {
            ViewHolder holder;
            if( convertView == null ){
                convertView = LayoutInflater.from( mContext ).inflate( R.layout.item_page_ad, null );
                holder = new ViewHolder();
                holder.adImg = convertView.findViewById( R.id.iv_page_ad );
                holder.adTxt = convertView.findViewById( R.id.tv_page_adTxt );
                convertView.setTag( holder );
                AutoUtils.auto( convertView );
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            final InformationBean.DataBean dataBean = (InformationBean.DataBean) mList.get( position );
            // The TopAdsBean is built once from listStr and cached on the DataBean; later binds of
            // the same item skip straight to binding.
            if( dataBean.getTopAdsBean() == null ){
                if( dataBean.getListStr() != null ){
                    TopAdsBean topAdsBean = new TopAdsBean();
                    ArrayList<Map<String, String>> maps = (ArrayList<Map<String, String>>) dataBean.getListStr();
                    // Only maps.get(0) is used; any extra entries are ignored. With an empty list
                    // no TopAdsBean is set, so adsBean below is null, the NullPointerException
                    // lands in the outer catch and a click does nothing.
                    if (maps != null && maps.size() > 0) {
                        JSONObject jsonObject = new JSONObject(maps.get(0));
                        topAdsBean.setName( jsonObject.getString( "name" ) );
                        topAdsBean.setType( jsonObject.getInt( "type" ) );
                        topAdsBean.setUrl( jsonObject.getString( "url" ) );
                        topAdsBean.setHrefStr( jsonObject.getString( "href" ) );
                        // The href field is itself a JSON string, parsed a second time into
                        // HrefBean, which carries the link type and target used by the click
                        // handler.
                        TopAdsBean.HrefBean hrefBean = GsonUtils.parseJsonWithGson( topAdsBean.getHrefStr(), TopAdsBean.HrefBean.class );
                        topAdsBean.setHrefBean( hrefBean );
                        dataBean.setTopAdsBean( topAdsBean );
                    }
                }
            }

            // Captured as final for the click listener; the listener is installed before the text
            // and image are bound, so a failure in binding still leaves the click handling in
            // place.
            final TopAdsBean adsBean = dataBean.getTopAdsBean();
            convertView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    //点击进入对应的新闻页或网页
                    if (adsBean == null || adsBean.getHrefBean() == null) return;
                    TopAdsBean.HrefBean hrefBean = adsBean.getHrefBean();
                    // Type "1" means the href url is a numeric article id; only the id is set on a
                    // fresh DataBean before the detail screen opens.
                    if( "1".equals( hrefBean.getType() ) ){
                        InformationBean.DataBean news = new InformationBean.DataBean();
                        String id = hrefBean.getUrl();
                        try {
                            // A non-numeric id, for example "abc", throws NumberFormatException,
                            // which shows the articleNoId toast and reports the exception instead
                            // of crashing.
                            int newId = Integer.parseInt( id );
                            news.setId( newId );

                            ArticleDetailActivity.startActivity( mContext, news );
                        } catch (Exception e) {
                            ToastUtils.showToast( R.string.articleNoId );
                            e.printStackTrace();
                            CrashReport.postCatchedException(e);
                        }
                    }else if( "2".equals( hrefBean.getType() ) ){
                        // Pages whose url contains "index.html" get "userid=<id>" appended, after
                        // "&" when the url already has a query.
                        if( adsBean.getHrefBean().getUrl().contains( "index.html" ) ){
                            Intent intent = new Intent( mContext, WebActivity.class );
                            // For example, "index.html" becomes "index.html?userid=42" and
                            // "index.html?a=1" becomes "index.html?a=1&userid=42", where 42 is the
                            // current user id. These pages get no title extra.
                            intent.putExtra( "url", adsBean.getHrefBean().getUrl() + (adsBean.getHrefBean().getUrl().contains( "?" ) ? "&" : "?") + "userid=" + UserManager.getInstance().getId() );
                            mContext.startActivity( intent );
                            return;
                        }
                        // Any other page opens with the ad name as its title and the url
                        // unchanged. Href types other than "1" and "2" make the click do nothing.
                        Intent intent = new Intent( mContext, WebActivity.class );
                        intent.putExtra( "title", adsBean.getName() );
                        intent.putExtra( "url", adsBean.getHrefBean().getUrl());
                        mContext.startActivity( intent );
                    }

                }
            } );

            holder.adTxt.setText( adsBean.getName() );
            ImageHelper.showImg( mContext, adsBean.getUrl(), holder.adImg, R.drawable.icon_ads_defualt );
        } catch (Exception e) {
            // Logs the raw listStr so a malformed ad payload can be inspected; this second mList
            // lookup runs outside the try and is not guarded itself.
            L.e("解析列表广告失败：" + ((InformationBean.DataBean) mList.get( position )).getListStr() );
            e.printStackTrace();
        } catch (Throwable throwable) {

        }

        return convertView;
    }

    /**
     * Every visible property is set in both branches of each condition, so a recycled card never
     * keeps state from the row it showed before.
     */
    @NonNull
    private View getNewsView( final int position, View convertView) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_page, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.item_page_img);
            holder.vdoFlg = convertView.findViewById(R.id.item_page_vdoFlg);
            holder.authorImg = convertView.findViewById(R.id.iv_page_authorImg);  // 作者头像
            holder.isV = convertView.findViewById(R.id.iv_page_v);
            holder.kolFollow = convertView.findViewById(R.id.iv_page_follow);
            holder.ivZan = convertView.findViewById(R.id.iv_page_zan);
            holder.tvZan = convertView.findViewById(R.id.tv_page_zan);
            holder.content = convertView.findViewById(R.id.tv_page_content);
            holder.watch = convertView.findViewById(R.id.tv_page_watch);
            holder.author = convertView.findViewById(R.id.item_page_author);
            holder.publishTime = convertView.findViewById(R.id.item_page_publishTime);
            holder.title = convertView.findViewById(R.id.item_page_title);
            holder.llZan = convertView.findViewById( R.id.ll_page_zan );
            holder.ivHot = convertView.findViewById( R.id.iv_page_hot ); // 热
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InformationBean.DataBean dataBean = (InformationBean.DataBean) mList.get(position);

        // The title is passed through NumUtils.filterTitle before display, never shown raw.
        holder.title.setText(NumUtils.filterTitle(dataBean.getTitle()));

        if( dataBean.isHot() ){
            holder.ivHot.setVisibility( View.VISIBLE );
        }else {
            holder.ivHot.setVisibility( View.GONE );
        }

        // The suffix "发布" means "published", so the line reads as the elapsed time followed by
        // "published".
        holder.publishTime.setText(dataBean.getTimeDifference() + "发布");
        holder.author.setText(dataBean.getAuthor());
        ImageHelper.showUserCricle(mContext, dataBean.getAuthor_img(), holder.authorImg);
        holder.authorImg.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                KolActivity.startActivity( mContext, dataBean.getKol_id() );
            }
        } );


        // Visited articles get a different text color; the item click handler below sets this flag
        // and refreshes the list so the change shows at once.
        if(dataBean.getArticleBeanEvent().isHasVisit()){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.newsVisited));
            holder.content.setTextColor(mContext.getResources().getColor(R.color.newsVisited));
            holder.author.setTextColor(mContext.getResources().getColor(R.color.newsVisited));
        }else{
            holder.title.setTextColor(mContext.getResources().getColor(R.color.newsNtVisited));
            holder.content.setTextColor(mContext.getResources().getColor(R.color.newsNtVisited_Sub));
            holder.author.setTextColor(mContext.getResources().getColor(R.color.newsNtVisited));
        }

        // getKolBean() is dereferenced without a null check, so every article item must carry a
        // KolBean. INVISIBLE rather than GONE keeps the badge's space so the layout does not
        // shift.
        if( dataBean.getKolBean().isV() ){
            holder.isV.setVisibility( View.VISIBLE );
        }else {
            holder.isV.setVisibility( View.INVISIBLE );
        }

        if( dataBean.getKolBean().isFollowed() ){
            holder.kolFollow.setImageResource( R.drawable.kol_followed );
        }else {
            holder.kolFollow.setImageResource( R.drawable.kol_unfollow );
        }
        // The follow action is delegated to the outer listener, which receives the row's KolBean;
        // the icon changes only when the adapter is refreshed with the updated bean.
        holder.kolFollow.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if(articleItemClickListener != null){
                    articleItemClickListener.followClick( dataBean.getKolBean() );
                }
            }
        } );

        // Pre-formatted view and like counts come from the ArticleBeanEvent instead of being
        // computed here.
        holder.watch.setText(dataBean.getArticleBeanEvent().getPvFmt());
        // When content is empty the TextView is cleared, so a recycled view does not show the
        // previous row's brief.
        if (!TextUtils.isEmpty(dataBean.getContent())) {
            holder.content.setText(dataBean.getContentBrief());
        } else {
            holder.content.setText("");
        }
        holder.tvZan.setText(dataBean.getArticleBeanEvent().getLikeNumFmt());

        // Only 0 counts as not liked; any other value shows the checked icon.
        if (dataBean.getArticleBeanEvent().getIs_zan() == 0) {
            holder.ivZan.setImageResource(R.drawable.item_page_zan_uncheck);
        } else {
            holder.ivZan.setImageResource(R.drawable.item_page_zan_check);
        }

        if (dataBean.isVideo()) {
            holder.vdoFlg.setVisibility(View.VISIBLE);
        } else {
            holder.vdoFlg.setVisibility(View.GONE);
        }

        // The like icon is copied to a final local so the callback can anchor the praise popup on
        // it after the request finishes.
        final View ivZan = holder.ivZan;
        holder.llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ThmbUpManager handles the like request and the ArticleBeanEvent state; this row
                // only shows the popup when it calls showPraise. The final argument 1 is passed
                // through unchanged.
                ThmbUpManager.Companion.get().thmbUp( dataBean.getArticleBeanEvent(), null, new ThmbUpManager.OnFinishPraiseListener() {
                    @Override
                    public void showPraise() {
                        PraiseWindow praiseWindow = new PraiseWindow(mContext);
                        praiseWindow.show(ivZan);
                    }
                }, 1 );
            }
        });


        ImageHelper.showNewsImg(mContext, dataBean.getCover(), holder.img);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visit flag and view count change on the shared DataBean, and
                // notifyDataSetChanged redraws the list with visited colors before the detail
                // screen opens.
                dataBean.getArticleBeanEvent().setHasVisit(true);
                dataBean.setPv(dataBean.getPv() + 1);
                notifyDataSetChanged();
                ArticleDetailActivity.startActivity( mContext, dataBean );
                // The click is counted as event "click_news", with the article id as a string
                // under "key_news_id".
                Map<String, String> kv = new HashMap<String, String>();
                kv.put("key_news_id", "" + dataBean.getId());
                EventCountManager.onEvent(mContext, "click_news", kv);
            }
        });
        return convertView;
    }

    /**
     * Must equal the number of distinct values getItemViewType can return, here types 0 to 3.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType( int position ) {

        // Returns the server-supplied resources type unchecked. A value outside 0..3 matches no
        // case in getView and breaks ListView recycling, which requires types below
        // getViewTypeCount.
        InformationBean.DataBean dataBean = (InformationBean.DataBean) mList.get(position);
        return dataBean.getResources_type();
    }

    /**
     * Used only when a follow-strip row is inflated, so this must be called before the list first
     * draws such a row.
     */
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * A single holder type serves all row layouts; each builder fills only the fields for its own
     * layout, and the rest stay null.
     */
    class ViewHolder {
        public ImageView img;
        public ImageView authorImg;
        public ImageView vdoFlg;
        public ImageView isV;
        public ImageView kolFollow;
        public RecyclerView kolList;
        public ImageView ivZan;
        public TextView watch;
        public TextView tvZan;
        public TextView content;
        public TextView author;
        public TextView publishTime;
        public TextView title;
        public LinearLayout llZan;
        public ImageView ivHot;
        public TextView tv_more;
        public RefreshableView refreshable;
        public TextView        adTxt;
        public ImageView       adImg;

    }
}
