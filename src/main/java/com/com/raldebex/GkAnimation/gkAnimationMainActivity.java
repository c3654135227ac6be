/*
 * Lists animation videos and lets the user download them one at a time through DownloadService,
 * then play a downloaded video in FitVideoView. The video list is parsed from JSON held in shared
 * preferences, and the adapter is given this activity. A string flag in shared preferences, "true"
 * or "false", allows only one download at a time: starting a download sets it, and the broadcast
 * receiver clears it on pause, error, not-downloaded and complete. The active row's views are
 * cached in fields found by the row's position tag. The service reports progress in local
 * broadcasts carrying a position and an AppInfo, and the receiver copies these into the shared
 * info and the cached row views.
 */
package com.com.raldebex.GkAnimation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.multithreaddownload.DownloadInfo;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.demo.entity.AppInfo;
import com.aspsine.multithreaddownload.demo.service.DownloadService;
import com.aspsine.multithreaddownload.demo.util.Utils;
import com.com.raldebex.GkAnimation.Adapter.GkAnimationDashboardListAdapter;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.AnimationBean;
import com.com.raldebex.videoPlayer.FitVideoView;
import com.garriza.raldebex.communicateinenglish1.R;
import com.golshadi.majid.Utils.CustomProgressBar.TextProgressBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Expects the layout to hold a ListView whose row views are tagged with their Integer position,
 * since findRowViews looks rows up by that tag.
 */
