package com.velsavia.baby.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velsavia.baby.R;
import com.velsavia.baby.custom.GlideCircleTransform;
import com.velsavia.baby.custom.GlideRoundTransform;

public class ImageHelper {


    /**
     * 网络图片加载
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 填充控件
     */
    public static void showImg(Context context,String url,ImageView imageView,int loadingImg){
        // The placeholder is a resource id shown while loading; no error image is set, so a failed
        // load leaves the placeholder.
        Glide.with(context)
                .load(url)
                .placeholder(loadingImg)
                .into(imageView);
    }

    /**
     * 显示圆形图片
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 填充控件
     */
    public static void showImgCricle(Context context,String url,ImageView imageView,int loadingImg){
        Glide.with(context)
                .load(url)
                .placeholder(loadingImg)
                .crossFade()
                .bitmapTransform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * 显示圆形图片
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 填充控件
     */
    public static void showUserCricle(Context context,String url,ImageView imageView){
        // Same as showImgCricle but always uses the logo drawable as placeholder, for user
        // avatars.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.logo)
                .crossFade()
                .bitmapTransform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * 显示圆角的图片（4圆角 ）
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 填充控件
     */
    public static void showUserRect(Context context,String url,ImageView imageView){
        // Corner radius 3 is passed to GlideRoundTransform; its unit is whatever that class uses.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.logo)
                .crossFade()
                .bitmapTransform(new GlideRoundTransform(context,3))
                .into(imageView);
    }


    /**
     * 显示方角的图片
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 填充控件
     */
    public static void showNewsImg(Context context,String url,ImageView imageView){
        // Round 0 passes a zero radius, giving square corners.
        showNewsImg(context, url, imageView, 0);
    }
    public static void showNewsImg(Context context,String url,ImageView imageView,int round){
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.icon_news_defualt)
                .crossFade()
                .bitmapTransform(new GlideRoundTransform(context,round))
                .into(imageView);
    }


}
