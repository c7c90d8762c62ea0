/*
 * Models a page of feed items parsed from JSON with Gson. The nested DataBean also serves as a row
 * of the ORMLite table tb_user_history. After parsing, each item is linked to shared state.
 * pushArticleBeanEvent swaps in the ArticleBeanEvent that ThmbUpManager already holds for the same
 * article id, and pushKolBean swaps in the KolBean that KolFollowManager holds for the same
 * kol_id. When the manager has none, the item's own object is registered. Items for the same
 * article or author then point at one object, so a like or follow change made through one of them
 * is seen by the others.
 */
package com.velsavia.baby.component.information.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velsavia.baby.component.articleDetail.bean.ArticleDetailBean;
import com.velsavia.baby.component.information.ThmbUpManager;
import com.velsavia.baby.component.kol.KolFollowManager;
import com.velsavia.baby.utils.GsonUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.StringUtil;
import com.velsavia.baby.utils.TimeUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Top-level response holding the server's total and the item list, which Gson reads from the JSON
 * key list.
 */
public class InformationBean {
    private int total;
    @SerializedName("list")
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Parses the response, then runs both push steps on every item, so callers get items already
     * joined to the shared like and follow objects. Without these steps each item would keep its
     * own lazily built copies, and changes made elsewhere would not reach it. Exceptions from Gson
     * or from the managers are not caught here.
     */
    public static InformationBean parse(String jsonStr) {
        InformationBean informationBean = GsonUtils.parseJsonWithGson(jsonStr, InformationBean.class);
        List<DataBean> dataBeans = informationBean.data;
        for (int i = 0; i < dataBeans.size(); i++) {
            dataBeans.get(i).pushArticleBeanEvent();
            dataBeans.get(i).pushKolBean();
        }
        return informationBean;
    }

    @DatabaseTable(tableName = "tb_user_history")
    public static class DataBean implements Serializable {
        /**
         * These are the 0/1 flag values that isVideo, is_zan and isHot are compared against.
         */
        public static final int NOT_VIDEO=0;
        public static final int IS_VIDEO=1;
        public static final int N_ZAN = 0;
        public static final int ZAN = 1;
        public static final int HOT = 1;
        @DatabaseField(id = true)
        private int id;

        @DatabaseField(columnName = "title")
        private String title;

        @DatabaseField(columnName = "category_id")
        private int category_id;
        @SerializedName("releaseTime")
        @DatabaseField(columnName = "release_date")
        private String release_date;
        @SerializedName("firstCover")
        @DatabaseField(columnName = "cover")
        private String cover;
        @SerializedName("nick")
        @DatabaseField(columnName = "author")
        private String author;
        @SerializedName("avatar")
        @DatabaseField(columnName = "author_img")
        private String author_img;

        /**
         * tag and statement hold whatever raw value Gson produces, since they have no declared
         * type.
         */
        private Object tag;
        private Object statement;

        @SerializedName("commentNum")
        @DatabaseField(columnName = "pv")
        private int pv;
        @DatabaseField(columnName = "like_num")
        private int like_num;
        @DatabaseField(columnName = "star_level")
        private int star_level;
        @DatabaseField(columnName = "is_del")
        private int is_del;
        @DatabaseField(columnName = "is_release")
        private int is_release;
        @DatabaseField(columnName = "is_verify")
        private int is_verify;
        @SerializedName("isTop")
        @DatabaseField(columnName = "is_top")
        private int is_top;
        @DatabaseField(columnName = "top_sort")
        private int top_sort;

        @DatabaseField(columnName = "is_hot")
        private int isHot;

        private int isDesktop;//是否是热门精选1是0否

        private int isSole;//是否有商业标志1是0否

        @DatabaseField(columnName = "created_at")
        private String created_at;
        @DatabaseField(columnName = "updated_at")
        private String updated_at;

        @DatabaseField(columnName = "browse_at")
        private String browse_at;
        @DatabaseField(columnName = "content")
        private String content;
        private int resources_type; //资源类型：0.文章；1.视频
        private String source; //采集来源
        /**
         * Only the value 2 makes getSource return source.
         */
        private int sourceType;

        @DatabaseField(columnName = "kol_id")
        @SerializedName("kolId")
        private int kol_id; //文章作者id

        @SerializedName("follow")
        @DatabaseField(columnName = "is_watch")
        private boolean is_watch; //是否关注
        @SerializedName("v")
        @DatabaseField(columnName = "v")
        private boolean is_v;

