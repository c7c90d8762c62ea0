/*
 * Builds the followed-content tabs from one shared endpoint, told apart by the type parameter, and
 * drives each fragment with FollowPresenter instead of CollectionPresenter.
 */
package com.velsavia.baby.component.collction

import android.support.v4.app.Fragment

import com.velsavia.baby.R
import com.velsavia.baby.component.information.presenter.FollowPresenter
import com.velsavia.baby.manager.UserManager

class FollowFragmentsFactory : AbsCollectionFragmentsFactory() {
    override fun getFragmentList(): List<Fragment> {
        val collectionHotTopicFragment = CollectionHotTopicFragment()
        val collectionNewsFragment = CollectionNewsFragment()
        val collectionEvaluationFragment = CollectionEvaluationFragemnt()
        FollowPresenter(hotTopicUrl(), collectionHotTopicFragment, CollectionPresenter.TYPE_HOT_TOPIC, emptyListMsgId())
        FollowPresenter(newsUrl(), collectionNewsFragment, CollectionPresenter.TYPE_NEWS, emptyListMsgId())
        FollowPresenter(evaluationUrl(), collectionEvaluationFragment, CollectionPresenter.TYPE_EVALUATION, emptyListMsgId())
        // News comes first here, unlike the hot-topic-first order of the base factory.
        return listOf<Fragment>(collectionNewsFragment, collectionHotTopicFragment, collectionEvaluationFragment)
    }

    /**
     * On this endpoint, type 2 is hot topics, 3 is evaluations and 1 is news, the same split the
     * like list uses.
     */
    override fun hotTopicUrl() = CollectionMoudle("https://api.example:8080/baby-api/follower/list.user", 2)

    override fun evaluationUrl() = CollectionMoudle("https://api.example:8080/baby-api/follower/list.user", 3)

    override fun newsUrl() = CollectionMoudle("https://api.example:8080/baby-api/follower/list.user", 1)

    /**
     * Login state is read on each call, so the message matches the user at the moment the
     * fragments are built.
     */
    override fun emptyListMsgId() = if (UserManager.getInstance().isLogin) R.string.noFollow else R.string.loginToFollow
}
