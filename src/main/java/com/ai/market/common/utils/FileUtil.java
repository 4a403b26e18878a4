package com.ai.market.common.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the folder and its parents if it does not exist yet.
     */
    public static void createDirIfNotExists(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
