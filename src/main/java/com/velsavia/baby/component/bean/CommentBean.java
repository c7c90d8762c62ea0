/*
 * Holds one comment parsed from a JSON response. parseList reads the "list" array into beans
 * through GsonUtils, and parseTotal reads the "total" count. Author data arrives as flat nick and
 * img fields; getKol builds a KolBean from them on first call and caches it, unless one was set.
 * Images come from an explicit gallery list or from the comma-separated pic string, and getDate
 * turns createTime into relative time text through TimeUtil.
 */
package com.velsavia.baby.component.bean;

import android.text.TextUtils;

import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.utils.GsonUtils;
import com.velsavia.baby.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentBean implements Serializable{
    private KolBean kol;
    private String nick,img,content,pic;

    public KolBean getKol() {
        // The KolBean is built only once, so nick or img values set after the first call are not
        // reflected in it.
        if(kol == null){
            kol = new KolBean();
            kol.setNick(nick);
            kol.setImg(img);
        }
        return kol;
    }

    public void setKol(KolBean kol) {
        this.kol = kol;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getGallery() {
        // A list set through setGallery wins over pic.
        if (gallery != null) return gallery;
        List<String> result = new ArrayList<>();
        // Otherwise a pic of the literal text "null" counts as no images; an empty or null pic gives an
        // empty list, never null.
        if(!TextUtils.isEmpty(pic) && !"null".equals(pic)){
            // For example, "a.jpg,b.jpg" gives two entries, and "a,,b" keeps an empty middle
            // entry.
            String[] array = pic.split(",");
            result.addAll(Arrays.asList(array));
        }
        return result;
    }

    public void setGallery(List<String> gallery) {
        this.gallery = gallery;
    }

    private List<String> gallery;

    private long createTime;

    /**
     * Throws JSONException if result is not a JSON object or has no "list" key. The list value is
     * passed to Gson as JSON text.
     */
    public static List<CommentBean> parseList(String result) throws JSONException {
        JSONObject jo = new JSONObject(result);
        String array = jo.getString("list");
        return GsonUtils.parseJsonArrayWithGson(array,CommentBean[].class);
    }

    public static int parseTotal(String result) throws JSONException {
        JSONObject jo = new JSONObject(result);
        return jo.getInt("total");
    }

    public String getDate() {
        // createTime is passed as decimal text and is 0 when the JSON omits it.
        return TimeUtil.getTimeDifference(""+createTime);
    }
}
