/*
 * Stand-in for the image picker's Picker (io.valuesfeng.picker), which Maven Central does not
 * serve: forResult opens the system image chooser (ACTION_GET_CONTENT, image/*, several images when
 * count > 1) for a result; the camera option and the engine are not used by the system chooser.
 */
package io.valuesfeng.picker;

import android.content.Intent;
import android.support.v4.app.Fragment;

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

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, requestCode);
    }
}
