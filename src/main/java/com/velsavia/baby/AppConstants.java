package com.velsavia.baby;

public class AppConstants {

    public static final String IP = "api.example:8080";
    public static final String BASE_H5 = "https://h5.example/baby";

    public static final String BASE = "https://" + IP + "/baby-api";

    //    公用
    public static final String ADS = BASE + "/advertisement/list"; //获取activity广告
    public static final String NEWS_FOLLOW = BASE + "/news/flowList.user"; //分页获取关注资讯的内容
    public static final String COMMENT_LIST = BASE + "/comment/list"; //查看评论列表
    public static final String COMMENT_SAVE = BASE + "/comment/save.user"; //发表评论
    public static final String MY_LIKE = BASE + "/like/list.user"; //查看我的点赞列表
    public static final String THUMB_UP = BASE + "/like/toogle.user";//点赞
    /**
     * Unlike the other H5 links, this one ends in a trailing slash rather than naming an
     * index.html page.
     */
    public static final String FU_BAG = BASE_H5 + "/christmas/";//福袋活动页面链接
    public static final String APP_AD = BASE + "/api/openAdv";//开屏广告
    public static final String SWITCH = BASE + "/api/functionalSwitch";//功能开关
//    用户模块

    //  用户
    public static final String KOL_WATCH = BASE + "/follower/toogle.user"; //关注kol
    public static final String USER_THIRD_LOGIN = BASE + "/api/platformLogin"; //第三方登录
    public static final String USER_THIRD_BIND = BASE + "/api/bind.user"; //三方绑定手机号
    public static final String USER_FAST_LOGIN = BASE + "/api/dynamicPasswordLogin";   //快速登录
    /**
     * This and UPLOAD_IMG resolve to the same URL but are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String USER_UP_HEAD = BASE + "/upload/img.user"; //上传头像
    public static final String UPLOAD_IMG = BASE + "/upload/img.user"; //上传图片
    public static final String USER_SET_INFO = BASE + "/api/update.user"; //设置用户信息
    public static final String USER_GET_DETAIL = BASE + "/api/info.user"; //获取用户信息
    public static final String CANDY_ADD = BASE + "/candy/add.user"; //糖果变更接口
    public static final String USER_GET_CODE = BASE + "/api/sendSmsForLogin.user"; //获取验证码接口（针对已登录的用户）
    public static final String USER_GET_CODE_LOGOUT = BASE + "/api/sendSmsForNoLogin"; //获取验证码接口（针对未登录的用户）
    public static final String USER_ACCOUNT_LOGIN = BASE + "/api/unifiedPasswordLogin"; //统一登录
    public static final String USER_FORGET_PWD = BASE + "/api/forgetPassword";    //忘记密码
    public static final String USER_REGISTER = BASE + "/api/register";    //注册
    public static final String USER_INVITATION = BASE + "/api/getInvitationCode.user";    //邀请码
    public static final String USER_ARTICLE = BASE + "/api/getMyNewsList.user";    //我发布的资讯
    public static final String SIGN = BASE_H5 + "/registry/index.html";    //签到H5页面链接
    public static final String ZHUAN_PAN = BASE_H5 + "/activityDial/index.html";//转盘活动页面链接

    public static final String CPT = BASE + "/candy/coinList.user";   //cpt币列表
    public static final String CPT_COLLECT = BASE + "/candy/collectCoin.user";   //收藏cpt币
    public static final String CANDY_WALLET = BASE + "/candy/getCandyStatistics.user";   //获取我的糖果钱包统计
    public static final String ADVICE = BASE + "/feedback/save.user";   //提交意见反馈
    public static final String KOL_LIST = BASE + "/kolUser/list";   //获取KOL列表
    public static final String KOL_DTL = BASE + "/kolUser/detail";   //获取kol详情
    /**
     * Resolves to the same "/news/list" path as NEWS.
     */
    public static final String KOL_ARTICLES = BASE + "/news/list";   //获取资讯列表
    public static final String KOL_FOLLOW_LIST = BASE + "/follower/list.user";   //关注的kol列表
    public static final String FOLLOW_KOL_LIST = BASE + "/kolUser/recommendList";   //推荐的kol列表
    public static final String USER_APPLY_KOL = BASE + "/api/becomeKol.user";   //申请成为kol
    public static final String WEIHT_INTERVAL = BASE + "/api/useTimeForWeight.user";   //记录使用时间
    public static final String WEIHT_TIMES = BASE + "/api/openTimesForWeight.user";   //记录使用次数
    public static final String WEIHT_SHARE = BASE + "/api/shareForWeight.user";   //记录分享
    public static final String UPDATE = BASE + "/api/getApkUpdates";   //更新
    public static final String UPPUSH = BASE + "/push/update.user";   //上传push设备信息

