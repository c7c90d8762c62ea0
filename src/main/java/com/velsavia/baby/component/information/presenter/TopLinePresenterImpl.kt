/*
 * Drives the top-line news feed. A refresh resets paging, quietly loads a KOL list into a shared
 * card item, and zips a header request with the first news page. The header JSON is split into
 * sections, and each section goes to its own view setter. Parsed news pages go to the list view,
 * with the KOL card inserted on page 1. The page counter is shared state: obtainList reads it and
 * parseList advances it after each page.
 */
package com.velsavia.baby.component.information.presenter

import com.velsavia.baby.base.BaseListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.articleDetail.ArticleDetailContract
import com.velsavia.baby.component.bean.EvaluationBean
import com.velsavia.baby.component.bean.HotDiscussBean
import com.velsavia.baby.component.bean.TrialBean
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.InformationBean
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.component.information.bean.TopAdsBean
import com.velsavia.baby.component.kol.KolContract
import com.velsavia.baby.component.kol.KolFollowManager
import com.velsavia.baby.utils.GsonUtils
import org.json.JSONObject
import rx.Observable

class TopLinePresenterImpl(mView: BaseViewList) : BaseListPresenter(mView),
        ArticleDetailContract.ThumbUpMoudle, InformationContract.TopLineMoudle, KolContract.KolListMoudle {

    /**
     * The list view passed in must also implement TopLineView, or this cast throws during
     * construction.
     */
    var view: InformationContract.TopLineView = (mView as InformationContract.TopLineView)

    /**
     * A single item, with viewType set to 1, reused across refreshes; parseKolList replaces its
     * kolBeanList each time.
     */
    val kolDataBean: InformationBean.DataBean by lazy {
        InformationBean.DataBean().apply {
            viewType = 1
        }
    }

    override fun obtainList(): Observable<String> {
        return obtainNews(page)
    }

    override fun listParse(s: String): List<*> {
        return InformationBean.parse(s).getData()
    }

    override fun refresh() {
        // Must run before obtainList is called below, so the zipped request asks for page 1 and
        // parseList adds the KOL card.
        resetPage()
        // The error callback returns true for every failure. This request runs apart from the zip,
        // so its result lands in kolDataBean whenever it arrives.
        requestNetDataSlience(kolList(1), { parseKolList(it) }, { _, _ ->
            return@requestNetDataSlience true
        })
        // parseTop handles the header response and parseList the news page. complete or error then
        // ends the refresh indicator with true or false.
        zipRequest(obtainTopAds(), obtainList(), { parseTop(it) }, { parseList(it) }, { complete() }, { error() })
    }

    fun parseKolList(it: String) {
        val list = KolBean.parse(it)
        // at most five KOLs are shown in the list card
        kolDataBean.kolBeanList = if (list.size > 5) {
            // For example, eight parsed KOLs keep indices 0 to 4. subList returns a view backed by
            // the parsed list.
            list.subList(0, 5)
        } else {
            list
        }
    }


    fun parseList(string: String?) {
        baseViewList?.apply {
            val list = InformationBean.parse(string).getData()
            // Takes the size before the KOL card is added, so the card does not count toward the
            // page size.
            isEnableLoadMore(list.size)
            // On the first page, the KOL card goes at index 5, after the first five news items
            // (at the end of a shorter page).
            if (page == 1) {
                list.add(minOf(5, list.size), kolDataBean)
            }
            reset(list)
        }
        // Advances even when baseViewList is null, but not if parsing throws.
        page++
    }

    fun complete() {
        baseViewList?.refreshFinish(true)

    }

    fun error() {
        baseViewList?.refreshFinish(false)

    }

    fun parseTop(string: String?) {
        // getString throws when a key is missing, so one absent section stops all setters after it
        // in this fixed order.
        val obj = JSONObject(string)
        parseAds(obj.getString("adBannerList"))
        parseHotDiscuss(obj.getString("hotTopic"))
        parseTrial(obj.getString("productList"))
        parseActivity(obj.getString("adActivityList"))
        parseEvaluation(obj.getString("evaluationList"))
        parseBenefit(obj.getString("incomSelf"))

    }

    /**
     * Each KOL whose kol_id KolFollowManager already holds is swapped for that stored instance.
     * Unknown KOLs are pushed to the manager instead. index tracks the loop position so the slot
     * can be overwritten.
     */
    fun parseKolData(string: String?): MutableList<KolBean> {
        val kolList = GsonUtils.parseJsonArrayWithGson(string, Array<KolBean>::class.java)
        var index = 0
        for (bean in kolList) {
            val kolId = bean.kol_id
            val sharedKol = KolFollowManager.get().getKol(kolId)
            if (sharedKol == null) {
                KolFollowManager.get().push(bean)
            } else {
                kolList[index] = sharedKol
            }
            index++
        }
        return kolList
    }

    private fun parseBenefit(body: String?) {
        var candy = "0"
        var cash = "0.00"
        try {
            val obj = JSONObject(body)
            candy = "${obj.getInt("todayCandyNum")}"
            // For example, 12.5 becomes "12.5", not "12.50". If only this read fails, candy keeps
            // its parsed value and cash stays "0.00".
            cash = "${obj.getDouble("todayCoinNum")}"
        } catch (e: Exception) {
            // malformed data keeps the default values
        }

        view.setInconSelf(candy, cash)
    }


    private fun parseEvaluation(body: String?) {
        val beans = GsonUtils.parseJsonArrayWithGson(body, Array<EvaluationBean>::class.java)
        view.setEvaluation(beans)
    }

    private fun parseTrial(body: String?) {
        val trials = GsonUtils.parseJsonArrayWithGson(body, Array<TrialBean>::class.java)
        view.setTrial(trials)
    }

    private fun parseActivity(body: String?) {
        val activitys = GsonUtils.parseJsonArrayWithGson(body, Array<TopAdsBean>::class.java)
        view.setActivity(activitys)
    }

    private fun parseAds(body: String?) {
        val adBanners = GsonUtils.parseJsonArrayWithGson(body, Array<TopAdsBean>::class.java)
        view.setAds(adBanners)
    }

    private fun parseHotDiscuss(body: String?) {
        val hotDiscussList = ArrayList<HotDiscussBean>()
        val hotDiscusss = GsonUtils.parseJsonArrayWithGson(body, Array<HotDiscussBean>::class.java)
        hotDiscussList.addAll(hotDiscusss)
        view.setHotDiscuss(hotDiscussList)
    }


}
