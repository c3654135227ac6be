/*
 * Callback that receives the position of a clicked exercise item.
 */
package com.raldebex.ui;

public interface CallBack {
    public void onExerciseItemClick(int position);
}
