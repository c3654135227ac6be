/*
 * Shows a picture through its own matrix. fitImage resets the matrix to a centred fit with zoom 1;
 * zoomBy scales it about a focus point, and keepInside then shifts it so it stays centred or flush
 * with the view edges. onTouchEvent passes every event to the pinch and double-tap detectors, then
 * pans a zoomed picture by the finger's move since the previous event. imageBounds maps the
 * picture's own rectangle through the matrix, and both clamping and the pager's
 * canScrollHorizontally query rely on it.
 */
package com.com.raldebex.extendedpager;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture in the centre, zooms it by pinch or double tap (1x to 4x of
 * the fitted size) and lets a zoomed picture be dragged, never past its own edges.
 */
public class TouchImageView extends ImageView {

    /**
     * zoomBy clamps zoom to the range 1 to 4.
     */
    private static final float MAX_ZOOM = 4f;
    /**
     * A double tap at 1x zooms to 2.5x around the tapped point.
     */
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private Matrix matrix;
    /** Current size relative to the fitted picture; 1 means not zoomed. */
    private float zoom = 1f;
    /**
     * Updated on every event, so each move pans by the distance since the previous event only.
     */
    private final PointF last = new PointF();
    private boolean dragging;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        // imageBounds tolerates a null matrix for any call that arrives before this assignment.
        matrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Stops the pager from taking over the gesture while a pinch is running.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event: 1.1 at zoom 2 asks for 2.2.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: a zoomed picture snaps back to fit, an unzoomed one zooms in.
                if (zoom > 1f) {
                    fitImage();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * The picture is always placed by this view's own matrix, fitted in the centre; any other scale
     * type asked for is ignored.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new picture starts fitted and unzoomed.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the width is 0 and fitImage returns early; this call places the
        // picture once the size is known.
        fitImage();
    }

    /**
     * True when a zoomed picture still has a hidden part on that side: direction < 0 for the left,
     * direction > 0 for the right.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = imageBounds();
        if (zoom <= 1f || bounds == null) {
            return false;
        }
        if (direction < 0) {
            // The 0.5 px margin absorbs float rounding, e.g. a left edge at -0.3 counts as flush
            // and lets the pager turn the page.
            return bounds.left < -0.5f;
        }
        // direction 0 returns false.
        return direction > 0 && bounds.right > getWidth() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the drag logic runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning at 1x or during a pinch; a pinch moves the picture through zoomBy
                // instead.
                if (dragging && zoom > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInside();
                    setImageMatrix(matrix);
                }
                // Set again on each move, so the first move after a pointer change only resets
                // last and the next one pans.
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger followed by getX() may change; start again from the next move.
                dragging = false;
                break;
        }
        last.set(event.getX(), event.getY());
        // Always consumes the event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    /** Scales the picture so it fits the view and centres it; this also ends any zoom. */
    private void fitImage() {
        // Zoom is reset even when the picture cannot be placed yet.
        zoom = 1f;
        Drawable drawable = getDrawable();
        // A null imageBounds covers a missing drawable or an unknown size, so the drawable is
        // usable past this check.
        if (imageBounds() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio wins: a 1000x500 picture in a 500x500 view scales by min(0.5, 1) = 0.5
        // and sits 500x250 with 125 px above and below.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (imageBounds() == null) {
            return;
        }
        // The clamped target fixes the real factor: at zoom 3 a factor 2 gives target 4 and factor
        // 4/3, so the matrix scale keeps matching zoom.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = target / zoom;
        zoom = target;
        // Scaling about the focus keeps the point under the fingers or the tap in place.
        matrix.postScale(factor, factor, focusX, focusY);
        keepInside();
        setImageMatrix(matrix);
    }

    /** Centres the picture on an axis where it is smaller than the view, else closes any gap at an edge. */
    private void keepInside() {
        RectF bounds = imageBounds();
        // Each axis is handled separately; a picture wider than the view but shorter than it gets
        // clamped sideways and centred vertically.
        float dx = shift(bounds.left, bounds.right, getWidth());
        float dy = shift(bounds.top, bounds.bottom, getHeight());
        matrix.postTranslate(dx, dy);
    }

    private static float shift(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            // Smaller than the view: centre it. Width 300 in a 500 view with start 50 gives (500 -
            // 300) / 2 - 50 = 50, moving the start to 100.
            return (viewSize - (end - start)) / 2f - start;
        }
        if (start > 0) {
            // Larger than the view but with a gap on the left: move back by the gap, e.g. start
            // 100 gives -100.
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        // Overlaps both edges already, so no shift.
        return 0;
    }

    /** Where the picture is drawn now, in view pixels; null without a picture of known size. */
    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // mapRect returns the box of the scaled and moved picture in view pixels.
        matrix.mapRect(bounds);
        return bounds;
    }
}
