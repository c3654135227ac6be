/*
 * Keeps the inherited image-paging viewer as it is and changes only its data: getImageList returns
 * the exercise slide-show list that MySharedPrefrence reads for this context.
 */
package com.raldebex.ui;

import com.com.raldebex.Infographic.InfographicMainActivity;
import com.com.raldebex.Util.MySharedPrefrence;

import java.util.List;

/**
 * The chapter's slide show: the infographic viewer, paging the slide-show images instead.
 */
public class SlideShowActivity extends InfographicMainActivity {

    @Override
    protected List<String> getImageList() {
        return MySharedPrefrence.getExerciseSlideShowList(this);
    }
}
