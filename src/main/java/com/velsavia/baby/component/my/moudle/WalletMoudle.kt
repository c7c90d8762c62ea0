/*
 * Fetches wallet candy statistics by GET with only the default parameters from obtainParam,
 * emitting the raw response.
 */
package com.velsavia.baby.component.my.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

/**
 * 钱包model
 */
interface WalletMoudle : BaseMoudle {

    fun candyDetail(): Observable<String> {
        return rxGet("https://service.example:8080/baby-api/candy/getCandyStatistics.user", obtainParam())
    }
}
