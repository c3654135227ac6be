/*
 * Robolectric tests of the Spell-O-Fun screen reached from a chapter menu: spellOFun taps the
 * menu's entry, level starts one tab's activity directly on a chosen word, page picks out that
 * word's page from the pager, and fillsWord works through its letter grid. level writes the word
 * index to the shared preference before the activity starts, so the activity opens on that word.
 * Most tests use chapter english1, where word 0 is "cat" and word 1 is "ice cream"; the poem test
 * uses word 1 of poem1, "night sky".
 */
package com.com.raldebex.Spell_O_Fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.com.raldebex.Util.MySharedPrefrence;
import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Spell-O-Fun from a chapter menu: the three level tabs, filling a word, the answer, paging, the audio. */
@RunWith(RobolectricTestRunner.class)
public class SpellOFunTest {

    /**
     * Tab tags in tab order; index 0 is LEVEL1 and index 2 is LEVEL3, as the tab test checks.
     */
    private static final String[] TAGS = {"Tab One", "Tab Two", "Tab Three"};

    /** Taps Spell-O-Fun on the chapter's menu and returns the screen it opens. */
    private static Activity spellOFun(String chapter) throws Exception {
        Activity menu = AppRun.openChapter(chapter);
        menu.findViewById(R.id.ivSpellTest).performClick();
        return AppRun.follow(menu, 0);
    }

    /** Starts the level of the given tab (0-2) with the tab's intent, on the given word. */
    private static Activity level(String chapter, int tab, int word) throws Exception {
        // The TabHost is only used for its specs and context; the level's activity is started
        // separately below.
        TabHost tabs = spellOFun(chapter).findViewById(R.id.tabhost);
        MySharedPrefrence.setshar_spellOFunPagerIndex(tabs.getContext(), word);
        // Starting the spec's own content intent runs the level exactly as that tab would, without
        // switching tabs in the host.
        Activity level = AppRun.start(shadowOf(shadowOf(tabs).getSpecByTag(TAGS[tab])).getContentAsIntent());
        // Runs posted main-thread work, such as the pager's layout and adapter binding, so the
        // grid's cells exist before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return level;
    }

