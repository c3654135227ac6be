/*
 * Robolectric tests of chapter video downloads, with files served from a local MediaServer and
 * video rows kept through MySQLiteHelper. Robolectric does not run a service that the app starts,
 * so runStartedService builds one DownloadService the first time it is needed and feeds it each
 * start intent the app has queued; tap pairs a click with that hand-off. The service field is
 * shared across one test's steps, so a test that calls the service directly must tap first.
 * Downloads finish into the app's files directory, and the tests wait on the UI with AppRun.await
 * while transfers run on other threads.
 */
package com.com.raldebex.downloaderTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.com.raldebex.bean.ItemBean;
import com.com.raldebex.menuHome.MenuActivity;
import com.com.raldebex.sqlLite.MySQLiteHelper;
import com.com.raldebex.videoPlayer.FitVideoView;
import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.MediaServer;
import com.garriza.raldebex.communicateinenglish1.R;
import com.golshadi.majid.Utils.CustomProgressBar.TextProgressBar;
import com.raldebex.ui.DashBoardActivity;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** The chapter animation of a chapter menu: download, progress, cancel and resume, play, Downloads page. */
@RunWith(RobolectricTestRunner.class)
public class ChapterVideoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Made once per test and reused, so state such as downloadingTaskHashtable carries across
     * starts as it would in a running service.
     */
    private DownloadService service;

    /** Hands the service start that the app asked for to the running service, as the system does. */
    private void runStartedService() {
        if (service == null) service = Robolectric.buildService(DownloadService.class).create().get();
        // Each call consumes one queued start intent, so calls must match the starts the click
        // actually issued. startId 1 is passed every time.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
    }

    private void tap(Activity menu, int id) {
        menu.findViewById(id).performClick();
        runStartedService();
    }

    private static boolean shown(Activity menu, int id) {
        return menu.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A 100 KiB chapter video for english1, served slowly enough to be caught while it downloads. */
    private MediaServer slowServer(byte[] video) throws Exception {
        File folder = Files.createTempDirectory("media").toFile();
        // A fixed seed gives the same bytes on every run. The caller's array is filled in place,
        // so the caller can compare the finished file with it.
        new Random(5).nextBytes(video);
        Files.write(new File(folder, "english1.mp4").toPath(), video);
        MediaServer server = new MediaServer(folder);
        // Slows the transfer so a test can see progress, cancel halfway or act while the download
        // is still running. The five-section test reaches this server at localhost:8089.
        server.delayPerKilobyte = 10;
        return server;
    }

    private void scan(Activity menu) {
        // Opens the home popup and clicks its first item; during a download this asks before
        // leaving, and on yes it opens ImageTargets.
        menu.findViewById(R.id.ivHome).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
    }

    @Test
    public void downloadsTheChapterVideoThenPlaysIt() throws Exception {
        AppRun.mediaPlays();
        // Serves stubs/media, whose english1.mp4 is also the expected content.
        try (MediaServer server = new MediaServer(new File("stubs/media"))) {
            Activity menu = AppRun.openChapter("english1");
            tap(menu, R.id.ivDownload);
            // The animation button appears only once the download has finished.
            AppRun.await(() -> shown(menu, R.id.ivAnimation));
            File video = new File(app.getFilesDir(), "english1.mp4");
            assertArrayEquals(Files.readAllBytes(new File("stubs/media/english1.mp4").toPath()),
                    Files.readAllBytes(video.toPath()));
            ItemBean row = new MySQLiteHelper(app).getAllVideos().get(0);
            // The stored row pairs the chapter's title with the file name.
            assertEquals("My Pet Cat english1.mp4", row.getItemName() + " " + row.getFileName());

            menu.findViewById(R.id.ivAnimation).performClick();
            Activity player = AppRun.follow(menu, 0);
            assertEquals(FitVideoView.class, player.getClass());
            // The player is handed the downloaded file's absolute path in the "VideoPath" extra.
            assertEquals(video.getAbsolutePath(), player.getIntent().getStringExtra("VideoPath"));
        }
    }

    @Test
    public void cancelKeepsThePartAndResumeCompletesIt() throws Exception {
        byte[] video = new byte[100 * 1024];
        try (MediaServer server = slowServer(video)) {
            Activity menu = AppRun.openChapter("english1");
            tap(menu, R.id.ivDownload);
            TextProgressBar bar = menu.findViewById(R.id.progress);
            AppRun.await(() -> bar.getProgress() >= 5);
            // The bar's private "text" field must read the same percentage as its progress, as
            // "N/100".
            assertEquals(bar.getProgress() + "/100", ReflectionHelpers.getField(bar, "text"));

            tap(menu, R.id.ivDownloadCancel);
            // Where the cancelled download's bytes are kept.
            File part = new File(app.getFilesDir(), "tempenglish1.mp40.mp4");
            long size = -1;
            // Polls every 300 ms until the partial file stops growing, so the writer has stopped
            // before its size is checked.
            while (size != part.length()) {
                size = part.length();
                Thread.sleep(300);
            }
            // The part must hold some bytes but not the whole video.
            assertTrue(size > 0 && size < video.length);

            tap(menu, R.id.ivDownload);
            AppRun.await(() -> shown(menu, R.id.ivAnimation));
            // The file after the second download must match the served bytes exactly.
            assertArrayEquals(video, Files.readAllBytes(new File(app.getFilesDir(), "english1.mp4").toPath()));
        }
    }

    @Test
    public void oneDownloadEndingLeavesTheServiceToTheOthers() throws Exception {
        try (MediaServer server = slowServer(new byte[100 * 1024])) {
            Activity menu = AppRun.openChapter("english1");
            // This tap also creates the service, which the direct call below needs.
            tap(menu, R.id.ivDownload);
            // A second download at position 1, pointed at port 1 where nothing listens, so it
            // fails quickly; startId 2 marks it as the later start.
            service.onStartCommand(new Intent(app, DownloadService.class).putExtra("position", 1)
                    .putExtra("url", "http://localhost:1/none.mp4").putExtra("videoname", "none.mp4"), 0, 2);
            AppRun.await(() -> service.downloadingTaskHashtable.get(1).getStatus() == AsyncTask.Status.FINISHED);
            // The failed task ending must not stop the service while the first download is still
            // running; it stops only after that one ends.
            assertFalse(shadowOf(service).isStoppedBySelf());
            AppRun.await(() -> shadowOf(service).isStoppedBySelf());
        }
    }

    /** The five-section menu's own download: a failed or cancelled one leaves no file and plays nothing. */
    @Test
    public void fiveSectionMenuPlaysOnlyAWholeDownload() throws Exception {
        DashBoardActivity menu = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        File video = new File(Environment.getExternalStorageDirectory(), "myVideo111.mp4");
        // Port 1 has no server, so this attempt fails with the connection toast and the download
        // button shown again.
        menu.downloadVideo("http://localhost:1/english1.mp4", "myVideo111.mp4");  // no server there
        AppRun.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Internet connection problem", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(menu, R.id.ivDownload));

        try (MediaServer server = slowServer(new byte[100 * 1024])) {
            menu.downloadVideo("http://localhost:8089/english1.mp4", "myVideo111.mp4");
            AppRun.await(() -> ((TextProgressBar) menu.findViewById(R.id.progress)).getProgress() > 0);
            menu.findViewById(R.id.ivDownloadCancel).performClick();
            // Once cancel has been tapped, the delay is removed so the task can reach FINISHED
            // quickly.
            server.delayPerKilobyte = 0;
            // The activity's private task, read by reflection so the test can wait for it to end.
            AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(menu, "downloadTask");
            AppRun.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
            assertFalse(video.exists());
            // Nothing was started to play the cancelled video.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void scanWhileDownloadingAsksFirst() throws Exception {
        byte[] video = new byte[100 * 1024];
        try (MediaServer server = slowServer(video)) {
            Activity menu = AppRun.openChapter("english1");
            tap(menu, R.id.ivDownload);
            AppRun.await(() -> ((TextProgressBar) menu.findViewById(R.id.progress)).getProgress() > 0);

            scan(menu);
            // Hands over whatever start the scan tap issued before the dialog is checked.
            runStartedService();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            ask.findViewById(R.id.btnDialogNo).performClick();
            // Choosing no issues another start to the service; afterwards the download must keep
            // progressing.
            runStartedService();
            assertFalse(ask.isShowing());
            AppRun.await(() -> ((TextProgressBar) menu.findViewById(R.id.progress)).getProgress() >= 20);

            scan(menu);
            runStartedService();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogYes).performClick();
            // Choosing yes opens ImageTargets and finishes the chapter menu.
            assertEquals(ImageTargets.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void downloadsPageDeletesFileAndRow() throws Exception {
        File video = new File(app.getFilesDir(), "english1.mp4");
        Files.write(video.toPath(), new byte[10]);
        ItemBean row = new ItemBean();
        row.setItemName("My Pet Cat");
        row.setFileName("english1.mp4");
        new MySQLiteHelper(app).addVideos(row);

        Activity menu = AppRun.openChapter("english1");
        menu.findViewById(R.id.ivHome).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 5, 5);
        Activity downloads = AppRun.follow(menu, 0);
        assertEquals(MenuActivity.class, downloads.getClass());
        assertTrue(AppRun.texts(downloads).contains("My Pet Cat"));

        RecyclerView list = downloads.findViewById(R.id.rvMenuList);
        list.getChildAt(0).findViewById(R.id.btnDelete_animation).performClick();
        assertFalse(video.exists());
        assertTrue(new MySQLiteHelper(app).getAllVideos().isEmpty());
        // Following the page's next start shows a list without the deleted title.
        assertFalse(AppRun.texts(AppRun.follow(downloads, 0)).contains("My Pet Cat"));
    }

    @Test
    public void withTheServerDownTheDownloadButtonComesBack() throws Exception {
        Activity menu = AppRun.openChapter("english1");
        // No MediaServer runs here, so the download fails.
        tap(menu, R.id.ivDownload);
        // The button is hidden while the attempt runs and must come back once it fails, with
        // cancel hidden and no file left behind.
        assertFalse(shown(menu, R.id.ivDownload));
        AppRun.await(() -> shown(menu, R.id.ivDownload));
        assertFalse(shown(menu, R.id.ivDownloadCancel));
        assertFalse(new File(app.getFilesDir(), "english1.mp4").exists());
    }
}
