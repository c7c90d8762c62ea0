/*
 * Points the three tabs at separate collection endpoints and uses one empty-list message for all
 * of them.
 */
package com.velsavia.baby.component.collction

import com.velsavia.baby.R

class MyCollectionFragmentsFactory : AbsCollectionFragmentsFactory() {
    /**
     * No type is given, so it stays 0 and the request carries no type parameter.
     */
    override fun hotTopicUrl() = CollectionMoudle("https://api.example:8080/baby-api/collection/myHotTopicList.user")

    override fun evaluationUrl() = CollectionMoudle("https://api.example:8080/baby-api/collection/myEvaluationList.user")

    override fun newsUrl() = CollectionMoudle("https://api.example:8080/baby-api/collection/myNewsList.user")

    override fun emptyListMsgId() = R.string.collectionEmpty
}
