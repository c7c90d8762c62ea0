/*
 * Draws views into new ARGB_8888 bitmaps and writes a bitmap out as a JPEG at quality 90. Bitmap
 * sizes come from laid-out dimensions, and each is raised to at least 1, so a view that has not
 * been measured yet gives a 1 by 1 bitmap instead of an exception from a zero size.
 */
package com.velsavia.baby.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShot {

    /** The whole content of a ScrollView, including the part scrolled out of sight. */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // The height sums the children, because the ScrollView's own height covers only the
        // visible part.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill goes first so that transparent areas do not come out black in the JPEG.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a JPEG file at path. */
    public static void savePic(Bitmap bitmap, String path) {
        try {
            File file = new File(path);
            // Parent folders are created first so that the stream can be opened.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
