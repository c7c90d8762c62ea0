/*
 * Holds a coin count and a coin time as strings. Gson fills them through the coinNum and coinTime
 * keys, or parse fills them from a JSONObject.
 */
package com.velsavia.baby.component.my.bean;

import com.google.gson.annotations.SerializedName;
import com.velsavia.baby.utils.JsonUtils;

import org.json.JSONObject;

public class CPTData {

    @SerializedName("coinNum")
    public String cpt = "";
    @SerializedName("coinTime")
    public String cpt_time = "";

    /**
     * Reads the same two keys that the annotations map, so both routes fill the fields the same
     * way.
     */
    public void parse(JSONObject jo) {
        cpt = JsonUtils.getString(jo, "coinNum");
        cpt_time = JsonUtils.getString(jo, "coinTime");
    }

    @Override
    public boolean equals(Object obj) {
        CPTData cptData = (CPTData) obj;
        return cptData.cpt.equals(cpt) && cptData.cpt_time.equals(cpt_time);
    }

}
