/*
 * Binds a list of author rows to an item layout that shows an avatar, a name, a signature and a
 * follow icon. Tapping the row opens the author's page, and tapping the icon sends a follow toggle
 * to the server. When the server answers, the adapter edits the list it was given, updates the
 * row's follow flag and tells the follow manager. It may also post an event so the followed tab
 * can add the row. The mine flag decides which rows drop out of the list after a toggle.
 */
package com.velsavia.baby.component.attention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.base.UserHeadView;
import com.velsavia.baby.component.kol.KolFollowManager;
import com.velsavia.baby.component.kol.view.KolActivity;
import com.velsavia.baby.event.AttentionRefreshEvent;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AttentionAdapter extends BaseAdapter {
    private ArrayList<AttentionData> mData;
    private Context mContext;
    /**
     * True when the list shows followed authors, where unfollowing removes the row. In the other
     * mode, following removes the row and posts an event.
     */
    private Boolean mine = false;

    public AttentionAdapter(Context context, ArrayList<AttentionData> data) {
        mContext = context;
        // The list is held, not copied, so rows the owning fragment adds or removes show up after
        // notifyDataSetChanged.
        mData = data;
    }

    public AttentionAdapter(Context context, ArrayList<AttentionData> data, boolean mine) {
        mContext = context;
        mData = data;
        this.mine = mine;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the row; read mData to get the row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, while a new row is inflated
        // and tagged here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attention, null);
            holder = new ViewHolder();
            holder.iv_head = convertView.findViewById(R.id.view_head);
            convertView.setTag(holder);
        } else {
            holder = (AttentionAdapter.ViewHolder) convertView.getTag();
        }

        AttentionData data = mData.get(position);
        holder.iv_head = convertView.findViewById(R.id.view_head);
        holder.iv_attention = convertView.findViewById(R.id.iv_attention);
        holder.tv_title = convertView.findViewById(R.id.tv_title);
        holder.tv_subTitle = convertView.findViewById(R.id.tv_subTitle);
        holder.tv_title.setText(data.getNick());
        holder.tv_subTitle.setText(data.getSign());
        holder.iv_head.setImg(data.getImg());
        holder.iv_head.setV(data.getIs_v());
        // "1" means the author is followed; any other value shows the unfollowed icon.
        if (data.getIs_watch().equals("1")) {
            holder.iv_attention.setImageResource(R.drawable.kol_followed);
        } else {
            holder.iv_attention.setImageResource(R.drawable.kol_unfollow);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kol_id is held as a string and is parsed to an int before the author page opens.
                KolActivity.startActivity(mContext, NumUtils.stringToInt(data.getKol_id()));
            }
        });
        holder.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens if the user is not logged in.
                if (UserManager.getInstance().isLogin(mContext)) {
                    attention(position, data);
                }
            }
        });
        return convertView;
    }

    /**
     * Shows a progress dialog, then posts the author id to the toggle endpoint; mContext must be a
     * BaseActivity or the cast throws ClassCastException. The result is applied from the flag held
     * before the request, so a followed row becomes unfollowed and the reverse.
     */
    private void attention(int position, AttentionData data) {
        ((BaseActivity) mContext).showProgress("请稍后");
        HttpResposeUtils utils = new HttpResposeUtils("https://api.example:8080/baby-api/follower/toogle.user", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (mContext != null) {
                    ((BaseActivity) mContext).hideProgress();
                }
                // Example: in the followed list (mine true) a row with flag "1" is removed at
                // position and its flag set to "0". In the recommended list a row with flag "0" is
                // removed, set to "1" and posted in an AttentionRefreshEvent.
                if (data.getIs_watch().equals("1")) {
                    Toast.makeText(mContext, R.string.toast_attention_cancel, Toast.LENGTH_SHORT).show();
                    if (mine) {
                        // Removal uses the position captured when the row was bound, so it removes
                        // whatever sits at that index when the response arrives.
                        mData.remove(position);
                        data.setIs_watch("0");
                        KolFollowManager.Companion.get().refresh(NumUtils.stringToInt(data.getKol_id()), false);
                    } else {
                        data.setIs_watch("0");
                        KolFollowManager.Companion.get().refresh(NumUtils.stringToInt(data.getKol_id()), false);
                    }
                } else {
                    Toast.makeText(mContext, R.string.toast_attention, Toast.LENGTH_SHORT).show();
                    if (mine) {
                        data.setIs_watch("1");
                        KolFollowManager.Companion.get().refresh(NumUtils.stringToInt(data.getKol_id()), true);
                    } else {
                        mData.remove(position);
                        data.setIs_watch("1");
                        KolFollowManager.Companion.get().refresh(NumUtils.stringToInt(data.getKol_id()), true);
                        // The event carries the now-followed row and true, which the followed
                        // tab's subscriber uses to append it.
                        EventBus.getDefault().post(new AttentionRefreshEvent(data, true));
                    }
                }
                // Redraws the list after the removal or flag change so the icons and rows match
                // the data.
                notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                if (mContext != null) {
                    // On failure the error text is shown, and the local flag and list are left
                    // unchanged.
                    ToastUtils.showToast(error);
                    ((BaseActivity) mContext).hideProgress();
                }
            }
        });
        utils.addParams("id", data.getKol_id() + "");
        utils.postNew(String.class);
    }

    /**
     * Holds the four views of one row and is stored as that row view's tag.
     */
    private class ViewHolder {
        UserHeadView iv_head;
        ImageView iv_attention;
        TextView tv_title, tv_subTitle;
    }
}
