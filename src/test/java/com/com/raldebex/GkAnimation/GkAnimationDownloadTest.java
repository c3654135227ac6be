/*
 * Opens the gk1 chapter's animation lists against a local MediaServer that serves zero-filled
 * files from a temporary folder, slowed per kilobyte so mid-download states can be seen. Started
 * service intents are not run on their own: runServices hands them to one DownloadService, and
 * AppRun.await waits for the screen to reach each expected state. Both the newer list reached from
 * the menu and the older gkAnimationMainActivity are covered; the older one is built directly so
 * its lifecycle can be stopped, recreated or destroyed mid-download. Results are checked on files
 * under external storage's Download folder.
 */
package com.com.raldebex.GkAnimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.demo.service.DownloadService;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.videoPlayer.FitVideoView;
import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.MediaServer;
import com.garriza.raldebex.communicateinenglish1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The gk chapter's animation list: download through the demo DownloadService, cancel, play. */
@RunWith(RobolectricTestRunner.class)
public class GkAnimationDownloadTest {

    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private MediaServer server;
    /**
     * Created on the first started intent and then reused, so every later start within a test
     * reaches the same service instance.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void serve() throws Exception {
        // 200 * 1024 = 204800 bytes, about 0.195 of 1048576, which the row shows as 0.20M.
        byte[] video = new byte[200 * 1024];
        Files.write(new File(served.getRoot(), "gk1_sun.mp4").toPath(), video);
        Files.write(new File(served.getRoot(), "gk1_moon.mp4").toPath(), video);
        server = new MediaServer(served.getRoot());
        // A delay of 20 per kilobyte keeps the transfer running long enough to see progress,
        // status and the Cancel label; tests set it to 0 to let a download finish.
        server.delayPerKilobyte = 20;
    }

    @After
    public void stop() {
        // Null when serve failed before assigning it.
        if (server != null) server.close();
    }

    private Activity animationList() throws Exception {
        Activity menu = AppRun.openChapter("gk1");
        menu.findViewById(R.id.ivAnimation).performClick();
        return AppRun.follow(menu, 0);
    }

    private ListViewAdapter.ViewHolder row(Activity list, int position) {
        ListView lv = list.findViewById(R.id.lvExercise);
        // Reads the holder kept in the tag of the row at this visible child index; callers fetch a
        // fresh holder after each wait instead of keeping an old one.
        return (ListViewAdapter.ViewHolder) lv.getChildAt(position).getTag();
    }

    private static File downloaded(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "Download"), name);
    }

    /** The older list screen of the same chapter, kept by its controller. */
    private ActivityController<gkAnimationMainActivity> oldList() throws Exception {
        // The chapter is opened through the menu first, then the older screen is built directly so
        // the test holds its controller.
        AppRun.openChapter("gk1");
        return Robolectric.buildActivity(gkAnimationMainActivity.class).setup();
    }

    private static View oldRow(ActivityController<gkAnimationMainActivity> list, int position, int id) {
        // Rows of this screen are tagged with their position, so findViewWithTag finds them
        // whatever their child order.
        return list.get().findViewById(R.id.lvExercise).findViewWithTag(position).findViewById(id);
    }

