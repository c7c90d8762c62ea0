/*
 * Fills its string fields from a JSON object. The "href" field is itself a JSON string, and its
 * inner "url" becomes href.
 */
package com.velsavia.baby.component.information.bean;

import com.velsavia.baby.utils.JsonUtils;

import org.json.JSONObject;

public class ActionBean {
    public String sid = "";
    public String name = "";
    public String url = "";
    public String type = "";
    public String href = "";

    public void parse(JSONObject jo) {
        sid = JsonUtils.getString(jo, "sid");
        name = JsonUtils.getString(jo, "name");
        url = JsonUtils.getString(jo, "url");
        type = JsonUtils.getString(jo, "type");
        String hrefStr = JsonUtils.getString(jo, "href");
        JSONObject hrefjson = JsonUtils.getJsonObject(hrefStr);
        // If "href" does not parse as an object, href keeps its current value, which starts as "".
        if (hrefjson!=null){
            href = JsonUtils.getString(hrefjson, "url");
        }
    }
}
