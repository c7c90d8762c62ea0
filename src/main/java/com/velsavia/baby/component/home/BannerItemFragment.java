/*
 * Builds one banner page from an inflated layout. Its tv_yes button is made visible only for pages
 * whose "index" argument is not 0, 1 or 2. Tapping the button opens MainActivity and finishes the
 * host activity.
 */
package com.velsavia.baby.component.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseFragment;

public class BannerItemFragment extends BaseFragment {
    private ImageView image;
    private boolean finish = false;
    private TextView tv_yes;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null root means the layout's root layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.baner_fragment_item, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when "index" is absent, so a bundle without it leaves the button
            // not made visible.
            int index = bundle.getInt("index");
            if (index != 0 && index != 1 && index != 2) {
                tv_yes.setVisibility(View.VISIBLE);
            }
        }

        tv_yes.setOnClickListener(new View.OnClickListener() {//点击一下就可以点进主页

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                // The host activity is finished so that going back from MainActivity does not
                // return to the banner.
                getActivity().finish();
            }
        });
    }


    private void initView(View view) {
        image = view.findViewById(R.id.image);
        tv_yes = view.findViewById(R.id.tv_yes);
    }
}
