/*
 * Points the three tabs at one like-list endpoint and uses one empty-list message for all of them.
 */
package com.velsavia.baby.component.collction

import com.velsavia.baby.R

class MyZanFragmentsFactory : AbsCollectionFragmentsFactory() {


    /**
     * The type parameter picks the tab: 2 is hot topics, 3 is evaluations and 1 is news.
     */
    override fun hotTopicUrl() = CollectionMoudle("https://api.example:8080/baby-api/like/list.user", 2)

    override fun evaluationUrl() =  CollectionMoudle("https://api.example:8080/baby-api/like/list.user", 3)

    override fun newsUrl() = CollectionMoudle("https://api.example:8080/baby-api/like/list.user", 1)

    override fun emptyListMsgId() = R.string.myZanEmpty
}
