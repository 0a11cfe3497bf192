/*
 * Robolectric tests of HomeActivity started through the package's launch intent: its consent
 * dialog, rating dialog, storage permission flow, double back-press exit and ad loads. Preferences
 * written by one launch are seen by later launches in the same test, which the consent and rating
 * tests rely on.
 */
package com.RenviRen.Share_Apps.Xender.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.*;

import com.RenviRen.Share_Apps.Xender.R;
import com.afollestad.materialdialogs.*;
import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private ActivityController<HomeActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.RenviRen.Share_Apps.Xender");
        // Also confirms the manifest makes HomeActivity the launcher entry.
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup();
    }

    private boolean shown(Class<?> type) {
        // getShownDialogs keeps dialogs that were later dismissed, hence the isShowing check.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> type.isInstance(d) && d.isShowing());
    }

    private void assertOpensAppGrid(HomeActivity activity) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Share Apps");
        // Deleting the empty folder both checks that it was made and lets the next call check that
        // it is made again.
        assertTrue(folder.isDirectory() && folder.delete());
        assertEquals(AppListsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchShowsStartButtonAndAds() {
        HomeActivity activity = launch().get();
        assertTrue(activity.findViewById(R.id.splash_startbutton).isShown());
        assertEquals("banner request: no fill", ShadowLog.getLogsForTag("GoogleAds").get(0).msg);
    }

    @Test
    public void consentAcceptIsRememberedAndDeclineCloses() {
        launch();
        MaterialDialog consent = (MaterialDialog) ShadowDialog.getLatestDialog();
        consent.getActionButton(DialogAction.POSITIVE).performClick();
        // reset forgets earlier dialogs, so the second launch is judged only by what it shows; no
        // consent dialog means the acceptance was stored.
        ShadowDialog.reset();
        launch();
        assertFalse(shown(MaterialDialog.class));

        // Clearing preferences forgets the acceptance, so the dialog returns and declining
        // finishes the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        HomeActivity activity = launch().get();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingDialogShowsInItsSession() {
        launch();
        assertFalse(shown(RatingDialog.class));
        launch();
        assertTrue(shown(RatingDialog.class));
    }

    @Test
    public void startButtonOpensAppGridOnceStorageIsAllowed() {
        HomeActivity activity = launch().get();
        activity.findViewById(R.id.splash_startbutton).performClick();
        assertEquals(write, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Clears earlier starts so the null checks below see only what the refusals start.
        shadowOf(activity).clearNextStartedActivities();
        // -1 is PERMISSION_DENIED and an empty array is a cancelled request; each must show the
        // permission dialog and open nothing. 2701 must match the activity's request code.
        for (int[] refusal : new int[][]{{-1}, {}}) {
            activity.onRequestPermissionsResult(2701, new String[]{write}, refusal);
            assertEquals("Apps Backup Permission", ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(androidx.appcompat.R.id.alertTitle)).getText());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // 0 is PERMISSION_GRANTED, which creates the folder and opens the grid.
        activity.onRequestPermissionsResult(2701, new String[]{write}, new int[]{0});
        assertOpensAppGrid(activity);

        // With the permission already granted, the button opens the grid without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        activity.findViewById(R.id.splash_startbutton).performClick();
        assertOpensAppGrid(activity);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomeActivity activity = launch().get();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Two seconds pass, so the next press starts a new window and only shows the toast; a
        // third press inside that window exits.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackLoadsAnInterstitial() {
        launch().pause().stop().restart();
        // Index 1 because the banner load logged first; restarting triggers the interstitial load.
        assertEquals("interstitial request: no fill", ShadowLog.getLogsForTag("GoogleAds").get(1).msg);
    }
}
