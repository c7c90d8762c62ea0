package com.velsavia.baby.component.attention;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of authors: the rows and the total count over all pages.
 */
public class AttentionListData {
    private int total;
    @SerializedName(value = "list", alternate = {"data"})
    private List<AttentionData> data;

    public int getTotal() {
        return total;
    }

    public List<AttentionData> getData() {
        return data;
    }
}
