/*
 * Robolectric tests that drive AppListsActivity through its grid, search box, menu and share
 * dialog. Before each test, two user packages and one system package are installed, AsyncTasks are
 * made to run inline, and the loopers are idled so the first load has reached the grid. Helpers
 * read the grid's labels, tap a row by label, type a search and open the share dialog from the
 * menu.
 */
package com.RenviRen.Share_Apps.Xender.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.RenviRen.Share_Apps.Xender.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppListsActivity activity;

    /**
     * Each fake APK file holds its package name as bytes, so a shared copy can be traced back to
     * its package.
     */
    private void install(String name, String label, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = Files.write(new File(app.getCacheDir(), name).toPath(),
                name.getBytes()).toString();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Before
    public void openGrid() throws Exception {
        install("org.example.alpha", "Alpha Notes", 0);
        install("org.example.beta", "Beta Tools", 0);
        install("org.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
        // doInBackground now runs on the calling thread, but the result is still delivered through
        // a looper, hence settle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(AppListsActivity.class).setup().get();
        settle();
    }

    private void settle() {
        // Two passes let work posted while the first pass idles, such as a finished task's result,
        // run as well.
        for (int i = 0; i < 2; i++) {
            ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
        }
    }

    private List<String> grid() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < activity.appGrid.getCount(); i++) {
            names.add(activity.appGrid.getItemAtPosition(i).toString());
        }
        return names;
    }

    private void tap(String name) {
        // The index is taken from the filtered list; a label not shown gives index -1.
        activity.appGrid.performItemClick(null, grid().indexOf(name), 0);
    }

    private void search(String text) {
        activity.searchBox.setText(text);
        settle();
    }

    private AlertDialog shareDialog() {
        shadowOf(activity).clickMenuItem(R.id.action_sharemultiple);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridListsUserAppsAndSearchFiltersIt() {
        // Clock is missing because it is flagged as a system app; Share Apps is the app under test
        // itself.
        assertEquals(Arrays.asList("Alpha Notes", "Beta Tools", "Share Apps"), grid());
        // "be" matches only the word start of Beta Tools; an empty search restores all three.
        search("be");
        assertEquals(Arrays.asList("Beta Tools"), grid());
        search("");
        assertEquals(3, grid().size());
    }

    @Test
    public void showingSystemAppsReloadsTheGridAndClearsTheSelection() {
        // Selects Beta Tools, then builds and destroys a second activity and keeps the adapter it
        // showed.
        tap("Beta Tools");
        AppListsActivity closed = Robolectric.buildActivity(AppListsActivity.class).setup().destroy().get();
        Object shown = closed.appGrid.getAdapter();
        // Changing the preference must reload the live grid with Clock and empty the selection,
        // while the destroyed activity's grid keeps its old adapter.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_show_systemapps", true).commit();
        settle();
        assertEquals(Arrays.asList("Alpha Notes", "Beta Tools", "Clock", "Share Apps"), grid());
        assertTrue(activity.selectedApps.isEmpty());
        assertSame(shown, closed.appGrid.getAdapter());
    }

    @Test
    public void shareSendsTheSelectedApks() throws Exception {
        // Tapping Share Apps twice selects then deselects it, leaving Alpha Notes and Beta Tools
        // in tap order.
        for (String name : new String[]{"Alpha Notes", "Beta Tools", "Share Apps", "Share Apps"}) {
            tap(name);
        }
        AlertDialog dialog = shareDialog();
        assertEquals("Alpha Notes\nBeta Tools", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // The started activity is the chooser; the send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        String[] copies = new File(Environment.getExternalStorageDirectory(), "Share Apps").list();
        Arrays.sort(copies);
        assertArrayEquals(new String[]{"Alpha Notes.apk", "Beta Tools.apk"}, copies);
        // The second URI points at Beta's copy, whose bytes are its package name.
        assertEquals("org.example.beta",
                new String(app.getContentResolver().openInputStream(streams.get(1)).readAllBytes()));
    }

    @Test
    public void shareWithNothingSelectedSendsNothing() {
        assertEquals(View.GONE, shareDialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAndNavigationClearTheSearchThenClose() {
        search("be");
        // The first back press only clears the search; the second closes the activity.
        activity.onBackPressed();
        assertEquals("", activity.searchBox.getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(AppListsActivity.class).setup().get();
        // The toolbar's first child is the navigation button, whose click closes the activity.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Share", toolbar.getTitle());
        ((ImageButton) toolbar.getChildAt(0)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensSettingsStorePageAndPrivacy() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(PreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_rateus);
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // checkActivities(true) makes starting an intent with no matching activity fail, so the
        // second rate-us tap shows the no-store toast.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rateus);
        assertEquals(app.getString(R.string.home_toastnoplaystore), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_privacy);
        assertEquals("set Ur Policy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsLoad() {
        // The Facebook banner is added to the container, and both interstitial loads log the ad
        // stubs' no-fill message.
        assertTrue(((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildAt(0)
                instanceof com.facebook.ads.AdView);
        assertEquals("interstitial request: no fill", ShadowLog.getLogsForTag("FacebookAds").get(0).msg);
        assertEquals("interstitial request: no fill", ShadowLog.getLogsForTag("GoogleAds").get(0).msg);
    }
}
