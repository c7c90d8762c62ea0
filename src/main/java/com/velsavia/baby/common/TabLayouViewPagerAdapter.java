package com.velsavia.baby.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages for a TabLayout: page i is fragments[i], titled titles[i] (none when the list is shorter).
 * Both lists are kept by reference, so a caller may change them and call notifyDataSetChanged.
 */
public class TabLayouViewPagerAdapter extends TabViewPagerAdapter {
    private final List<String> titles;

    public TabLayouViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
