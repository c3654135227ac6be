/*
 * Shows a list of animation videos read from a JSON list kept in shared preferences, and lets each
 * row be downloaded, paused, resumed or played. onCreate parses the stored JSON into
 * Animation_List. getData turns each bean into an AppInfo whose id is its list index, and any
 * saved download progress is merged in before onResume fills the adapter. A tap goes through
 * onItemClick, which picks pause, download or playback from the row's status. DownloadService
 * reports back through a local broadcast, and DownloadReceiver, registered in onResume and
 * unregistered in onPause, writes each report into mAppInfos and into the row's ViewHolder when
 * that row is on screen.
 */
package com.com.raldebex.GkAnimation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.multithreaddownload.DownloadInfo;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.demo.entity.AppInfo;
import com.aspsine.multithreaddownload.demo.listener.OnItemClickListener;
import com.aspsine.multithreaddownload.demo.service.DownloadService;
import com.aspsine.multithreaddownload.demo.util.Utils;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.AnimationBean;
import com.com.raldebex.videoPlayer.FitVideoView;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class gkAnimationNewMainActivity extends AppCompatActivity implements OnItemClickListener<AppInfo>{

    /**
     * Filled with mAppInfos in onResume; getViewHolder reaches its rows' ViewHolders through the
     * row views' tags.
     */
    private ListViewAdapter mAdapter;
    private ListView lvExercise;
    /**
     * A new receiver is created on every register call, and onPause unregisters the most recent
     * one.
     */
    private DownloadReceiver mReceiver;
    /**
     * Folder where each video is looked up by its entry name; playback reads files from here, and
     * pause, error and not-downloaded handling delete them.
     */
    private File mDownloadDir;
    /**
     * Row models in list order; the receiver and the status helpers index into it by row position,
     * so its order must match the adapter's rows.
     */
    private List<AppInfo> mAppInfos;
    /**
     * Replaced in onCreate by the parsed JSON, so getData must run after that parse or it only
     * sees this empty initial list.
     */
    List<AnimationBean> Animation_List = new ArrayList<AnimationBean>();

    private ImageView ivBack, ivHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_list_screen);
        setActionBar();
        lvExercise=(ListView)findViewById(R.id.lvExercise);
        // Points at a folder named Download at the root of external storage.
        mDownloadDir = new File(Environment.getExternalStorageDirectory(), "Download");

        Gson gson=new Gson();
        String jsonText = MySharedPrefrence.getGkAnimationList(this);

        // The TypeToken carries the generic element type, so Gson builds AnimationBean objects
        // instead of generic maps; Gson returns null for null or empty text.
        Animation_List = gson.fromJson(jsonText,  new TypeToken<List<AnimationBean>>() {}.getType());


        mAdapter = new ListViewAdapter();

        mAdapter.setOnItemClickListener(this);
        // getData reads Animation_List, so this call has to come after the parse above.
        mAppInfos = getData();


        // An entry with a saved download record is marked status 4. Its file, if any, is partial,
        // so a tap in onItemClick resumes the download instead of playing it.
        for (AppInfo appInfo : mAppInfos) {
            // Saved progress is looked up by URL, so entries that share a URL also share one
            // progress record.
            DownloadInfo info = DownloadManager.getInstance()
                    .getDownloadProgress(appInfo.getUrl());
            if (info != null) {
                appInfo.setProgress(info.getProgress());
                appInfo.setDownloadPerSize(Utils.getDownloadPerSize(info.getFinished(), info.getLength()));
                appInfo.setStatus(AppInfo.STATUS_PAUSED);

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        try
        {
            // Registering here and unregistering in onPause means rows only get live download
            // updates while the activity is in the foreground.
            register();

            System.out.println("List size is" + mAppInfos.size());
            // Setting the adapter on every resume rebuilds the rows from mAppInfos and the
            // statuses the receiver last stored there.
            lvExercise.setAdapter(mAdapter);
            mAdapter.setData(mAppInfos);
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        unRegister();


    }

    /**
     * Builds one AppInfo per bean, using its index as id and its video name as the name;
     * onItemClick also uses that name as the file name in mDownloadDir. The campaign URI and
     * campaign name fill the remaining fields, and the campaign name is later handed to playVideo.
     */
    public List<AppInfo> getData() {
        List<AppInfo> appInfos = new ArrayList<>();

        for (int i = 0; i < Animation_List.size(); i++) {
            AnimationBean beanObj = Animation_List.get(i);

            System.out.println("Campaign name is:- " + beanObj.getVideoName());
            AppInfo appInfo = new AppInfo(String.valueOf(i), beanObj.getVideoName(), null, beanObj.getCampaign_uri(),beanObj.getCampaign_name());
            appInfos.add(appInfo);
        }

        return appInfos;
    }

    @Override
    public void onItemClick(View v, int position, AppInfo appInfo) {
        // Stored on the entry itself, so downloadCompleted, notDonwload and downloadError can find
        // the row from the AppInfo alone.
        appInfo.setDownloadPosition(position);
        System.out.println("position:- " + position + ", status " + appInfo.getStatus());
        // statuses 1 and 3 pause the running download, 4 resumes it, 6 and 7 play the file,
        // any other status plays the file if present or starts the download
        switch (appInfo.getStatus()) {
            case AppInfo.STATUS_CONNECTING:
            case AppInfo.STATUS_DOWNLOADING: {

                // Besides pausing, this deletes the file already written for the entry; see pause.
                pause(appInfo.getUrl(),appInfo.getName());

            }
            break;
            case AppInfo.STATUS_PAUSED: {
                // Resumes a download that onCreate found saved progress for, or that the service
                // reported as paused.
                download(position, appInfo.getUrl(), appInfo);
            }
            break;
            case AppInfo.STATUS_COMPLETE: {
                // Complete and installed rows both play the file; playVideo checks again that it
                // exists and shows a toast if it does not.
                File file = new File(mDownloadDir, appInfo.getName());
                playVideo(file.getAbsolutePath(),appInfo.getCampaignName());
            }
            break;

            case AppInfo.STATUS_INSTALLED: {
                File file = new File(mDownloadDir, appInfo.getName());
                playVideo(file.getAbsolutePath(),appInfo.getCampaignName());


            }break;

            default: {

                File file = new File(mDownloadDir, appInfo.getName());

                // This branch covers statuses 0, 5 and any other value not listed above.
                if (file.exists()) { //if already downloaded.
                    playVideo(file.getAbsolutePath(),appInfo.getCampaignName());
                } else {
                    download(position, appInfo.getUrl(),appInfo);
                }
            }
            break;
        }
    }
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the campaign name in shared preferences before starting FitVideoView, and passes the
     * full path in the "VideoPath" extra.
     */
    protected void playVideo(String videoCmpltPath,String camName) {
        try{
            System.out.println("video complete path:- "+videoCmpltPath);


            File f = new File ( videoCmpltPath );
            // The status alone doesn't prove the file is on disk, so a missing file ends in a
            // toast instead of a launch.
            if ( f.exists ()) {
                MySharedPrefrence.setAnimationCampName(camName, gkAnimationNewMainActivity.this);
                Intent i = new Intent(gkAnimationNewMainActivity.this, FitVideoView.class);
                i.putExtra("VideoPath", videoCmpltPath);
                startActivity(i);
            } else {
                showToast("File does not exists");
            }

        } catch (Exception e) {
            // Any exception while starting playback is printed and shown as a retry toast.
            Toast.makeText(gkAnimationNewMainActivity.this, "Please try again", Toast.LENGTH_LONG).show();
            e.printStackTrace();

        }
    }
    /**
     * Register Local broadcast
     */
    private void register() {

        // The filter accepts only the download service's broadcast action, and only in-process
        // local broadcasts reach the receiver.
        mReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadService.ACTION_DOWNLOAD_BROAD_CAST);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private void unRegister() {

        // Skips unregistering when no receiver was ever created.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }

    }
    /**
     * Sends the row position and the entry to DownloadService; the receiver needs the position
     * back in EXTRA_POSITION to find the entry in mAppInfos.
     */
    private void download(int position, String appUrl,AppInfo info) {
        DownloadService.intentDownload(this, position, appUrl,info);
    }

    /**
     * Asks the service to pause the download for this URL, then deletes any file saved under the
     * entry's name in mDownloadDir.
     */
    private void pause(String appUrl,String videoName) {
        DownloadService.intentPause(this, appUrl);

        File file = new File(mDownloadDir, videoName);
        if (file.exists()) {
            file.delete();
        }

    }
    /**
     * Asks the service to pause every running download.
     */
    private void pauseAll() {
        DownloadService.intentPauseAll(this);
    }
    private void install(AppInfo appInfo) {

    }
    private void unInstall(AppInfo appInfo) {

    }
    /**
     * Marks the list's entry at its stored download position complete, then copies the passed
     * appInfo's status text, button text, size text and progress into that row, hiding the
     * progress bar. getViewHolder only finds rows that are on screen; for any other row the lookup
     * throws, and the exception is only printed.
     */
    public void downloadCompleted(AppInfo appInfo) {

        try {
            mAppInfos.get(appInfo.getDownloadPosition()).setStatus(AppInfo.STATUS_COMPLETE);


            ListViewAdapter.ViewHolder holder = getViewHolder(appInfo.getDownloadPosition());
            holder.tvStatus.setText(appInfo.getStatusText());
            holder.btnDownload.setText(appInfo.getButtonText());
            holder.tvDownloadPerSize.setText(appInfo.getDownloadPerSize());
            holder.progressBar.setProgress(appInfo.getProgress());
            holder.progressBar.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Resets the entry to not downloaded, deletes any file saved under its name, and refreshes the
     * row's labels and progress, hiding the bar. Failures, such as an off-screen row, are only
     * printed.
     */
    public void notDonwload(AppInfo appInfo) {

        try {


            mAppInfos.get(appInfo.getDownloadPosition()).setStatus(AppInfo.STATUS_NOT_DOWNLOAD);
            File file = new File(mDownloadDir, appInfo.getName());
            if (file.exists()) {
                file.delete();
            }

            ListViewAdapter.ViewHolder holder = getViewHolder(appInfo.getDownloadPosition());
            holder.tvStatus.setText(appInfo.getStatusText());
            holder.btnDownload.setText(appInfo.getButtonText());
            holder.progressBar.setProgress(appInfo.getProgress());
            holder.progressBar.setVisibility(View.GONE);
            holder.tvDownloadPerSize.setText(appInfo.getDownloadPerSize());

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Marks the entry as a download error, deletes any file saved under its name, then clears the
     * size text and hides the progress bar in its row. Failures are only printed.
     */
    public void downloadError(AppInfo appInfo){

        try {
            mAppInfos.get(appInfo.getDownloadPosition()).setStatus(AppInfo.STATUS_DOWNLOAD_ERROR);
            File file = new File(mDownloadDir, appInfo.getName());
            if (file.exists()) {
                file.delete();
            }

            ListViewAdapter.ViewHolder holder = getViewHolder(appInfo.getDownloadPosition());
            holder.tvStatus.setText(appInfo.getStatusText());
            holder.tvDownloadPerSize.setText("");
            holder.btnDownload.setText(appInfo.getButtonText());
            holder.progressBar.setVisibility(View.GONE);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * @param position position
     * @return whether the row at this position is currently shown
     */
    private boolean isCurrentListViewItemVisible(int position) {
        int first = lvExercise.getFirstVisiblePosition();
        int last = lvExercise.getLastVisiblePosition();
        return (position >= first && position <= last);
    }


    /**
     * ListView children only cover the rows on screen, so the child index is the position minus
     * the first visible position; for example, position 7 with first visible 5 gives child 2. For
     * an off-screen position getChildAt returns null, so callers check
     * isCurrentListViewItemVisible first or catch the exception.
     */
    private ListViewAdapter.ViewHolder getViewHolder(int position) {
        int index = position - lvExercise.getFirstVisiblePosition();
        View view = lvExercise.getChildAt(index);
        return (ListViewAdapter.ViewHolder) view.getTag();
    }
    /**
     * Replaces the default action bar with the custom_actionbar layout, showing only the custom
     * view. The back icon finishes the activity, the home icon opens the shared popup menu, and
     * the title is the chapter name stored in shared preferences.
     */
    public void setActionBar() {

        ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar, null);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);


        TextView tvTitle = (TextView)actionBarView.findViewById(R.id.tvTitle);
        ivBack = (ImageView) actionBarView.findViewById(R.id.ivBack);
        ivHome = (ImageView) actionBarView.findViewById(R.id.ivHome);

        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showPopUpMenu(gkAnimationNewMainActivity.this, v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.setText(MySharedPrefrence.getShar_chapterName(this));
        // The custom view's parent is cast to Toolbar so its content insets can be set to zero,
        // letting the custom layout span the full width.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }
    /**
     * Copies the status and progress from the broadcast's AppInfo onto the entry at the broadcast
     * position, then updates that row's views only if the row is on screen. Off-screen rows are
     * left with only the new values in mAppInfos.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(DownloadService.ACTION_DOWNLOAD_BROAD_CAST)) {
                // A missing position defaults to -1; such broadcasts, and those without an AppInfo
                // extra, are ignored.
                int position = intent.getIntExtra(DownloadService.EXTRA_POSITION, -1);
                AppInfo tmpInfo = (AppInfo) intent.getSerializableExtra(DownloadService.EXTRA_APP_INFO);
                if (tmpInfo != null) {
                    if (position != -1) {
                        // The position indexes mAppInfos directly, so it must be a valid index
                        // into this list.
                        AppInfo appInfo = mAppInfos.get(position);
                        int status = tmpInfo.getStatus();
                        switch (status) {
                            // Not downloaded and download error both delete any file saved under
                            // the entry's name, so onItemClick's default branch downloads it again
                            // on the next tap.
                            case AppInfo.STATUS_NOT_DOWNLOAD: {
                                appInfo.setStatus(AppInfo.STATUS_NOT_DOWNLOAD);
                                appInfo.setProgress(tmpInfo.getProgress());
                                appInfo.setDownloadPerSize(tmpInfo.getDownloadPerSize());
                                File file = new File(mDownloadDir, appInfo.getName());
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (isCurrentListViewItemVisible(position)) {
                                    ListViewAdapter.ViewHolder holder = getViewHolder(position);
                                    holder.tvStatus.setText(appInfo.getStatusText());
                                    holder.btnDownload.setText(appInfo.getButtonText());
                                    holder.progressBar.setProgress(appInfo.getProgress());
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.tvDownloadPerSize.setText(appInfo.getDownloadPerSize());
                                }

                            }
                            break;
                            case AppInfo.STATUS_CONNECTING: {
                                appInfo.setStatus(AppInfo.STATUS_CONNECTING);
                                // Connecting only changes the labels and shows the progress bar;
                                // the stored progress stays as it was.
                                if (isCurrentListViewItemVisible(position)) {
                                    ListViewAdapter.ViewHolder holder = getViewHolder(position);
                                    holder.tvStatus.setText(appInfo.getStatusText());
                                    holder.btnDownload.setText(appInfo.getButtonText());
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                            case AppInfo.STATUS_DOWNLOADING: {
                                appInfo.setStatus(AppInfo.STATUS_DOWNLOADING);
                                // Progress and size text are copied on every downloading
                                // broadcast, so the row follows each report from the service.
                                appInfo.setProgress(tmpInfo.getProgress());
                                appInfo.setDownloadPerSize(tmpInfo.getDownloadPerSize());
                                if (isCurrentListViewItemVisible(position)) {
                                    ListViewAdapter.ViewHolder holder = getViewHolder(position);
                                    holder.tvDownloadPerSize.setText(appInfo.getDownloadPerSize());
                                    holder.progressBar.setProgress(appInfo.getProgress());
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                    holder.tvStatus.setText(appInfo.getStatusText());
                                    holder.btnDownload.setText(appInfo.getButtonText());
                                }
                            }
                            break;
                            case AppInfo.STATUS_COMPLETE: {
                                appInfo.setStatus(AppInfo.STATUS_COMPLETE);
                                appInfo.setProgress(tmpInfo.getProgress());
                                appInfo.setDownloadPerSize(tmpInfo.getDownloadPerSize());
                                if (isCurrentListViewItemVisible(position)) {
                                    ListViewAdapter.ViewHolder holder = getViewHolder(position);
                                    holder.tvStatus.setText(appInfo.getStatusText());
                                    holder.btnDownload.setText(appInfo.getButtonText());

                                    holder.tvDownloadPerSize.setText(appInfo.getDownloadPerSize());
                                    holder.progressBar.setProgress(appInfo.getProgress());
                                    holder.progressBar.setVisibility(View.GONE);

                                }
                            }
                            break;
                            // Paused keeps the last progress and size text; only the status and
                            // button labels change.
                            case AppInfo.STATUS_PAUSED: {
                                appInfo.setStatus(AppInfo.STATUS_PAUSED);
                                if (isCurrentListViewItemVisible(position)) {
                                    ListViewAdapter.ViewHolder holder = getViewHolder(position);
                                    holder.tvStatus.setText(appInfo.getStatusText());
                                    holder.btnDownload.setText(appInfo.getButtonText());

                                }
                            }
                            break;
                            case AppInfo.STATUS_DOWNLOAD_ERROR: {
                                appInfo.setStatus(AppInfo.STATUS_DOWNLOAD_ERROR);
                                // The size text is cleared both on the model and, below, on the
                                // row.
                                appInfo.setDownloadPerSize("");
                                File file = new File(mDownloadDir, appInfo.getName());
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (isCurrentListViewItemVisible(position)) {
                                    ListViewAdapter.ViewHolder holder = getViewHolder(position);
                                    holder.tvStatus.setText(appInfo.getStatusText());
                                    holder.tvDownloadPerSize.setText("");
                                    holder.btnDownload.setText(appInfo.getButtonText());
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

}
