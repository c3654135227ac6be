/*
 * Plain holder for one exercise row's button, visible only in this package.
 */
package com.com.raldebex.extendedpager;

import android.widget.Button;

class ExerciseScreenViewHolder {
	public Button btnExerciseListItem;
}
