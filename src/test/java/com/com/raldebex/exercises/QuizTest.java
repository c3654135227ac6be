/*
 * Robolectric tests of the quizzes: three English ones opened from the chapter's exercise
 * dashboard by button text, and the EVS one from its chapter menu. answer runs a full two-question
 * pass, checking arrows, result boxes and the completion dialog; shown finds the page on screen,
 * and tap, box and row find an option's list row by the option's text. Options play sounds when
 * tapped, so playback is enabled before every test, and AppRun.follow gives delayed work time to
 * run before results are checked.
 */
package com.com.raldebex.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.com.raldebex.EvsExercise.EvsExerciseActivity;
import com.com.raldebex.ExerciseGrammer.GrammerMainActivity;
import com.com.raldebex.ExerciseVocabulary.VocabularyMainActivity;
import com.com.raldebex.extendedpager.ExerciseScreenAdapter;
import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;
import com.raldebex.ui.ExerciseMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The english quizzes (from the exercise dashboard) and the evs quiz, each opened from its chapter menu. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void sounds() {
        AppRun.mediaPlays();
    }

    @Test
    public void comprehensionMarksAnswersAndEndsWhenAllAreRight() throws Exception {
        Activity quiz = fromDashboard("Comprehension");
        assertEquals(ExerciseMainActivity.class, quiz.getClass());
        // Comprehension has no picture to check, so -1 skips that check; vocabulary pictures page
        // 0 and grammar page 1.
        answer(quiz, "Sam", "Tom", "Black", -1);
    }

    @Test
    public void vocabularyMarksAnswersAndEndsWhenAllAreRight() throws Exception {
        Activity quiz = fromDashboard("Vocabulary");
        assertEquals(VocabularyMainActivity.class, quiz.getClass());
        answer(quiz, "puppy", "kitten", "small", 0);
    }

    @Test
    public void grammarMarksAnswersAndEndsWhenAllAreRight() throws Exception {
        Activity quiz = fromDashboard("Grammar");
        assertEquals(GrammerMainActivity.class, quiz.getClass());
        answer(quiz, "drinks", "milk", "ball", 1);
    }

    @Test
    public void englishQuizzesMarkTheTappedOptionOfAScrolledList() throws Exception {
        String[] buttons = {"Comprehension", "Vocabulary", "Grammar"}, options = {"Ben", "kitten", "the"};
        // Expected marks follow options in order: "Ben" is wrong, "kitten" right, "the" wrong.
        int[] marks = {R.drawable.wrong_ans_box, R.drawable.right_ans_box, R.drawable.wrong_ans_box};
        for (int i = 0; i < buttons.length; i++) {
            Activity quiz = fromDashboard(buttons[i]);
            ListView list = shown(quiz.findViewById(R.id.pager)).findViewById(R.id.optionListView);
            // A list one row high, as when there are more options than rows on screen.
            list.setLayoutParams(new LinearLayout.LayoutParams(-1, list.getChildAt(0).getHeight()));
            // Row is the option's position in the adapter; it may lie outside the one visible row.
            int row = row(list, options[i]);
            list.setSelection(row);
            AppRun.follow(quiz, 100);
            // A ListView's children are only the rows on screen, so the child for position row
            // sits at row minus the first visible position.
            View child = list.getChildAt(row - list.getFirstVisiblePosition());
            list.performItemClick(child, row, row);
            ImageView box = child.findViewById(R.id.ivResultBox);
            assertEquals(marks[i], shadowOf(box.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void englishQuizzesReleaseAClipThatPlayedToItsEnd() throws Exception {
        String[] buttons = {"Comprehension", "Vocabulary", "Grammar"}, options = {"Sam", "puppy", "drinks"};
        for (int i = 0; i < buttons.length; i++) {
            Activity quiz = fromDashboard(buttons[i]);
            ViewPager pager = quiz.findViewById(R.id.pager);
            // mPlayer is read by reflection from each quiz's own class, so each of the three
            // activities must declare that field.
            Field player = quiz.getClass().getDeclaredField("mPlayer");
            player.setAccessible(true);
            tap(pager, options[i]);
            // The clip created by the first tap, kept so it can be checked after the player moves
            // on.
            MediaPlayer clip = (MediaPlayer) player.get(quiz);
            AppRun.follow(quiz, 2000);
            // After the clip has played to its end, the next tap must release it, leaving it in
            // END.
            tap(pager, options[i]);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
        }
    }

    /** A wrong answer after the last right one shows nothing; the dialog, once closed, stays closed. */
    @Test
    public void englishQuizzesShowTheCompletionDialogOnce() throws Exception {
        // Each row gives the quiz's button, the first page's right answer, the second page's right
        // answer and a wrong one.
        String[][] answers = {{"Comprehension", "Tom", "Black", "White"}, {"Vocabulary", "kitten", "small", "tall"},
                {"Grammar", "milk", "ball", "run"}};
        for (String[] a : answers) {
            // Clears dialogs from the previous quiz, so the null check and the count below see
            // only this quiz's dialogs.
            ShadowDialog.reset();
            Activity quiz = fromDashboard(a[0]);
            ViewPager pager = quiz.findViewById(R.id.pager);
            tap(pager, a[1]);
            quiz.findViewById(R.id.llRightSwipe).performClick();
            AppRun.follow(quiz, 1000);
            tap(pager, a[2]);
            tap(pager, a[3]);
            AppRun.follow(quiz, 2000);
            // The wrong tap after the right answer must not bring up the dialog.
            assertNull(ShadowDialog.getLatestDialog());
            // Tapping the right answer again does bring it up.
            tap(pager, a[2]);
            AppRun.follow(quiz, 2000);
            Dialog done = ShadowDialog.getLatestDialog();
            done.cancel();
            quiz.findViewById(R.id.llLeftSwipe).performClick();
            AppRun.follow(quiz, 1000);
            // Cancelling it and paging back must not show it again, so exactly one dialog has been
            // shown.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void exerciseListRowFitsTheScreen() throws Exception {
        Activity quiz = fromDashboard("Vocabulary");
        // Builds a dashboard row with no parent view; its button's set height must be positive and
        // smaller than the window.
        View row = new ExerciseScreenAdapter(new ArrayList<>(Arrays.asList("Vocabulary")), quiz).getView(0, null, null);
        int height = row.findViewById(R.id.btnExerciseListItem).getLayoutParams().height;
        assertTrue(height > 0 && height < quiz.getWindow().getDecorView().getHeight());
    }

    @Test
    public void evsQuizMarksAnswersAndEndsWhenAllAreRight() throws Exception {
        Activity menu = AppRun.openChapter("evs1");
        menu.findViewById(R.id.evsivExercise).performClick();
        Activity quiz = AppRun.follow(menu, 0);
        assertEquals(EvsExerciseActivity.class, quiz.getClass());
        // In evs1, "Root" is wrong on the first page and right on the second, and page 0 has a
        // picture.
        answer(quiz, "Root", "Leaf", "Root", 0);
    }

    /**
     * On a small screen the picture leaves the option list room for less than a row: the user
     * scrolls to the last option and taps it; its sound plays to its end and the player is freed.
     */
    @Test
    @Config(qualifiers = "small")
    public void evsQuizMarksAScrolledOptionAndFreesEachSound() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity menu = AppRun.openChapter("evs1");
        menu.findViewById(R.id.evsivExercise).performClick();
        Activity quiz = AppRun.follow(menu, 0);
        ListView list = shown(quiz.findViewById(R.id.pager)).findViewById(R.id.optionListView);
        // Four scrolls of a list's height take the list as far as it goes; with room for less than
        // one row, the last option sits at first visible position 1.
        for (int i = 0; i < 4; i++) list.scrollListBy(list.getHeight());
        assertEquals(1, list.getFirstVisiblePosition());
        list.performItemClick(list.getChildAt(0), 1, 1);  // "Root": wrong
        ImageView box = list.getChildAt(0).findViewById(R.id.ivResultBox);
        assertEquals(R.drawable.wrong_ans_box, shadowOf(box.getBackground()).getCreatedFromResId());
        AppRun.follow(quiz, 2000);
        // The single tap made one player, and once its sound has played through, it must be
        // released.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    private static Activity fromDashboard(String button) throws Exception {
        Activity menu = AppRun.openChapter("english1");
        menu.findViewById(R.id.ivExercise).performClick();
        Activity dashboard = AppRun.follow(menu, 0);
        // withText returns null if no view shows the button's text, so the click then fails.
        withText(dashboard.getWindow().getDecorView(), button).performClick();
        return AppRun.follow(dashboard, 0);
    }

    /**
     * On a two-question quiz: a wrong then a right answer on the first page, the arrow to the
     * second, its right answer; the completion dialog's OK ends the quiz. {@code pictured} is the
     * page whose question has a picture, or -1 not to look (comprehension shows none).
     */
    private static void answer(Activity quiz, String wrong, String right, String lastRight, int pictured)
            throws Exception {
        ViewPager pager = quiz.findViewById(R.id.pager);
        View back = quiz.findViewById(R.id.llLeftSwipe);
        View next = quiz.findViewById(R.id.llRightSwipe);
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        // Checks that only the pictured page shows a loaded picture.
        if (pictured >= 0) assertEquals(pictured == 0, pictured(pager));

        tap(pager, wrong);
        assertEquals(R.drawable.wrong_ans_box, box(pager, wrong));
        tap(pager, right);
        assertEquals(R.drawable.right_ans_box, box(pager, right));
        // A right answer returns the earlier wrong box to the default mark.
        assertEquals(R.drawable.default_ans_box, box(pager, wrong));
        AppRun.follow(quiz, 2000);
        // Even after waiting, answering the first page must not show the completion dialog.
        assertNull(ShadowDialog.getLatestDialog());

        next.performClick();
        AppRun.follow(quiz, 1000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        if (pictured >= 0) assertEquals(pictured == 1, pictured(pager));

        tap(pager, lastRight);
        // The dialog is delayed: it is not there right after the last right answer, only after the
        // wait below.
        assertNull(ShadowDialog.getLatestDialog());
        AppRun.follow(quiz, 2000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(done);
        assertEquals(quiz.getString(R.string.on_exercise_completion),
                ((TextView) done.findViewById(R.id.tvAnswer)).getText().toString());
        done.findViewById(R.id.btnDialogOK).performClick();
        // The dialog's OK finishes the quiz.
        assertTrue(quiz.isFinishing());
    }

    /** The page on screen, once the pager's scroll has run its course (a device does this as it draws). */
    private static View shown(ViewPager pager) {
        // Runs the pager's scroll to its end, so scrollX matches the page now in view.
        pager.computeScroll();
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    private static void tap(ViewPager pager, String option) {
        ListView list = shown(pager).findViewById(R.id.optionListView);
        int row = row(list, option);
        // Uses row as a child index, so every option must be laid out on screen; the scrolled-list
        // test works the index out instead.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    private static int box(ViewPager pager, String option) {
        ListView list = shown(pager).findViewById(R.id.optionListView);
        ImageView box = list.getChildAt(row(list, option)).findViewById(R.id.ivResultBox);
        return shadowOf(box.getBackground()).getCreatedFromResId();
    }

    private static int row(ListView list, String option) {
        for (int i = 0; i < list.getCount(); i++) {
            // Items must be the option strings, since they are compared with equals.
            if (option.equals(list.getItemAtPosition(i))) return i;
        }
        throw new AssertionError("no option " + option);
    }

    private static boolean pictured(ViewPager pager) {
        View page = shown(pager);
        // Both checks must hold: the picture's container is visible and its image has a drawable.
        return page.findViewById(R.id.layoutforimage).getVisibility() == View.VISIBLE
                && ((ImageView) page.findViewById(R.id.image)).getDrawable() != null;
    }

    private static View withText(View view, String text) {
        // Depth-first search in child order returns the first match; contentEquals compares the
        // text's characters, so a styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