    public static final String NEWS = BASE + "/news/list";   //新闻列表
    public static final String HOT_TOPIC_DETAIL = BASE + "/hotTopic/detail";   //热点话题详情
    public static final String HOT_TOPIC_VOTE = BASE + "/hotTopic/save.user";   //热点话题投票

    public static final String TOP_LINE_ADS = BASE + "/index/recommend";   //首页轮播图
    public static final String ARTICLE_DETAIL = BASE + "/news/detail";   //资讯详情
    public static final String ARTICLE_H5_SHARE = BASE_H5 + "/share/index.html?newsid=";   //资讯H5 分享页面
    public static final String ARTICLE_FAVOR = BASE + "/collection/toogle.user";   //文章收藏
    public static final String ARTICLE_RCMD = BASE + "/news/recommendList";   //资讯推荐列表
    public static final String ARTICLE_SHARE = BASE + "/candy/shareGains.user";   //分享资讯接口

    public static final String NEWS_SEARCH = BASE + "/search/search";   //资讯搜索
    public static final String HOT_SERACH = BASE + "/search/hot";   //热搜词汇

    public static final String COLLECTION_NEWS = BASE + "/collection/myNewsList.user";   //我的收藏资讯
    public static final String COLLECTION_HOT_TOPIC = BASE + "/collection/myHotTopicList.user";   //我收藏的热点话题
    public static final String COLLECTION_EVALUATOIN = BASE + "/collection/myEvaluationList.user";   //我的收藏测评列表

    public static final String EVALUATION_ADS = BASE + "/evaluation/banner";   //测评字列轮播图
    public static final String EVALUATION_LIST = BASE + "/evaluation/list";   //测评列表
    public static final String EVALUATION_DETAIL = BASE + "/evaluation/detail";   //测评详情
    /**
     * Built the same way as ARTICLE_H5_SHARE, with the id appended after "testid=".
     */
    public static final String EVALUATION_SHARE = BASE_H5 + "/evaluating/index.html?testid=";   //测评分享页面
    /**
     * Built the same way as ARTICLE_H5_SHARE, with the id appended after "tryid=".
     */
    public static final String TRIAL_SHARE = BASE_H5 + "/try/index.html?tryid=";   //试用分享页面


    public static final String TRIAL_LIST = BASE + "/product/list";   //试用列表
    public static final String TRIAL_MY_LIST = BASE + "/productApply/list.user";   //我申请的试用列表
    public static final String TRIAL_ADS = BASE + "/product/banner";   //试用列表头部广告
    public static final String TRIAL_DTL = BASE + "/product/detail";   //试用详情
    public static final String TRIAL_PAY = BASE + "/product/apply.user";   // 支付
    public static final String TRIAL_PAY_SHARE = BASE + "/productShare/getSelf.user";   // 小糖的分享码
    public static final String TRIAL_MY_SHARE_LIST = BASE + "/productShare/receive.user";   // 小糖收到的分享列表
    public static final String TRIAL_COMMENT_LIST = BASE + "/productComment/list";   //该试用的评论列表
    public static final String TRIAL_ADD_COMMENT = BASE + "/productComment/save.user";   //添加评论接口
}
