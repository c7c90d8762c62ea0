package com.velsavia.baby.component.information.view;

import android.widget.ImageView;

import java.util.List;

/**
 * The recommend page's banner carousel (endless, like ImageVpAdapter).
 */
public class TopLineAdsAdapter extends ImageVpAdapter {
    public TopLineAdsAdapter(List<ImageView> views) {
        super(views);
    }
}
