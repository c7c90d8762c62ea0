/*
 * Hosts two list pages in a swipeable pager with a tab strip on top. The first page lists
 * recommended authors and the second lists the authors the user follows, and each page is its own
 * fragment.
 */
package com.velsavia.baby.component.attention;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.common.NormalTabLayouViewPagerAdapter;

import java.util.ArrayList;

public class AttentionActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private NormalTabLayouViewPagerAdapter mAdatper;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        initView();
    }

    private void initView() {
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);
        // Fragments and titles are matched by index, so the two lists must be filled in the same
        // order and stay the same length.
        fragments.add(new RecommendAttentionFragment());
        fragments.add(new MineAttentionFragment());
        titles.add("推荐");
        titles.add("已关注");
        mAdatper = new NormalTabLayouViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mAdatper);
        // With only two pages, a limit of 2 keeps both fragments alive while swiping, so switching
        // tabs does not rebuild either page's view.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
