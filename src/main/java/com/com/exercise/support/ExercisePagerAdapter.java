/*
 * Supplies ViewPager pages, one for each Exercise in the given list. The list is kept by
 * reference, so later size changes alter the page count.
 */
package com.com.exercise.support;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.raldebex.ui.ExerciseMainActivity;

import java.util.ArrayList;

public class ExercisePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Exercise> arrayListExerciseData;

    public ExercisePagerAdapter(FragmentManager fm,
                                ArrayList<Exercise> arrayListExerciseData) {
        super(fm);
        this.arrayListExerciseData = arrayListExerciseData;
    }

    @Override
    public int getCount() {
        return arrayListExerciseData.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Records the position in the activity's shared map with a null value and returns no
        // fragment.
        ExerciseMainActivity.registeredFragments.put(position, null);
        return null;
    }

}
