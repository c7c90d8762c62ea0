/*
 * Shows picked image URIs in a grid followed by an "Add" tile, and passes taps on either to an
 * OnItemClickListener. After addData or resetData the backing list ends with the "Add" sentinel,
 * and getItemCount trims the visible count to the maximum, so the tile disappears once the limit
 * is reached.
 */
package com.velsavia.baby.custom.multiImgSelect

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.velsavia.baby.R

class MultiImgSelectAdapter(context: Context ,maxNum :Int) : RecyclerView.Adapter<MultiImgSelectHodler>() {

    // "Add" marks the slot that shows the add-image button
    private val mList by lazy{ arrayListOf("Add") }
    var mMaxNum = maxNum
    var clickListener: OnItemClickListener? = null

    var mContext = context

    override fun onBindViewHolder(holder: MultiImgSelectHodler?, position: Int) {

        when(mList[position]){
            "Add" -> holder?.img?.let {
                Glide.with(mContext).load(R.drawable.add_img).into(it)
                it.setOnClickListener {
                    // Slots still free, counting the sentinel: with a maximum of 3 and one image
                    // the list has size 2, so 3 + 1 - 2 = 2 more may be picked.
                    clickListener?.addImg(mMaxNum + 1 - mList.size)
                }
            }
            else -> Glide.with(mContext).load(mList[position])
                    .into(holder?.img?.apply {
                        // Returning true consumes the long press, so the click handler does not
                        // also fire.
                        setOnLongClickListener{
                             true
                        }
                        setOnClickListener {
                            clickListener?.clickImg(position)
                        }
                    })
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MultiImgSelectHodler {
        return MultiImgSelectHodler(LayoutInflater.from(mContext).inflate(R.layout.item_multi_img, null))

    }

    /**
     * With a maximum of 3 and three images the list holds four entries, so only three are shown
     * and the trailing Add tile is cut off.
     */
    override fun getItemCount(): Int = if(mList.size>mMaxNum) mMaxNum else mList.size

    fun addData(list: List<String>) {
        // Drops the sentinel before appending so it stays last.
        mList.remove("Add")
        mList.addAll(list)
        mList.add("Add")
        notifyDataSetChanged()
    }

    fun resetData(list: List<String>) {
        mList.clear()
        mList.addAll(list)
        mList.add("Add")
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    fun getData(): ArrayList<String> {
        // Works on a copy, so removing the sentinel leaves the adapter's own list unchanged.
        val list = ArrayList(mList)
        list.remove("Add")
        return list
    }



}
