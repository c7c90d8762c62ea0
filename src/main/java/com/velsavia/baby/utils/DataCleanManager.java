/*
 * Walks each cache folder recursively, summing file lengths for the size text and deleting
 * children bottom-up when clearing. A null or missing folder counts as 0 bytes and is skipped, as
 * happens when external storage is not available.
 */
package com.velsavia.baby.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external); preferences,
 * database and files are left alone.
 */
public class DataCleanManager {

    public static String getApplicationCache(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null on an I/O error or for a non-directory; such a folder adds 0.
        if (children != null) for (File f : children) size += folderSize(f);
        return size;
    }

    private static void deleteContents(File dir) {
        // The cache folder itself is kept; only its contents are removed.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            // Children go first, because a directory can only be deleted once it is empty. A
            // failed delete is ignored.
            deleteContents(f);
            f.delete();
        }
    }

    private static String formatSize(long size) {
        if (size < 1024) return size + "B";
        // Example: 1536 bytes gives 1.50KB; Locale.CHINA fixes the decimal point whatever the
        // device locale.
        if (size < 1024 * 1024) return String.format(Locale.CHINA, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f);
        return String.format(Locale.CHINA, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
