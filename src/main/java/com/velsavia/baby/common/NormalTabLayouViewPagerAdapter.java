package com.velsavia.baby.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The same titled pages as TabLayouViewPagerAdapter.
 */
public class NormalTabLayouViewPagerAdapter extends TabLayouViewPagerAdapter {
    public NormalTabLayouViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
