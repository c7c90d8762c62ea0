/*
 * Loads data for the follow screen as Messages tagged DATA_KOL or DATA_ARTICLE, so the receiver
 * can tell the two results apart.
 */
package com.velsavia.baby.component.information.moudle

import android.os.Message
import com.velsavia.baby.base.BaseMoudleList
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.manager.UserManager
import com.lzy.okgo.OkGo

class FollowMoudleImpl(url: String, type_id: String) : BaseMoudleList(url, type_id),
        InformationContract.FollowMoudle {

    companion object {
        val DATA_KOL = 0
        val DATA_ARTICLE = 1
    }

    override fun refreshList(): rx.Observable<Message> {
        // Logged-out users get only the tag list. Logged-in users also get page 1 of the article
        // list, requested with empty filter strings.
        return if (UserManager.getInstance().isLogin())
            obtain(obtainMsg({ netRequestKol() }, DATA_KOL)
                    , obtainMsg({ netRequestList("", "", 1) }, DATA_ARTICLE))
        else obtain(obtainMsg({ netRequestKol() }, DATA_KOL))
    }

    override fun netRequestKol(): String? {
        val response = OkGo.get<String>("https://api.example:8080/baby-api/api/getFollowTagList").execute()
        return extractResponse(response)
    }

}
