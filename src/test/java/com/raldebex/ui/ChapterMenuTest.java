package com.raldebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.com.raldebex.ConversationPractice.ConversationPracticeMainActivity;
import com.com.raldebex.EvsExercise.EvsExerciseActivity;
import com.com.raldebex.GkAnimation.gkAnimationNewMainActivity;
import com.com.raldebex.GkExercise.gkExerciseMainActivity;
import com.com.raldebex.GkInfographic.gkInfographicMainActivity;
import com.com.raldebex.GkSlideShow.gkSlideShowMainActivity;
import com.com.raldebex.Infographic.InfographicMainActivity;
import com.com.raldebex.Spell_O_Fun.SpellOFunMainActivity;
import com.com.raldebex.pronunciation.PronunciationMainActivity;
import com.com.raldebex.videoPlayer.FitVideoView;
import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scanner stand-in and the chapter menus it opens, one layout a subject. */
@RunWith(RobolectricTestRunner.class)
public class ChapterMenuTest {

    @Test
    public void scannerListsEveryChapterAndOpensItsMenuUnderTheChapterName() throws Exception {
        Activity scanner = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ImageTargets.class));
        ListView pages = (ListView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        List<String> folders = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) folders.add((String) pages.getItemAtPosition(i));
        // The scanner lists the seven chapter folders in this order, which the position used below
        // relies on.
        assertEquals(Arrays.asList("english1", "evs1", "evs2", "evs3", "evs4", "gk1", "poem1"), folders);

        // Position 6 is poem1, whose menu is the three-section dashboard.
        pages.performItemClick(null, 6, 6);
        Activity menu = AppRun.follow(scanner, 0);
        assertEquals(DashBoard3SectionsMainActivity.class, menu.getClass());
        // Opening a chapter finishes the scanner.
        assertTrue(scanner.isFinishing());
        assertEquals("Chapter 2: Twinkle, Twinkle, Little Star", title(menu));
    }

    @Test
    public void englishMenuOpensItsFiveSectionsAndConversationPractice() throws Exception {
        // english1's video file must exist before the menu is created, or the animation button is
        // not shown.
        Activity menu = openWithVideo("english1", "english1.mp4");
        assertEquals("Chapter 1: My Pet Cat", title(menu));
        assertOpens(menu, R.id.ivAnimation, FitVideoView.class);
        assertOpens(menu, R.id.ivSlideShow, SlideShowActivity.class);
        assertOpens(menu, R.id.ivExercise, ExerciseDashboardActivity.class);
        assertOpens(menu, R.id.ivPronounciation, PronunciationMainActivity.class);
        assertOpens(menu, R.id.ivSpellTest, SpellOFunMainActivity.class);
        assertOpens(menu, R.id.ibtnPractice, ConversationPracticeMainActivity.class);
    }

    @Test
    public void poemMenuHasNoExercise() throws Exception {
        Activity menu = openWithVideo("poem1", "poem1.mp4");
        // The poem layout has no exercise view at all, so findViewById gives null rather than a
        // hidden view.
        assertEquals(null, menu.findViewById(R.id.ivExercise));
        assertOpens(menu, R.id.ivAnimation, FitVideoView.class);
        assertOpens(menu, R.id.ivSlideShow, SlideShowActivity.class);
        assertOpens(menu, R.id.ivPronounciation, PronunciationMainActivity.class);
        assertOpens(menu, R.id.ivSpellTest, SpellOFunMainActivity.class);
    }

    @Test
    public void eachEvsChapterShowsTheLayoutOfItsFlags() throws Exception {
        // folder, has infographic, has slide show
        String[][] chapters = {{"evs1", "y", "y"}, {"evs2", "n", "n"}, {"evs3", "y", "n"}, {"evs4", "n", "y"}};
        for (String[] chapter : chapters) {
            Activity menu = openWithVideo(chapter[0], chapter[0] + ".mp4");
            boolean infographic = chapter[1].equals("y"), slideShow = chapter[2].equals("y");
            // The folder name is the failure message, so a failing chapter can be told apart
            // inside the loop.
            assertEquals(chapter[0], infographic, menu.findViewById(R.id.evsivInfographic) != null);
            assertEquals(chapter[0], slideShow, menu.findViewById(R.id.evsivSlideShow) != null);
            // Conversation practice is present in the evs layouts but hidden.
            assertEquals(View.GONE, menu.findViewById(R.id.evsrlConPractice).getVisibility());
            assertOpens(menu, R.id.evsivAnimation, FitVideoView.class);
            assertOpens(menu, R.id.evsivExercise, EvsExerciseActivity.class);
            if (infographic) assertOpens(menu, R.id.evsivInfographic, InfographicMainActivity.class);
            if (slideShow) assertOpens(menu, R.id.evsivSlideShow, SlideShowActivity.class);
        }
    }

    @Test
    public void gkMenuOpensItsFourSections() throws Exception {
        // gk1 opens without a video file, and its animation button still starts a screen.
        Activity menu = AppRun.openChapter("gk1");
        assertEquals("Chapter 7: The Sun and the Moon", title(menu));
        assertEquals(View.GONE, menu.findViewById(R.id.rlConPractice).getVisibility());
        assertOpens(menu, R.id.ivAnimation, gkAnimationNewMainActivity.class);
        assertOpens(menu, R.id.ivExercise, gkExerciseMainActivity.class);
        assertOpens(menu, R.id.ivSlideShow, gkSlideShowMainActivity.class);
        assertOpens(menu, R.id.ivInfographic, gkInfographicMainActivity.class);
    }

    /** Opens the chapter with its animation already downloaded, so that the play button shows. */
    private static Activity openWithVideo(String folder, String video) throws Exception {
        // An empty file with the video's name is enough to count as downloaded. If it already
        // exists createNewFile gives false, and that is ignored.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), video).createNewFile();
        AppRun.mediaPlays();
        return AppRun.openChapter(folder);
    }

    private static String title(Activity menu) {
        // The title is read from the tvTitle view in the action bar's custom view, not from the
        // activity title.
        return ((TextView) ((AppCompatActivity) menu).getSupportActionBar().getCustomView()
                .findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Taps the (shown) button; the screen it starts must come up. */
    private static void assertOpens(Activity menu, int button, Class<? extends Activity> screen) throws Exception {
        View view = menu.findViewById(button);
        // Only a button that is VISIBLE counts as opening a screen.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        // Reading the intent removes it from the queue, so each assertOpens call sees only the
        // screen its own tap started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The started screen is created and resumed too, so a screen that crashes on start fails
        // the test.
        assertNotNull(AppRun.start(next));
    }
}
