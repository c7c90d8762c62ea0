/*
 * Shows the user's saved items or liked items, chosen by a boolean extra. startActivity puts the
 * flag in the intent, onCreate reads it and picks the matching fragment factory, and initView
 * builds tabs and pages from that factory. Three tab titles (hot topics, news, evaluations) sit
 * above a ViewPager over the factory's fragments, and tapping a tab switches the page and calls
 * that fragment's firstVisible. The first page gets a delayed firstVisible call, because it is
 * shown without any tap.
 */
package com.velsavia.baby.component.collction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.base.BaseListFragment;
import com.velsavia.baby.common.TabLayouViewPagerAdapter;
import com.velsavia.baby.component.trial.TabTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionActivity extends BaseActivity {

    private boolean isCollection;
    private final static String IS_COLLECTION_KEY = "IS COLLECTION";

    private ViewPager viewPager;
    private TabTitleView tabTitleView;

    private CollectionHotTopicFragment hotTopicFragment;
    private AbsCollectionFragmentsFactory factory;

    public static void startActivity(Activity activity,boolean isCollection){
        Intent intent = new Intent(activity, CollectionActivity.class);
        intent.putExtra(IS_COLLECTION_KEY,isCollection);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        // A missing extra defaults to true, which opens the collection view.
        isCollection = getIntent().getBooleanExtra(IS_COLLECTION_KEY,true);

        if(isCollection){
            factory = AbsCollectionFragmentsFactory.Companion.getCollectionFactory();
        }else{
            factory = AbsCollectionFragmentsFactory.Companion.getZanFactory();
        }

        initView();
    }

    private void initView() {
        setCustomTitle(title());
        setOrangeTitleBg();

        tabTitleView = findViewById(R.id.tabTitle);
        tabTitleView.setData(Arrays.asList("热议话题","资讯","评测"));

        viewPager = findViewById(R.id.viewPager);
        final List<Fragment> fragments = factory.getFragmentList();

        // The factory must put a CollectionHotTopicFragment first, or this cast throws.
        hotTopicFragment = (CollectionHotTopicFragment) fragments.get(0);

        // The adapter gets an empty title list because TabTitleView draws the titles.
        viewPager.setAdapter(new TabLayouViewPagerAdapter(getSupportFragmentManager(),fragments,new ArrayList<String>()));
        tabTitleView.setTitlePageClickListener(new TabTitleView.TitlePageClickListener() {
            @Override
            public void click(int pos) {
                viewPager.setCurrentItem(pos);
                ((BaseListFragment)fragments.get(pos)).firstVisible();
            }
        });
        // With three pages, a limit of 2 keeps every page alive whichever one is selected.
        viewPager.setOffscreenPageLimit(2);

        // After 300 ms, the default first page loads its data, since no tap triggers it.
        postDelay(new Runnable() {
            @Override
            public void run() {
                hotTopicFragment.firstVisible();
            }
        },300);

    }

    private String title(){
        // The title reads "Collection" or "My likes".
        return isCollection ? "收藏" : "我的赞";
    }
}
