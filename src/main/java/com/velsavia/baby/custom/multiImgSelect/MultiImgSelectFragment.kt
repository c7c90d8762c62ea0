/*
 * Hosts the image-selection grid. A tap on the add tile asks the host activity for storage and
 * camera permissions, then launches the picker for the number of free slots. A tap on an image
 * opens the gallery screen for editing. Both screens report back through onActivityResult, which
 * either appends the picked URIs or replaces the whole list with the gallery's result. getResult
 * turns the adapter's URI strings into file paths for the caller.
 */
package com.velsavia.baby.custom.multiImgSelect

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velsavia.baby.R
import com.velsavia.baby.base.BasePmActivity
import com.velsavia.baby.component.imgGallery.ImgGalleryActivity
import com.velsavia.baby.utils.FileUtils
import io.valuesfeng.picker.Picker
import io.valuesfeng.picker.engine.GlideEngine
import io.valuesfeng.picker.utils.PicturePickerUtils

class MultiImgSelectFragment : Fragment(), OnItemClickListener {


    /**
     * Set in onAttach, so the host activity must be a BasePmActivity or the cast throws.
     */
    lateinit var pmActivity: BasePmActivity

    var recyleView: RecyclerView? = null

    val ADD_IMG_CODE = 100

    val EDIT_IMG_CODE = 101

    /**
     * Read only when mAdapter is first created, so changes made after the view is built do not
     * reach the adapter.
     */
    var maxNum = 3

    val mAdapter by lazy {
        MultiImgSelectAdapter(activity, maxNum).apply {
            setOnItemClickListener(this@MultiImgSelectFragment)
        }
    }

    override fun addImg(count: Int) {
        pmActivity.checkPermission(object : BasePmActivity.CheckPermListener {
            override fun superPermission() {
                Picker.from(this@MultiImgSelectFragment)
                        .count(count)
                        .enableCamera(true)
                        .setEngine(GlideEngine())
                        .forResult(ADD_IMG_CODE)
            }
        }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun clickImg(position: Int) {
        ImgGalleryActivity.startActivity(this, mAdapter.getData(), position, true, EDIT_IMG_CODE)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater?.inflate(R.layout.fragment_multi_img_select, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root view must itself be a RecyclerView.
        recyleView = view as RecyclerView?
        recyleView?.apply {
            layoutManager = GridLayoutManager(activity, 3)
            adapter = mAdapter
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        pmActivity = context as BasePmActivity

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code tells picker results apart from gallery results, and a cancelled result
        // leaves the list untouched.
        if (requestCode == ADD_IMG_CODE && resultCode == Activity.RESULT_OK) {
            val mSelected = PicturePickerUtils.obtainResult(data)
            mAdapter.addData(mSelected.map { it.toString() })
        }
        if (requestCode == EDIT_IMG_CODE && resultCode == Activity.RESULT_OK) {
            val resultData = ImgGalleryActivity.getResultData(data)
            // The gallery returns the full edited list, so it replaces the current images instead
            // of adding to them.
            mAdapter.resetData(resultData)
        }
    }

    fun getResult(): List<String> {
        // Each stored entry is a URI string, so it is parsed back and resolved to an absolute file
        // path.
        return mAdapter.getData().map { FileUtils.getFileFromUri(Uri.parse(it), activity).absolutePath }
    }
}
