/*
 * Drives the english1 chapter's conversation practice through its real screens, reaching each mode
 * by clicking from the chapter menu rather than building activities directly. Playback is checked
 * through ShadowMediaPlayer: a media info provider fixes clip lengths, and a create listener
 * records every player so tests can inspect the newest one. The main looper only moves when idle
 * advances it, so timed label updates, dialogs and player releases appear only after an explicit
 * idle. Result marks are recognised by the drawable resource each box background was created from.
 */
package com.com.raldebex.ConversationPractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationPracticeTest {
    /**
     * Filled in creation order by the listener that open registers before any navigation; sound
     * relies on the last entry being the player for the most recent pick.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** From an english chapter menu: conversation practice, set button, then mode button (0 listen, 1 practice, 2 speak). */
    private Activity open(int set, int mode) throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity menu = AppRun.openChapter("english1");
        menu.findViewById(R.id.ibtnPractice).performClick();
        Activity sets = AppRun.follow(menu, 0);
        // The set index is zero-based while the asset pages are one-based: open(1, 0) loads
        // set2_listen.html and open(2, 2) loads set3_speak.html.
        button(sets, set).performClick();
        Activity modes = AppRun.follow(sets, 0);
        button(modes, mode).performClick();
        return AppRun.follow(modes, 0);
    }

    private static View button(Activity a, int i) {
        // Takes the i-th child of the content root's first view, so set and mode indexes follow
        // the layout's child order and shift if a view is placed before the buttons.
        return ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs every task posted to fall due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listenShowsTheSetAndPlaysItsAudioWithSeek() throws Exception {
        // Every source reports 120000 ms with no preparation delay, so the total time reads 2:00.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        ConversationPracticeListenActivity listen = (ConversationPracticeListenActivity) open(1, 0);
        assertEquals("file:///android_asset/CIE1/web/set2_listen.html",
                shadowOf((WebView) listen.findViewById(R.id.wvListenConversation)).getLastLoadedUrl());
        listen.findViewById(R.id.ivAudioListenConversation).performClick();
        assertTrue(listen.mp.isPlaying());

        SeekBar bar = (SeekBar) listen.findViewById(R.id.sbListenConversation);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // The assertions below expect progress 50 to map to 60000 ms of the 120000 ms clip, shown
        // as 1:00, and the bar to keep 50 after the seek.
        bar.setProgress(50);
        drag.onStopTrackingTouch(bar);
        idle(100);
        assertEquals("1:00", text(listen, R.id.tvCurrentTime));
        assertEquals("2:00", text(listen, R.id.tvTotalTime));
        assertEquals(50, bar.getProgress());

        listen.findViewById(R.id.ivForward).performClick();
        idle(100);
        // Forward from 1:00 is expected to land at 1:02 while playing; backward, after pausing, is
        // expected to reach 0:00.
        assertEquals("1:02", text(listen, R.id.tvCurrentTime));
        listen.findViewById(R.id.ivAudioListenConversation).performClick();
        assertFalse(listen.mp.isPlaying());
        listen.findViewById(R.id.ivBackward).performClick();
        idle(100);
        assertEquals("0:00", text(listen, R.id.tvCurrentTime));

        MediaPlayer paused = listen.mp;
        // Leaving the screen must release the player even while it is paused, which the shadow
        // reports as END; the idle then drains whatever the screen had posted.
        listen.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        idle(200);
    }

    private View option(Practice practice, int i) {
        ViewPager pager = (ViewPager) practice.findViewById(R.id.pager);
        // Reads the page the pager shows now and clicks by visible child index, which matches the
        // adapter position only while the list is unscrolled.
        ListView options = (ListView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.optionListView);
        options.performItemClick(options.getChildAt(i), i, 0);
        return options.getChildAt(i).findViewById(R.id.ivResultBox);
    }

    private static int box(View resultBox) {
        return shadowOf(resultBox.getBackground()).getCreatedFromResId();
    }

    private String sound(Practice practice) {
        MediaPlayer last = players.get(players.size() - 1);
        assertTrue(last.isPlaying());
        // Digits are stripped from the raw resource entry name so numbered variants compare equal;
        // an entry named wrong2 would read as wrong.
        return practice.getResources().getResourceEntryName(shadowOf(last).getSourceResId()).replaceAll("\\d", "");
    }

    @Test
    public void practiceMarksAWrongThenARightPickWithASound() throws Exception {
        AppRun.mediaPlays();
        Practice practice = (Practice) open(0, 1);
        View wrong = option(practice, 1);
        assertEquals(R.drawable.wrong_ans_box, box(wrong));
        assertEquals("wrong", sound(practice));

        View right = option(practice, 0);
        assertEquals(R.drawable.right_ans_box, box(right));
        // The right pick clears the earlier wrong mark on the same page back to the default box.
        assertEquals(R.drawable.default_ans_box, box(wrong));
        assertEquals("right", sound(practice));
        MediaPlayer sound = players.get(players.size() - 1);
        // A second after it started, the finished sound's player must have been released.
        idle(1000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void aPickInAScrolledOptionListMarksItsRow() throws Exception {
        AppRun.mediaPlays();
        Practice practice = (Practice) open(0, 1);
        practice.findViewById(R.id.llRightSwipe).performClick();
        ViewPager pager = (ViewPager) practice.findViewById(R.id.pager);
        ListView options = (ListView) pager.getChildAt(1).findViewById(R.id.optionListView);
        options.setSelection(1);
        idle(100);
        assertEquals(1, options.getFirstVisiblePosition());
        View row = options.getChildAt(0);
        // After the scroll child 0 holds position 1, so the click passes position 1 with child 0
        // and the mark must land on that visible row.
        options.performItemClick(row, 1, 0);
        assertEquals(R.drawable.right_ans_box, box(row.findViewById(R.id.ivResultBox)));
    }

    @Test
    public void allRightAnswersEndWithTheCompletionDialog() throws Exception {
        AppRun.mediaPlays();
        Practice practice = (Practice) open(0, 1);
        option(practice, 0);
        practice.findViewById(R.id.llRightSwipe).performClick();
        // With two pages, the last page hides the right arrow, and the second page's image must
        // already be loaded.
        assertFalse(practice.findViewById(R.id.llRightSwipe).isShown());
        ViewPager pager = (ViewPager) practice.findViewById(R.id.pager);
        assertNotNull(((ImageView) pager.getChildAt(1).findViewById(R.id.image)).getDrawable());

        option(practice, 1);
        // The completion dialog is not shown at once; it only appears after the looper advances a
        // second.
        assertNull(ShadowDialog.getLatestDialog());
        idle(1000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(practice.getString(R.string.on_exercise_completion),
                ((TextView) done.findViewById(R.id.tvAnswer)).getText().toString());
        practice.findViewById(R.id.llLeftSwipe).performClick();
        // A left swipe while the dialog is up must not add a second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        done.findViewById(R.id.btnDialogOK).performClick();
        assertTrue(practice.isFinishing());
    }

    @Test
    public void speakShowsTheSetsPage() throws Exception {
        Activity speak = open(2, 2);
        assertEquals("file:///android_asset/CIE1/web/set3_speak.html",
                shadowOf((WebView) speak.findViewById(R.id.wvSpeakConversation)).getLastLoadedUrl());
    }
}
