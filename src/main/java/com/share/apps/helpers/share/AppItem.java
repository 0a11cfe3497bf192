/*
 * Holds an installed app's label, icon and APK file; toString gives the label shown by the grid,
 * its filter and the share dialog.
 */
package com.share.apps.helpers.share;

import android.graphics.drawable.Drawable;

import java.io.File;

public class AppItem {
    public final String name;
    public final Drawable icon;
    public final File apk;

    public AppItem(String name, Drawable icon, File apk) {
        this.name = name;
        this.icon = icon;
        this.apk = apk;
    }

    @Override
    public String toString() {
        return name;
    }
}
