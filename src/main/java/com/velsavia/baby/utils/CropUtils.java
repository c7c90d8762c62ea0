/*
 * Builds the intent that asks a crop app to cut the given image to a 1:1 square scaled to 300 by
 * 300 pixels and save it as a JPEG file, rather than returning the bitmap in the result.
 */
package com.velsavia.baby.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The system crop screen (square, 300x300); the result is written to getPath().
 */
public class CropUtils {

    public static String getPath() {
        return FileUtils.TEMP + "crop.jpg";
    }

    public static Intent invokeSystemCrop(Uri uri) {
        // The temp folder must exist before the crop app can write its output there.
        FileUtils.initFolder();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop app access to the source uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data off, the caller reads the result from getPath() instead of the intent
        // extras.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPath())));
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }
}
