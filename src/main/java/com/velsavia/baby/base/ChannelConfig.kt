package com.velsavia.baby.base

import com.velsavia.baby.MyApplication
import com.velsavia.baby.utils.PrefUtils

/**
 * Per-channel feature switches; a stored value of "1" means the feature is shown.
 */
object ChannelConfig {

    val hideQuotationChannel = listOf("huawei", "tecent", "baidu")

    val hideTwitterChannel = listOf("huawei","tecent","baidu","unicom")

    var switchMap: HashMap<String, String> = HashMap<String, String>()

    /**
     * Loads saved switches, defaulting each to "0", so until this runs the listed channels stay
     * hidden.
     */
    fun init() {

        switchMap.put("huawei", PrefUtils.getPrefString(MyApplication.getInstance(), "huawei", "0"))
        switchMap.put("tecent", PrefUtils.getPrefString(MyApplication.getInstance(), "tecent", "0"))
        switchMap.put("baidu", PrefUtils.getPrefString(MyApplication.getInstance(), "baidu", "0"))
        switchMap.put("exponent", PrefUtils.getPrefString(MyApplication.getInstance(), "exponent", "0"))

    }



    /**
     * Resets every switch to "0", which hides the gated features again.
     */
    fun release() {
        switchMap.put("huawei", "0")
        switchMap.put("tecent", "0")
        switchMap.put("baidu", "0")
        switchMap.put("exponent", "0")

    }


    /**
     * Hidden only for channels in the list whose switch is not "1"; an unknown or null channel is
     * never hidden.
     */
    fun isHideQuotation(channel: String?): Boolean {

        var switch: String? = "0"
        if (switchMap.containsKey(channel)) {
            switch = switchMap.get(channel)
        }

        return hideQuotationChannel.contains(channel) && switch != "1"
    }

    fun isHideTwitter(channel: String?): Boolean {

        var switch: String? = "0"
        if (switchMap.containsKey(channel)) {
            switch = switchMap.get(channel)
        }

        return hideTwitterChannel.contains(channel) && switch != "1"
    }

    /**
     * Hidden unless the exponent switch is "1", including before init.
     */
    fun isHideKL() = switchMap.get("exponent") != "1"

    /**
     * These read preferences directly on every call rather than the cached map.
     */
    fun isHideQQGroup() = PrefUtils.getPrefString(MyApplication.getInstance(), "qq_group", "0") != "1"

    fun isHideWallet() = PrefUtils.getPrefString(MyApplication.getInstance(), "wallet", "0") != "1"

    fun isHideFamily() = PrefUtils.getPrefString(MyApplication.getInstance(), "family", "0") != "1"
}
