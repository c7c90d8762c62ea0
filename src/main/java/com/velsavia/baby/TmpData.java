/*
 * Supplies canned response strings as RxJava Observables so screens can run without a server. Each
 * builder fills bean objects with fixed values, serializes them with Gson and hands the text to
 * rx, which emits it once per subscription. Only kolList and the two EMPTY constants wrap their
 * data in the WRAP success envelope. trialList, topAds, trailDetail and trialCommentList emit bare
 * JSON, and trialPay emits the plain word "fail".
 */
package com.velsavia.baby;

import com.google.gson.Gson;
import com.velsavia.baby.component.bean.CommentBean;
import com.velsavia.baby.component.bean.TrialBean;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.component.information.bean.TopAdsBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TmpData {

    /**
     * The single %s receives the data text verbatim, so that text must already be valid JSON. For
     * example, format("[]") yields {"success":true,"code":1,"msg":"ok","data":[]}.
     */
    public static final String WRAP = "{\"success\":true,\"code\":1,\"msg\":\"ok\",\"data\":%s}";

    /**
     * Both strings are built once when the class initializes: an envelope around an empty array,
     * and an envelope around an empty object.
     */
    public static final String EMPTY_LIST = format("[]");
    public static final String EMPTY_DATA = format("{}");

    /**
     * The data is passed as a format argument rather than as the pattern, so any % characters
     * inside it are copied as they are.
     */
    public static String format(String data) {
        return String.format(WRAP, data);
    }

    /**
     * Emits the literal array of ten identical items as it stands, without the envelope.
     */
    public static Observable<String> trialList() {
        String template = "[{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"},{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"},{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"},{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"},{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"},{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"},{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"},{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"},{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"},{\"id\":\"1\",\"name\":\"冬季宝宝兔子毛靴子\",\"age\":\"0-6岁\",\"type\":\"儿童短靴\",\"limit\":\"6\",\"applyed\":\"175\",\"url\":\"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76\"}]";
        return rx(template);
    }

    public static Observable<String> topAds() {
        String[] adsUrl = {"http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76",
                "http://pic19.nipic.com/20120308/4970979_102637717125_2.jpg",
                "http://www.pptbz.com/pptpic/UploadFiles_6909/201211/2012111719294197.jpg",
                "http://pic37.nipic.com/20140209/2531170_112946779000_2.jpg",
                "http://img.zcool.cn/community/017c5d554909920000019ae9d202fe.jpg@1280w_1l_2o_100sh.jpg"
        };
        ArrayList<TopAdsBean> beans = new ArrayList<>();
        // The bound of 1 means only the first URL is used, giving a one-element list. Raising the
        // bound past 5, the array length, would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 1; i++) {
            TopAdsBean bean = new TopAdsBean();
            bean.setUrl(adsUrl[i]);
            beans.add(bean);

        }
        String data = toJson(beans);
        return rx(data);
    }

    /**
     * Emits the literal "fail", which is neither JSON nor wrapped in the envelope.
     */
    public static Observable<String> trialPay() {
        return rx("fail");
    }

    /**
     * Builds one TrialBean holding five identical gallery URLs and four comments from
     * trialComment, and emits its unwrapped JSON.
     */
    public static Observable<String> trailDetail() {
        TrialBean b = new TrialBean();
        b.setTitle("冬季宝宝兔子毛靴子");
        b.setSubtitle("0-6岁");
        b.setName("儿童短靴");
        b.setLimit("6");
        b.setApplyed("175");
        b.setTrialReportId( "3989");
        b.setTimeLimit(  "6");
        ArrayList<String> gallery = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            String template = "http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76";
            gallery.add(template);
        }
        b.setGallery(gallery);
        b.setDescribe("展，各国利益更加紧密相连。”“各国应该深化务实合作，以共进为动力、以共赢为目标，走出一条互信共治之路，让网络空间命运共同体更具生机活力”国家主席习近平向大会发来的贺信，在会内外引起中外人士共鸣。数字经济为实体经济注入新活力");

        ArrayList<CommentBean> commentBeen = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            commentBeen.add(trialComment());
        }
        b.setList(commentBeen);
        return rx(toJson(b));
    }
    public static Observable<String> trialCommentList() {
        List<CommentBean> commentList = new ArrayList<>();
        // With a loop bound of 0, no comments are added, so the Observable emits "[]".
        for (int i = 0; i < 0; i++) {
            commentList.add(trialComment());
        }
        return rx(toJson(commentList));
    }
    /**
     * Returns ten comment beans directly as a raw List, without serialization and without an
     * Observable.
     */
    public static List trialCommentBeanList() {
        List<CommentBean> commentList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            commentList.add(trialComment());
        }
        return commentList;
    }
    /**
     * Each call builds a new bean with three gallery URLs and its own new KolBean, so no objects
     * are shared between comments.
     */
    private static CommentBean trialComment() {
        CommentBean b = new CommentBean();
        b.setContent("冬季宝宝兔子毛靴子");
        ArrayList<String> gallery = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String template = "http://p1.pstatp.com/large/pgc-image/e937de8cb0ab4c5aa630d211b83a0b76";
            gallery.add(template);
        }
        b.setGallery(gallery);
        b.setKol(kol());
        return b;
    }

    /**
     * Every call returns a fresh bean with the same id of 53, nickname and avatar.
     */
    private static KolBean kol() {
        KolBean b = new KolBean();
        b.setKol_id(53);
        b.setNick("亲亲妈妈");
        b.setImg("https://p10.pstatp.com/large/66c20001ee4aaac15da2");
        return b;
    }

    public static Observable<String> kolList() {
        List<KolBean> kols = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            kols.add(kol());
        }
        // This is the only list builder that applies format, so its output carries the success
        // envelope.
        return rx(format(toJson(kols)));
    }

    /**
     * Creates a new Gson instance on every call, so serialization uses Gson's default
     * reflection-based settings.
     */
    private static String toJson(Object data) {
        Gson g = new Gson();
        return g.toJson(data);
    }


    /**
     * Nothing runs until someone subscribes. Each subscription then synchronously calls onNext
     * once with the same string and then onCompleted, on the subscribing thread unless a scheduler
     * is applied. The same Observable can therefore be subscribed to repeatedly and will replay
     * the value each time.
     */
    public static Observable<String> rx(String template) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(template);
                subscriber.onCompleted();
            }
        });
    }
    /**
     * Emits the envelope whose data is an empty object.
     */
    public static Observable<String> rxEmptyData() {
        return rx(EMPTY_DATA);
    }
    /**
     * Emits the envelope whose data is an empty array.
     */
    public static Observable<String> rxEmptyList() {
        return rx(EMPTY_LIST);
    }
}
