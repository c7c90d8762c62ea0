/*
 * Posts a new comment on a product, sending type, product id, text and pictures as request
 * parameters.
 */
package com.velsavia.baby.component.trial.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

interface TrialCommentMoudle : BaseMoudle {

    /**
     * 添加新评论
     */
    fun addTrialComment(type: Int, productId: Int, content: String, pics: String): Observable<String> {
        val httpParams = obtainParam()
        httpParams.put("type", type)
        httpParams.put("productId",productId)
        httpParams.put("content", content)
        // The pics string is sent as is under the singular key pic.
        httpParams.put("pic", pics)
        return rxPost("https://baby-api.example:8080/baby-api/productComment/save.user", httpParams)
    }

}
