package com.velsavia.baby.component.information;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery look for the banner: the centred page is full size, its neighbours shrink to 65%.
 */
public class GallyPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.65f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
