/*
 * Checks a trial comment, uploads its images and then posts the comment. The flow runs
 * trialComment → addImg (upLoad, then a map to a comma-joined string) → flatMap into
 * addTrialComment → requestNetData → parse. On success parse closes the screen and posts a
 * TrialCommentFinishEvent whose id is productId.
 */
package com.velsavia.baby.component.trial.presenter

import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.trial.moudle.ImgUploadMoudle
import com.velsavia.baby.component.trial.moudle.TrialCommentMoudle
import com.velsavia.baby.event.TrialCommentFinishEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import rx.Observable
import java.io.File

class TrialCommentPresenter(var mView: BaseView, var productId: Int) :
        BasePresenterImpl(mView),
        TrialCommentMoudle,
        ImgUploadMoudle {


    fun trialComment(type: Int, comment: String, files: List<String>) {
        if (comment.isEmpty()) {
            mView.toast("内容不能为空")
            return
        }
        // Blank paths and paths with no file on disk are dropped without a message, so only the
        // files that remain count toward the one-image minimum.
        val filesList = mutableListOf<File>()
        for (path in files) {
            if (path.isNotEmpty()) {
                val file = File(path)
                if (file.exists()) {
                    filesList.add(file)
                }
            }
        }
        if (filesList.isEmpty()) {
            mView.toast("至少添加一张图片")
            return
        }
        val request = if (filesList.isEmpty()) {
            addTrialComment(type, productId, comment, "")
        } else {
            addImg(filesList).flatMap { pics ->
                addTrialComment(type, productId, comment, pics)
            }
        }
        requestNetData(request, { parse(it) })
    }

    private fun parse(result: String) {
        mView.toast("发布成功")
        mView.getActivity().finish()
        EventBus.getDefault().post(TrialCommentFinishEvent().apply { id = productId })
    }


    // Uploads the images and joins the returned values, looked up by the upload keys, with commas
    private fun addImg(files: MutableList<File>): Observable<String> {
        val keys = mutableListOf<String>()
        return upLoad(files, keys).map {
            val json = JSONObject(it)
            if (!json.getBoolean("success")) {
                throw Exception("${json.getString("msg")}")
            } else {
                val sb = StringBuilder()
                val data = json.getJSONObject("data")
                data.keys().forEach {
                    // keys goes to upLoad empty. Each entry in data takes the first remaining key
                    // and reads the value under it, so removeAt throws if data has more entries
                    // than keys.
                    sb.append(data.getString(keys.removeAt(0))).append(",")
                }
                // Drops the trailing comma, so the values a and b build "a,b," and end as "a,b".
                // With no entries the result stays an empty string.
                if (sb.length > 1) sb.deleteCharAt(sb.length - 1)
                sb.toString()
            }
        }
    }
}
