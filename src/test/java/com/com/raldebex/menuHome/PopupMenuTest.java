/*
 * Robolectric tests of the popup menu that the home icon opens on a chapter menu and on screens
 * reached from it. popup() taps the icon and takes the list of the latest popup window the shadow
 * application recorded. items() reads that list's labels, and choose() clicks one label and
 * follows the screen it starts. Each check opens a fresh chapter menu, because choosing Scan
 * finishes the current screen.
 */
package com.com.raldebex.menuHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.com.raldebex.Help.HelpActivity;
import com.com.raldebex.NotificationScreen.EnglishProListView;
import com.com.raldebex.NotificationScreen.NotificationMainActivity;
import com.com.raldebex.sqlLite.MySQLiteHelper;
import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home icon's popup menu, opened from a chapter menu as the app does. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

    @Test
    public void scanGoesBackToTheScannerFromTheChapterMenuAndFromHelp() throws Exception {
        Activity menu = AppRun.openChapter("english1");
        // Scan starts the scanner and finishes the chapter menu, so the user does not come back to
        // it.
        Activity scanner = choose(menu, "Scan");
        assertEquals(ImageTargets.class, scanner.getClass());
        assertTrue(menu.isFinishing());

        Activity help = choose(AppRun.openChapter("english1"), "Help");
        assertEquals(HelpActivity.class, help.getClass());
        // Help has its own home icon, and Scan from there also leads to the scanner and finishes
        // Help.
        assertEquals(ImageTargets.class, choose(help, "Scan").getClass());
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpAboutUsPrivacyPolicyAndPictureCreditsShowTheirPages() throws Exception {
        // Each entry pairs a popup label with the asset path its page must load.
        String[][] pages = {{"Help", "help.html"}, {"About Us", "CIE1/web/about_us.html"},
                {"Privacy Policy", "CIE1/web/privacy_policy.html"}, {"Picture Credits", "CIE1/web/picture_credits.html"}};
        for (String[] page : pages) {
            Activity shown = choose(AppRun.openChapter("english1"), page[0]);
            // Help has its own activity, while the other three pages share MenuActivity with a
            // different WebView id.
            assertEquals(page[0].equals("Help") ? HelpActivity.class : MenuActivity.class, shown.getClass());
            assertTrue(AppRun.texts(shown).contains(page[0]));
            WebView web = shown.findViewById(page[0].equals("Help") ? R.id.wvHelp : R.id.wvMenuPage);
            // The WebView shadow records the last URL loaded, which must be the asset URL built
            // from the path.
            assertEquals("file:///android_asset/" + page[1], shadowOf(web).getLastLoadedUrl());
            // Opening the asset proves it is packaged; a missing one throws IOException and fails
            // the test.
            shown.getAssets().open(page[1]).close();
        }
    }

    @Test
    public void notificationListsShowTheRowsOfTheirType() throws Exception {
        // Rows go straight into tableNotifications before any list screen opens: one of type M and
        // one of type E.
        MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
        for (String[] row : new String[][]{{"1 May", "Keep going", "M"}, {"2 May", "New words", "E"}}) {
            db.getWritableDatabase().execSQL("INSERT INTO tableNotifications (date, message, type) VALUES (?, ?, ?)", row);
        }
        Activity all = choose(AppRun.openChapter("english1"), "Notifications");
        assertEquals(NotificationMainActivity.class, all.getClass());
        // The unfiltered list shows both rows.
        assertEquals(2, ((ListView) all.findViewById(R.id.lvExercise)).getCount());
        assertTrue(AppRun.texts(all).containsAll(Arrays.asList("Keep going", "New words")));

        // Motivation Pro lists only type M rows, so "Keep going" shows and "New words" does not.
        List<String> motivation = AppRun.texts(choose(AppRun.openChapter("english1"), "Motivation Pro"));
        assertTrue(motivation.contains("Keep going"));
        assertFalse(motivation.contains("New words"));

        Activity english = choose(AppRun.openChapter("poem1"), "English Pro");
        assertEquals(EnglishProListView.class, english.getClass());
        // English Pro, reached from poem1, lists only the single type E row.
        assertEquals(1, ((ListView) english.findViewById(R.id.lvExercise)).getCount());
        assertTrue(AppRun.texts(english).contains("New words"));
    }

    @Test
    public void englishProIsOfferedOnlyForEnglishAndPoem() throws Exception {
        assertTrue(items(AppRun.openChapter("english1")).contains("English Pro"));
        assertTrue(items(AppRun.openChapter("poem1")).contains("English Pro"));
        // For gk1 the full list is checked in order, which proves English Pro is left out there.
        assertEquals(Arrays.asList("Scan", "Help", "About Us", "Privacy Policy", "Picture Credits", "Downloads",
                "Notifications", "Motivation Pro"), items(AppRun.openChapter("gk1")));
        assertFalse(items(AppRun.openChapter("evs1")).contains("English Pro"));
    }

    /** Taps the screen's home icon and returns the popup's list. */
    private static ListView popup(Activity screen) {
        screen.findViewById(R.id.ivHome).performClick();
        // Only the latest popup is read, so every call taps the icon again instead of reusing an
        // older list.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<String> items(Activity screen) {
        ListView list = popup(screen);
        List<String> items = new ArrayList<>();
        // The list's items are plain strings, so the cast holds.
        for (int i = 0; i < list.getCount(); i++) items.add((String) list.getItemAtPosition(i));
        return items;
    }

    /** Chooses the popup item and follows the screens it starts. */
    private static Activity choose(Activity screen, String item) throws Exception {
        ListView list = popup(screen);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                // Clicking with a null view gives position and id i to the list's item listener.
                list.performItemClick(null, i, i);
                // With no delay, follow() returns the started screen, or the same screen if none
                // was started.
                return AppRun.follow(screen, 0);
            }
        }
        throw new AssertionError("no item " + item);
    }
}
