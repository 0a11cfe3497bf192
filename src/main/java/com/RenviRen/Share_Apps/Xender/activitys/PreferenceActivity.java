package com.RenviRen.Share_Apps.Xender.activitys;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;

import com.RenviRen.Share_Apps.Xender.R;

/**
 * Settings screen loaded from R.xml.preferences. This extends the framework PreferenceActivity,
 * not an AppCompat one, so the Toolbar is inflated and inserted by hand.
 */
public class PreferenceActivity extends android.preference.PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		Toolbar bar;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			// Walks three parents up from the list to a LinearLayout. This depends on the
			// framework's layout nesting, and a different nesting fails with a cast or null error.
			LinearLayout root = (LinearLayout) findViewById(android.R.id.list)
					.getParent().getParent().getParent();
			bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_bar, root,
					false);
			bar.setTitle("Setting");
			root.addView(bar, 0); // insert at top
		} else {
			// Rebuilds the content as the toolbar followed by the list. The list is padded by the
			// toolbar height so its first row is not hidden.
			ViewGroup root = findViewById(android.R.id.content);
			ListView content = (ListView) root.getChildAt(0);
			root.removeAllViews();
			bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_bar, root,
					false);
			bar.setTitle("Setting");
			root.addView(bar);
			int height;
			TypedValue tv = new TypedValue();
			if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
				height = TypedValue.complexToDimensionPixelSize(
						tv.data, getResources().getDisplayMetrics());
			} else {
				// Before layout this is 0, which leaves the list unpadded.
				height = bar.getHeight();
			}

			content.setPadding(0, height, 0, 0);

			root.addView(content);
		}

		bar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceActivity.this.finish();
			}
		});

		Preference about = findPreference("preference_about");

		try {

			// The title and version summary are set only when package info resolves. Otherwise the
			// XML values remain.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			about.setTitle(getString(R.string.app_name));
			about.setSummary("Version : v" + versionName);

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();

		}

		findPreference("preference_privacy").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						if (preference.getKey().equals("preference_privacy")) {
							showPolicyMessage();
						}
						// Returning false lets the preference's default click handling run as
						// well.
						return false;
					}
				});

		findPreference("preference_usage").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						if (preference.getKey().equals("preference_usage")) {
							privacyAlert().show();
						}
						return false;
					}
				});

	}

	public MaterialDialog.Builder privacyAlert() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

		builder.title(getString(R.string.prefs_privacy));
		builder.content(getString(R.string.distbution_message1)+" "+getString(R.string.distbution_message2));
		builder.positiveText(R.string.distbution_accept);
		builder.callback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onPositive(MaterialDialog dialog) {
				dialog.dismiss();
			}
		});
		return builder;
	}

	private void showPolicyMessage() {
		Toast.makeText(getApplicationContext(), "set Ur Policy", Toast.LENGTH_SHORT).show();
	}
}
