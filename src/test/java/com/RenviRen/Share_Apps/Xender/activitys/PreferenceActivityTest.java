/*
 * Robolectric tests of the settings screen: its toolbar, about entry, privacy and usage items, and
 * the system-apps checkbox. JUnit makes a new instance per test, so each test gets a freshly set
 * up activity.
 */
package com.RenviRen.Share_Apps.Xender.activitys;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;

import com.RenviRen.Share_Apps.Xender.R;
import com.afollestad.materialdialogs.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {
    private final PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();

    private void tap(String key) {
        // Uses each preference's order as its row position in the list, which holds only while
        // rows appear in that order.
        activity.getListView().performItemClick(null, activity.getPreferenceScreen().findPreference(key).getOrder(), 0);
    }

    @Test
    public void toolbarOnTopClosesTheScreen() {
        // Climbs three parents from the list to the layout whose first child is the toolbar.
        Toolbar bar = (Toolbar) ((ViewGroup) activity.getListView().getParent().getParent().getParent()).getChildAt(0);
        assertEquals("Setting", bar.getTitle());
        ((ImageButton) bar.getChildAt(0)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        assertEquals("Share Apps", activity.findPreference("preference_about").getTitle());
        assertEquals("Version : v1.0", activity.findPreference("preference_about").getSummary());
    }

    @Test
    public void privacyShowsToastAndUsageShowsDialog() {
        tap("preference_privacy");
        assertEquals("set Ur Policy", ShadowToast.getTextOfLatestToast());
        tap("preference_usage");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The usage dialog's title is the privacy string, and its text joins the two distribution
        // messages with a space.
        assertEquals(activity.getString(R.string.prefs_privacy), dialog.getTitleView().getText());
        assertEquals(activity.getString(R.string.distbution_message1) + " "
                + activity.getString(R.string.distbution_message2), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void systemAppsCheckboxIsStored() {
        tap("preference_show_systemapps");
        // One tap flips the checkbox from its false default to true under the key LoadAppsTask
        // reads.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_show_systemapps", false));
    }
}
