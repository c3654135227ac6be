/*
 * Opens the gk1 infographic and slide-show sections, picks the second set in each list and checks
 * that the viewer pages the matching assets and moves its arrows. Native graphics mode decodes
 * real bitmaps, so shown pages can be compared with assets read from CIE1/151/gk1.
 */
package com.com.raldebex.GkSlideShow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.com.raldebex.GkInfographic.gkInfographic;
import com.com.raldebex.extendedpager.ExtendedViewPager;
import com.com.raldebex.extendedpager.TouchImageView;
import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The gk chapter's infographic and slide-show lists open each set in the zoomable viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GkSetsTest {

    /** Opens the menu section, taps the set's row and checks its two pages and the arrows. */
    private static Activity openSet(int section, String name, int row, String... pages) throws Exception {
        Activity menu = AppRun.openChapter("gk1");
        menu.findViewById(section).performClick();
        Activity list = AppRun.follow(menu, 0);
        ListView sets = list.findViewById(R.id.lvExercise);
        TextView button = sets.getChildAt(row).findViewById(R.id.btnExerciseListItem);
        // The row's label must match the expected set name before it is opened.
        assertEquals(name, button.getText().toString());
        button.performClick();
        Activity viewer = AppRun.follow(list, 0);

        ExtendedViewPager pager = viewer.findViewById(R.id.pager);
        // The adapter must hold exactly the given pages, no more and no fewer.
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            Bitmap shown = ((BitmapDrawable) ((TouchImageView) pager.getChildAt(i)).getDrawable()).getBitmap();
            Bitmap asset = BitmapFactory.decodeStream(viewer.getAssets().open("CIE1/151/gk1/" + pages[i]));
            // Only the pixel at (1, 1) is compared, so two images that match there count as the
            // same page.
            assertEquals(asset.getPixel(1, 1), shown.getPixel(1, 1));
        }
        // These arrow checks assume two pages: one step right reaches the last page, hiding the
        // right arrow and showing the left.
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.ivLeftSwipe).getVisibility());
        viewer.findViewById(R.id.ivRightSwipe).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.ivRightSwipe).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ivLeftSwipe).getVisibility());
        return viewer;
    }

    @Test
    public void infographicSetOpensInTheViewer() throws Exception {
        assertEquals(gkInfographic.class, openSet(R.id.ivInfographic, "Shapes of the Moon", 1,
                "infographic/full_moon.png", "infographic/half_moon.png").getClass());
    }

    @Test
    public void slideShowSetOpensInTheViewer() throws Exception {
        assertEquals(gkSlideShow.class, openSet(R.id.ivSlideShow, "The Moon", 1,
                "slides/moon1.png", "slides/moon2.png").getClass());
    }
}
