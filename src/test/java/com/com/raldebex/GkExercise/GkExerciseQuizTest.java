/*
 * Walks the gk1 exercise list into its first quiz and checks marking by each option row's
 * background resource, the page arrows, the sounds and the completion dialog. A media info
 * provider or a create listener records every sound, so counts and player release can be asserted.
 * The quiz has two pages, and the dialog only comes once every page's current pick is right,
 * checked after AppRun.follow lets time pass.
 */
package com.com.raldebex.GkExercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The gk chapter's exercise list and its quiz: marking, sound, paging and completion. */
@RunWith(RobolectricTestRunner.class)
public class GkExerciseQuizTest {

    /**
     * One entry per data source a player opens; each tap in the first test plays one sound, so
     * four taps give four entries.
     */
    private final List<Object> sounds = new ArrayList<>();

    private static ListView options(Activity quiz, int page) {
        ViewPager pager = quiz.findViewById(R.id.pager);
        // Indexes pager children directly, so the page must already have been created by the
        // pager.
        return pager.getChildAt(page).findViewById(R.id.optionListView);
    }

    private static int box(ListView options, int option) {
        View box = options.getChildAt(option).findViewById(R.id.ivResultBox);
        return shadowOf(box.getBackground()).getCreatedFromResId();
    }

    private static void tap(ListView options, int option) {
        // Passes the child index as the adapter position, which holds only while the list is
        // unscrolled.
        options.performItemClick(options.getChildAt(option), option, 0);
    }

    @Test
    public void quizMarksPlaysPagesAndCompletes() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Activity menu = AppRun.openChapter("gk1");
        menu.findViewById(R.id.ivExercise).performClick();
        Activity list = AppRun.follow(menu, 0);
        ListView exercises = list.findViewById(R.id.lvExercise);
        assertEquals(2, exercises.getChildCount());
        exercises.getChildAt(0).findViewById(R.id.btnExerciseListItem).performClick();
        Activity quiz = AppRun.follow(list, 0);
        assertEquals(gkExercise.class, quiz.getClass());
        // The first page has no left arrow.
        assertEquals(View.GONE, quiz.findViewById(R.id.llLeftSwipe).getVisibility());
        ViewGroup first = (ViewGroup) ((ViewPager) quiz.findViewById(R.id.pager)).getChildAt(0);
        assertEquals("1. What do we see in the day sky?",
                ((TextView) first.findViewById(R.id.txt_question)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.image)).getDrawable());

        ListView page1 = options(quiz, 0);
        tap(page1, 0);  // "Sun": right
        assertEquals(R.drawable.right_ans_box, box(page1, 0));
        assertEquals(R.drawable.default_ans_box, box(page1, 1));
        tap(page1, 1);  // "Moon": wrong, and page 1 no longer counts as right
        assertEquals(R.drawable.wrong_ans_box, box(page1, 1));
        assertEquals(R.drawable.default_ans_box, box(page1, 0));

        quiz.findViewById(R.id.llRightSwipe).performClick();
        assertEquals(1, ((ViewPager) quiz.findViewById(R.id.pager)).getCurrentItem());
        // Page 1 of two is the last, so the right arrow is gone.
        assertEquals(View.GONE, quiz.findViewById(R.id.llRightSwipe).getVisibility());
        tap(options(quiz, 1), 1);  // "heat": right
        AppRun.follow(quiz, 1500);  // the clip ends
        // No dialog yet, because page one's current pick is the wrong one.
        assertNull(ShadowDialog.getLatestDialog());

        quiz.findViewById(R.id.llLeftSwipe).performClick();
        // Re-picking the right option on page one makes every page right, which brings the dialog.
        tap(page1, 0);
        AppRun.follow(quiz, 1500);
        assertEquals(4, sounds.size());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.on_exercise_completion),
                ((TextView) done.findViewById(R.id.tvAnswer)).getText().toString());
        done.findViewById(R.id.btnDialogOK).performClick();
        assertTrue(quiz.isFinishing());
    }

    /**
     * On a small screen the picture leaves the option list room for less than a row: the user
     * scrolls to the last option and taps it; its sound plays to its end and the player is freed.
     */
    @Test
    @Config(qualifiers = "small")
    public void scrolledOptionIsMarkedAndEachSoundFreed() throws Exception {
        // The shadows are kept so each player's state can still be read after it is released.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppRun.mediaPlays();
        Activity menu = AppRun.openChapter("gk1");
        menu.findViewById(R.id.ivExercise).performClick();
        Activity list = AppRun.follow(menu, 0);
        ((ListView) list.findViewById(R.id.lvExercise)).getChildAt(0)
                .findViewById(R.id.btnExerciseListItem).performClick();
        Activity quiz = AppRun.follow(list, 0);
        ListView page1 = options(quiz, 0);
        // Scrolling by the full list height four times moves the list to its end, where position 1
        // is first visible, so child 0 is option 1.
        for (int i = 0; i < 4; i++) page1.scrollListBy(page1.getHeight());
        assertEquals(1, page1.getFirstVisiblePosition());
        page1.performItemClick(page1.getChildAt(0), 1, 0);  // "Moon": wrong
        assertEquals(R.drawable.wrong_ans_box, box(page1, 0));
        AppRun.follow(quiz, 1500);
        // One tap must create exactly one player, and once the clip has ended that player must be
        // released.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
