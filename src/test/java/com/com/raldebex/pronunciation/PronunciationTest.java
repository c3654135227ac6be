/*
 * Robolectric tests of the pronunciation screen opened from the english1 chapter. Each word is a
 * ViewPager page with listen, record and play controls. @Before makes every MediaPlayer source
 * playable, opens the screen and keeps it in screen. tap() refuses hidden or disabled controls, so
 * each click also checks what the user could reach. page() and label() read the current page,
 * whose views the tests look up again after each step.
 */
package com.com.raldebex.pronunciation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PronunciationTest {
    private PronunciationMainActivity screen;

    @Before
    public void openFromEnglishChapter() throws Exception {
        // With this, any data source reports a duration of 1000 ms and no preparation delay.
        AppRun.mediaPlays();
        android.app.Activity menu = AppRun.openChapter("english1");
        tap(menu.findViewById(R.id.ivPronounciation));
        screen = (PronunciationMainActivity) AppRun.follow(menu, 0);
    }

    /** A tap reaches only a shown, enabled control. */
    private static void tap(View v) {
        assertTrue("shown " + v, v.isShown());
        assertTrue("enabled " + v, v.isEnabled());
        v.performClick();
    }

    private View page() {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // The page is found by a tag equal to its position, so the adapter must tag each page with
        // its autoboxed index.
        return pager.findViewWithTag(pager.getCurrentItem());
    }

    private String label(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    @Test
    public void listenPlaysTheWordThenStopLetsTheUserRecord() {
        assertEquals("cat", label(R.id.tvPronunciationWords));
        tap(page().findViewById(R.id.ivPlayPreRecording));
        assertEquals("STOP", label(R.id.tvListen));
        // Recording is disabled while the word plays.
        assertFalse(page().findViewById(R.id.ivStartRecordingUserAudio).isEnabled());

        tap(page().findViewById(R.id.ivStopPreRecording));
        assertEquals("LISTEN", label(R.id.tvListen));
        tap(page().findViewById(R.id.ivStartRecordingUserAudio));
        assertTrue(screen.recording);
        // Starting to record sets the screen's flag and puts its recorder into the shadow's
        // recording state.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(screen.mRecorder).getState());
    }

    @Test
    public void aPlayedWordAndEachRecorderAreReleased() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // The listener is set before the new activity is built, so players.get(0) is the first
        // player it creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The activity is rebuilt under a controller from the same intent, so the test can pause,
        // stop and destroy it.
        ActivityController<PronunciationMainActivity> run =
                Robolectric.buildActivity(PronunciationMainActivity.class, screen.getIntent()).setup();
        screen = run.get();
        tap(page().findViewById(R.id.ivPlayPreRecording));
        // 1000 ms matches the duration from mediaPlays(), so playback completes and the player
        // should end released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        tap(page().findViewById(R.id.ivStartRecordingUserAudio));
        MediaRecorder first = screen.mRecorder;
        tap(page().findViewById(R.id.ivStopUserRecording));
        tap(page().findViewById(R.id.ivStartRecordingUserAudio));
        // Starting a second recording must release the first recorder instead of leaking it.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
        MediaRecorder second = screen.mRecorder;
        run.pause().stop().destroy(); // leaves while recording
        // Leaving the screen while recording releases the current recorder too.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(second).getState());
    }

    @Test
    public void recordingIsStoppedThenPlayedBack() throws Exception {
        tap(page().findViewById(R.id.ivStartRecordingUserAudio));
        ShadowMediaRecorder mic = shadowOf(screen.mRecorder);
        assertEquals("STOP", label(R.id.tvRecord));
        // The shadow recorder writes no file, so one is created at its output path; createNewFile
        // gives true only if none existed yet.
        assertTrue(new File(mic.getOutputPath()).createNewFile()); // the microphone writes the file

        tap(page().findViewById(R.id.ivStopUserRecording));
        // Stopping puts this recorder back in the shadow's initial state.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, mic.getState());
        assertEquals("RECORD", label(R.id.tvRecord));
        tap(page().findViewById(R.id.ivPlayUserAudio));
        assertEquals("STOP", label(R.id.tvPlayRecordedAudio));
        assertTrue(page().findViewById(R.id.ivStopUserAudio).isShown());

        tap(page().findViewById(R.id.ivStopUserAudio));
        assertEquals("PLAY", label(R.id.tvPlayRecordedAudio));
        // Once playback is stopped, recording is enabled again.
        assertTrue(page().findViewById(R.id.ivStartRecordingUserAudio).isEnabled());
    }

    @Test
    public void arrowsPageTheWordsAndStopARunningRecording() {
        // On the first word the left arrow is not shown.
        assertFalse(screen.findViewById(R.id.llLeftSwipe).isShown());
        tap(page().findViewById(R.id.ivStartRecordingUserAudio));

        // The right arrow works even while recording: it moves to the second and last word, ends
        // the recording and hides itself.
        tap(screen.findViewById(R.id.llRightSwipe));
        assertEquals("ice cream", label(R.id.tvPronunciationWords));
        assertFalse(screen.recording);
        assertFalse(screen.findViewById(R.id.llRightSwipe).isShown());

        tap(screen.findViewById(R.id.llLeftSwipe));
        assertEquals("cat", label(R.id.tvPronunciationWords));
        // Coming back, the first page's record label reads RECORD again, not the STOP shown while
        // recording.
        assertEquals("RECORD", label(R.id.tvRecord));
    }
}
