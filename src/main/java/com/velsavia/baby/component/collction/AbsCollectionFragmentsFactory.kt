/*
 * Builds the three list tabs (hot topics, news, evaluations) for a collection-style screen and
 * pairs each fragment with a CollectionPresenter. Subclasses only choose each tab's endpoint
 * module and the empty-list message, and the companion hands out one factory per screen kind.
 */
package com.velsavia.baby.component.collction

import android.support.v4.app.Fragment

abstract class AbsCollectionFragmentsFactory {
    companion object {
        fun getZanFactory() = MyZanFragmentsFactory()
        fun getCollectionFactory() = MyCollectionFragmentsFactory()
        fun getFollowFactory() = FollowFragmentsFactory()
    }

    open fun getFragmentList(): List<Fragment> {
        val collectionHotTopicFragment = CollectionHotTopicFragment()
        val collectionNewsFragment = CollectionNewsFragment()
        val collectionEvaluationFragment = CollectionEvaluationFragemnt()
        // Each presenter gets the TYPE_ constant matching its fragment, so listParse picks the
        // right bean parser; the presenters are not kept here.
        CollectionPresenter(hotTopicUrl(), collectionHotTopicFragment, CollectionPresenter.TYPE_HOT_TOPIC, emptyListMsgId())
        CollectionPresenter(newsUrl(), collectionNewsFragment, CollectionPresenter.TYPE_NEWS, emptyListMsgId())
        CollectionPresenter(evaluationUrl(), collectionEvaluationFragment, CollectionPresenter.TYPE_EVALUATION, emptyListMsgId())
        return listOf<Fragment>(collectionHotTopicFragment, collectionNewsFragment, collectionEvaluationFragment)
    }



    abstract fun hotTopicUrl(): CollectionMoudle
    abstract fun evaluationUrl(): CollectionMoudle
    abstract fun newsUrl():  CollectionMoudle
    abstract fun emptyListMsgId(): Int
}