    /** Runs each service start that the screen made, as the system would. */
    private void runServices() {
        Intent started;
        // Loops until no start is left, so starts queued while handling an earlier one also run;
        // without this a click only queues an intent and nothing downloads.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) service = Robolectric.buildService(DownloadService.class, started).create();
            service.withIntent(started).startCommand(0, 1);
        }
    }

    @Test
    public void downloadShowsProgressThenPlays() throws Exception {
        List<DataSource> opened = new ArrayList<>();
        // Records each data source a player opens, each 1000 ms long, so the test can prove the
        // only clip played is the downloaded file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Activity list = animationList();
        assertEquals(gkAnimationNewMainActivity.class, list.getClass());
        ListViewAdapter.ViewHolder sun = row(list, 0);
        assertEquals("The Sun", sun.tvName.getText().toString());
        assertEquals("Download", sun.btnDownload.getText().toString());

        sun.btnDownload.performClick();
        runServices();
        AppRun.await(() -> row(list, 0).progressBar.getProgress() > 0);
        sun = row(list, 0);
        assertEquals("Downloading", sun.tvStatus.getText().toString());
        assertEquals("Cancel", sun.btnDownload.getText().toString());
        assertTrue(sun.tvDownloadPerSize.getText().toString().endsWith("M/0.20M"));

        // Removing the delay lets the rest arrive, so the row turns to Play and the file reaches
        // its full 204800 bytes.
        server.delayPerKilobyte = 0;
        AppRun.await(() -> "Play".contentEquals(row(list, 0).btnDownload.getText()));
        File file = downloaded("gk1_sun.mp4");
        assertEquals(200 * 1024, file.length());

        row(list, 0).btnDownload.performClick();
        Activity player = AppRun.follow(list, 0);
        assertEquals(FitVideoView.class, player.getClass());
        assertEquals(Collections.singletonList(DataSource.toDataSource(file.getAbsolutePath())), opened);
    }

    @Test
    public void reopenedListResumesAnInterruptedDownload() throws Exception {
        Activity list = animationList();
        row(list, 0).btnDownload.performClick();
        runServices();
        AppRun.await(() -> row(list, 0).progressBar.getProgress() > 0);
        // The pause is keyed by the download URL; the test then waits until the manager's private
        // running map is empty, so no task is still writing when the list reopens.
        DownloadManager.getInstance().pause("http://localhost:8089/gk1_sun.mp4");
        Map<?, ?> running = ReflectionHelpers.getField(DownloadManager.getInstance(), "running");
        AppRun.await(running::isEmpty);

        Activity again = animationList();
        server.delayPerKilobyte = 0;
        // A new list instance continues the download, and the file must end at exactly 204800
        // bytes.
        row(again, 0).btnDownload.performClick();
        runServices();
        AppRun.await(() -> "Play".contentEquals(row(again, 0).btnDownload.getText()));
        assertEquals(200 * 1024, downloaded("gk1_sun.mp4").length());
    }

    @Test
    public void oldListHearsTheEndOfADownloadWhileHiddenOrRecreated() throws Exception {
        ActivityController<gkAnimationMainActivity> list = oldList();
        oldRow(list, 0, R.id.ivDownload).performClick();
        runServices();
        // The screen is stopped while the download finishes, yet the end must still be recorded;
        // the stored flag is the string false, not a boolean.
        list.pause().stop();
        server.delayPerKilobyte = 0;
        AppRun.await(() -> "false".equals(MySharedPrefrence.getIsDownloadingGoingOn(list.get())));

        list.start().resume();
        server.delayPerKilobyte = 20;
        oldRow(list, 1, R.id.ivDownload).performClick();
        runServices();
        AppRun.await(() -> downloaded("gk1_moon.mp4").length() > 0);
        // Recreated mid-download, the new instance must still learn of the end and show row 1's
        // animation icon.
        list.recreate();
        server.delayPerKilobyte = 0;
        AppRun.await(() -> oldRow(list, 1, R.id.ivAnimation).getVisibility() == View.VISIBLE);
        assertEquals("false", MySharedPrefrence.getVideoPositionIfExists(1, list.get()));
    }

    @Test
    public void tapWhileDownloadingCancels() throws Exception {
        Activity list = animationList();
        row(list, 1).btnDownload.performClick();
        runServices();
        AppRun.await(() -> row(list, 1).progressBar.getProgress() > 0);

        // A second tap while downloading cancels: the row reads Paused, the partial file is
        // removed and the button returns to Download.
        row(list, 1).btnDownload.performClick();
        runServices();
        AppRun.await(() -> "Paused".contentEquals(row(list, 1).tvStatus.getText()));
        assertFalse(downloaded("gk1_moon.mp4").exists());
        assertEquals("Download", row(list, 1).btnDownload.getText().toString());

        // The third tap is only checked for queuing a download start; that start is never run.
        row(list, 1).btnDownload.performClick();  // starts again
        assertEquals(DownloadService.ACTION_DOWNLOAD,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void oldListCancelsADownloadThatAnEarlierScreenStarted() throws Exception {
        ActivityController<gkAnimationMainActivity> first = oldList();
        oldRow(first, 1, R.id.ivDownload).performClick();
        runServices();
        AppRun.await(() -> downloaded("gk1_moon.mp4").length() > 0);
        // Destroying the first screen leaves the download running in the service, and a fresh
        // screen must still be able to cancel it.
        first.pause().stop().destroy();

        ActivityController<gkAnimationMainActivity> second = Robolectric.buildActivity(gkAnimationMainActivity.class).setup();
        oldRow(second, 1, R.id.ivDownloadCancel).performClick();
        runServices();
        AppRun.await(() -> "Download pause".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(downloaded("gk1_moon.mp4").exists());
        assertEquals(View.VISIBLE, oldRow(second, 1, R.id.ivDownload).getVisibility());
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        // With the file gone from the served folder, the download fails, the row offers Retry and
        // no file is left behind.
        new File(served.getRoot(), "gk1_moon.mp4").delete();
        Activity list = animationList();
        row(list, 1).btnDownload.performClick();
        runServices();
        AppRun.await(() -> "Download error".contentEquals(row(list, 1).tvStatus.getText()));
        assertEquals("Retry", row(list, 1).btnDownload.getText().toString());
        assertFalse(downloaded("gk1_moon.mp4").exists());
    }
}
