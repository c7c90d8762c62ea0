/*
 * Feeds a RecyclerView with author rows from a list the adapter owns. resetData copies the
 * caller's list and rebinds everything, onCreateViewHolder inflates one row layout, KolHolder
 * caches its three views, and onBindViewHolder fills them from the bean at that position. A tap on
 * the follow button goes to the optional KolClickListener with the row's bean, and a tap on the
 * rest of the row starts KolActivity with the bean's id. The follow icon shows isFollowed as it
 * was at the row's last bind.
 */
package com.velsavia.baby.component.information.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.UserHeadView;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.component.kol.view.KolActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of recommended authors: avatar, name and a follow button handed to the
 * listener; a tap elsewhere opens the author's page.
 */
public class FollowKolAdapter extends RecyclerView.Adapter<FollowKolAdapter.KolHolder> {

    /**
     * Receives the bean whose follow button was tapped; the adapter changes nothing itself, so the
     * icon stays as it is until the row is bound again.
     */
    public interface KolClickListener {
        void followClick(KolBean bean);
    }

    private final Context mContext;
    /**
     * Owned copy of the rows; resetData replaces its contents, so later changes to the caller's
     * list do not reach the adapter.
     */
    private final List<KolBean> list = new ArrayList<>();
    private KolClickListener listener;

    public FollowKolAdapter(Context context) {
        this.mContext = context;
    }

    public void resetData(List<KolBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(KolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public KolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KolHolder(LayoutInflater.from(mContext).inflate(R.layout.item_follow_kol, parent, false));
    }

    @Override
    public void onBindViewHolder(KolHolder holder, int position) {
        // Final so both click handlers capture this row's bean; both listeners are replaced on
        // every bind, so a recycled holder never fires for a bean it showed before.
        final KolBean bean = list.get(position);
        holder.head.setImg(bean.getImg());
        holder.head.setV(bean.isV());
        holder.nick.setText(bean.getNick());
        holder.follow.setImageResource(bean.isFollowed() ? R.drawable.kol_followed : R.drawable.kol_unfollow);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still gets taps; with
                // none set the tap does nothing.
                if (listener != null) {
                    listener.followClick(bean);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author page from the adapter's context, using the id of the bean bound
                // in this pass.
                KolActivity.startActivity(mContext, bean.getKol_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the avatar, name and follow views, looked up once per inflated row.
     */
    static class KolHolder extends RecyclerView.ViewHolder {
        UserHeadView head;
        TextView nick;
        ImageView follow;

        KolHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.view_head);
            nick = itemView.findViewById(R.id.tv_title);
            follow = itemView.findViewById(R.id.iv_attention);
        }
    }
}
