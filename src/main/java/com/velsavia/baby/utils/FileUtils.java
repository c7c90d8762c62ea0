package com.velsavia.baby.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.velsavia.baby.MyApplicationLike;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's folders on external storage and small file helpers.
 * ROOT has no trailing separator; TEMP and DOWNLOAD end with one.
 */
public class FileUtils {
    /**
     * Must match the authority of the FileProvider declared for the app, or getUriForFile throws.
     */
    public static final String AUTHORITY = "com.velsavia.baby.fileprovider";
    public static String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "velsavia_baby";
    public static String TEMP = ROOT + File.separator + "temp" + File.separator;
    public static String DOWNLOAD = ROOT + File.separator + "download" + File.separator;

    public static void initFolder() {
        // mkdirs also creates ROOT; an existing folder is left as it is.
        new File(TEMP).mkdirs();
        new File(DOWNLOAD).mkdirs();
    }

    public static boolean isExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new picture file name from the current time, e.g. IMG_20180101_120000.jpg. */
    public static String getPhotoFileName() {
        // The quotes keep IMG literal. The name has one-second resolution, so two calls within the
        // same second give the same name.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /** Tells the media library about a new file so galleries show it. */
    public static void updateMediaDataBase(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        MyApplicationLike.getInstance().sendBroadcast(intent);
    }

    private static Uri shareUri(String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(MyApplicationLike.getInstance(), AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    public static Intent openImg(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareUri(path), "image/*");
        // NEW_TASK lets this start from a non-activity context; the read grant lets the viewer
        // open the provider uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent shareImg(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, shareUri(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wraps the send intent in a chooser titled with the share prompt.
        return Intent.createChooser(intent, "分享到");
    }

    /** The file behind a file:// or content:// uri; content that has no file path is copied to TEMP. */
    public static File getFileFromUri(Uri uri, Context context) {
        // A uri with no scheme is treated as a plain path.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        // Any failure of the query, such as a provider without that column, falls through to the
        // copy below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) return new File(path);
            }
        } catch (Exception ignored) {
        }
        initFolder();
        // The copy gets a fresh time-based name in TEMP.
        File out = new File(TEMP + getPhotoFileName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // Copies in 8 KB chunks. A null stream or failed read leaves the file empty or
            // partial, and it is returned either way.
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) os.write(buf, 0, n);
        } catch (Exception ignored) {
        }
        return out;
    }
}
