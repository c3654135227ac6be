/*
 * Downloads video files for list positions in the background, resumes partial files, and reports
 * progress through notifications and local broadcasts. onStartCommand keeps one DownloadingTask
 * per position in downloadingTaskHashtable: a new position starts a task, and a repeat request
 * either cancels the running task or starts a fresh one after a cancel. Each task streams into a
 * temp file in app storage and tracks bytes per video name in filenamewithdownload. When the count
 * reaches the content length, it renames the file and records it through MySQLiteHelper.
 * Percentage steps go to onProgressUpdate, which turns them into a notification and a broadcast.
 */
package com.com.raldebex.downloaderTask;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.com.raldebex.bean.ItemBean;
import com.com.raldebex.sqlLite.MySQLiteHelper;
import com.garriza.raldebex.communicateinenglish1.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Hashtable;

public class DownloadService extends Service {
    private String TAG = DownloadService.class.getSimpleName();
    /**
     * Static and shared by every task; each progress update and each final notice changes this one
     * builder, so its text and progress reflect whichever task touched it last.
     */
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder nbuilder;
    /**
     * Holds the position from the most recent progress update of any task.
     */
    long positionoff;
    /**
     * Written by each task's doInBackground, so with several downloads it holds the item name of
     * whichever started last.
     */
    String TAG_NAME;

    /**
     * Bytes written so far per video name, counting bytes kept from earlier sessions; keyed by
     * name, not position, and lives only as long as this service instance.
     */
    Hashtable<String, Integer> filenamewithdownload;
    /**
     * Latest task for each list position; onStartCommand uses an entry's presence and cancelled
     * state to choose between start, pause and resume.
     */
    Hashtable<Integer, DownloadingTask> downloadingTaskHashtable;
    MySQLiteHelper mySQLiteHelper;



    @Override
    public void onCreate() {
        mySQLiteHelper = new MySQLiteHelper(this);
        if (filenamewithdownload == null) {
            filenamewithdownload = new Hashtable<String, Integer>();
        }
        downloadingTaskHashtable = new Hashtable<>();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Ongoing keeps progress notices from being swiped away. onPostExecute and onTaskRemoved
        // clear it; each progress update sets it again.
        nbuilder = new NotificationCompat.Builder(this);
        nbuilder.setSmallIcon(R.drawable.ic_notification).
                setOngoing(true);

    }

    /**
     * Parameters are url, position, video name and item name, in that order. Progress and result
     * are six-element lists: percentage, position, bytes done, content length, video name and item
     * name.
     */
    public class DownloadingTask extends AsyncTask<String, ArrayList, ArrayList> {
        /**
         * Last computed percentage; it chooses between the interruption broadcast in the catch
         * block and the Complete or Interrupted text in onPostExecute.
         */
        long checkforDownload=0;

