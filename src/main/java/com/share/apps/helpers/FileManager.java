/*
 * Makes the named folder, with any missing parents, at the top of external storage and returns it;
 * the context is ignored.
 */
package com.share.apps.helpers;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager {
    public FileManager(Context context) {
    }

    public File createFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        return folder;
    }
}
