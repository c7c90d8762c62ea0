/*
 * Plain stand-in for Umeng share's UMImage (com.umeng.socialize.media), as sign-in, share and
 * analytics services are not rebuilt here: holds the image to share (from a Bitmap, File, URL or
 * bytes) and its thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    /** An image given by its URL. */
    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, byte[] bytes) {
        source = bytes;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