        @Override
        protected ArrayList doInBackground(String... strings) {
            Log.d(TAG, "doInBackground: " + strings[0]);
            OutputStream output = null;
            InputStream input = null;
            String url = strings[0];
            // Always numeric here, because onStartCommand builds this string with String.valueOf.
            int position = Integer.valueOf(strings[1]);
            String videoname = strings[2];
            String retainedvideoname = videoname;
            TAG_NAME = strings[3];
            ArrayList arrayProgress = null;
            try {
                String rootDir = getApplicationContext().getFilesDir() + File.separator;
                File rootFile = new File(rootDir);
                if (!rootFile.exists()) {
                    rootFile.mkdir();
                }

                System.out.println("Downloading: " + url);
                URL uRl = new URL(url);
                // This first connection carries no Range header, so its content length is the full
                // file size. The percentages and the completion check compare against the whole
                // file, not against the remaining range that the second connection returns.
                URLConnection uRLConnection = uRl.openConnection();

                HttpURLConnection httpcon = (HttpURLConnection) uRl.openConnection();
                // A stalled connect or read fails after 15 s instead of blocking forever.
                httpcon.setConnectTimeout(15000);
                httpcon.setReadTimeout(15000);

                int contentLength = uRLConnection.getContentLength();
                ((HttpURLConnection) uRLConnection).disconnect();

                int totaldownload = 0;
                // Example: video name "a.mp4" at position 3 gives the temp file "tempa.mp43.mp4";
                // the position keeps equal names at different positions apart.
                File file_savepath = new File(rootFile, "temp" + retainedvideoname + position + ".mp4");

                // Resume a partial download from where the temp file ends
                if (file_savepath.exists()) {
                    // Example: a 40000-byte temp file sends "bytes=40000-", so the server returns
                    // only the rest of the file.
                    totaldownload = (int) file_savepath.length();
                    httpcon.setRequestProperty("Range", "bytes=" + file_savepath.length() + "-");
                } else {
                    // With no temp file totaldownload is 0, so this asks for "bytes=0-", the whole
                    // file.
                    httpcon.setRequestProperty("Range", "bytes=" + totaldownload + "-");
                }

                // A name seen before gets the temp file's current size. A first-seen name gets the
                // bytes kept on disk, 0 when there are none, which the loop treats as no earlier
                // bytes.
                if (filenamewithdownload.containsKey(videoname)) {
                    filenamewithdownload.put(videoname, (int) file_savepath.length());
                } else {
                    filenamewithdownload.put(videoname, totaldownload);
                }

                httpcon.connect();
                input = new BufferedInputStream(httpcon.getInputStream(), 65536);

                // Appends when resuming, so the new bytes follow the kept ones; a fresh start
                // creates or truncates the temp file.
                if (totaldownload == 0) {
                    output = new FileOutputStream(new File(rootFile, "temp" + retainedvideoname + position + ".mp4"));

                } else {
                    output = new FileOutputStream(new File(rootFile, "temp" + retainedvideoname + position + ".mp4"), true);
                }
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                long download_percentage_old = 0;
                long download_percentage_new = 0;

                // cancel(true) from a pause ends the loop at the next check; the temp file stays
                // on disk for a later resume.
                while ((count = input.read(data)) != -1 && !isCancelled()) {
                    total += count;
                    output.write(data, 0, count);

                    long totaldownloded;
                    // Example: resuming at 40000 bytes of 100000, the first 1024-byte chunk gives
                    // 41024 bytes and (100 * 41024) / 100000 = 41 percent.
                    if (filenamewithdownload.get(videoname) != 0) {

                        Log.d("totaldownload", "" + totaldownload);
                        totaldownloded = total + totaldownload;
                        filenamewithdownload.put(videoname, (int) totaldownloded);
                        // Integer division truncates, so the value reaches 100 only once every
                        // byte has arrived.
                        download_percentage_new = (100 * (totaldownload + total)) / contentLength;

                    } else {
                        totaldownloded = total;
                        download_percentage_new = (total * 100) / contentLength;
                        filenamewithdownload.put(videoname, (int) totaldownloded);
                    }
                    // The map holds the exact byte count, so this matches only after the last
                    // chunk is written; the rename then drops the temp name in favour of the plain
                    // video name.
                    if (filenamewithdownload.get(videoname) == contentLength) {

                        File file_rename = new File(rootFile, "temp" + retainedvideoname + position + ".mp4");
                        File file_rename_ok = new File(rootFile, videoname);

                        file_rename.renameTo(file_rename_ok);




                        //inserting the particular video in table

                        try {
                            // Removes any existing row for this name before the insert below, so a
                            // repeated download leaves a single row; errors here are swallowed and
                            // the insert still runs.
                            SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
                            String table_name="tableVideos";

                            boolean tableExists = mySQLiteHelper.tableExists(db, table_name);

                            if(tableExists){

                                Log.d("table_msg","Video table exists");
                                mySQLiteHelper.deleteVideo(videoname);

                                Log.d("table_msg","Video deleted: "+videoname);

                            }else{
                                Log.d("table_msg","Video table not exists");
                            }

                        }catch(Exception e){
                            e.getMessage();
                        }



                        ItemBean itemBean=new ItemBean();
                        // strings[3] is the item name from the starting intent.
                        itemBean.setItemName(strings[3]);
                        itemBean.setFileName(videoname);
                        mySQLiteHelper.addVideos(itemBean);


                    }
                    checkforDownload = download_percentage_new;
                    Log.d("downloadperce", "position " + position + "downloaded " + download_percentage_new);

                    // Publishes only when the whole-number percentage changes, so there are at
                    // most 100 updates per download, and 0 percent is never reported.
                    if (download_percentage_new <= 100 && (download_percentage_new > 0) && (download_percentage_old != download_percentage_new)) {

                        download_percentage_old = download_percentage_new;
                        // A new list each time, because publishProgress hands it to the main
                        // thread later, and a reused list could change before it is read.
                        arrayProgress = new ArrayList();
                        arrayProgress.add(download_percentage_old);
                        arrayProgress.add((long) position);
                        arrayProgress.add(totaldownloded);
                        arrayProgress.add((long) contentLength);
                        arrayProgress.add(retainedvideoname);
                        arrayProgress.add(strings[3]);

                        publishProgress(arrayProgress);
                    }

                }


            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // Any exception before 100 percent sends the interruption broadcast. Here
                // "position" is an int extra, while progress broadcasts put it as a long, so
                // receivers must read the two with different types.
                if (checkforDownload<100){
                Intent downloadBroadcastIntent = new Intent(ResponseString.ACTION_DOWNLOAD_BROAD_CAST);
                downloadBroadcastIntent.putExtra("ifInterrupted", true);
                downloadBroadcastIntent.putExtra("position", position);
                LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(downloadBroadcastIntent);}

            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The last published progress list, or null if no step was ever published.
            return arrayProgress;
        }


        @Override
        protected void onProgressUpdate(ArrayList... values) {


            super.onProgressUpdate(values);

            // These casts depend on the element order built in doInBackground.
            long percentage = (long) values[0].get(0);
            long position = (long) values[0].get(1);

            positionoff = (long) values[0].get(1);

            nbuilder.setContentText("Download in progress...");
            nbuilder.setOngoing(true);

            nbuilder.setProgress(100, (int) percentage, false);
            nbuilder.setContentTitle((String) values[0].get(5));

            // The notification is keyed by item name plus position, so each download has its own;
            // the pause branch in onStartCommand and onPostExecute cancel with the same pair.
            notificationManager.notify((String) values[0].get(5), (int) position, nbuilder.build());

            Intent downloadBradCast = new Intent(ResponseString.ACTION_DOWNLOAD_BROAD_CAST);
            downloadBradCast.putExtra("percentage", (long) values[0].get(0));
            downloadBradCast.putExtra("position", (long) values[0].get(1));
            downloadBradCast.putExtra("progressivedownload", (long) values[0].get(2));
            downloadBradCast.putExtra("totaldownload", (long) values[0].get(3));

            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(downloadBradCast);

        }

        @Override
        protected void onCancelled(ArrayList arrayList) {
            super.onCancelled(arrayList);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList arrayList) {


                Log.d(TAG, "onPostExecute");
                // The service stops only when no other position is still downloading, so the task
                // table that pause and resume rely on is kept.
                boolean othersRunning = false;
                for (DownloadingTask task : downloadingTaskHashtable.values()) {
                    // Another task counts only when it is not this one, is not cancelled and is
                    // still running.
                    othersRunning |= task != this && !task.isCancelled() && task.getStatus() == Status.RUNNING;
                }
                if (!othersRunning) stopSelf();
                // No progress was ever published, so there is no notification to update
                if (arrayList == null) {
                    return;
                }
                long postion = (long) arrayList.get(1);


                // Cancelling first and notifying again below replaces the ongoing progress notice
                // with a dismissable final one.
                notificationManager.cancel((String) arrayList.get(5), (int) postion);


                nbuilder.setProgress(0, 0, false);
            nbuilder.setOngoing(false);

                // Shows "Download Complete" only when the last computed percentage reached 100.
                if (checkforDownload >= 100)
                nbuilder.setContentText("Download Complete");
                else {
                nbuilder.setContentText("Download Interrupted");
            }

                notificationManager.notify((String) arrayList.get(5), (int) postion, nbuilder.build());

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {

            // A missing extra gives -1, which is then used as a key like any other position.
            int position = intent.getIntExtra("position", -1);
            String url = intent.getStringExtra("url");
            String videoname = intent.getStringExtra("videoname");
            // A second request for the same position toggles pause/resume
            if (downloadingTaskHashtable.containsKey(position)) {
                DownloadingTask downloadingTask = downloadingTaskHashtable.get(position);
                // A cancelled AsyncTask cannot run again, so resuming needs a new task; the temp
                // file's length makes it continue where the old one stopped.
                if (downloadingTask.isCancelled()) {
                    DownloadingTask resumedTask = new DownloadingTask();
                    downloadingTaskHashtable.put(position, resumedTask);
                    String strings[] = {url, String.valueOf(position), videoname, intent.getStringExtra("itemName")};
                    // The thread pool lets several positions download at once instead of queuing
                    // on AsyncTask's serial executor.
                    resumedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strings);

                    Log.d("Resume for", "" + position);

                } else {

                    notificationManager.cancel(intent.getStringExtra("itemName"), position);
                    // Interrupts the running task; its catch block or onPostExecute then reports
                    // the download as interrupted.
                    downloadingTask.cancel(true);

                    Log.d("Paused for", "" + position);
                }

            } else {
                String strings[] = {url, String.valueOf(position), videoname, intent.getStringExtra("itemName")};

                DownloadingTask downloadingTask = new DownloadingTask();
                downloadingTaskHashtable.put(position, downloadingTask);
                downloadingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strings);
                Log.d("started for", "" + position);
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the check
        // above skips.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        nbuilder.setOngoing(false);
        // Removes every notification this app has posted, including the progress notices of tasks
        // still running.
        notificationManager.cancelAll();
        // Sent with the global sendBroadcast, not LocalBroadcastManager, so it reaches receivers
        // registered for this action outside the local broadcast channel.
        Intent intent = new Intent("com.android.ServiceStopped");

        sendBroadcast(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