        @DatabaseField(columnName = "is_zan")
        private int is_zan;

        private int is_video;

        private String secondCover;
        private String thirdCover;

        /**
         * Authors attached to this item. setKolBeanList swaps entries in this list for shared
         * instances.
         */
        private List<KolBean> kolBeanList;

        /**
         * Returns source only when sourceType is 2. For any other value, including the 0 left by
         * the ArticleDetailBean constructor, it returns a fixed default label and source is
         * ignored.
         */
        public String getSource() {
            return sourceType == 2 ?source:"七檬宝贝";
        }

        /**
         * Public mutable view type, 0 unless a caller sets it; nothing in this class reads it.
         */
        public int viewType = 0;

        private boolean hasVisit = false;
        private KolBean kolBean;
        private ArticleBeanEvent articleBeanEvent;

        private String translate; //原标题

        /**
         * Parses a bare JSON array of items and applies the same two push steps to each one, as
         * InformationBean.parse does.
         */
        public static List<DataBean> parse(String jsonStr) {
            List<DataBean> reuslt = GsonUtils.parseJsonArrayWithGson(jsonStr, DataBean[].class);
            for (int i = 0; i < reuslt.size(); i++) {
                DataBean dataBean = reuslt.get(i);
                dataBean.pushArticleBeanEvent();
                dataBean.pushKolBean();
            }
            return reuslt;
        }

        public DataBean() {
        }

        /**
         * Builds an item from article detail data, for example to store it as history. browse_at
         * takes the detail's created_at. sourceType stays 0, so getSource gives the default label,
         * and is_video stays 0, so isVideo is false. No push step runs here, so kolBean and
         * articleBeanEvent are later built lazily from the copied values unless a push method is
         * called.
         */
        public DataBean(ArticleDetailBean articleDetailBean) {
            id = articleDetailBean.getId();
            title = articleDetailBean.getTitle();
            author = articleDetailBean.getAuthor();
            created_at = articleDetailBean.getCreated_at();
            updated_at = articleDetailBean.getUpdated_at();
            category_id = articleDetailBean.getCategory_id();
            release_date = articleDetailBean.getRelease_date();
            cover = articleDetailBean.getCover();
            author = articleDetailBean.getAuthor();
            author_img = articleDetailBean.getAuthor_img();
            source = articleDetailBean.getSource();
            pv = articleDetailBean.getPv();
            like_num = articleDetailBean.getLike_num();
            star_level = articleDetailBean.getStar_level();
            is_del = articleDetailBean.getIs_del();
            is_release = articleDetailBean.getIs_release();
            is_verify = articleDetailBean.getIs_verify();
            is_top = articleDetailBean.getIs_top();
            top_sort = articleDetailBean.getTop_sort();
            created_at = articleDetailBean.getCreated_at();
            updated_at = articleDetailBean.getUpdated_at();
            browse_at = articleDetailBean.getCreated_at();
            content = articleDetailBean.getContent();

            kol_id = articleDetailBean.getKol_id();
            is_watch = articleDetailBean.getIs_watch();
            is_v = articleDetailBean.getIs_v();
            is_zan = articleDetailBean.getIs_zan();
        }

        public boolean isTop() {
            return is_top == 1;
        }
        /**
         * True only when all three covers are non-empty, which is when getMulImg has three usable
         * entries.
         */
        public boolean isMulImg(){
            return !StringUtil.isEmpty(cover)&&!StringUtil.isEmpty(secondCover)&&!StringUtil.isEmpty(thirdCover);
        }
        /**
         * Entries are in the order cover, secondCover, thirdCover. Arrays.asList gives a
         * fixed-size view, so add or remove on it throws.
         */
        public List<String> getMulImg(){
            return Arrays.asList(new String[]{cover,secondCover,thirdCover});
        }

        public String getEditor_name() {
            return editor_name;
        }

        public void setEditor_name(String editor_name) {
            this.editor_name = editor_name;
        }

        private String editor_name; //编辑姓名
        private String editor_replay;

        public boolean isVideo() {
            return is_video == 1;
        }

        public boolean isHasVisit() {
            return hasVisit;
        }

        public void setHasVisit(boolean hasVisit) {
            this.hasVisit = hasVisit;
        }

