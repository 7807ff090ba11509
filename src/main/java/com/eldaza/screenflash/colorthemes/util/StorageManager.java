/*
 * A lazily created single instance that holds the download callback StorageDownloadListener
 * reports to, and a helper that builds directory paths under the external storage root.
 */
package com.eldaza.screenflash.colorthemes.util;

import android.os.Environment;

import java.io.File;

public final class StorageManager {

    static StorageManager instance;

    /**
     * Read once when the class loads, so a later change of storage root is not picked up.
     */
    private static final String rootDir = Environment.getExternalStorageDirectory().getPath();

    public DownloadCallback callback;

    private StorageManager() {

    }

    public static StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    /**
     * Returns the root, the name and a trailing slash, so "music" gives the root followed by
     * "/music/". Only the root is created if missing; the named folder itself is not made.
     */
    public static String getOrCreateDir(String dirName) {
        File rootFile = new File(rootDir);
        String dirPath = rootDir + "/" + dirName + "/";
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        return dirPath;
    }

    public interface DownloadCallback {
        void onDownloadStart();

        void onProgress(float progress);

        void onDownloadFinish();
    }

}
