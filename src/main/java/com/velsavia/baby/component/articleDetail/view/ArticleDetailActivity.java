/*
 * Shows one article, hot topic or evaluation in a list whose header is the inflated article body
 * and whose rows are recommended articles, and acts as the view side of a presenter. onCreate
 * reads the id and type from the intent, builds the presenter and asks it for the detail,
 * recommendations and comments; the presenter answers through the setter callbacks, which fill the
 * header and wire its buttons. detailBean holds the loaded item and is changed in place by the
 * like, collect, vote and follow callbacks, so the counters shown are always recomputed from it. A
 * floating section bar (detail, comment, recommended) appears once a section anchor scrolls above
 * the title bar, and tapping a tab scrolls that section into view.
 */
package com.velsavia.baby.component.articleDetail.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavia.baby.MyApplicationLike;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BasePresenter;
import com.velsavia.baby.component.articleDetail.ArticleDetailContract;
import com.velsavia.baby.component.articleDetail.bean.ArticleDetailBean;
import com.velsavia.baby.component.articleDetail.bean.DetailBean;
import com.velsavia.baby.component.articleDetail.moudle.ArticleDetailMoudleImpl;
import com.velsavia.baby.component.articleDetail.presenter.ArticleCommentAddPresenterImpl;
import com.velsavia.baby.component.articleDetail.presenter.ArticleDetailPresenterImpl;
import com.velsavia.baby.component.bean.CommentBean;
import com.velsavia.baby.component.bean.EvaluationBean;
import com.velsavia.baby.component.bean.HotDiscussBean;
import com.velsavia.baby.component.information.InformationContract;
import com.velsavia.baby.component.information.bean.ArticleBeanEvent;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.component.information.view.ArticleState;
import com.velsavia.baby.component.information.view.NewAdapter;
import com.velsavia.baby.component.information.view.WebViewState;
import com.velsavia.baby.component.kol.view.KolActivity;
import com.velsavia.baby.component.share.view.AbsShareActivity;
import com.velsavia.baby.component.share.view.SharePopWindow;
import com.velsavia.baby.custom.CircleProgressView;
import com.velsavia.baby.databinding.ActivityArticleDetailBinding;
import com.velsavia.baby.databinding.ActivityArticleDetailContentBinding;
import com.velsavia.baby.event.HotDiscussVoteEvent;
import com.velsavia.baby.manager.EventCountManager;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.TimeUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ArticleDetailActivity extends AbsShareActivity implements ArticleDetailContract.ArticleDetailView, ArticleDetailContract.ThumbUpView, InformationContract.ArticleItemClickListener, CommentSaveView {
    /**
     * Intent extra keys. The id is read back with a default of -1, so callers must supply a
     * non-negative id for the page to load.
     */
    public static final String ARTICLE_ID_KEY = "article_data_bean";
    public static final String TYPE_KEY = "article_type";
    /**
     * Page types passed through the intent to the presenter. When the key is absent the presenter
     * receives -1 instead of one of these.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_HOT_TOPIC = 2;
    public static final int TYPE_EVALUATION = 3;

    /**
     * Opens a recommended list item as a plain article, whatever type the item originally had.
     */
    public static void startActivity(Context context, InformationBean.DataBean dataBean) {
        startActivity(context, dataBean.getId(), TYPE_ARTICLE);
    }

    public static void startActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ARTICLE_ID_KEY, id);
        bundle.putInt(TYPE_KEY, type);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    public static void startActivity(Context context, int id) {
        startActivity(context, id, TYPE_ARTICLE);
    }

    /**
     * binding is the activity layout with the list and bottom bar. contentBinding is inflated on
     * its own and added as the list header, so the article body scrolls together with the
     * recommendation rows.
     */
    ActivityArticleDetailBinding binding;
    ActivityArticleDetailContentBinding contentBinding;


    /**
     * Adapter for the recommendation rows. It stays empty until setRcmd resets it with the
     * presenter's list.
     */
    private NewAdapter adapter = new NewAdapter(getActivity());

    /**
     * Renders the article body and supplies the content view that serves as the detail section
     * anchor. onDestroy releases it.
     */
    private ArticleState articleState;


    /**
     * Only setPresenter assigns mPresenter. thumbUpPresenter is the same object cast to the like
     * contract, so both refer to one presenter.
     */
    private ArticleDetailContract.ArticleDetailPresenter mPresenter;
    private ArticleDetailContract.ThumbUpPresenter thumbUpPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.activity_article_detail);

        // The null parent with attachToRoot false leaves the header unattached until addHeaderView
        // below adds it to the list.
        contentBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.activity_article_detail_content, null, false);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setCenterImg(R.drawable.home_top_logo);

        articleState = new WebViewState(contentBinding);


        // The header takes list position 0, so adapter items sit one position higher than their
        // list position.
        binding.lvArticleDetailRcmd.addHeaderView(contentBinding.getRoot());


        // Every scroll callback recomputes the floating navigation bar, which stays a no-op until
        // setDetailBean has measured the bar height.
        binding.lvArticleDetailRcmd.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                showFloatTopNavi();
            }
        });
        binding.lvArticleDetailRcmd.setAdapter(adapter);
        binding.lvArticleDetailRcmd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position > 0) {
                    // Subtracting one maps the list position back to the adapter index. For
                    // example, list position 3 opens adapter item 2.
                    ArticleDetailActivity.startActivity(getActivity(), (InformationBean.DataBean) adapter.getItem(position - 1));
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Nothing is loaded and no subscriber is registered when the id extra is missing.
            int targetId = intent.getIntExtra(ARTICLE_ID_KEY, -1);
            if (targetId != -1) {
                int type = intent.getIntExtra(TYPE_KEY, -1);
                setTitleRightImg(R.drawable.title_right_img_more);
                id = targetId + "";
                // The following lines call mPresenter right away, so they rely on this constructor
                // having handed the presenter back through setPresenter. The id is also kept as a
                // string for the recommendation query and for the analytics in onPause.
                new ArticleDetailPresenterImpl(new ArticleDetailMoudleImpl(targetId), targetId, this, type);
                // Registered before the first requests so that follow, like and vote events posted
                // while the page is open reach the subscriber methods below.
                EventBus.getDefault().register(this);
                mPresenter.obtainArticleDetailData();
                mPresenter.obtainRcmd(id);
                mPresenter.obtainComment(targetId);
                // Cast after the calls above, so the like button, which is only wired later in
                // setDetailBean, always finds it set.
                thumbUpPresenter = (ArticleDetailContract.ThumbUpPresenter) mPresenter;
            }
        }
    }

    @Override
    public void onTitleRightImgClick(@NotNull View view) {

        // Does nothing until the detail has loaded, because showShareWindow checks detailBean.
        showShareWindow();
    }

    SharePopWindow window;

    private ArticleInputFragment articleInputFragment;

    /**
     * Callback for a plain article. It fills the shared detail views first, then shows each hot,
     * top or exclusive tag badge on its own flag.
     */
    @Override
    public void setArticleBean(@NotNull ArticleDetailBean articleDetailBean) {
        setDetailBean(articleDetailBean);
        mPresenter.putBorseHistory(new InformationBean.DataBean(articleDetailBean));

        if (articleDetailBean.isHot()) {
            contentBinding.articleTagHot.setVisibility(View.VISIBLE);
        } else {
            contentBinding.articleTagHot.setVisibility(View.GONE);
        }

        if (articleDetailBean.isTop()) {
            contentBinding.articleTagTop.setVisibility(View.VISIBLE);
        } else {
            contentBinding.articleTagTop.setVisibility(View.GONE);
        }

        if (articleDetailBean.isSole()) {
            contentBinding.articleTagSole.setVisibility(View.VISIBLE);
        } else {
            contentBinding.articleTagSole.setVisibility(View.GONE);
        }
        // The tag row is hidden as a whole when none of the three flags is set, so an empty row
        // takes no space.
        if (articleDetailBean.isSole() || articleDetailBean.isHot() || articleDetailBean.isTop()) {
            contentBinding.llTags.setVisibility(View.VISIBLE);
        } else {
            contentBinding.llTags.setVisibility(View.GONE);
        }

    }

    DetailBean detailBean;

    /**
     * Fills the header and bottom bar from any DetailBean and wires every button to that bean. The
     * article, hot topic and evaluation callbacks all go through it, and each call re-binds the
     * listeners and replaces the comment input fragment.
     */
    public void setDetailBean(@NotNull final DetailBean bean) {
        detailBean = bean;
        // The candy ring starts full (100) when the candy has not been gained and empty (0) when
        // it has. Only the full ring gets a click handler that asks the presenter to collect.
        int candyNum = 100;
        if (bean.gainCandy()) {
            candyNum = 0;
        }
        contentBinding.candyProgress.setCurrent(candyNum);
        if (!bean.gainCandy()) {
            contentBinding.candyTip.setVisibility(View.VISIBLE);
            contentBinding.candyProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.collectCandy(bean.getId());
                }
            });
        } else {
            contentBinding.candyTip.setVisibility(View.GONE);
        }
        contentBinding.tvArticleTitle.setText(bean.getTitle());


        contentBinding.tvArticleTime.setText(TimeUtil.getTimeDifference(bean.getReleaseDate()));
        // The body content goes to articleState, which owns how it is rendered.
        articleState.setContent(bean.getContent());

        if (bean.isCollection()) {
            binding.ivArticleStore.setImageResource(R.drawable.article_store);
        } else {
            binding.ivArticleStore.setImageResource(R.drawable.article_not_store);
        }
        binding.tvArticleStore.setText("收藏·" + bean.getCollectionFmt());
        if (!bean.isZan()) {
            binding.ivArticleDetailZan.setImageResource(R.drawable.item_page_zan_uncheck);
        } else {
            binding.ivArticleDetailZan.setImageResource(R.drawable.item_page_zan_check);
        }
        binding.llArticleDetailZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin(getActivity())) {
                    // Liking requires a login. The result arrives asynchronously in
                    // thumbUpNotify(boolean), which flips the local flag and count.
                    thumbUpPresenter.thumbUp(Integer.parseInt(id));
                }
            }
        });

        binding.tvArticleDetailZan.setText("赞·" + bean.getLikeNumFmt());
        contentBinding.tvArticleAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KolActivity.startActivity(getActivity(), bean.getKolBean().getKol_id());
            }
        });
        contentBinding.tvArticleAuthor.setText(bean.getNick());
        if (bean.getKolBean().isFollowed()) {
            contentBinding.ivArticleFollow.setImageResource(R.drawable.kol_followed);
        } else {
            contentBinding.ivArticleFollow.setImageResource(R.drawable.kol_unfollow);
        }
        contentBinding.ivArticleFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.getKolBean().follow(ArticleDetailActivity.this);
            }
        });

        binding.llArtilceStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isLogin(getActivity())) {
                    mPresenter.store(bean.getId(), view);
                }
            }
        });

        // The title bar's window position is captured here and later combined with its height and
        // the floating bar height in getAnchorTopLine. This position is taken once per detail
        // load.
        title = binding.getRoot().findViewById(R.id.title_bar_web_custom);
        titleLocation = new int[2];
        title.getLocationInWindow(titleLocation);
        ImageHelper.showUserCricle(getActivity(), bean.getAvatar(), binding.autorTmp.ivArticleAuthorImg);
        binding.autorTmp.tvArticleAuthor.setText(bean.getNick());
        binding.autorTmp.ivArticleAuthorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KolActivity.startActivity(getActivity(), bean.getKolBean().getKol_id());
            }
        });
        followTmp = binding.followTmp;
        followTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.getKolBean().follow(ArticleDetailActivity.this);
            }
        });
        if (bean.getKolBean().isFollowed()) {
            followTmp.setImageResource(R.drawable.kol_followed);

        } else {
            followTmp.setImageResource(R.drawable.kol_unfollow);

        }
        if (bean.getKolBean().isFollowed()) {
            followTmpFollowed();
        } else {
            followTmpUnfollow();
        }
        // Measured while the floating bar is still laid out, then hidden. From this point onward
        // topNaviHt is no longer -1, so showFloatTopNavi starts working on scroll.
        topNaviHt = binding.floatTopNavi.getHeight();
        binding.floatTopNavi.setVisibility(View.GONE);

        binding.llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab scrolls to its own anchor: the body content view, the comment anchor or
                // the recommended anchor.
                pageScrollTo(articleState.getContentView(), binding.tvDetail, binding.vDetail);
            }
        });

        binding.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageScrollTo(contentBinding.commentAnchor, binding.tvComment, binding.vComment);
            }
        });

        binding.llRmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageScrollTo(contentBinding.rmdAnchor, binding.tvRmd, binding.vRmd);
            }
        });
        // A new input fragment and comment presenter are built for this bean's id and type.
        // replace swaps out any fragment from an earlier load in the same container.
        articleInputFragment = new ArticleInputFragment();
        ArticleCommentAddPresenterImpl commentPresenter = new ArticleCommentAddPresenterImpl(this, Integer.parseInt(id), bean.getType());
        articleInputFragment.setPresenter(commentPresenter);
        getSupportFragmentManager().beginTransaction().replace(R.id.commentInputFrag, articleInputFragment).commit();
        contentBinding.tvAddArticleComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleInputFragment.show(binding.llArticleBtm);
            }
        });
        // The current user's avatar is shown next to the comment box only when logged in. This
        // uses the isLogin overload without a context.
        if (UserManager.getInstance().isLogin()) {
            ImageHelper.showUserCricle(getActivity(), UserManager.getInstance().getHead(), contentBinding.userHeader);
        }

    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    int[] authorLocation = new int[2];
    private ImageView followTmp;

    /**
     * 悬浮导航是否显示
     */
    private void showFloatTopNavi() {
        // topNaviHt stays -1 until setDetailBean has measured the bar, so scrolls before the
        // detail arrives change nothing.
        if (topNaviHt != -1) {
            // The anchors are checked from the lowest section upward and the first one that has
            // passed wins. Recommended therefore outranks comment, and comment outranks detail,
            // when several are above the line.
            boolean showNavi = atAnchorLocation(contentBinding.rmdAnchor, binding.tvRmd, binding.vRmd);
            if (!showNavi) {
                showNavi = atAnchorLocation(contentBinding.commentAnchor, binding.tvComment, binding.vComment);
            }
            if (!showNavi) {
                showNavi = atAnchorLocation(articleState.getContentView(), binding.tvDetail, binding.vDetail);
            }


            // When any section has passed the line, the floating bar, the author avatar and the
            // follow button are shown and the centre logo is cleared with -1. Otherwise the logo
            // comes back.
            if (showNavi) {
                binding.floatTopNavi.setVisibility(View.VISIBLE);
                binding.autorTmp.rlArticleAuthorImg.setVisibility(View.VISIBLE);
                binding.followTmp.setVisibility(View.VISIBLE);
                setCenterImg(-1);
            } else {
                binding.floatTopNavi.setVisibility(View.GONE);
                binding.autorTmp.rlArticleAuthorImg.setVisibility(View.GONE);
                binding.followTmp.setVisibility(View.GONE);
                setCenterImg(R.drawable.home_top_logo);
            }


        }
    }

    private View title;
    private int[] titleLocation;
    /**
     * -1 means not yet measured, and it gates showFloatTopNavi.
     */
    private int topNaviHt = -1;

    /**
     * Window y coordinate below which a section counts as scrolled under the bars. For example, a
     * title at y 60 with height 120 and a floating bar of height 90 gives 270.
     */
    private int getAnchorTopLine() {
        return titleLocation[1] + title.getHeight() + topNaviHt;
    }

    /**
     * Scrolls the header so the anchor lands near the top of the list, then highlights the chosen
     * tab after 200 ms.
     */
    private void pageScrollTo(View anchor, final TextView textView, final View underline) {
        // The header is position 0. The offset is the negative of the anchor's top plus 80, so an
        // anchor at top 1500 gives -1420, which places it 80 pixels below the list top.
        binding.lvArticleDetailRcmd.smoothScrollToPositionFromTop(0, -anchor.getTop() + 80);
        // The delay lets the smooth scroll start first, and the explicit highlight then sets the
        // tapped tab.
        binding.lvArticleDetailRcmd.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetTopNaviState();
                setTopNaviState(textView, underline);
            }
        }, 200);
    }

    /**
     * Compares the anchor's current window y with the anchor line. When the anchor is above the
     * line, all tabs are reset and this tab is highlighted as a side effect.
     */
    private boolean atAnchorLocation(View anchor, TextView textView, View underline) {
        boolean showNavi = false;
        final int[] locatoin = new int[2];
        anchor.getLocationInWindow(locatoin);

        if (locatoin[1] < getAnchorTopLine()) {
            showNavi = true;
            resetTopNaviState();
            setTopNaviState(textView, underline);
        }
        return showNavi;
    }

    /**
     * The active tab uses 14 sp text and a visible underline, against 13 sp and an invisible
     * underline in resetTopNaviState. INVISIBLE keeps the underline's space, so the tabs do not
     * shift.
     */
    private void setTopNaviState(TextView textView, View underline) {
        textView.setTextSize(14);
        underline.setVisibility(View.VISIBLE);
    }

    private void resetTopNaviState() {
        binding.tvDetail.setTextSize(13);
        binding.vDetail.setVisibility(View.INVISIBLE);

        binding.tvComment.setTextSize(13);
        binding.vComment.setVisibility(View.INVISIBLE);

        binding.tvRmd.setTextSize(13);
        binding.vRmd.setVisibility(View.INVISIBLE);
    }

    private void followTmpFollowed() {
        followTmp.setImageResource(R.drawable.kol_followed);
    }

    private void followTmpUnfollow() {

        followTmp.setImageResource(R.drawable.kol_unfollow);

    }


    /**
     * Follow event from the bus. The posted KolBean is not read, and the follow icons are redrawn
     * from detailBean's own KolBean state; before the detail has loaded there is nothing to redraw.
     * The recommendation rows are also refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kolFlEvent(KolBean kolBean) {
        if (detailBean == null) return;
        KolBean followKolBean = detailBean.getKolBean();
        if (followKolBean.isFollowed()) {
            contentBinding.ivArticleFollow.setImageResource(R.drawable.kol_followed);
            followTmpFollowed();
        } else {
            contentBinding.ivArticleFollow.setImageResource(R.drawable.kol_unfollow);
            followTmpUnfollow();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Keeps the presenter only if it implements the article detail contract, and ignores other
     * presenters.
     */
    @Override
    public void setPresenter(@NotNull BasePresenter presenter) {
        if (presenter instanceof ArticleDetailContract.ArticleDetailPresenter) {
            mPresenter = (ArticleDetailContract.ArticleDetailPresenter) presenter;
        }
    }

    /**
     * Collect callback. It flips the local collected flag, adjusts the count by one in the
     * matching direction and shows a centred toast. For example, a count of 7 that was not
     * collected becomes collected with a count of 8.
     */
    @Override
    public void storeSuccess(boolean success) {
        String msg;
        detailBean.setCollection(!detailBean.isCollection());
        if (!detailBean.isCollection()) {
            detailBean.setCollectionNum(detailBean.getCollectionNum() - 1);
            binding.ivArticleStore.setImageResource(R.drawable.article_not_store);
            msg = "取消收藏成功";
        } else {
            detailBean.setCollectionNum(detailBean.getCollectionNum() + 1);
            binding.ivArticleStore.setImageResource(R.drawable.article_store);
            msg = "收藏成功";
        }
        binding.tvArticleStore.setText("收藏·" + detailBean.getCollectionFmt());
        Toast toast = Toast.makeText(MyApplicationLike.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Sets this activity as the row click listener before the adapter receives the recommendation
     * list.
     */
    @Override
    public void setRcmd(@NotNull List<? extends InformationBean.DataBean> rcmdList) {
        adapter.setListener(this);
        adapter.reset(rcmdList);
    }

    /**
     * Like event from the bus. It refreshes the rows and, for this page's article only, shows the
     * like count carried by the event and marks the event as consumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thumbUpNotify(ArticleBeanEvent event) {
        adapter.notifyDataSetChanged();
        if (event.getArticleId() == Integer.parseInt(id)) {
            binding.tvArticleDetailZan.setText("赞·" + event.getLikeNumFmt());
            event.setZanConsumed(true);
        }
    }

    @Override
    public void zanClick(@NotNull Object item, int id) {
    }

    @Override
    public void followClick(KolBean bean) {
        bean.follow(this);
    }

    /**
     * Sharing needs a login, and window must already exist, which happens only once
     * showShareWindow has run. A hot topic closes the window and shares a snapshot of the header;
     * other types share the web link and cover through the window.
     */
    public void shareWeChatCircle(View view) {

        if (UserManager.getInstance().isLogin(getActivity())) {
            if (detailBean.isHotTopic()) {
                window.dismiss();
                onWeChatCircleShare(getHotTopicShare());
            } else {
                window.shareWeChatCircle(detailBean.getShareWeb(), detailBean.getCover(), mPresenter);
            }
        }
    }

    /**
     * Renders the whole header view into an ARGB_8888 bitmap of its current size. The header must
     * already be laid out, because a width or height of 0 makes createBitmap throw.
     */
    private Bitmap getHotTopicShare() {
        View hotTpicView = contentBinding.getRoot();
        Bitmap bitmap = Bitmap.createBitmap(hotTpicView.getWidth(), hotTpicView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is filled white first, so transparent parts of the view come out white in the
        // shared image.
        canvas.drawColor(Color.WHITE);
        hotTpicView.draw(canvas);
        return bitmap;
    }

    public void shareWeChat(View view) {
        if (UserManager.getInstance().isLogin(getActivity())) {
            if (detailBean.isHotTopic()) {
                window.dismiss();
                weChatImgShare(getHotTopicShare());
            } else {
                window.shareWeChat(detailBean.getShareWeb(), detailBean.getCover(), mPresenter);
            }
        }
    }

    public void shareQQ(View view) {
    }

    public void shareQQZone(View view) {
    }

    /**
     * The blog share uses its own link from getShareWebBlog, while the other web shares use
     * getShareWeb.
     */
    public void shareBlog(View view) {
        if (UserManager.getInstance().isLogin(getActivity())) {
            if (detailBean.isHotTopic()) {
                window.dismiss();

                sinaBlogShare(getHotTopicShare());
            } else {
                window.shareSinaBlog(detailBean.getShareWebBlog(), detailBean.getCover(), mPresenter);
            }
        }
    }

    /**
     * Copies getShareUrl through the window, and this happens for hot topics as well.
     */
    public void shareCopyUrl(View view) {
        if (UserManager.getInstance().isLogin(getActivity())) {
            window.shareCopyUrl(detailBean.getShareUrl());
        }
    }


    /**
     * Like result from the presenter. It toggles the local like flag, moves the count one step in
     * the same direction and swaps the icon.
     */
    @Override
    public void thumbUpNotify(boolean flag) {

        detailBean.setZan(!detailBean.isZan());
        if (detailBean.isZan()) {
            detailBean.setLikeNum(detailBean.getLikeNum() + 1);
            binding.ivArticleDetailZan.setImageResource(R.drawable.item_page_zan_check);
        } else {
            detailBean.setLikeNum(detailBean.getLikeNum() - 1);
            binding.ivArticleDetailZan.setImageResource(R.drawable.item_page_zan_uncheck);
        }
        binding.tvArticleDetailZan.setText("赞·" + detailBean.getLikeNumFmt());
    }


    /**
     * Hot topic callback. The voting section is filled before the shared detail views.
     */
    @Override
    public void setHotTopicBean(@NotNull final HotDiscussBean bean) {
        setHotTopicData(bean);
        setDetailBean(bean);


    }

    /**
     * Shows either the percentage result or the two choice buttons, depending on whether the user
     * has voted. The percentages are cast to int for the progress bars but shown unrounded in the
     * labels.
     */
    private void setHotTopicData(@NotNull final HotDiscussBean bean) {
        if (bean.isVot()) {
            contentBinding.llHotTopicResult.setVisibility(View.VISIBLE);
            contentBinding.progressPositive.setProgress((int) bean.getPositiveNum());
            contentBinding.progressConSide.setProgress((int) bean.getConSideNum());

            contentBinding.tvHotTopicPositive.setText(bean.getPositive());
            contentBinding.tvHotTopicCos.setText(bean.getConSide());
            contentBinding.tvHotTopicPositiveNum.setText(bean.getPositiveNum() + "%");
            contentBinding.tvHotTopicCosNum.setText(bean.getConSideNum() + "%");

            contentBinding.llSelect.setVisibility(View.GONE);
        } else {
            contentBinding.llSelect.setVisibility(View.VISIBLE);
            contentBinding.llHotTopicResult.setVisibility(View.GONE);
            contentBinding.tvDiscussPositive.setText(bean.getPositive());
            contentBinding.tvDiscussConSide.setText(bean.getConSide());
            contentBinding.tvDiscussPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().isLogin(getActivity())) {
                        // The vote is applied to the bean locally and then re-rendered. Because
                        // the vote flag is now set, the recursive call takes the result branch and
                        // hides the buttons before the request is sent.
                        bean.positiveAdd(true);
                        bean.setVot(true);
                        setHotTopicData(bean);
                        // 1 sends a vote for the positive side and 0 a vote for the opposing side,
                        // which matches the vote callback test for 1.
                        mPresenter.vote(1);
                    }
                }
            });
            contentBinding.tvDiscussConSide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().isLogin(getActivity())) {
                        bean.positiveAdd(false);
                        bean.setVot(true);

                        setHotTopicData(bean);
                        mPresenter.vote(0);
                    }
                }
            });
        }
    }

    /**
     * An evaluation has no extra views and only uses the shared detail fields.
     */
    @Override
    public void setEvaluationBean(@NotNull EvaluationBean bean) {
        setDetailBean(bean);

    }


    /**
     * Rebuilds the preview of at most three comments and updates every comment counter.
     */
    @Override
    public void setComment(@NotNull List<? extends CommentBean> commentList, int commentNum) {
        // An empty list only resets the bottom bar label to zero. Preview rows from an earlier
        // call are left in place.
        if (commentList.size() == 0) {
            binding.tvArticleDetailComment.setText("评论·0");
        } else {

            // Removes children from the front until only the last child of the comment container
            // remains.
            while (contentBinding.llComment.getChildCount() != 1) {
                contentBinding.llComment.removeViewAt(0);
            }
            for (int i = 0; i < commentList.size(); i++) {
                // Inserting at index i puts the preview rows, at most three, ahead of the retained
                // last child.
                if (i < 3) {
                    NewsCommentView v = new NewsCommentView(getActivity());
                    v.setData(commentList.get(i));
                    contentBinding.llComment.addView(v, i);
                }
            }
            binding.tvArticleDetailComment.setText("评论·" + commentNum);
            contentBinding.tvAllComment.setText(String.format("查看全部%d条评论", (commentNum)));
            binding.tvComment.setText("评论·" + commentNum);
            // The link to the full comment list appears only when the total exceeds the three
            // previews. With commentNum 3 or less it keeps whatever visibility it had.
            if (commentNum > 3) {
                contentBinding.tvAllComment.setVisibility(View.VISIBLE);
                contentBinding.tvAllComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleCommentActivity.Companion.startActivity(getActivity(), detailBean.getCover(), detailBean.getTitle(), detailBean.getId() + "", detailBean.getType());
                    }
                });

            }
        }

    }


    /**
     * The share window is created lazily on first use and reused after that, and it is shown only
     * once the detail has loaded.
     */
    void showShareWindow() {
        if (detailBean != null) {
            if (window == null) {
                window = new SharePopWindow(this);
            }
            window.show();
        }
    }

    /**
     * Releases the body renderer, the candy ring, the bus subscription and the share SDK.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        articleState.onDestroy();
        contentBinding.candyProgress.destroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }


    private String id;
    /**
     * Set in onResume so that onPause can measure how long the page was visible.
     */
    private long startTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Integer division by 1000 truncates to whole seconds. For example, 4999 ms is reported as
        // 4.
        long consume = (System.currentTimeMillis() - startTime) / 1000;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("key_article_id", id);

        // Dwell time is reported under the event name with the article id, which stays null if the
        // intent had no id.
        EventCountManager.onEventValue(this, "stay_article", paramMap, (int) consume);
    }

    /**
     * Content view height saved in landscape, where 0 means nothing has been saved.
     */
    private int height = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Landscape stores the content view's current height. A later portrait change writes
            // that height back into its layout params.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                height = articleState.getContentView().getHeight();
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && height != 0) {
                ViewGroup.LayoutParams layoutParams = articleState.getContentView().getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = height;
                    articleState.getContentView().setLayoutParams(layoutParams);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called when there is nothing to recommend, and it hides the whole recommendation block in
     * the header.
     */
    @Override
    public void hideRcmd() {
        contentBinding.llRcmd.setVisibility(View.GONE);
    }


    /**
     * Candy collected. The ring runs from 100 down to 0 over 1000, and the tip shrinks away when
     * the animated value reaches 0.
     */
    @Override
    public void candyCollected() {
        contentBinding.candyProgress.startAnimProgress(100, 0, 1000);
        contentBinding.candyProgress.setOnAnimProgressListener(new CircleProgressView.OnAnimProgressListener() {
            @Override
            public void valueUpdate(int n) {
                if (n == 0) {
                    tipAnim();
                }
            }
        });
        // Disables the click handler set in setDetailBean, so the same candy is not requested
        // again.
        contentBinding.candyProgress.setClickable(false);
    }

    private void tipAnim() {
        // Scales the tip from full size to nothing on both axes, pivoting at the horizontal centre
        // of its top edge.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(1000);
        // fillAfter keeps the shrunken state after the animation ends, and onAnimationEnd then
        // makes the tip INVISIBLE, so it keeps its layout space.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentBinding.candyTip.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentBinding.candyTip.startAnimation(scaleAnimation);
    }

    /**
     * Vote result from the presenter. detailBean must be a HotDiscussBean here, because it is cast
     * without a check. The result panel is redrawn from the bean's counts.
     */
    @Override
    public void vote(int vote) {
        HotDiscussBean bean = (HotDiscussBean) detailBean;
        contentBinding.llHotTopicResult.setVisibility(View.VISIBLE);
        contentBinding.progressPositive.setProgress((int) bean.getPositiveNum());
        contentBinding.progressConSide.setProgress((int) bean.getConSideNum());

        contentBinding.tvHotTopicPositive.setText(bean.getPositive());
        contentBinding.tvHotTopicCos.setText(bean.getConSide());
        contentBinding.tvHotTopicPositiveNum.setText(bean.getPositiveNum() + "%");
        contentBinding.tvHotTopicCosNum.setText(bean.getConSideNum() + "%");

        contentBinding.llSelect.setVisibility(View.GONE);
        HotDiscussVoteEvent event = new HotDiscussVoteEvent();
        // The bus event marks a positive vote only for 1. Any other value leaves addPositive at
        // its default.
        if (vote == 1) {
            event.addPositive = true;
        }
        event.id = bean.getId();
        EventBus.getDefault().post(event);
    }

    /**
     * After a saved comment the preview is reloaded from the server, and the fragment is always
     * told the outcome.
     */
    @Override
    public void saveComment(boolean success) {
        if (success) {
            mPresenter.obtainComment(detailBean.getId());
        }
        articleInputFragment.saveComment(success);
    }
}
