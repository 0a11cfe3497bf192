/*
 * Lists installed apps off the main thread and binds them to the grid, where taps toggle
 * membership in a selection list shared with the caller. doInBackground reads the show-system-apps
 * preference and builds AppItems sorted by label; onPostExecute installs a fresh adapter and click
 * listener. A rerun replaces the adapter with new item objects, which match nothing selected
 * before.
 */
package com.share.apps.helpers.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.TextView;

import com.RenviRen.Share_Apps.Xender.R;
import com.share.apps.helpers.share.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoadAppsTask extends AsyncTask<Void, Void, List<AppItem>> {
    private final Activity activity;
    private final Context context;
    private final EditText searchBox;
    private final GridView appGrid;
    private final List<AppItem> selectedApps;

    public LoadAppsTask(Activity activity, Context context, EditText searchBox,
                        GridView appGrid, List<AppItem> selectedApps) {
        this.activity = activity;
        this.context = context;
        this.searchBox = searchBox;
        this.appGrid = appGrid;
        this.selectedApps = selectedApps;
    }

    @Override
    protected List<AppItem> doInBackground(Void... params) {
        PackageManager packageManager = context.getPackageManager();
        boolean showSystemApps = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("preference_show_systemapps", false);
        List<AppItem> apps = new ArrayList<AppItem>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (showSystemApps || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(new AppItem(info.loadLabel(packageManager).toString(),
                        info.loadIcon(packageManager), new File(info.sourceDir)));
            }
        }
        Collections.sort(apps, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem first, AppItem second) {
                // Ignoring case keeps "alpha" ahead of "Beta"; plain compareTo would put "Beta"
                // first since 'B' (66) sorts below 'a' (97).
                return first.name.compareToIgnoreCase(second.name);
            }
        });
        return apps;
    }

    @Override
    protected void onPostExecute(List<AppItem> apps) {
        final ArrayAdapter<AppItem> adapter = new ArrayAdapter<AppItem>(activity,
                R.layout.app_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter sets the text to the item's toString; the cast needs app_item's
                // root to be a TextView.
                TextView view = (TextView) super.getView(position, convertView, parent);
                AppItem app = getItem(position);
                view.setCompoundDrawablesWithIntrinsicBounds(null, app.icon, null, null);
                // Both branches set the background because recycled views keep the previous row's
                // colour; 0 removes it.
                view.setBackgroundResource(selectedApps.contains(app) ? R.color.yellow : 0);
                return view;
            }
        };
        // A null adapter marks the first load, so the watcher is added once however often the task
        // runs.
        if (appGrid.getAdapter() == null) {
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // The adapter is looked up on each change, so text typed after a reload filters
                // the newest adapter.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ((Filterable) appGrid.getAdapter()).getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        appGrid.setAdapter(adapter);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem uses positions in the filtered list, so the tapped row is the one shown.
                AppItem app = adapter.getItem(position);
                // remove returns false when the item was absent, so one tap adds and the next
                // removes; items compare by identity.
                if (!selectedApps.remove(app)) {
                    selectedApps.add(app);
                }
                // Redraws rows so the highlight follows the selection.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
