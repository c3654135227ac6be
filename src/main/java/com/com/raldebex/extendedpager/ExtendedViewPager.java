/*
 * Adds no behaviour of its own; the edge-aware paging comes from the pages' canScrollHorizontally.
 */
package com.com.raldebex.extendedpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that lets a zoomed TouchImageView pan to its edge before the pager turns the page:
 * the pager asks each page's canScrollHorizontally, which TouchImageView answers.
 */
public class ExtendedViewPager extends ViewPager {

    /**
     * Only the XML-inflation constructor exists, so this pager is meant to be declared in a
     * layout.
     */
    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
