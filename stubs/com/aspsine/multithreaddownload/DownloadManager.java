// Stand-in for the multithreaddownload library's DownloadManager: a small working downloader.
// Each download runs on its own thread over HttpURLConnection, writes straight into the target
// file and resumes from that file's length with a Range request. What it knows of each url is
// kept in memory for the life of the process; a finished download is forgotten.
package com.aspsine.multithreaddownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library's DownloadManager, which takes a DownloadRequest and a tag and splits one
 * download over several threads, this stub keys each download by its url and reads it over a
 * single connection.
 */
public class DownloadManager {

    /**
     * Download events, called on the download thread.
     */
    public interface Callback {
        void onConnecting();

        void onProgress(long finished, long length, int progress);

        void onCompleted(long length);

        void onPaused();

        void onFailed(Exception e);
    }

    private static DownloadManager sInstance;

    private final Map<String, DownloadInfo> infos = new HashMap<>();
    private final Map<String, Task> running = new HashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /**
     * Downloads url into target unless that url is already downloading.
     */
    public synchronized void download(String url, File target, Callback callback) {
        if (running.containsKey(url)) {
            return;
        }
        DownloadInfo info = infos.get(url);
        if (info == null) {
            info = new DownloadInfo(url);
            infos.put(url, info);
        }
        Task task = new Task(info, target, callback);
        running.put(url, task);
        task.start();
    }

    public synchronized void pause(String url) {
        Task task = running.get(url);
        if (task != null) {
            task.paused = true;
        }
    }

    public synchronized void pauseAll() {
        for (Task task : running.values()) {
            task.paused = true;
        }
    }

    /**
     * @return the progress known for url, or null if there is none
     */
    public synchronized DownloadInfo getDownloadProgress(String url) {
        return infos.get(url);
    }

    private synchronized void finish(Task task, boolean completed) {
        String url = task.info.getUrl();
        running.remove(url);
        if (completed) {
            infos.remove(url);
        }
    }

    private class Task extends Thread {

        final DownloadInfo info;
        final File target;
        final Callback callback;
        volatile boolean paused;

        Task(DownloadInfo info, File target, Callback callback) {
            this.info = info;
            this.target = target;
            this.callback = callback;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                callback.onConnecting();
                target.getParentFile().mkdirs();
                long finished = target.exists() ? target.length() : 0;
                conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (finished > 0) {
                    conn.setRequestProperty("Range", "bytes=" + finished + "-");
                }
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    finished = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + info.getUrl());
                }
                int contentLength = conn.getContentLength();
                long length = contentLength < 0 ? -1 : finished + contentLength;
                info.setFinished(finished);
                info.setLength(length);

                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(target, finished > 0);
                try {
                    byte[] buffer = new byte[8192];
                    int lastProgress = -1;
                    int read;
                    while (!paused && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        finished += read;
                        info.setFinished(finished);
                        if (info.getProgress() != lastProgress) {
                            lastProgress = info.getProgress();
                            callback.onProgress(finished, length, lastProgress);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (paused) {
                    finish(this, false);
                    callback.onPaused();
                } else {
                    info.setLength(finished);
                    finish(this, true);
                    callback.onCompleted(finished);
                }
            } catch (Exception e) {
                finish(this, false);
                callback.onFailed(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
