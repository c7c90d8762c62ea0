/*
 * Default comment-list request built on BaseMoudle, so implementers get paged comments for a given
 * item.
 */
package com.velsavia.baby.component.articleDetail.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

interface ArticleCommentMoudle : BaseMoudle {
    /**
     * 评论列表
     */
    fun obtainCommentList(page: Int, dataId: Int, type: Int): Observable<String> {
        val params = obtainParam()
        params.put("pageNum", page)
        // The page size is fixed, so pageNum counts pages of 15 comments.
        params.put("pageSize", 15)
        params.put("dataId", dataId)
        params.put("type", type)
        return rxGet("https://backend.example:8080/baby-api/comment/list", params)
    }
}
