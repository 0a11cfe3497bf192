/*
 * Builds a confirmation dialog that lists the chosen apps. On confirm, it copies each APK into a
 * Share Apps folder on external storage and offers content URIs for the copies in one
 * send-multiple chooser. The list is kept by reference: the dialog text is fixed when the dialog
 * is built, but share reads the list when the button is pressed.
 */
package com.share.apps.helpers.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.RenviRen.Share_Apps.Xender.R;
import com.share.apps.helpers.FileManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Sends copies of the apps' APK files through the manifest's FileProvider. */
public class ShareManager {
    private final Activity activity;
    private final List<AppItem> apps;

    public ShareManager(Activity activity, List<AppItem> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    public AlertDialog shareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.menu_share);
        // With no apps the dialog has only a message and no positive button, so nothing can be
        // sent.
        if (apps.isEmpty()) {
            builder.setMessage(R.string.share_nothing_selected);
            return builder.create();
        }
        // join calls each item's toString, so two items give Alpha Notes and Beta Tools on
        // separate lines.
        builder.setMessage(TextUtils.join("\n", apps));
        builder.setPositiveButton(R.string.menu_share, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share();
            }
        });
        return builder.create();
    }

    private void share() {
        File folder = new FileManager(activity).createFolder("Share Apps");
        ArrayList<Uri> uris = new ArrayList<Uri>();
        try {
            for (AppItem app : apps) {
                // Copies are named by label, so two apps with the same label write one file.
                File copy = new File(folder, app.name + ".apk");
                Files.copy(app.apk.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                uris.add(FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".provider", copy));
            }
        } catch (IOException e) {
            // One failed copy cancels the whole share; copies made before it stay in the folder.
            Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/vnd.android.package-archive");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_share)));
    }
}
