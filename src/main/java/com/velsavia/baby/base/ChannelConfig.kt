/*
 * Decides which features are hidden for a distribution channel. init loads per-channel switches
 * from preferences into switchMap, and release sets them back to "0". A feature shows only when
 * its switch reads "1". The qq_group, wallet and family checks read preferences on every call
 * instead of using switchMap.
 */
package com.velsavia.baby.base

import com.velsavia.baby.MyApplicationLike
import com.velsavia.baby.utils.PrefUtils

object ChannelConfig {

    val hideQuotationChannel = listOf("huawei", "tecent", "baidu")

    val hideTwitterChannel = listOf("huawei","tecent","baidu","unicom")

    var switchMap: HashMap<String, String> = HashMap<String, String>()

    fun init() {

        switchMap.put("huawei", PrefUtils.getPrefString(MyApplicationLike.getInstance(), "huawei", "0"))
        switchMap.put("tecent", PrefUtils.getPrefString(MyApplicationLike.getInstance(), "tecent", "0"))
        switchMap.put("baidu", PrefUtils.getPrefString(MyApplicationLike.getInstance(), "baidu", "0"))
        switchMap.put("exponent", PrefUtils.getPrefString(MyApplicationLike.getInstance(), "exponent", "0"))

    }



    fun release() {
        switchMap.put("huawei", "0")
        switchMap.put("tecent", "0")
        switchMap.put("baidu", "0")
        switchMap.put("exponent", "0")

    }


    fun isHideQuotation(channel: String?): Boolean {

        // Falls back to "0" for a missing or null channel, so a listed channel stays hidden unless
        // its switch is "1".
        var switch: String? = "0"
        if (switchMap.containsKey(channel)) {
            switch = switchMap.get(channel)
        }

        // Example: "huawei" with switch "0" returns true (hidden), and with "1" returns false. A
        // channel not in the list, such as "unicom", always returns false here.
        return hideQuotationChannel.contains(channel) && switch != "1"
    }

    fun isHideTwitter(channel: String?): Boolean {

        var switch: String? = "0"
        if (switchMap.containsKey(channel)) {
            switch = switchMap.get(channel)
        }

        // init never loads a switch for "unicom", so after init it counts as "0" and stays hidden.
        return hideTwitterChannel.contains(channel) && switch != "1"
    }

    /**
     * Before init there is no "exponent" entry. get returns null, which is not "1", so KL is
     * hidden.
     */
    fun isHideKL() = switchMap.get("exponent") != "1"

    fun isHideQQGroup() = PrefUtils.getPrefString(MyApplicationLike.getInstance(), "qq_group", "0") != "1"

    fun isHideWallet() = PrefUtils.getPrefString(MyApplicationLike.getInstance(), "wallet", "0") != "1"

    fun isHideFamily() = PrefUtils.getPrefString(MyApplicationLike.getInstance(), "family", "0") != "1"
}