    /** The page of the pager's current word: the pager holds every page of the two words, left to right. */
    private static View page(Activity level) {
        // The pager's child order is not page order, so a page's index is worked out from its
        // horizontal position.
        ViewPager pager = level.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Counts the children lying to the left of child i. With pages at left 0 and at one
            // screen width and current item 1, only the second child has one child before it, so
            // it is returned.
            int before = 0;
            for (int j = 0; j < pager.getChildCount(); j++) {
                if (pager.getChildAt(j).getLeft() < pager.getChildAt(i).getLeft()) before++;
            }
            if (before == pager.getCurrentItem()) return pager.getChildAt(i);
        }
        // Reached if no child has exactly the current index, for example when two pages share a
        // left offset.
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /** Blanks the given number of the word's letters; types one wrong letter, then the word. */
    private static void fillsWord(Activity level, String word, int blanks) {
        GridView grid = page(level).findViewById(R.id.gvQuestion);
        // One cell per character, the space included, so "ice cream" needs 9 cells.
        assertEquals(word.length(), grid.getChildCount());
        List<Integer> open = new ArrayList<>();
        for (int i = 0; i < word.length(); i++) {
            EditText cell = grid.getChildAt(i).findViewById(R.id.edQuestion);
            // Enabled cells are the blanks; a disabled cell must already show its letter, and trim
            // makes the space's expected text empty.
            if (cell.isEnabled()) open.add(i);
            else assertEquals(word.substring(i, i + 1).trim(), cell.getText().toString());
        }
        // Blank counts match a third and two thirds rounded down: "ice cream" has 8 letters,
        // giving 2 at level 1 and 5 at level 2, and "cat" gives 1 and 2. Level 3 blanks all 8
        // letters of "night sky".
        assertEquals(blanks, open.size());
        EditText first = grid.getChildAt(open.get(0)).findViewById(R.id.edQuestion);
        assertTrue(first.requestFocus());
        // A wrong letter must mark the cell with the wrong border and leave focus where it is,
        // because the loop below expects the first blank to still hold focus.
        first.getText().append("z");
        assertEquals(R.drawable.tv_wrong_border, shadowOf(first.getBackground()).getCreatedFromResId());
        for (int n = 0; n < open.size(); n++) {
            EditText cell = grid.getChildAt(open.get(n)).findViewById(R.id.edQuestion);
            assertTrue("focus on blank " + n, cell.hasFocus());
            // After each right letter, focus must move on to the next blank. The text check that
            // follows also requires the earlier "z" not to remain in the first cell.
            cell.getText().append(word.substring(open.get(n), open.get(n) + 1));
            assertEquals(word.substring(open.get(n), open.get(n) + 1), cell.getText().toString());
            assertEquals(R.drawable.tv_right_border, shadowOf(cell.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void showsThreeLevelTabsOpeningOnLevel3() throws Exception {
        TabHost tabs = spellOFun("english1").findViewById(R.id.tabhost);
        String[] levels = {"Level1", "Level2", "Level3"};
        for (int i = 0; i < 3; i++) {
            TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(TAGS[i]);
            assertEquals("LEVEL" + (i + 1), shadowOf(spec).getIndicatorLabel());
            // Each tab's intent names the level's activity class, built from the Level1 to Level3
            // package and class names.
            assertEquals("com.com.raldebex.Spell_O_Fun." + levels[i] + ".SpellOFun" + levels[i] + "Activity",
                    shadowOf(spec).getContentAsIntent().getComponent().getClassName());
        }
        // Tab index 2 is current, so the screen opens on LEVEL3.
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void level1HidesAThirdOfTheLetters() throws Exception {
        fillsWord(level("english1", 0, 1), "ice cream", 2);
    }

    @Test
    public void level2HidesTwoThirdsOfTheLetters() throws Exception {
        fillsWord(level("english1", 1, 1), "ice cream", 5);
    }

    @Test
    public void aThreeLetterWordHidesOneLetterInLevel1AndTwoInLevel2() throws Exception {
        fillsWord(level("english1", 0, 0), "cat", 1);
        fillsWord(level("english1", 1, 0), "cat", 2);
    }

    @Test
    public void level3HidesEveryLetterOfAPoemWord() throws Exception {
        fillsWord(level("poem1", 2, 1), "night sky", 8);
    }

    @Test
    public void aRecycledLetterCellBoundToABlankTakesOnlyTheBlanksAnswer() throws Exception {
        String word = "ice cream";
        GridView grid = page(level("english1", 0, 1)).findViewById(R.id.gvQuestion);
        int blank = -1, letter = -1;
        for (int i = 0; i < word.length(); i++) {
            // Takes the last blank cell.
            if (grid.getChildAt(i).findViewById(R.id.edQuestion).isEnabled()) blank = i;
        }
        for (int i = 0; i < word.length(); i++) {
            // Takes the last shown, non-space letter that differs from the blank's letter, so the
            // blank showing its answer cannot pass by accident.
            if (word.charAt(i) != ' ' && word.charAt(i) != word.charAt(blank)
                    && !grid.getChildAt(i).findViewById(R.id.edQuestion).isEnabled()) letter = i;
        }
        // the grid hands the letter's view to the blank, as on a scroll
        EditText cell = grid.getAdapter().getView(blank, grid.getChildAt(letter), grid).findViewById(R.id.edQuestion);
        // The recycled view must be re-enabled and emptied for the blank rather than keep the
        // letter it last showed.
        assertTrue(cell.isEnabled());
        assertEquals("", cell.getText().toString());
        assertTrue(cell.requestFocus());
        cell.getText().append(word.substring(blank, blank + 1));
        assertEquals(R.drawable.tv_right_border, shadowOf(cell.getBackground()).getCreatedFromResId());
        // Building the letter's position from scratch must still give its own letter, so the
        // answer typed into the recycled view did not overwrite the letter's data.
        EditText again = grid.getAdapter().getView(letter, null, grid).findViewById(R.id.edQuestion);
        assertEquals(word.substring(letter, letter + 1), again.getText().toString());
    }

    @Test
    public void answerDialogShowsTheWord() throws Exception {
        Activity level = level("english1", 2, 1);
        page(level).findViewById(R.id.btnShowAnswer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ice cream", ((TextView) dialog.findViewById(R.id.tvAnswer)).getText().toString());
        // OK must dismiss the answer dialog.
        dialog.findViewById(R.id.btnDialogOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void arrowsPageThroughTheWords() throws Exception {
        // Level 3 on word 0. english1 has two words, so each arrow can make only one step.
        Activity level = level("english1", 2, 0);
        View left = level.findViewById(R.id.llLeftSwipe), right = level.findViewById(R.id.llRightSwipe);
        // The left arrow is hidden on the first word, and that word's page shows its picture.
        assertEquals(View.GONE, left.getVisibility());
        assertNotNull(((ImageView) page(level).findViewById(R.id.ivQuest)).getDrawable());
        right.performClick();
        // Gives the pager's page change time to finish before positions and arrows are checked.
        AppRun.follow(level, 1000);
        assertEquals(1, ((ViewPager) level.findViewById(R.id.pager)).getCurrentItem());
        // Paging also stores the new index in the shared preference that level writes before
        // start.
        assertEquals(1, MySharedPrefrence.getshar_spellOFunPagerIndex(level));
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
        // On the second word's page the picture view is hidden.
        assertEquals(View.GONE, page(level).findViewById(R.id.ivQuest).getVisibility());
        left.performClick();
        AppRun.follow(level, 1000);
        assertEquals(0, ((ViewPager) level.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void speakerPlaysTheWordAudio() throws Exception {
        AppRun.mediaPlays();
        // names an asset by its place in the package, so each word's audio has its own name
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        // Collects the shadow of every player created, in creation order, so the test can inspect
        // players the screen makes for itself.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity level = level("english1", 0, 0);
        page(level).findViewById(R.id.ivAudio).performClick();
        assertEquals(1, players.size());
        // The transform set above names a descriptor by its start offset, so opening cat.wav and
        // using its offset shows the player was given exactly that asset.
        try (AssetFileDescriptor cat = level.getAssets().openFd("CIE1/151/english1/audio/cat.wav")) {
            assertEquals(DataSource.toDataSource("apk@" + cat.getStartOffset()), players.get(0).getDataSource());
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void levels2And3ReleaseTheClipOnAnotherTapAndOnceItHasPlayed() throws Exception {
        AppRun.mediaPlays();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Covers tabs 1 and 2, that is levels 2 and 3.
        for (int tab = 1; tab < 3; tab++) {
            Activity level = level("english1", tab, 0);
            View speaker = page(level).findViewById(R.id.ivAudio);
            speaker.performClick();
            speaker.performClick();
            // The second tap creates a new player, so the one before last is the first tap's
            // player, which must now be released.
            assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 2).getState());
            AppRun.follow(level, 2000);
            // After 2000 ms the second clip has played through and is still held.
            assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(players.size() - 1).getState());
            level.findViewById(R.id.llRightSwipe).performClick();
            // Moving to the next word releases the player that has finished.
            assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
        }
    }
}
