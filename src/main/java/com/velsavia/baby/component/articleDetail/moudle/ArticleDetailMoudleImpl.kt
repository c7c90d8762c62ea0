/*
 * Network module for the detail screen of one item, fixed by newId at construction. Each method
 * builds a parameter map with obtainParam and returns the Observable of the raw response from
 * rxGet or rxPost. Reads use GET and changes use POST.
 */
package com.velsavia.baby.component.articleDetail.moudle

import com.velsavia.baby.base.BaseMoudle
import com.velsavia.baby.component.articleDetail.ArticleDetailContract
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity
import rx.Observable

class ArticleDetailMoudleImpl(var newId: Int) : BaseMoudle, ArticleDetailContract.ArtilceDetailMoudle {

    override fun vote(type: Int): Observable<String> {
        val params = obtainParam()
        // The topic id comes from newId, and type is the caller's vote choice.
        params.put("id", newId)
        params.put("type", type)
        return super.rxPost("https://backend.example:8080/baby-api/hotTopic/save.user", params)
    }

    /**
     * 增加糖果
     */
    override fun addCandy(id: Int, type: Int): Observable<String> {
        val params = obtainParam()
        // Unlike the other calls this uses the id argument, so candy can be added to an item other
        // than newId.
        params.put("dataId", id)
        params.put("modelType", type)
        return super.rxPost("https://backend.example:8080/baby-api/candy/add.user", params)
    }

    override fun obtainDetail(type: Int): Observable<String> {
        // The type picks the endpoint, and any value other than the two constants falls through to
        // the news detail, so TYPE_HOT_TOPIC requests hotTopic/detail and an unknown type requests
        // news/detail.
        when (type) {
            ArticleDetailActivity.TYPE_HOT_TOPIC -> {
                val params = obtainParam()
                params.put("id", newId)
                return super.rxGet("https://backend.example:8080/baby-api/hotTopic/detail", params)
            }
            ArticleDetailActivity.TYPE_EVALUATION -> {
                val params = obtainParam()
                params.put("id", newId)
                return super.rxGet("https://backend.example:8080/baby-api/evaluation/detail", params)
            }
            else -> {
                val params = obtainParam()
                params.put("id", newId)
                return super.rxGet("https://backend.example:8080/baby-api/news/detail", params)
            }
        }
    }

    override fun obtainRcmd(id: String): Observable<String> {
        val params = obtainParam()
        // The id is the caller's String and not newId, so recommendations can be loaded for any
        // item.
        params.put("id", id)
        return super.rxGet("https://backend.example:8080/baby-api/news/recommendList", params)
    }

    /**
     * 收藏
     * @return
     */
    override fun obtainArticleStore(type: Int): Observable<String> {
        val params = obtainParam()
        // Always targets newId, and type tells the server what kind of item is being collected.
        params.put("dataId", newId)
        params.put("type", type)
        return super.rxPost("https://backend.example:8080/baby-api/collection/toogle.user", params)
    }

}
