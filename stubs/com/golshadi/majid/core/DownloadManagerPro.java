// Stand-in for the golshadi DownloadManagerPro: it holds the task list its callers query. No
// caller adds or starts a task, so it downloads nothing here.
package com.golshadi.majid.core;

import android.content.Context;

import com.golshadi.majid.database.elements.Task;

import java.util.ArrayList;
import java.util.List;

public class DownloadManagerPro {

    private final List<Task> tasks = new ArrayList<>();

    public DownloadManagerPro(Context context) {
    }

    /**
     * Tasks that have not finished yet.
     */
    public List<Task> uncompleted() {
        return new ArrayList<>(tasks);
    }

    /**
     * Releases the tasks held.
     */
    public void dispose() {
        tasks.clear();
    }
}
