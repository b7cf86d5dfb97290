package com.seldevo.stardream.utils.cache;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and cleaning of the app's caches (SharedPreferences are kept).
 */
public class CacheClear {

    /**
     * Total size in bytes of the files under dir.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? getDirSize(file) : file.length();
        }
        return size;
    }

    /**
     * e.g. 0.00B, 12.50KB, 3.20MB
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(size) + units[unit];
    }

    /**
     * Deletes the contents of the files dir and the internal and external cache dirs.
     */
    public static void cleanApplicationDataNoSP(Context context) {
        deleteContents(context.getFilesDir());
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