        /**
         * Builds the author object from this item's author fields on the first call and returns
         * that same object afterwards. Later calls to setAuthor, setAuthor_img or setIs_watch
         * therefore do not reach it. pushKolBean or setKolBean may replace it with a shared
         * instance first.
         */
        public KolBean getKolBean() {
            if (kolBean == null) {
                kolBean = new KolBean();
                kolBean.setIs_watch(is_watch);
                kolBean.setKol_id(kol_id);
                kolBean.setNick(author);
                kolBean.setImg(author_img);
                kolBean.setIs_v(is_v);
            }
            return kolBean;
        }

        /**
         * Builds the article's like state and counts from id, is_zan, like_num and pv once. Later
         * setLike_num or setPv calls do not update the built object.
         */
        public ArticleBeanEvent getArticleBeanEvent() {
            if (articleBeanEvent==null){
                articleBeanEvent = new ArticleBeanEvent();
                articleBeanEvent.setArticleId(id);
                articleBeanEvent.setIs_zan(is_zan);
                articleBeanEvent.setLikeNum(like_num);
                articleBeanEvent.setPv(pv);
            }
            return articleBeanEvent;
        }

        /**
         * Joins this item to the author object KolFollowManager keeps for kol_id. If one exists,
         * its follow state, nick, image and v flag are overwritten with this item's values and it
         * becomes this item's kolBean, so the last item parsed wins. Otherwise this item's own
         * lazily built bean is registered. For example, two items with kol_id 7 parsed in order
         * end up sharing one KolBean whose nick is the second item's author.
         */
        public void pushKolBean(){
            KolBean kolBean = KolFollowManager.Companion.get().getKol(kol_id);
            if (kolBean==null){
                KolFollowManager.Companion.get().push(getKolBean());
            }else{
                kolBean.setIs_watch(is_watch);
                kolBean.setNick(author);
                kolBean.setImg(author_img);
                kolBean.setIs_v(is_v);
                this.kolBean = kolBean;
            }
        }

        /**
         * Joins this item to the event ThmbUpManager keeps for the article id. An existing event
         * gets this item's like_num and pv, but its is_zan is left unchanged, so a like state
         * already held in memory is not overwritten by the parsed value. When no event exists,
         * this item's own event is registered.
         */
        public void pushArticleBeanEvent() {
            ArticleBeanEvent sharedEvent = ThmbUpManager.Companion.get().getArticleBeanEvent(id);
            if(sharedEvent == null){
                ThmbUpManager.Companion.get().push(getArticleBeanEvent());
            }else{
                sharedEvent.setLikeNum(like_num);
                sharedEvent.setPv(pv);
                articleBeanEvent = sharedEvent;
            }
        }

        public void setArticleBeanEvent(ArticleBeanEvent articleBeanEvent) {
            this.articleBeanEvent = articleBeanEvent;
        }

        public void setKolBean(KolBean kolBean) {
            this.kolBean = kolBean;
        }


        public int getKol_id() {
            return kol_id;
        }

        public void setKol_id(int kol_id) {
            this.kol_id = kol_id;
        }

        public List<KolBean> getKolBeanList() {
            return kolBeanList;
        }

        /**
         * A null list is ignored and the previous list is kept. Each entry whose kol id is already
         * registered is replaced by the registered object, in the passed list itself via set, and
         * the entry's newer values are not copied onto it. Unregistered entries are registered as
         * they are. The list passed in must therefore support set.
         */
        public void setKolBeanList(List<KolBean> kolBeanList) {
            if (kolBeanList==null) return;
            this.kolBeanList = kolBeanList;
            for (int i = 0; i < this.kolBeanList.size(); i++) {
                KolBean kolBean = this.kolBeanList.get(i);
                int kolId = kolBean.getKol_id();
                KolBean kol = KolFollowManager.Companion.get().getKol(kolId);
                if (kol==null) {
                    KolFollowManager.Companion.get().push(kolBean);
                }else{
                    kolBeanList.set(i,kol);
                }
            }
        }

