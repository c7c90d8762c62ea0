/*
 * Feeds BaseListPresenter the request and parsing for one article's comment pages. obtainList asks
 * for the current page by newId and type, and listParse reads the JSON reply, reports its total to
 * totalView and turns its list field into CommentBean items.
 */
package com.velsavia.baby.component.articleDetail.presenter

import com.velsavia.baby.base.BaseListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.articleDetail.ArticleDetailContract
import com.velsavia.baby.component.articleDetail.moudle.ArticleCommentMoudle
import com.velsavia.baby.component.bean.CommentBean
import com.velsavia.baby.utils.GsonUtils
import org.json.JSONObject
import rx.Observable

/**
 * Loads the paged comment list of an article and reports the total count.
 **/
open class ArticleCommentPresenter constructor(totalView: ArticleDetailContract.ArticleCommentTotalView, mView: BaseViewList,
                                               newsId: String, type: Int) : BaseListPresenter(mView), ArticleCommentMoudle {

    var newId = newsId
    var type = type
    var totalView: ArticleDetailContract.ArticleCommentTotalView = totalView
    override fun obtainList(): Observable<String> {
        // newsId must hold a whole number: "42" works, while "abc" throws NumberFormatException.
        return obtainCommentList(page, newId.toInt(), type)
    }

    override fun listParse(s: String): List<*> {
        var jsonObject = JSONObject(s)
        // The total is reported before the list is parsed, and a reply without a total field
        // throws JSONException.
        totalView.setTotal(jsonObject.getInt("total"))
        return GsonUtils.parseJsonArrayWithGson(jsonObject.getString("list"), Array<CommentBean>::class.java)
    }
}
