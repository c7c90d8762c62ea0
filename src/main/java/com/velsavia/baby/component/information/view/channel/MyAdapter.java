/*
 * Binds a mutable list of channel entries to a grid of text labels with delete icons, and reports
 * user changes through one ChannelChangeListener. Entries whose editable flag is 0 are fixed: they
 * get no border and no delete icon, and onMove refuses drags to or from them. A long press turns
 * on edit mode for all rows, which shows delete icons on editable entries; tapping an icon removes
 * that entry. Drag moves arrive through onMove from TouchInterface. The adapter keeps the caller's
 * list reference, so changes made here show in the caller's list, and changes made there show
 * here.
 */
package com.velsavia.baby.component.information.view.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.component.information.bean.CategoryBean;

import java.util.Collections;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements TouchInterface{

    private Context context;

    private List<CategoryBean.CategoryChildBean> list;
    /**
     * Edit mode; while true, rows whose editable flag is 1 show their delete icon.
     */
    public boolean isShow;

    /**
     * When false, the last row is bound with blank text, selected and enabled.
     */
    boolean isVisible = true;

    /**
     * Index of the row bound with blank text; -1 means none. remove() deletes that row.
     */
    public int remove_position = -1;

    private boolean isUser = false;

    private ChannelChangeListener channelChangeListener;

    public MyAdapter(Context mContext, List<CategoryBean.CategoryChildBean> mList){
        this.context = mContext;
        this.list = mList;

    }

    public List<CategoryBean.CategoryChildBean> getList() {
        return list;
    }

    public void setList(List<CategoryBean.CategoryChildBean> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The listeners below capture this entry, so they report the entry from this binding.
        final CategoryBean.CategoryChildBean categoryBean = list.get(position);
        if (categoryBean.getEditable() == 0) {
            holder.tv_des.setBackground(null);
        } else {
            holder.tv_des.setBackgroundResource(R.drawable.rl_shape);
        }

        holder.tv_des.setText(categoryBean.getName());

        holder.tv_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channelChangeListener != null) {
                    channelChangeListener.clickChannel(categoryBean, holder.getAdapterPosition());
                }
            }
        });

        holder.tv_des.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isShow = true;//设置显示delete图标
                // Every row must be bound again so each one re-checks its delete icon.
                notifyDataSetChanged();
                return true;
            }
        });

        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A drag moves the row without binding it again, so its place is read now.
                int pos = holder.getAdapterPosition();
                if (channelChangeListener != null) {
                    channelChangeListener.deleteChannel(categoryBean, pos);
                }
                // The listener hears about the deletion before the entry leaves the list, so it
                // can still read the old order.
                MyAdapter.this.list.remove(pos);
                notifyDataSetChanged();
            }
        });

        if (isShow && categoryBean.getEditable() == 1) {
            holder.iv_icon.setVisibility(View.VISIBLE);

        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }

        if (!isVisible && (position == (list.size() - 1))) {
            holder.tv_des.setText("");
            holder.tv_des.setSelected(true);
            holder.tv_des.setEnabled(true);
        }
        if (remove_position == position) {
            holder.tv_des.setText("");
        }

        if (isUser && (position == 0 || position == 1)) {
            holder.tv_des.setEnabled(false);
        }

    }

    public void setChannelChangeListener(ChannelChangeListener mChannelChangeListener) {
        this.channelChangeListener = mChannelChangeListener;
    }

    public void setShow(boolean show) {
        this.isShow = show;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_des;
        public ImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_des = itemView.findViewById(R.id.tv_des);
        }
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        boolean isChangeState = false;
        // Both ends must be editable; otherwise the drag is refused, false is returned and the
        // list stays as it was.
        final CategoryBean.CategoryChildBean categoryBean = list.get(toPosition);
        if (categoryBean.getEditable() != 0) {

            CategoryBean.CategoryChildBean entity = list.get(fromPosition);
            if (entity.getEditable()!=0){

                Collections.swap(list, fromPosition, toPosition);

                if (toPosition < fromPosition) {

                    // subList is a view, so the shift writes through to the list; for a drag from
                    // 5 to 2 it covers indices 3 to 5.
                    List<CategoryBean.CategoryChildBean> mList = list.subList(toPosition + 1, fromPosition + 1);
                    //右移
                    DataUtils.rightStepList(0, mList);

                } else {

                    // For a drag from 2 to 5 this covers indices 2 to 4.
                    List<CategoryBean.CategoryChildBean> mList = list.subList(fromPosition, toPosition);
                    DataUtils.leftStepList(0, mList);
                }

                if (channelChangeListener != null) {
                    // The entries are read after the reorder, so these are the ones that now sit
                    // at the two positions.
                    channelChangeListener.positionChange(fromPosition, toPosition,list.get(fromPosition),list.get(toPosition));
                }

                notifyItemMoved(fromPosition, toPosition);
                isChangeState = true;
            }
        }
        return isChangeState;
    }


    public List<CategoryBean.CategoryChildBean> getChannnelLst() {
        return list;
    }

    public void addItem(CategoryBean.CategoryChildBean entity) {
        list.add(entity);
        notifyDataSetChanged();
        if (channelChangeListener != null) {
            channelChangeListener.addChannel(entity);
        }
    }

    public void setRemove(int position){
        remove_position = position;
        notifyDataSetChanged();
    }

    public void remove(){
        // Needs setRemove with a valid index first; resetting to -1 stops a row from being bound
        // blank afterwards.
        list.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    public void setListDate(List<CategoryBean.CategoryChildBean> mList) {
        this.list = mList;
    }


    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

}
