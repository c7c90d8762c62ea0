/*
 * Maps a gravity of TOP, CENTER or BOTTOM to a slide or fade animation resource, choosing the in
 * or out variant by the flag.
 */
package com.velsavia.baby.custom.svprogress;

import android.view.Gravity;

import com.velsavia.baby.R;

public class SVProgressHUDAnimateUtil {
    private static final int INVALID = -1;

    /* package */ static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Any other value, including combined flags such as TOP|CENTER_HORIZONTAL, leaves -1,
        // because the switch matches whole values only.
        int nAnimResource = INVALID;
        switch (gravity) {
            case Gravity.TOP:
                nAnimResource = isInAnimation ? R.anim.svslide_in_top : R.anim.svslide_out_top;
                break;
            case Gravity.CENTER:
                nAnimResource = isInAnimation ? R.anim.svfade_in_center : R.anim.svfade_out_center;
                break;
            case Gravity.BOTTOM:
                nAnimResource = isInAnimation ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
                break;
        }
        return nAnimResource;
    }
}
