/*
 * Runs the article feed screen: a ListView filled by NewAdapter, under one header view that holds
 * an ad carousel, a search bar, a hot-discussion pager, a trial card, an evaluation image, an
 * activity image and the user's benefit counts. Pull-to-refresh and load-more call the presenter,
 * and the contract methods (reset, add, setAds, setHotDiscuss, setTrial and the rest) take the
 * results into the list and the header. The header is inflated in onAttach and wired in init,
 * which onCreateView calls, so the order of these lifecycle steps matters. EventBus is registered
 * from onCreateView to onDestroyView, and its events refresh the list, the login state and the
 * vote counts. ImageHandler auto-advances the carousel every five seconds, pauses while the user
 * drags it and resumes once the pager is idle.
 */
package com.velsavia.baby.component.information.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseFragment;
import com.velsavia.baby.base.BasePresenter;
import com.velsavia.baby.base.BaseViewList;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.bean.EvaluationBean;
import com.velsavia.baby.component.bean.HotDiscussBean;
import com.velsavia.baby.component.bean.TrialBean;
import com.velsavia.baby.component.evaluation.EvaluationActivity;
import com.velsavia.baby.component.information.GallyPageTransformer;
import com.velsavia.baby.component.information.InformationContract;
import com.velsavia.baby.component.information.ThmbUpManager;
import com.velsavia.baby.component.information.bean.ArticleBeanEvent;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.component.information.bean.TopAdsBean;
import com.velsavia.baby.component.information.presenter.TopLinePresenterImpl;
import com.velsavia.baby.component.kol.KolFollowManager;
import com.velsavia.baby.component.search.view.SearchActivity;
import com.velsavia.baby.component.trial.TrialDetailActivity;
import com.velsavia.baby.custom.GlideRoundTransform;
import com.velsavia.baby.custom.MyFooterView;
import com.velsavia.baby.custom.MyHeaderView;
import com.velsavia.baby.custom.TabFragmentController;
import com.velsavia.baby.custom.pageindicator.CirclePageIndicator;
import com.velsavia.baby.event.HotDiscussVoteEvent;
import com.velsavia.baby.event.LoginEvent;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.LvDPUtil;
import com.velsavia.baby.utils.NumUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopLineFragment extends BaseFragment implements BaseViewList, InformationContract.TopLineView, InformationContract.ArticleItemClickListener, TabFragmentController {

    /**
     * Only a TopLinePresenterImpl is stored here, through setPresenter; until then it is null, and
     * refresh, load-more and login events call it.
     */
    private TopLinePresenterImpl mPresenter;
    private NewAdapter mAdapter;
    private ListView listView;
    /**
     * Inflated in onAttach, before onCreateView, because init looks up every header widget through
     * it and then adds it to the list as position 0.
     */
    private View headerView;
    private ViewPager viewPager, discussVp;
    private LinearLayout adsIndex;
    private SmartRefreshLayout refreshLayout;
    private TopLineListener topLineListener;
    private ViewGroup parent;
    private ImageView topLineAdsBg;
    /**
     * Holds the fragment only weakly, so pending carousel messages do not keep the fragment alive.
     */
    private ImageHandler handler = new ImageHandler(new WeakReference<TopLineFragment>(this));
    private View searchLayout,trialView_1;
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the search bar's top y in window
     * coordinates.
     */
    int[] searchLocation = new int[2];
    /**
     * Set after the first auto-refresh of a view so onStart does not refresh again; onDestroyView
     * clears it.
     */
    boolean hasStart = false;
    /**
     * Starts true and follows onTabSelected and onTabUnselected; search positions are reported
     * from scrolling only while it is true.
     */
    private boolean isSelected = true;
    private ImageView ivChildCare, evaluatoin1;
    private CirclePageIndicator indicator;

    private HotDiscussAdapter hotDiscussAdapter;
    private TextView candyNum, coinNum, loginToBenefit;
    private LinearLayout llBenefit;


    /**
     * Passed on to NewAdapter in onCreateView, so it must be set before the view is created to
     * reach the adapter.
     */
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null root means the header gets its layout params from ListView.addHeaderView in init,
        // not from a parent here.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_top_line, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState,
                             Function0<Unit> connectFail) {
        View view = inflater.inflate(R.layout.fragment_top_line, null);
        // Runs before the adapter is made, so listView exists and the header is already added when
        // the adapter is set.
        init(view);
        mAdapter = new NewAdapter(getActivity());
        mAdapter.setParent(parent);
        mAdapter.setListView(listView);
        mAdapter.setListener(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view added in init, so adapter items are offset by one;
                // the author card (view type 1) is no article.
                if (position != 0 && mAdapter.getItemViewType(position - 1) == 0) {
                    ArticleDetailActivity.startActivity(getActivity(), (InformationBean.DataBean) mAdapter.getItem(position - 1));
                }
            }
        });
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Reports the search bar position on each scroll and lets pull-to-refresh start only at the
     * very top of the list.
     */
    private void setListListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The y coordinate changes as the header scrolls, so it is read again on every
                // scroll callback.
                searchLayout.getLocationInWindow(searchLocation);
                if (topLineListener != null && isSelected) {
                    topLineListener.updateSearchPos(getSearchPos());
                }
                // The header's top is 0 only while the list is scrolled fully up; anywhere else a
                // downward drag scrolls the list instead of starting a refresh.
                if ((headerView).getTop() == 0) {
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(true);
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(false);
                    }
                }
            }
        });
    }

    /**
     * Window y of the bottom of the search bar: for example, a bar with top 200 and height 48
     * gives 248.
     */
    private int getSearchPos() {
        return (searchLocation[1] + searchLayout.getHeight());
    }


    public void setOnTopLineListener(TopLineListener listener) {
        this.topLineListener = listener;
    }

    /**
     * After a login change, the feed reloads and the follow and thumb-up managers drop their state
     * for the old user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        mPresenter.refresh();
        KolFollowManager.Companion.get().logout();
        ThmbUpManager.Companion.get().logout();
    }

    /**
     * Looks up the header widgets, then wires the list, refresh layout, hot-discussion pager and
     * the click handlers.
     */
    private void init(View view) {
        viewPager = headerView.findViewById(R.id.vp_topLine_ad);
        adsIndex = headerView.findViewById(R.id.ll_topLine_adIndex);
        topLineAdsBg = headerView.findViewById(R.id.topLineAdsBg);
        listView = view.findViewById(R.id.lv_topLine_list);
        searchLayout = headerView.findViewById(R.id.llHomeSearch);
        trialView_1 = headerView.findViewById(R.id.trial_1);
        ivChildCare = headerView.findViewById(R.id.ivHomeChildCare);
        evaluatoin1 = headerView.findViewById(R.id.topLineEvaluation1);
        candyNum = headerView.findViewById(R.id.tvHomeBenefit);
        coinNum = headerView.findViewById(R.id.tvHomeBenefitUp);
        llBenefit = headerView.findViewById(R.id.llHomeBenefitDetail);
        loginToBenefit = headerView.findViewById(R.id.tvLoginToBenefit);
        loginToBenefit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin is called with the activity, which goes into the login check of
                // UserManager and not the no-argument state check used in setInconSelf.
                UserManager.getInstance().isLogin(getActivity());
            }
        });
        headerView.findViewById(R.id.tvTopLineTrialMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLineListener.onTrialClicked();
            }
        });
        headerView.findViewById(R.id.tvEvaluationMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EvaluationActivity.class));
            }
        });

        // The header goes in as list position 0, and the item click handler in onCreateView
        // subtracts one for it.
        listView.addHeaderView(headerView);
        setListListener();
        discussVp = headerView.findViewById(R.id.vpHotDiscuss);
        hotDiscussAdapter = new HotDiscussAdapter(getContext());
        discussVp.setAdapter(hotDiscussAdapter);
        indicator = headerView.findViewById(R.id.indicator);
        // The indicator is tied to discussVp here; setHotDiscuss later swaps the pager's adapter
        // and asks the indicator to lay out again.
        indicator.setViewPager(discussVp);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MyHeaderView(getActivity()));
        refreshLayout.setRefreshFooter(new MyFooterView(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.Companion.startActivityForArticle(getActivity());
            }
        });
        // This second listener replaces the one set above on the same view, so a tap on "more"
        // runs this null-checked version.
        headerView.findViewById(R.id.tvTopLineTrialMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topLineListener != null) {
                    topLineListener.onTrialClicked();
                }

            }
        });
    }

    @Override
    public void refreshFinish(boolean isSuccess) {
        refreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void loadMore(boolean isSuccess) {
        refreshLayout.finishLoadMore(isSuccess);
    }

    @Nullable
    @Override
    public View connectFail() {
        // The blocking error view is used only when the list has no items; with items already
        // shown, the list stays as it is.
        if (mAdapter.getCount() == 0) {//第一次连接失败，刷新需要拦截
            // The current enable flags are saved so the retry button can restore them exactly
            // after it hides the error view.
            boolean refresh = refreshLayout.isEnableRefresh();
            boolean loadMore = refreshLayout.isEnableLoadMore();
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            View connectFail = super.connectFail();
            connectFail.setVisibility(View.GONE);
            // The error view is kept hidden for 500 ms before it shows, so a fast retry does not
            // flash it.
            connectFail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectFail.setVisibility(View.VISIBLE);
                }
            }, 500);
            connectFail.findViewById(R.id.textView2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectFail.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(refresh);
                    refreshLayout.setEnableLoadMore(loadMore);
                    // Restarting with autoRefresh shows the refresh header and calls onRefresh,
                    // which asks the presenter again.
                    refreshLayout.autoRefresh();
                }
            });
            return null;
        }
        return null;
    }


    @Override
    public void add(@NotNull List list) {
        if (list.size() == 0) {
            toast(getString(R.string.noMoreData));
        }
        mAdapter.add(list);
    }

    @Override
    public void reset(@NotNull List list) {
        if (list.size() == 0) {
            toast(getString(R.string.noMoreData));
        }
        mAdapter.reset(list);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The automatic refresh runs only on the first start of each view, not every time it becomes
        // visible again.
        if (!hasStart) {
            refreshLayout.autoRefresh();
            hasStart = true;
        }
    }

    /**
     * The fragment is unregistered from EventBus in onDestroyView, matching the register call in
     * onCreateView; a rebuilt view starts with an empty list, so it refreshes again on start.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        hasStart = false;
    }

    @Override
    public void showProgress(@NotNull String info) {

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void setPresenter(@NotNull BasePresenter mPresenter) {
        if (mPresenter instanceof TopLinePresenterImpl) {
            this.mPresenter = ((TopLinePresenterImpl) mPresenter);
        }
    }


    @Override
    public void setAds(@NotNull List<? extends TopAdsBean> data) {
        if (viewPager.getAdapter() != null || data == null || data.size() == 0) {
            return;
        }
        final List<? extends TopAdsBean> beans = data;
        final List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Only the first 15 ads get an index dot, each shown and reset to unchecked; the first
            // dot is marked checked below.
            if (i < 15) {
                ImageView imgIndex = (ImageView) adsIndex.getChildAt(i);
                imgIndex.setVisibility(View.VISIBLE);
                imgIndex.setImageResource(R.drawable.top_line_ads_index_unchecked);
            }
            final TopAdsBean bean = data.get(i);
            final ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            // Pages start at 65% size, and onPageSelected sets the selected page to full size.
            view.setScaleX(0.65f);
            view.setScaleY(0.65f);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.jump(getActivity());
                }
            });
            ((ImageView) adsIndex.getChildAt(0)).setImageResource(R.drawable.top_line_ads_index_checked);
            // Glide loads into a SimpleTarget, so the image is set on the page view directly once
            // it is ready, with rounded corners of 6.
            Glide.with(getActivity()).load(bean.getUrl()).placeholder(R.drawable.icon_news_defualt)
                    .transform(new GlideRoundTransform(getContext(), 6)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    view.setImageDrawable(resource);
                }
            });
            views.add(view);
        }

        // With exactly two ads, both get a second page view, so the pager holds four pages.
        if (data != null && data.size() == 2) {
            for (int i = 0; i < data.size(); i++) {
                final TopAdsBean bean = data.get(i);
                final ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bean.jump(getActivity());
                    }
                });
                view.setScaleX(0.65f);
                view.setScaleY(0.65f);
                views.add(view);
                Glide.with(getActivity()).load(bean.getUrl()).placeholder(R.drawable.icon_news_defualt)
                        .transform(new GlideRoundTransform(getContext(), 6)).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setImageDrawable(resource);
                    }
                });
            }
        }

        viewPager.setPageTransformer(true, new GallyPageTransformer());
        // A negative margin of 40 dp makes neighbouring pages overlap the current one.
        viewPager.setPageMargin(LvDPUtil.dip2px(getActivity(), -40));
        viewPager.setAdapter(new TopLineAdsAdapter(views));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean firstSelect = true;

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position back to an ad index; a negative remainder is shifted up,
                // so -1 with 3 ads becomes 2.
                int newPosition = position % beans.size();
                if (newPosition < 0) {
                    newPosition = newPosition + beans.size();
                }
                views.get(newPosition).setScaleX(1f);
                views.get(newPosition).setScaleY(1f);
                // The blurred copy of the selected ad becomes the header background.
                Glide.with(getActivity()).load(beans.get(newPosition).getUrl())
                        .bitmapTransform(new BlurTransformation(getActivity())).into(topLineAdsBg);
                if (newPosition < 15) {
                    for (int i = 0; i < adsIndex.getChildCount(); i++) {
                        ((ImageView) adsIndex.getChildAt(i)).setImageResource(R.drawable.top_line_ads_index_unchecked);
                    }
                    ((ImageView) adsIndex.getChildAt(newPosition)).setImageResource(R.drawable.top_line_ads_index_checked);
                }
                // The first selection is not forwarded; sendImageHandler has already set the
                // handler's starting page, and later selections, such as swipes, update it through
                // MSG_PAGE_CHANGED.
                if (firstSelect){
                    firstSelect = false;
                }else {
                    handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动
                        // The handler removes any pending auto-advance before it looks at this
                        // message, so a drag stops the timer.
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 界面切换
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:// 滑动结束
                        // When the pager goes idle, auto-advance is scheduled again five seconds
                        // later.
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                }
            }
        });

        // A single ad gets no starting page and no timer, so its blurred background is loaded here
        // directly.
        if (data.size() == 1) {
            Glide.with(getActivity()).load(data.get(0).getUrl()).bitmapTransform(new BlurTransformation(getActivity())).into(topLineAdsBg);
        } else if (data.size() == 2) {
            // Two ads start on page 6 (6 % 2 = 0, the first ad); with 4 ads the start is page 11,
            // and 11 % 4 = 3 is the last ad.
            viewPager.setCurrentItem(beans.size() * 3);
        } else {
            viewPager.setCurrentItem(beans.size() * 3 - 1);
        }
        sendImageHandler(beans);
    }

    /**
     * Starts auto-advance for more than one ad and sets the handler's counter to the same starting
     * page setAds chose, so the first tick moves to the next page.
     */
    private void sendImageHandler(List<? extends TopAdsBean> beans) {
        if (beans.size() != 1) {
            handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
        }
        if (beans.size() == 2) {
            handler.currentItem = beans.size() * 3;
        } else {
            handler.currentItem = beans.size() * 3 - 1;
        }
    }


    /**
     * 使用弱引用避免Handler泄露.这里的泛型参数可以不是Activity，也可以是Fragment等
     */
    private static class ImageHandler extends Handler {

        /**
         * Page counter that MSG_UPDATE_IMAGE advances; sendImageHandler overwrites the value 30
         * before the first tick.
         */
        private int currentItem = 30;

        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页面Index。
         */
        protected static final int MSG_PAGE_CHANGED = 4;

        // 轮播间隔时间
        protected static final long MSG_DELAY = 5000;

        /**
         * 使用弱引用避免Handler泄露.
         * 这里的泛型参数可以不是Activity，也可以是Fragment等
         */
        private WeakReference<TopLineFragment> weakReference;

        protected ImageHandler(WeakReference<TopLineFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may be collected while messages are still queued, and then nothing is
            // done.
            TopLineFragment fragment = weakReference.get();
            if (fragment == null) {
                // Activity已经回收，无需再处理UI了
                return;
            }
            // 检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题。
            if (fragment.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                fragment.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // The counter only grows and is not wrapped; the selection callback maps it to
                    // an ad by modulo.
                    currentItem++;
                    fragment.viewPager.setCurrentItem(currentItem);
                    // 准备下次播放
                    fragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    // 只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    fragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // 记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void zanClick(@NotNull Object articleBean, int position) {

    }

    @Override
    public void followClick(KolBean kolBean) {
        // The follow request is passed to the author bean with this fragment.
        kolBean.follow(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kolFlEvent(KolBean kol) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void articleEvent(ArticleBeanEvent articleBeanEvent) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEmpty(@NotNull String str) {

    }

    @org.jetbrains.annotations.Nullable
    @Override
    public SmartRefreshLayout customRefresh() {
        return refreshLayout;
    }

    @Override
    public void onTabSelected() {
        topLineListener.updateSearchPos(getSearchPos());
        isSelected = true;
    }

    @Override
    public void onTabUnselected() {
        isSelected = false;
    }

    @Override
    public void setHotDiscuss(@NotNull List<? extends HotDiscussBean> data) {
        hotDiscussAdapter = new HotDiscussAdapter(getContext());
        hotDiscussAdapter.setData(data);
        discussVp.setAdapter(hotDiscussAdapter);
        indicator.requestLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotDiscussVote(HotDiscussVoteEvent voteEvent) {
        hotDiscussAdapter.vote(voteEvent.id, voteEvent.addPositive);
    }

    @Override
    public void setInconSelf(String candyNum, String coinNum) {
        if (UserManager.getInstance().isLogin()) {
            loginToBenefit.setVisibility(View.GONE);
            llBenefit.setVisibility(View.VISIBLE);
            this.candyNum.setText(candyNum);
            // The coin value is formatted by NumUtils.rateFormat with 3, then a plus sign is added
            // unless it is negative, so 1.2 shows as +1.2 and -0.4 stays -0.4.
            String coinStr = NumUtils.rateFormat(3, coinNum);
            if (NumUtils.stringToFloat(coinStr) >= 0) {
                this.coinNum.setText("+" + coinStr);
            } else {
                this.coinNum.setText(coinStr);
            }

        } else {
            loginToBenefit.setVisibility(View.VISIBLE);
            llBenefit.setVisibility(View.GONE);
        }

    }

    @Override
    public void setTrial(@NotNull List<? extends TrialBean> data) {
            if (data.size()>=1){
                setTrialData(trialView_1,data.get(0));
            }

    }

    private void setTrialData(View trialView, TrialBean bean) {
        // A null bean leaves the card as it was.
        if (bean != null) {
            ImageView trialImg = trialView.findViewById(R.id.trialImg);
            ImageHelper.showNewsImg(getActivity(), bean.getCover(), trialImg);
            TextView name = trialView.findViewById(R.id.trialTitle);
            name.setText(bean.getName());
            TextView desc = trialView.findViewById(R.id.trialCotent);
            desc.setText(bean.getContent());
            TextView num = trialView.findViewById(R.id.trialApplyed);
            // The applied count from the bean is put into the claimed-count text.
            num.setText(String.format("已有%s人领取", bean.getApplyed()));
            trialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the trial detail screen for this trial's id.
                    TrialDetailActivity.Companion.startActivity(getActivity(),bean.getId());
                }
            });
        }
    }

    @Override
    public void setActivity(@NotNull List<? extends TopAdsBean> data) {


        if (data != null && data.size() != 0) {
            final TopAdsBean ad = data.get(0);
            // The default ad image shows until the download finishes.
            Glide.with(getActivity()).load(ad.getUrl()).placeholder(R.drawable.icon_ads_defualt).into(ivChildCare);
            ivChildCare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.jump(getActivity());



                }
            });
        }

    }

    @Override
    public void firstVisible() {


    }

    @Override
    public void setEvaluation(@NotNull List<? extends EvaluationBean> data) {
        if (data.size() > 0){
            showEvaluationData(data.get(0),evaluatoin1);
        }

    }

    private void showEvaluationData(final EvaluationBean bean, ImageView evaluatoin1) {
        ImageHelper.showNewsImg(getActivity(), bean.getCover(), evaluatoin1);
        evaluatoin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article detail screen with the evaluation's id and type.
                ArticleDetailActivity.startActivity(getActivity(),bean.getId(),bean.getType());
            }
        });

    }
}
