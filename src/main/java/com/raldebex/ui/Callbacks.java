/*
 * Callback for an item click that carries no position or data.
 */
package com.raldebex.ui;

public interface Callbacks {
    public void onItemClick();
}
