/*
 * Robolectric tests of the two image viewers reached from chapter menus: the english1 slide show
 * and the evs1 infographic. Each test opens a viewer through open(), which starts the scanner,
 * picks the chapter, taps the menu button and follows the screen it starts. It then drives the
 * ViewPager with arrow clicks or synthetic touch streams built by swipe() and doubleTap(), which
 * all go through touch(). shown() finds the page on screen after the pager's scroll settles, and
 * scale() reads that page image's horizontal scale.
 */
package com.com.raldebex.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.com.raldebex.Infographic.InfographicMainActivity;
import com.com.raldebex.extendedpager.TouchImageView;
import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;
import com.raldebex.ui.SlideShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chapter slide show and the evs infographic: paging by arrows and swipes, zoom by double tap. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Test
    public void slideShowPagesTheChapterSlidesWithTheArrows() throws Exception {
        // The slide-show button starts the viewer, and follow() with no delay returns that started
        // activity rather than the menu.
        Activity viewer = open("english1", R.id.ivSlideShow);
        assertEquals(SlideShowActivity.class, viewer.getClass());
        ViewPager pager = viewer.findViewById(R.id.pager);
        View back = viewer.findViewById(R.id.ivLeftSwipe);
        View next = viewer.findViewById(R.id.ivRightSwipe);
        // english1 has two slides, so page 0 is first and page 1 is last; the back arrow is hidden
        // on the first page.
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(shown(pager).getDrawable());
        assertEquals(View.INVISIBLE, back.getVisibility());

        // Moving to the last page hides the forward arrow and shows the back arrow, and going back
        // reverses both.
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void infographicTurnsThePageOnASwipe() throws Exception {
        Activity viewer = open("evs1", R.id.evsivInfographic);
        assertEquals(InfographicMainActivity.class, viewer.getClass());
        ViewPager pager = viewer.findViewById(R.id.pager);
        swipe(pager);
        // The 1000 ms of looper time lets the pager's settle animation finish; no screen is
        // started, so the viewer itself is returned.
        AppRun.follow(viewer, 1000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ivLeftSwipe).getVisibility());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.ivRightSwipe).getVisibility());
    }

    @Test
    public void infographicZoomsOnADoubleTapAndAZoomedImageHoldsThePage() throws Exception {
        Activity viewer = open("evs1", R.id.evsivInfographic);
        ViewPager pager = viewer.findViewById(R.id.pager);
        // The fitted scale is read before any zoom, so the zoom is checked as a ratio and does not
        // depend on the screen size.
        float fitted = scale(shown(pager));
        doubleTap(pager);
        // One double tap zooms to 2.5 times the fitted scale, within 0.01.
        assertEquals(2.5f * fitted, scale(shown(pager)), 0.01f);

        swipe(pager);
        AppRun.follow(viewer, 1000);
        // While the image is zoomed it takes the drag, so the pager stays on page 0.
        assertEquals(0, pager.getCurrentItem());
        doubleTap(pager);
        // A second double tap returns the image to the fitted scale.
        assertEquals(fitted, scale(shown(pager)), 0.01f);
    }

    private static Activity open(String chapter, int button) throws Exception {
        Activity menu = AppRun.openChapter(chapter);
        menu.findViewById(button).performClick();
        return AppRun.follow(menu, 0);
    }

    /** The image on screen, once the pager's scroll has run its course (a device does this as it draws). */
    private static TouchImageView shown(ViewPager pager) {
        // Each computeScroll call advances the pager's scroller, standing in for frames a device
        // draws. The lookup below only matches once scrollX has landed exactly on a page's left
        // edge.
        pager.computeScroll();
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the scroll offset; mid-scroll no
            // child matches and the test fails below.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return (TouchImageView) pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    private static float scale(TouchImageView image) {
        // getValues fills the nine entries of the 3x3 matrix, and MSCALE_X is the index of the x
        // scale.
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A finger drawn from right to left across the middle of the pager. */
    private static void swipe(View pager) {
        long t = SystemClock.uptimeMillis();
        // The drag runs from 80% to 20% of the width at mid height; on a 500 px pager that is x
        // 400 to 100.
        float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.8f, to = pager.getWidth() * 0.2f;
        touch(pager, t, t, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 5; i++) {
            // The i-th move comes at t+10i ms and covers i/5 of the distance, so i=5 lands on the
            // end point. On 500 px each step is 60 px, then the up follows at t+60.
            touch(pager, t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y);
        }
        touch(pager, t, t + 60, MotionEvent.ACTION_UP, to, y);
    }

    private static void doubleTap(View pager) {
        // Two down/up pairs at one point, each up 50 ms after its down, the second down 150 ms
        // after the first. That second pair gets its own down time, as a new gesture.
        long t = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
        touch(pager, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(pager, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(pager, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(pager, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, long down, long at, int action, float x, float y) {
        // The event is dispatched synchronously and then recycled to the pool, so it must not be
        // used after this method.
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