        /**
         * Leaves out several fields, among them tag, statement, source, sourceType, secondCover,
         * thirdCover, is_video, isDesktop and isSole.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", category_id=" + category_id +
                    ", release_date='" + release_date + '\'' +
                    ", cover='" + cover + '\'' +
                    ", author='" + author + '\'' +
                    ", author_img='" + author_img + '\'' +
                    ", pv=" + pv +
                    ", like_num=" + like_num +
                    ", star_level=" + star_level +
                    ", is_del=" + is_del +
                    ", is_release=" + is_release +
                    ", is_verify=" + is_verify +
                    ", is_top=" + is_top +
                    ", top_sort=" + top_sort +
                    ", created_at='" + created_at + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", browse_at='" + browse_at + '\'' +
                    ", content='" + content + '\'' +
                    ", resources_type=" + resources_type +
                    ", translate='" + translate + '\'' +
                    ", kol_id=" + kol_id +
                    ", is_watch=" + is_watch +
                    ", is_v=" + is_v +
                    ", is_zan=" + is_zan +
                    '}';
        }

        /**
         * isHot, isDeskTop and isSole each treat only the value 1 as true; any other number counts
         * as false.
         */
        public boolean isHot() {
            return isHot==1;
        }

        public boolean isDeskTop() {
            return isDesktop==1;
        }

        public boolean isSole() {
            return isSole==1;
        }

        public String getContent() {
            return content;
        }

        /**
         * Cached plain-text summary of content. It is not persisted and setContent does not reset
         * it.
         */
        private String contentBrief;

        /**
         * Computes the summary only while the cache is empty. content is converted from HTML to
         * text and shortened by NumUtils.cutString. Then every ASCII space, line feed, carriage
         * return and U+FFFC character is removed; for example, a cut text of a b followed by CR LF
         * and c becomes abc. An empty result is recomputed on each call, while a non-empty one is
         * kept even if content changes later.
         */
        public String getContentBrief() {
            if (TextUtils.isEmpty(contentBrief)){
                contentBrief = StringUtil.html2Text(content);
                contentBrief = NumUtils.cutString(contentBrief);
                contentBrief = contentBrief.replaceAll("[ ]","");
                contentBrief = contentBrief.replaceAll("[\n]","");
                contentBrief = contentBrief.replaceAll("[\r]","");
                contentBrief = contentBrief.replaceAll("[\uFFFC]","");
            }
            return contentBrief;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrowse_at() {
            return browse_at;
        }

        public void setBrowse_at(String browse_at) {
            this.browse_at = browse_at;
        }

        public String getRelease_date() {
            return release_date;
        }

        /**
         * Relative time text from TimeUtil, based on release_date, which Gson fills from JSON
         * releaseTime.
         */
        public String getTimeDifference() {
            return TimeUtil.getTimeDifference(release_date);
        }

        public void setRelease_date(String release_date) {
            this.release_date = release_date;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthor_img() {
            return author_img;
        }

        public void setAuthor_img(String author_img) {
            this.author_img = author_img;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getStatement() {
            return statement;
        }

        public void setStatement(Object statement) {
            this.statement = statement;
        }

        public int getPv() {

            return pv;
        }

        /**
         * Formats pv; because pv is read from JSON commentNum, this shows that count.
         */
        public String getPvFmt() {
            return NumUtils.formatSuperNumEng(pv);
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public int getLike_num() {
            return like_num;
        }

        /**
         * Formats like_num with the same NumUtils formatter that getPvFmt uses.
         */
        public String getLikeNumFmt() {
            return NumUtils.formatSuperNumEng(like_num);
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getStar_level() {
            return star_level;
        }

        public void setStar_level(int star_level) {
            this.star_level = star_level;
        }


        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public int getTop_sort() {
            return top_sort;
        }

        public void setTop_sort(int top_sort) {
            this.top_sort = top_sort;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }


        public boolean getIs_watch() {
            return is_watch;
        }

        public void setIs_watch(boolean is_watch) {
            this.is_watch = is_watch;
        }

        public boolean getIs_v() {
            return is_v;
        }

        public void setIs_v(boolean is_v) {
            this.is_v = is_v;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        /** Raw list sent with an ad / KOL-strip row (Gson's maps), decoded by PageAdapter. */
        private Object listStr;
        /**
         * transient keeps topAdsBean out of Java serialization of this Serializable item and,
         * under Gson's default settings, out of JSON mapping. It is therefore only set in memory
         * through setTopAdsBean.
         */
        private transient TopAdsBean topAdsBean;

        public Object getListStr() {
            return listStr;
        }

        public TopAdsBean getTopAdsBean() {
            return topAdsBean;
        }

        public void setTopAdsBean(TopAdsBean topAdsBean) {
            this.topAdsBean = topAdsBean;
        }

        public int getResources_type() {
            return resources_type;
        }

        public String getTranslate() {
            return translate;
        }
    }
}