public class gkAnimationMainActivity extends AppCompatActivity {
    ListView lvExercise;
    /**
     * Replaced in onCreate by the list parsed from shared preferences, so the adapter and every
     * position-based method index into that parsed list.
     */
    List<AnimationBean> Animation_List = new ArrayList<AnimationBean>();
    GkAnimationDashboardListAdapter exerciseListAdapter;
    /**
     * The one AppInfo shared by starting, cancelling and the receiver; it is also handed to the
     * service with each download request.
     */
    AppInfo info;
    private DownloadReceiver mReceiver;
    private ImageView ivBack, ivHome;
    private File mDownloadDir;
    /**
     * Two fixed decimals, so a value of 1.5 is formatted as "1.50".
     */
    private static final DecimalFormat DF = new DecimalFormat("0.00");
    int positionDownloadVideo;
    /**
     * Views of the row that is downloading. They stay null until findRowViews first runs, which is
     * why the receiver checks them before touching the row.
     */
    ImageView ivAnimationGlobal, ivDownloadGlobal, ivDownloadCancelGlobal;
    TextProgressBar progressBarGlobal;
    TextView tvCampNameGlobal, tvDownloadStatusGlobal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_list_screen);
        setActionBar();
        lvExercise = (ListView) findViewById(R.id.lvExercise);
        // Both the deletion in pauseDownloading and the path opened by playVideoRequest are built
        // from this folder plus the video name.
        mDownloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
        Gson gson = new Gson();
        String jsonText = MySharedPrefrence.getGkAnimationList(this);
        // Must run before setContent, because the adapter is built around whatever list this field
        // holds at that moment.
        Animation_List = gson.fromJson(jsonText, new TypeToken<List<AnimationBean>>() {
        }.getType());
        setContent();
        // Created in onCreate, which runs before onResume registers the receiver, so the receiver
        // always has an info object to write into.
        info = new AppInfo();


        lvExercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            }
        });

    }

    public void startDownloading(int position) {
        // The flag is a stored string compared without regard to case, so "TRUE" also blocks a new
        // download.
        if (MySharedPrefrence.getIsDownloadingGoingOn(this).equalsIgnoreCase("true")) {
            Toast.makeText(this, "Downloading is already going on", Toast.LENGTH_LONG).show();
        } else {
            AnimationBean beanObj = Animation_List.get(position);
            String videoUri = beanObj.getCampaign_uri();
            String videoName = beanObj.getVideoName();

            // The position is stored before the request is sent, and the receiver removes it when
            // the download completes, fails or is reported as not downloaded.
            MySharedPrefrence.setVideoDownloadingPosition(position, this);
            positionDownloadVideo = position;
            // The row must be in the list's current views when this runs.
            findRowViews(position);


            // The URL is also the tag sent to the service, the key for the saved progress lookup
            // and the tag used to pause, so all three refer to the same download.
            info.setUrl(videoUri);
            // The name is set to the video name because the completion case builds the file path
            // from the broadcast info's name.
            info.setId(videoName);
            info.setName(videoName);
            // Set after findRowViews, so if the row lookup throws, the flag stays unset and a
            // later attempt is not blocked.
            MySharedPrefrence.setIsDownloadingGoingOn("true", this);
            downloadVideoRequest(position);
        }
    }

    /**
     * Points the row view fields at the row tagged with this position. The view is used without a
     * null check, so this throws when the row is not among the list's current views.
     */
    private void findRowViews(int position) {
        View v = lvExercise.findViewWithTag(position);
        ivAnimationGlobal = (ImageView) v.findViewById(R.id.ivAnimation);
        ivDownloadGlobal = (ImageView) v.findViewById(R.id.ivDownload);
        ivDownloadCancelGlobal = (ImageView) v.findViewById(R.id.ivDownloadCancel);
        progressBarGlobal = (TextProgressBar) v.findViewById(R.id.progress);
        tvDownloadStatusGlobal = (TextView) v.findViewById(R.id.tvDownloadStatus);
        tvCampNameGlobal = (TextView) v.findViewById(R.id.tvCampName);
    }

    public void pauseDownloading(int position) {
        // When no download is flagged, nothing happens here, and no file is deleted.
        if (MySharedPrefrence.getIsDownloadingGoingOn(this).equalsIgnoreCase("true")) {
            MySharedPrefrence.setIsDownloadingGoingOn("false", this);

            // downloadVideoCancel acts on the row views and info fields, so they are pointed at
            // this row first; the download may have been started by an earlier screen.
            findRowViews(position);
            info.setUrl(Animation_List.get(position).getCampaign_uri());
            downloadVideoCancel();
            AnimationBean beanObj = Animation_List.get(position);
            String videoName = beanObj.getVideoName();
            // Removes the partial file at the same path that playVideoRequest would open, so an
            // interrupted download cannot be played.
            File file = new File(mDownloadDir, videoName);
            if (file.exists()) {
                file.delete();
            }
            MySharedPrefrence.RemoveVideoDownloadingPositionIfExists(position, this);
        }
    }


    private void setContent() {
        exerciseListAdapter = new GkAnimationDashboardListAdapter(Animation_List, this);
        lvExercise.setAdapter(exerciseListAdapter);
    }

    public void setActionBar() {
        // Inflated with no parent; the action bar attaches it as its custom view below.
        ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar, null);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);

        final TextView titleView = (TextView) actionBarView.findViewById(R.id.tvTitle);

        ivBack = (ImageView) actionBarView.findViewById(R.id.ivBack);
        ivHome = (ImageView) actionBarView.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Util.showPopUpMenu(gkAnimationMainActivity.this, v);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title comes from the chapter name in shared preferences, not from this screen's
        // list.
        titleView.setText(MySharedPrefrence.getShar_chapterName(this));
        // The custom view's parent is the support Toolbar. Zeroing its insets lets the custom bar
        // use the full width instead of starting after the default inset.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    public void playVideoRequest(int position) {

        AnimationBean beanObj = Animation_List.get(position);
        String videoName = beanObj.getVideoName();
        String campName = beanObj.getCampaign_name();
        // The campaign name is saved to shared preferences before the player starts, rather than
        // being passed in the intent.
        MySharedPrefrence.setAnimationCampName(campName, this);
        File file = new File(mDownloadDir, videoName);
        playVideo(file.getAbsolutePath());
    }

    protected void playVideo(String videoCmpltPath) {

        // startActivity throws if the player activity cannot be started; the user then sees a
        // retry toast instead of a crash.
        try {
            System.out.println("" + videoCmpltPath);
            Intent i = new Intent(this, FitVideoView.class);

            i.putExtra("VideoPath", videoCmpltPath);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers at most once for each activity instance, so repeated resumes do not add
        // duplicate receivers.
        if (mReceiver == null) {
            register();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onResume.
        unRegister();
    }

    /**
     * The receiver lives from the first resume until onDestroy, so status broadcasts sent while
     * the screen is hidden still clear the downloading flag.
     */
    private void register() {
        mReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadService.ACTION_DOWNLOAD_BROAD_CAST);
        LocalBroadcastManager.getInstance(gkAnimationMainActivity.this).registerReceiver(mReceiver,
                intentFilter);
    }

    private void unRegister() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(gkAnimationMainActivity.this).unregisterReceiver(mReceiver);
        }
    }

    private void download(int position, String tag, AppInfo info) {
        // The pause flag records "false" on start; the receiver later overwrites it with the final
        // status.
        MySharedPrefrence.setShar_VIDEO_DOWNLOADING_PAUSEIfPause(gkAnimationMainActivity.this, "false");
        DownloadService.intentDownload(gkAnimationMainActivity.this, position, tag, info);
    }

    public void updateDownloadVideoPosition(int position) {
        DownloadService.updateVideoDownloadVideo(position);
    }

    private void pause(String tag) {
        // The pause request uses the same tag as the download request, the video URL, so the
        // service can match the two.
        MySharedPrefrence.setShar_VIDEO_DOWNLOADING_PAUSEIfPause(gkAnimationMainActivity.this, "true");
        DownloadService.intentPause(gkAnimationMainActivity.this, tag);
    }

    private void downloadVideoCancel() {
        ivAnimationGlobal.setVisibility(View.INVISIBLE);
        ivDownloadCancelGlobal.setVisibility(View.INVISIBLE);
        ivDownloadGlobal.setVisibility(View.VISIBLE);
        progressBarGlobal.setVisibility(View.INVISIBLE);

        // The UI is reset before the service confirms the pause. The PAUSED broadcast then clears
        // the downloading flag again and shows the pause toast.
        pause(info.getUrl());
    }

    private void downloadVideoRequest(int position) {
        ivAnimationGlobal.setVisibility(View.INVISIBLE);
        ivDownloadCancelGlobal.setVisibility(View.VISIBLE);
        ivDownloadGlobal.setVisibility(View.INVISIBLE);
        progressBarGlobal.setVisibility(View.VISIBLE);
        // The bar starts empty on a 0 to 100 scale, matching the "n/100" text written by the
        // receiver.
        progressBarGlobal.setProgressDrawable(getResources().getDrawable(R.drawable.green_progress));
        progressBarGlobal.setMax(100);
        progressBarGlobal.setProgress(0);
        progressBarGlobal.setTextColor(Color.WHITE);
        // Any saved progress for this URL means a download was left unfinished. The info is marked
        // paused with that progress, so the service gets the earlier state.
        final DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadProgress(info.getUrl());
        if (downloadInfo != null) {
            info.setProgress(downloadInfo.getProgress());
            info.setDownloadPerSize(Utils.getDownloadPerSize(downloadInfo.getFinished(), downloadInfo.getLength()));
            info.setStatus(AppInfo.STATUS_PAUSED);
        }

        // The info passed here already holds the URL, name and any earlier progress set above.
        download(position, info.getUrl(), info);
    }


    public void downloadCompleteAction(int position) {
        try {
            // The views are looked up again because the row may no longer be the one bound at
            // start. If the row is off screen the lookup throws and the row is left alone; its
            // getView shows the play icon once the row is shown again.
            findRowViews(position);

            progressBarGlobal.setVisibility(View.GONE);
            ivAnimationGlobal.setVisibility(View.VISIBLE);
            ivDownloadGlobal.setVisibility(View.INVISIBLE);
            ivDownloadCancelGlobal.setVisibility(View.INVISIBLE);
            progressBarGlobal.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the row lookup failed, so the flag and toast never depend on the row
        // being visible.
        MySharedPrefrence.setIsDownloadingGoingOn("false", this);
        Toast.makeText(getApplicationContext(), "Download completed", Toast.LENGTH_LONG).show();
    }

    public void downloadPause() {

        // Only the icons change; the progress bar keeps its last value and visibility.
        ivDownloadGlobal.setVisibility(View.VISIBLE);
        ivDownloadCancelGlobal.setVisibility(View.INVISIBLE);
        Toast.makeText(getApplicationContext(), "Download pause", Toast.LENGTH_LONG).show();
    }

    public void videoNotDownloaded() {
        // Resets the row to its not-downloaded look: no play icon, no bar, and the download icon
        // shown.
        progressBarGlobal.setVisibility(View.GONE);
        ivAnimationGlobal.setVisibility(View.INVISIBLE);
        ivDownloadGlobal.setVisibility(View.VISIBLE);
        ivDownloadCancelGlobal.setVisibility(View.INVISIBLE);
        progressBarGlobal.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Error while downloading the video", Toast.LENGTH_LONG).show();
    }

    public void checkProgressBar(TextProgressBar progress, int position) {
        try {
            // Later DOWNLOADING broadcasts update this bar, so a rebound row keeps receiving
            // progress.
            progressBarGlobal = progress;
            updateDownloadVideoPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getDownloadPerSize(long finished, long total) {
        // Bytes are divided by 1024 × 1024. For example, 5242880 finished and 10485760 total give
        // "5.00M/10.00M".
        return DF.format((float) finished / (1024 * 1024)) + "M/" + DF.format((float) total / (1024 * 1024))
                + "M";
    }

    /**
     * Non-static, so it reads and updates this activity's info, row fields and download folder
     * directly.
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action != null && action.equals(DownloadService.ACTION_DOWNLOAD_BROAD_CAST)) {
                // The row actions below use this broadcast position, which is also right after the
                // screen was recreated. A missing position defaults to -1 and the event is ignored.
                final int position = intent.getIntExtra(DownloadService.EXTRA_POSITION, -1);

                AppInfo tmpInfo = (AppInfo) intent.getSerializableExtra(DownloadService.EXTRA_APP_INFO);
                if (tmpInfo != null && position != -1) {

                    // Status codes as reported by the download service
                    switch (tmpInfo.getStatus()) {

                        case AppInfo.STATUS_NOT_DOWNLOAD:

                            // Each outcome writes a distinct pause-flag string ("not downloaded",
                            // "error", "complete", "true"), which records why the last download
                            // stopped.
                            MySharedPrefrence.setShar_VIDEO_DOWNLOADING_PAUSEIfPause(gkAnimationMainActivity.this, "not downloaded");
                            MySharedPrefrence.setIsDownloadingGoingOn("false", gkAnimationMainActivity.this);
                            MySharedPrefrence.RemoveVideoDownloadingPositionIfExists(position, gkAnimationMainActivity.this);
                            info.setStatus(AppInfo.STATUS_NOT_DOWNLOAD);
                            info.setProgress(tmpInfo.getProgress());
                            info.setDownloadPerSize(tmpInfo.getDownloadPerSize());
                            // A recreated screen has no row views until a download is started there.
                            if (ivAnimationGlobal == null) break;
                            // The bar takes the last reported progress before videoNotDownloaded
                            // hides it.
                            progressBarGlobal.setProgress(info.getProgress());
                            videoNotDownloaded();
                            break;
                        case AppInfo.STATUS_CONNECTING:

                            // Only the status changes; the row keeps what downloadVideoRequest set
                            // up.
                            info.setStatus(AppInfo.STATUS_CONNECTING);
                            break;
                        case AppInfo.STATUS_DOWNLOADING:

                            info.setStatus(AppInfo.STATUS_DOWNLOADING);
                            info.setProgress(tmpInfo.getProgress());
                            info.setDownloadPerSize(tmpInfo.getDownloadPerSize());
                            // A recreated screen has no bar until the row's getView hands it over.
                            if (progressBarGlobal == null) break;
                            progressBarGlobal.setProgress(info.getProgress());
                            // The text shows the raw percentage, for example 42 becomes "42/100".
                            progressBarGlobal.setText(info.getProgress() + "/100");
                            break;
                        case AppInfo.STATUS_PAUSED:

                            MySharedPrefrence.setShar_VIDEO_DOWNLOADING_PAUSEIfPause(gkAnimationMainActivity.this, "true");
                            // Clears the flag so a new startDownloading call is accepted, but
                            // keeps the stored position because the download was paused, not
                            // finished.
                            MySharedPrefrence.setIsDownloadingGoingOn("false", gkAnimationMainActivity.this);
                            info.setStatus(AppInfo.STATUS_PAUSED);
                            downloadPause();
                            break;
                        case AppInfo.STATUS_DOWNLOAD_ERROR:

                            MySharedPrefrence.setShar_VIDEO_DOWNLOADING_PAUSEIfPause(gkAnimationMainActivity.this, "error");
                            MySharedPrefrence.setIsDownloadingGoingOn("false", gkAnimationMainActivity.this);
                            info.setStatus(AppInfo.STATUS_DOWNLOAD_ERROR);
                            MySharedPrefrence.RemoveVideoDownloadingPositionIfExists(position, gkAnimationMainActivity.this);
                            // The size text is cleared because an errored download has no useful
                            // progress to show.
                            info.setDownloadPerSize("");
                            if (ivAnimationGlobal == null) break;
                            videoNotDownloaded();
                            break;
                        case AppInfo.STATUS_COMPLETE:
                            MySharedPrefrence.setShar_VIDEO_DOWNLOADING_PAUSEIfPause(gkAnimationMainActivity.this, "complete");
                            MySharedPrefrence.setIsDownloadingGoingOn("false", gkAnimationMainActivity.this);

                            MySharedPrefrence.RemoveVideoDownloadingPositionIfExists(position, gkAnimationMainActivity.this);
                            info.setStatus(AppInfo.STATUS_COMPLETE);
                            info.setProgress(tmpInfo.getProgress());
                            info.setDownloadPerSize(tmpInfo.getDownloadPerSize());
                            // The broadcast's own info holds the video name, so this is the same
                            // path that playVideoRequest opens.
                            File file = new File(mDownloadDir, tmpInfo.getName());
                            // The existence check only logs; completion handling below runs
                            // whether or not the file is found.
                            if (file.isFile() && file.exists()) {
                                System.out.println("File exist..");
                            }
                            // downloadCompleteAction looks up the row by this position again and
                            // clears the flag a second time, which has no further effect.
                            downloadCompleteAction(position);
                            break;
                    }
                }
            }
        }
    }

}
