/*
 * Callback for a click on a list item, giving the clicked view, its position and the item.
 */
package com.aspsine.multithreaddownload.demo.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int pos, T task);
}
