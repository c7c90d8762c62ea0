/*
 * Shows a splash ad and then opens MainActivity, either when the user taps the skip label or when
 * a short countdown ends. The ad image is read from a file whose path is stored in preferences
 * under "adPrepare", and it is shown only if that file exists. interval() starts a countdown that
 * rewrites the skip label once per second. The countdown's Subscription is kept in a field so that
 * onDestroy can cancel it.
 */
package com.velsavia.baby.component.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.utils.PrefUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class AdActivity extends BaseActivity {
    Subscription subscription;
    TextView tvSkip;
    ImageView ivAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        tvSkip = findViewById(R.id.tv_ad_skip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                finish();
            }
        });
        String adPath = PrefUtils.getPrefString(getActivity(), "adPrepare", "");
        File file = new File(adPath);
        // When no file exists at the stored path, ivAd is never looked up and stays null.
        if (file != null && file.exists()) {
            ivAd = findViewById(R.id.iv_ad_content);
            Glide.with(getActivity()).load(file).into(ivAd);
        }

        interval();
    }


    void interval() {
        // zip pairs each countdown value with one tick of the 1-second interval, so the label
        // reads "跳过 3" at 1s, then 2 and 1, and "跳过 0" at 4s. The stream then completes because
        // the countdown has run out.
        Observable<Integer> countdown = Observable.just(3, 2, 1, 0);
        Observable<Long> ticks = Observable.interval(1, TimeUnit.SECONDS);
        subscription = Observable.zip(countdown, ticks, new Func2<Integer, Long, String>() {
            @Override
            public String call(Integer secondsLeft, Long tick) {
                return "跳过 " + secondsLeft;
        }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
        public void onCompleted() {
            startActivity(new Intent(getActivity(), MainActivity.class));
            finish();
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String t) {
            tvSkip.setText(t);
        }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a countdown that is still running from calling onNext or
        // onCompleted after the activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
