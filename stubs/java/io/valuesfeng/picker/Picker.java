/*
 * Stand-in for the image picker's Picker (io.valuesfeng.picker), which Maven Central does not
 * serve: there is no gallery here, so forResult hands the fragment, as the picker's result, one
 * picture (of at most count) drawn on this machine into a file in the app's cache; the camera
 * option and the engine are not used.
 */
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.valuesfeng.picker.engine.GlideEngine;

public class Picker {
    private final Fragment fragment;
    private int count = 1;

    private Picker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Picker from(Fragment fragment) {
        return new Picker(fragment);
    }

    public Picker count(int count) {
        this.count = count;
        return this;
    }

    public Picker enableCamera(boolean enable) {
        return this;
    }

    public Picker setEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(final int requestCode) {
        if (count < 1) return;
        File dir = new File(fragment.getActivity().getCacheDir(), "picker");
        dir.mkdirs();
        File file = new File(dir, "picked-" + System.currentTimeMillis() + ".png");
        Bitmap bmp = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.HSVToColor(new float[]{(System.currentTimeMillis() / 7) % 360, 0.5f, 0.9f}));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        final Intent data = new Intent().setData(Uri.fromFile(file));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            }
        });
    }
}
