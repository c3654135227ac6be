/*
 * Runs video downloads for the list screen and reports on them through local broadcasts. Callers
 * use the static intent helpers, which start the service with an action; onStartCommand sends the
 * action to download, pause or pauseAll on the shared DownloadManager. Each download gets its own
 * DownloadCallback, remembered in sCurrent and handed to the manager with the target file. Every
 * callback event updates the callback's progress and size, then sends ACTION_DOWNLOAD_BROAD_CAST
 * with the list position and a fresh AppInfo. onCreate runs before the first command, so the
 * manager and folder are set by the time any action arrives.
 */
package com.aspsine.multithreaddownload.demo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.demo.entity.AppInfo;
import com.aspsine.multithreaddownload.demo.util.Utils;

import java.io.File;

/**
 * Downloads videos into the external "Download" folder through the DownloadManager and reports
 * each status change and progress step as a local broadcast carrying the list position and an
 * AppInfo with the new state.
 */
public class DownloadService extends Service {

    /**
     * Receivers must register for this action with LocalBroadcastManager; these broadcasts stay
     * inside the app process.
     */
    public static final String ACTION_DOWNLOAD_BROAD_CAST = "com.aspsine.multithreaddownload.demo:action_download_broad_cast";
    public static final String ACTION_DOWNLOAD = "com.aspsine.multithreaddownload.demo:action_download";
    public static final String ACTION_PAUSE = "com.aspsine.multithreaddownload.demo:action_pause";
    public static final String ACTION_PAUSE_ALL = "com.aspsine.multithreaddownload.demo:action_pause_all";

    /**
     * These keys serve both the start intents and the outgoing broadcasts, so a receiver reads the
     * position and AppInfo with the same names.
     */
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_TAG = "extra_tag";
    public static final String EXTRA_APP_INFO = "extra_app_info";

    // Callback of the download started last; updateVideoDownloadVideo moves it to another position.
    private static volatile DownloadCallback sCurrent;

    /**
     * Fetched once in onCreate; the same instance handles every download, pause and pause-all for
     * this service.
     */
    private DownloadManager mDownloadManager;
    private File mDownloadDir;

    /**
     * The tag names the download inside DownloadManager; passing the same tag to intentPause stops
     * it. The position is echoed in every broadcast for this download.
     */
    public static void intentDownload(Context context, int position, String tag, AppInfo info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_APP_INFO, info);
        context.startService(intent);
    }

    public static void intentPause(Context context, String tag) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE);
        intent.putExtra(EXTRA_TAG, tag);
        context.startService(intent);
    }

    public static void intentPauseAll(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE_ALL);
        context.startService(intent);
    }

    /**
     * Makes the broadcasts of the running download carry this list position.
     */
    public static void updateVideoDownloadVideo(int position) {
        // Read once into a local, so a download() that swaps sCurrent meanwhile cannot make the
        // null check and the write hit different callbacks.
        DownloadCallback callback = sCurrent;
        if (callback != null) {
            // mPosition is volatile, so the next broadcast from a download thread already carries
            // the new position.
            callback.mPosition = position;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDownloadManager = DownloadManager.getInstance();
        // The file is named after the AppInfo name, so two items with the same name resolve to the
        // same file path.
        mDownloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored; no action runs.
        if (intent != null) {
            String action = intent.getAction();
            // Read for every action; ACTION_PAUSE_ALL ignores it.
            String tag = intent.getStringExtra(EXTRA_TAG);
            if (ACTION_DOWNLOAD.equals(action)) {
                // -1 when the extra is missing; it is passed through to the broadcasts unchanged.
                int position = intent.getIntExtra(EXTRA_POSITION, -1);
                AppInfo appInfo = (AppInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
                download(position, appInfo, tag);
            } else if (ACTION_PAUSE.equals(action)) {
                mDownloadManager.pause(tag);
            } else if (ACTION_PAUSE_ALL.equals(action)) {
                mDownloadManager.pauseAll();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients talk to the service only through start intents and
        // broadcasts.
        return null;
    }

    private void download(int position, AppInfo appInfo, String tag) {
        // Each request gets a new callback, so every download keeps its own position, progress and
        // size.
        DownloadCallback callback = new DownloadCallback(position, appInfo);
        // Stored before the manager starts, so a position update sent right after the start
        // already reaches this callback.
        sCurrent = callback;
        mDownloadManager.download(tag, new File(mDownloadDir, appInfo.getName()), callback);
    }

    private class DownloadCallback implements DownloadManager.Callback {

        /**
         * Written from the main thread by updateVideoDownloadVideo and read by download threads in
         * sendBroadCast.
         */
        private volatile int mPosition;
        private final AppInfo mAppInfo;
        private int mProgress;
        private String mDownloadPerSize;

        DownloadCallback(int position, AppInfo appInfo) {
            mPosition = position;
            mAppInfo = appInfo;
            // Seeded from the AppInfo, so a pause or connect broadcast sent before the first
            // progress step shows the last known state, e.g. 40% when a download resumes at 40%.
            mProgress = appInfo.getProgress();
            mDownloadPerSize = appInfo.getDownloadPerSize();
        }

        @Override
        public void onConnecting() {
            sendBroadCast(AppInfo.STATUS_CONNECTING);
        }

        @Override
        public void onProgress(long finished, long length, int progress) {
            mProgress = progress;
            // The size text is rebuilt on every progress step from the finished and total bytes.
            mDownloadPerSize = Utils.getDownloadPerSize(finished, length);
            sendBroadCast(AppInfo.STATUS_DOWNLOADING);
        }

        @Override
        public void onCompleted(long length) {
            // Forced to 100% and to the full length on both sides, so a finished row looks
            // complete even if the last progress step reported less.
            mProgress = 100;
            mDownloadPerSize = Utils.getDownloadPerSize(length, length);
            sendBroadCast(AppInfo.STATUS_COMPLETE);
        }

        @Override
        public void onPaused() {
            sendBroadCast(AppInfo.STATUS_PAUSED);
        }

        @Override
        public void onFailed(Exception e) {
            e.printStackTrace();
            // Clears the size text; the last progress value is kept and sent with the error
            // status.
            mDownloadPerSize = "";
            sendBroadCast(AppInfo.STATUS_DOWNLOAD_ERROR);
        }

        /**
         * Each broadcast carries its own AppInfo copy: local broadcasts hand the object over as
         * is, and later steps must not change what an earlier one reported.
         */
        private void sendBroadCast(int status) {
            // Only name, url and campaign name are copied; id and image stay null, so receivers
            // must not rely on them.
            AppInfo info = new AppInfo(null, mAppInfo.getName(), null, mAppInfo.getUrl(),
                    mAppInfo.getCampaignName());
            info.setStatus(status);
            info.setProgress(mProgress);
            info.setDownloadPerSize(mDownloadPerSize);
            Intent intent = new Intent(ACTION_DOWNLOAD_BROAD_CAST);
            // mPosition is read at send time, so a move by updateVideoDownloadVideo applies from
            // the next broadcast on.
            intent.putExtra(EXTRA_POSITION, mPosition);
            intent.putExtra(EXTRA_APP_INFO, info);
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
        }
    }
}
