/*
 * Builds the personal-profile screen: it binds the views, shows either a logged-out placeholder
 * state or the cached user from UserManager, and routes taps to other activities or web pages.
 * onCreateView starts the update check and the two ad requests, while onResume refreshes the user
 * and the list of floating items whenever a token is present. The points list is state shared by
 * initCPTData, which fills it; initFloat, which draws it; and the tap handlers, which remove
 * entries and report them through upCPT. EventBus subscriptions run from onCreateView to
 * onDestroyView and re-render the user fields on login and refresh events.
 */
package com.velsavia.baby.component.my.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.MyApplicationLike;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseFragment;
import com.velsavia.baby.component.attention.AttentionActivity;
import com.velsavia.baby.component.bean.UpDate;
import com.velsavia.baby.component.collction.CollectionActivity;
import com.velsavia.baby.component.feedback.FeedbackActivity;
import com.velsavia.baby.component.history.HistoryActivity;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.information.bean.TopAdsBean;
import com.velsavia.baby.component.mineartile.MineArticleActivity;
import com.velsavia.baby.component.my.bean.CPTData;
import com.velsavia.baby.component.setting.SettingActivity;
import com.velsavia.baby.component.trial.MyTrialActivity;
import com.velsavia.baby.custom.FloatLayout;
import com.velsavia.baby.event.LoginEvent;
import com.velsavia.baby.event.RefreshUserInfoEvent;
import com.velsavia.baby.event.ShowZuanEvent;
import com.velsavia.baby.manager.EventCountManager;
import com.velsavia.baby.manager.User;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.GsonUtils;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.JsonUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.PackageAndDeviceUtils;
import com.velsavia.baby.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Implements View.OnClickListener so that one switch in onClick handles most of the clickable
 * views; the trial entry, the floating items and the ad image set their own listeners.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener{

    private ImageView iv_head;
    private TextView tv_name,tv_sign,tv_score,tv_zuan,tv_login;
    private View layout_head,view_collection,
            view_history,view_setting,view_advice,view_attention,layout_score,view_kol,view_wallet,viewZan, layout_zuan,layout_article,view_article,view_share;
    private ImageView ivAd;
    private FloatLayout floatLayout;
    private View cptLayout;
    private TextView tv_cpt_state;
    /**
     * Each text/icon pair (bag, circle, sign-in) shares one case in onClick, so tapping either
     * view opens the same page.
     */
    private View tvBag,ivBag,tvCircle,ivCircle,tvSignIn,ivSignIn;

    /**
     * The order matters: initView must run first because initLoginData and initListener
     * dereference the bound fields. Registering with EventBus here is paired with unregistering in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my,null);
        EventBus.getDefault().register(this);
        initView(view);
        initLoginData();
        initListener();
        checkUpdate();
        getAds();
        loadAction();
        return view;
    }

    /**
     * An empty token counts as logged out. In that case every user field is reset to a
     * placeholder, the floating items are cleared and cptLayout is shown. Otherwise the cached
     * user is drawn at once, if one exists, and getUserDetail then refreshes it from the server.
     */
    private void initLoginData() {
        if(TextUtils.isEmpty(UserManager.getInstance().getToken())){
            tv_login.setText("点击登录");
            tv_login.setVisibility(View.VISIBLE);
            tv_name.setText("");
            tv_sign.setText("");
            iv_head.setImageResource(R.drawable.logo);
            layout_article.setVisibility(View.GONE);
            tv_score.setText("糖果："+"0");
            tv_zuan.setText("幸福币："+"0");
            floatLayout.removeAllViews();
            cptLayout.setVisibility(View.VISIBLE);
            tv_cpt_state.setText("登录后可获得更多的幸福币");
        }else{
            tv_login.setVisibility(View.GONE);
            if(UserManager.getInstance().getUser() != null){
                initUserData();
            }
            // This is called even when no user is cached, so the fields still fill in once the
            // response arrives.
            getUserDetail();

        }
    }

    /**
     * This runs on every return to the screen, including right after onCreateView. With a token
     * present, the user request therefore fires twice on first display. refreshCpt replaces the
     * whole points list each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(UserManager.getInstance().isLogin()){
            getUserDetail();
            refreshCpt();
        }
    }

    private void initView(View view) {
        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_sign = view.findViewById(R.id.tv_sign);
        tv_score = view.findViewById(R.id.tv_score);
        layout_head = view.findViewById(R.id.layout_head);
        view_collection = view.findViewById(R.id.view_collection);
        view_history = view.findViewById(R.id.view_history);
        view_setting = view.findViewById(R.id.view_setting);
        view_attention = view.findViewById(R.id.view_attention);
        view_article = view.findViewById(R.id.view_article);
        view_kol = view.findViewById(R.id.view_kol);
        view_share = view.findViewById(R.id.view_share);
        view_advice = view.findViewById(R.id.view_advice);
        layout_score =  view.findViewById(R.id.layout_score);
        layout_zuan = view.findViewById(R.id.layout_zuan);
        layout_article = view.findViewById(R.id.layout_article);
        view_wallet = view.findViewById(R.id.view_wallet);
        viewZan = view.findViewById(R.id.view_zan);
        ivAd = view.findViewById(R.id.ivAd);
        tv_zuan = view.findViewById(R.id.tv_zuan);
        floatLayout = view.findViewById(R.id.floatLayout);
        cptLayout = view.findViewById(R.id.cptLayout);
        tv_cpt_state = view.findViewById(R.id.tv_cpt_state);
        tv_login = view.findViewById(R.id.tv_login);
        // The float animation is attached once, at bind time, to the container that holds the
        // state text.
        FloatLayout.floatAnim(cptLayout);
        tvBag = view.findViewById(R.id.tvBag);
        ivBag = view.findViewById(R.id.ivBag);
        tvCircle = view.findViewById(R.id.tvCircle);
        ivCircle = view.findViewById(R.id.ivCircle);
        tvSignIn = view.findViewById(R.id.tvSignIn);
        ivSignIn = view.findViewById(R.id.ivSignIn);
        // The trial entry is a reused item layout, so its title is set in code and it has its own
        // listener outside the shared switch.
        View trialView = view.findViewById(R.id.view_my_trial);
        ((TextView)trialView.findViewById(R.id.tv_title)).setText("我的试用");
        trialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTrialActivity.Companion.startActivity(getActivity());
            }
        });
    }

    /**
     * Does nothing when no user is cached. layout_article is only ever made visible here, never
     * hidden; the logged-out branch of initLoginData is what hides it. An empty nick falls back to
     * the phone number, and an empty score shows as "0".
     */
    private void initUserData() {
        User user = UserManager.getInstance().getUser();
        if(user != null){
            if(UserManager.getInstance().isKol()){
                layout_article.setVisibility(View.VISIBLE);
            }
            layout_score.setVisibility(View.VISIBLE);
            layout_zuan.setVisibility(View.VISIBLE);
            tv_name.setText(TextUtils.isEmpty(user.getNick()) ? user.getPhone() : user.getNick());
            tv_sign.setText(user.getSign());
            tv_score.setText("糖果："+ (TextUtils.isEmpty(user.getScore()) ? "0" : user.getScore()));
            tv_zuan.setText("幸福币："+ NumUtils.formatDiamond(user.getDiamond()));
            ImageHelper.showImgCricle(getContext(),user.getImg(),iv_head,R.drawable.logo);
        }
    }

    /**
     * Besides the click routing, the FloatLayout empty callback refills the layout from points.
     * For example, with 5 slots and 8 points, tapping the 5 shown items leaves 3 in points, and
     * the callback then draws those 3.
     */
    private void initListener() {

        layout_head.setOnClickListener(this);
        view_setting.setOnClickListener(this);
        view_collection.setOnClickListener(this);
        view_history.setOnClickListener(this);
        view_attention.setOnClickListener(this);
        layout_zuan.setOnClickListener(this);
        layout_score.setOnClickListener(this);
        view_article.setOnClickListener(this);
        view_kol.setOnClickListener(this);
        view_share.setOnClickListener(this);
        view_advice.setOnClickListener(this);
        view_wallet.setOnClickListener(this);
        floatLayout.setListener(new FloatLayout.OnEmptyListener() {
            @Override
            public void onEmpty() {
                initFloat();
            }
        });
        tv_login.setOnClickListener(this);
        viewZan.setOnClickListener(this);
        tvBag.setOnClickListener(this);
        ivBag.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        ivCircle.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        ivSignIn.setOnClickListener(this);
    }

    /**
     * Most entries are gated on isLogin(getContext()). Settings and history open without that
     * check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_advice:
                if(UserManager.getInstance().isLogin(getContext())){
                    Intent intent = new Intent(getActivity() , FeedbackActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.view_wallet:
                if(UserManager.getInstance().isLogin(getContext())){
                    Intent intent = new Intent(getActivity() , WalletActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.view_article:
                if(UserManager.getInstance().isLogin(getContext())){
                    Intent intent = new Intent(getActivity() , MineArticleActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.view_setting:
                Intent intent = new Intent(getActivity() , SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.view_history:
                Intent historyIntent = new Intent(getActivity() , HistoryActivity.class);
                startActivity(historyIntent);
                break;
            case R.id.view_collection:
                if(UserManager.getInstance().isLogin(getContext())){
                    CollectionActivity.startActivity(getActivity(), true);
                }
                break;
            case R.id.view_zan:
                if(UserManager.getInstance().isLogin(getContext())){
                    CollectionActivity.startActivity(getActivity(), false);
                }
                break;
            case R.id.view_attention:
                if(UserManager.getInstance().isLogin(getContext())){
                    Intent attentionIntent = new Intent(getActivity() , AttentionActivity.class);
                    startActivity(attentionIntent);
                }
                break;
            case R.id.tv_login:
                // isLogin(Context) handles the login prompt itself
                if(!UserManager.getInstance().isLogin(getContext())){
                }
                break;
            case R.id.view_kol:
                if(UserManager.getInstance().isLogin(getContext())){
                    checkUseKol();
                }
                break;
            case R.id.view_share:
                // The share click is counted before the login check, so it is recorded even when
                // the user is not logged in.
                EventCountManager.onEvent(getContext(), "click_friend");
                if(UserManager.getInstance().isLogin(getContext())){
                    Intent invitationIntent = new Intent(getActivity() , InvitationActivity.class);
                    startActivity(invitationIntent);
                }
                break;
            case R.id.tvBag:
            case R.id.ivBag:
                if(UserManager.getInstance().isLogin(getContext())){
                    // The current token is appended as the ktoken query parameter with
                    // String.format, so each click reads the latest token.
                    WebActivity.startActivity(getActivity(),"",String.format("%s?ktoken=%s", "https://h5.app.example/baby/christmas/",UserManager.getInstance().getToken()));
                }
                break;
            case R.id.tvCircle:
            case R.id.ivCircle:
                if(UserManager.getInstance().isLogin(getContext())){
                    WebActivity.startActivity(getActivity(),"",String.format("%s?ktoken=%s", "https://h5.app.example/baby/activityDial/index.html",UserManager.getInstance().getToken()));
                }
                break;
            case R.id.tvSignIn:
            case R.id.ivSignIn:
                if(UserManager.getInstance().isLogin(getContext())){
                    WebActivity.startActivity(getActivity(),"",String.format("%s?ktoken=%s", "https://h5.app.example/baby/registry/index.html",UserManager.getInstance().getToken()));
                }
                break;
        }
    }

    /**
     * Shows progress, fetches the user, saves the user and only then reads getKol. That way the
     * branch uses fresh data: "0" opens the apply screen and any other value opens the detail
     * screen. Progress is hidden in both callbacks.
     */
    private void checkUseKol(){
        showProgress("");
        HttpResposeUtils utils = new HttpResposeUtils("https://api.app.example:8080/baby-api/api/info.user", new HttpResposeUtils.HttpCallBack<User>() {
            @Override
            public void onSuccess(User data) {
                hideProgress();
                UserManager.getInstance().saveUserData(data);
                if(UserManager.getInstance().getKol().equals("0")){
                    Intent intent = new Intent(getActivity() , ApplyKolActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity() , KolDetailActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showToast(MyApplicationLike.getInstance(),error);
            }
        },true);
        utils.postNew(User.class);
    }

    /**
     * MAIN thread mode lets these handlers touch views directly. A login event re-runs all of
     * initLoginData, so the same handler also resets the screen when the token is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event){
        initLoginData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(RefreshUserInfoEvent event){
        initUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowZuan(ShowZuanEvent event){
    }

    /**
     * Unregistering here ties the subscriptions to the view's lifetime, so later events cannot
     * reach views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On success the server copy is saved before initUserData reads it back from UserManager.
     * Errors change nothing on screen.
     */
    public void getUserDetail(){
        HttpResposeUtils utils = new HttpResposeUtils("https://api.app.example:8080/baby-api/api/info.user", new HttpResposeUtils.HttpCallBack<User>() {
            @Override
            public void onSuccess(User data) {
                hideProgress();
                UserManager.getInstance().saveUserData(data);
                initUserData();
            }

            @Override
            public void onError(String error) {
                hideProgress();
            }
        },true);
        utils.postNew(User.class);
    }

    /**
     * Only the first ad in the list is shown; an empty list leaves ivAd untouched and without a
     * click listener. The final bean is captured by the listener, which hands the navigation to
     * TopAdsBean.jump.
     */
    public void getAds(){
        HttpResposeUtils utils = new HttpResposeUtils("https://api.app.example:8080/baby-api/advertisement/list", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                List<TopAdsBean> list = GsonUtils.parseJsonArrayWithGson( data, TopAdsBean[].class);
                if(list.size() > 0){
                    final TopAdsBean bean = list.get(0);
                    ImageHelper.showImg(getActivity(), bean.getUrl(), ivAd, R.drawable.icon_ads_defualt);
                    ivAd.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            bean.jump(getActivity());
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {

            }
        } , true);
        utils.addParams("modelType","4");
        utils.addParams("positionType","3");
        utils.postNew(String.class);
    }

    /**
     * The request result goes straight to initUpDate; a failed request shows no dialog.
     */
    private void checkUpdate() {

        HttpResposeUtils utils = new HttpResposeUtils("https://api.app.example:8080/baby-api/api/getApkUpdates",new HttpResposeUtils.HttpCallBack<UpDate>(){
            @Override
            public void onSuccess(UpDate data) {
                initUpDate(data);
            }
            @Override
            public void onError(String error) {

            }

        } ,true);
        utils.postNew(UpDate.class);
    }

    /**
     * The installed version code is compared with the server's. For example, installed 12 against
     * server 13 offers an update: is_update "1" gives the forced dialog and any other value the
     * optional one. Server 12 or lower shows nothing.
     */
    private void initUpDate(UpDate data) {
        int version = PackageAndDeviceUtils.getVersionCode(getContext());
        if(version < data.getVersion()){
            if(data.getIs_update().equals("1")){
                forceUpdate(data.getUrl());
            }else{
                normalUpdate(data.getUrl());
            }
        }
    }

    /**
     * Touching outside the dialog does not dismiss it, and cancelling it, for example with back,
     * finishes the host activity. The download action casts the host to MainActivity, so this
     * fragment must be hosted there.
     */
    private void forceUpdate(final String url) {

        UpDateDialog dialog = new UpDateDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setMsg("");
        dialog.setUpdateType(true);
        dialog.setYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).startDownload(url);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getActivity().finish();
            }
        });
    }

    /**
     * Unlike the forced dialog, this one keeps the default cancel behaviour, and dismissing it
     * leaves the app running.
     */
    private void normalUpdate(final String url) {

        UpDateDialog dialog = new UpDateDialog(getContext() );
        dialog.show();
        dialog.setMsg("");
        dialog.setYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).startDownload(url);
            }
        });

    }

    /**
     * There are 7 entries, and initFloat picks one with nextInt(7), giving indexes 0 to 6.
     * Changing the array's length requires changing that bound too.
     */
    private int [] candysRs = new int[]{
            R.drawable.my_candy_1,
            R.drawable.my_candy_2,
            R.drawable.my_candy_4,
            R.drawable.my_candy_5,
            R.drawable.my_candy_6,
            R.drawable.my_candy_7,
            R.drawable.my_candy_8,

    };

    /**
     * Holds the items still to collect. initCPTData replaces its contents, initFloat draws from
     * it, and each tap removes the tapped entry.
     */
    private ArrayList<CPTData> points = new ArrayList();
    /**
     * The state text is shown only when there is nothing to draw. The loop stops at the smaller of
     * the layout's slot count and the list size. For example, 5 slots and 3 points give 3 views; 5
     * slots and 8 points give 5, and the rest wait for the empty callback. Each view gets a
     * randomly chosen image.
     */
    public void initFloat(){
        if(points.size()>0){
            cptLayout.setVisibility(View.GONE);
        }else{
            tv_cpt_state.setText("正在生长");
            cptLayout.setVisibility(View.VISIBLE);
        }
        floatLayout.removeAllViews();
        Random rdm = new Random();
        for(int i = 0 ; i < floatLayout.getMaxCount() && i < points.size() ; i++){
            View view= ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_float, null);
            ImageView iv = view.findViewById(R.id.iv);
            TextView tv = view.findViewById(R.id.tv);
            final CPTData cpt = points.get(i);
            tv.setText(cpt.cpt);
            iv.setImageResource(candysRs[rdm.nextInt(7)]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is removed from points and from the layout right away, without
                    // waiting for the server. A failed request therefore still drops the item
                    // locally until the next refreshCpt.
                    upCPT(cpt);
                    points.remove(cpt);
                    floatLayout.deleteView(view);
                }
            });
            floatLayout.addView(view);
        }
        floatLayout.startAnimator();
    }

    /**
     * Clears the drawn items and shows the waiting state before the request, so stale items vanish
     * even when the request fails. On error the screen stays in that waiting state.
     */
    private void refreshCpt() {
        floatLayout.removeAllViews();
        cptLayout.setVisibility(View.VISIBLE);
        tv_cpt_state.setText("正在生长");
        HttpResposeUtils utils = new HttpResposeUtils("https://api.app.example:8080/baby-api/candy/coinList.user" , new HttpResposeUtils.HttpCallBack<String>() {

            @Override
            public void onSuccess(String data) {

                initCPTData(data);
            }

            @Override
            public void onError(String error) {

            }
        }, true);
        utils.postNew(String.class);
    }

    /**
     * A null array leaves points and the screen as they were. Entries whose cpt is "0" are
     * dropped. The new list is built first and then swapped into points in one step, followed by a
     * redraw.
     */
    private void initCPTData(String data) {
        JSONArray array = JsonUtils.getJsonArrayFromStr(data);
        if(array != null){
            ArrayList<CPTData> cpts = new ArrayList();
            for(int i = 0 ; i < array.length() ; i++){
                CPTData cpt = new CPTData();
                cpt.parse(JsonUtils.getObjFromArray(array , i));
                if(!cpt.cpt.equals("0")){
                    cpts.add(cpt);
                }
            }
            points.clear();
            points.addAll(cpts);
            initFloat();
        }
    }

    /**
     * Sends the entry's cpt_time as coinTime. On success the value is added to the locally stored
     * total and tv_zuan is redrawn from it, without fetching the user again.
     */
    private void upCPT(final CPTData cpt) {
        HttpResposeUtils utils = new HttpResposeUtils("https://api.app.example:8080/baby-api/candy/collectCoin.user" , new HttpResposeUtils.HttpCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                UserManager.getInstance().addCPT(cpt.cpt);
                tv_zuan.setText("幸福币："+ NumUtils.formatDiamond(UserManager.getInstance().getDiamond()));
            }


            @Override
            public void onError(String error) {
                toast(error);
            }
        });
        utils.addParams("coinTime" , cpt.cpt_time);
        utils.postNew(String.class);
    }

    /**
     * Uses the same endpoint as getAds, but with positionType 4 and modelType 1. Only the first
     * result is shown, in an AdActionPop; an empty list or an error shows nothing.
     */
    public void loadAction()
    {
        HttpResposeUtils utils = new HttpResposeUtils("https://api.app.example:8080/baby-api/advertisement/list", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {

                List<TopAdsBean> adsBean = GsonUtils.parseJsonArrayWithGson( data, TopAdsBean[].class);
                if(adsBean.size() != 0){
                    AdActionPop pop = new AdActionPop(getActivity() , adsBean.get(0));
                    pop.show();
                }
            }

            @Override
            public void onError(String error) {

            }
        } , true);
        utils.addParams("positionType","4");
        utils.addParams("modelType","1");
        utils.postNew(String.class);

    }
}
