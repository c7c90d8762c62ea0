package com.velsavia.baby.custom.broadcast;

import android.view.View;

/**
 * position is the item index, and ad is the IAds item that was clicked.
 */
public interface OnAdsClickListener {
    void onClick(View view, int position, Object ad);
}
