package com.RenviRen.Share_Apps.Xender.activitys;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.RenviRen.Share_Apps.Xender.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.share.apps.helpers.AdsHelper;
import com.share.apps.helpers.share.AppItem;
import com.share.apps.helpers.share.ShareManager;
import com.share.apps.helpers.tasks.LoadAppsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of installed apps with a search box. It listens to the default shared preferences so that
 * changing the system-apps setting reloads the grid.
 */
public class AppListsActivity extends AppCompatActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	GridView appGrid;
	EditText searchBox;
	Context context;
	/**
	 * The same list object is handed to every LoadAppsTask and to ShareManager. It is cleared
	 * before each reload and when the activity is destroyed.
	 */
	List<AppItem> selectedApps = new ArrayList<AppItem>();

	private void closeActivity() {
		finish();
	}

	@SuppressLint("WrongConstant")
	private void openPlayStore() {
		try {

			Uri marketUri = Uri.parse("http://play.google.com/store/apps/details?id="
					+ context.getPackageName());

			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

			// NO_HISTORY drops the store page from the back stack once the user leaves it.
			// NEW_DOCUMENT together with MULTIPLE_TASK opens it in its own task.
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

			try {

				startActivity(marketIntent);

			} catch (ActivityNotFoundException e) {

				// Retried as a plain VIEW intent without the flags.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ context.getPackageName())));
			}
		} catch (Exception e) {
			// Reached when the retry also finds no handler, or on any other failure.
			Toast.makeText(getApplicationContext(),
					R.string.home_toastnoplaystore, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Back first empties a non-blank query. Only an empty or whitespace-only query closes
			// the screen, and any exception closes it too.
			if (searchBox.getText().toString().trim()
					.equals("")) {
				this.closeActivity();
			} else {
				searchBox.setText("");
			}
		} catch (Exception e) {
			this.closeActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_app_list);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar()
				.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

		AdsHelper.loadFBInterstitialAds(this);
		AdsHelper.loadAdmobInterstitialAds(this);
		RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);

		AdView adView = new AdView(this, AdsHelper.fb_banner_id,
				AdSize.BANNER_HEIGHT_50);
		adViewContainer.addView(adView);
		adView.loadAd();

		toolbar.setTitle("Share");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (AppListsActivity.this.searchBox.getText().toString()
							.trim().equals("")) {
						AppListsActivity.this.closeActivity();
					} else {
						AppListsActivity.this.searchBox.setText("");
					}
				} catch (Exception e) {
					AppListsActivity.this.closeActivity();
				}
			}
		});

		// Registered so that edits made in PreferenceActivity reach onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);

		updateUI();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
		try {
			selectedApps.clear();
		} catch (Exception e) {
			super.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.action_sharemultiple:
			// Shares whatever is in selectedApps at the moment of the tap.
			new ShareManager(this, this.selectedApps).shareDialog()
					.show();
			break;
		case R.id.action_settings:
			// Settings and rate-us each start an interstitial load before leaving this screen.
			AdsHelper.loadAdmobInterstitialAds(this);
			Intent settingsIntent = new Intent(this,
					PreferenceActivity.class);
			startActivity(settingsIntent);
			break;
		case R.id.action_rateus:
			AdsHelper.loadFBInterstitialAds(this);
			openPlayStore();
			break;
		case R.id.action_privacy:
			Toast.makeText(getApplicationContext(), "set Ur Policy",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Only the system-apps key triggers a reload. The selection is cleared first so nothing
		// chosen from the old list stays selected. Exceptions are ignored, which leaves the
		// current grid as it is.
		if ("preference_show_systemapps".equals(key)) {
			try {
				selectedApps.clear();
				new LoadAppsTask(this, this,
						this.searchBox, this.appGrid, this.selectedApps)
						.execute();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Binds appGrid and searchBox before the first load. onBackPressed, the navigation click and
	 * onSharedPreferenceChanged all read these fields.
	 */
	public void updateUI() {
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		appGrid = findViewById(R.id.package_list_grid);
		searchBox = findViewById(R.id.editText1);

		new LoadAppsTask(this, this, this.searchBox,
				this.appGrid, this.selectedApps).execute();
	}
}
