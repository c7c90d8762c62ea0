/*
 * Default comment-submit request that posts the text together with the target item's dataId and
 * type through BaseMoudle's rxPost.
 */
package com.velsavia.baby.component.articleDetail.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

interface CommentSaveMoudle : BaseMoudle {
    /**
     * 评论
     */
    fun mSaveComment(content: String, dataId: Int, type: Int): Observable<String> {
        val params = obtainParam()
        // The content is sent as given, with no trimming or empty check.
        params.put("content", content)
        params.put("dataId", dataId)
        params.put("type", type)
        return rxPost("https://backend.example:8080/baby-api/comment/save.user", params)
    }
}
