/*
 * Shows a menu of five sections and starts the matching screen for each tapped icon. It also
 * manages one animation video kept at the root of external storage. Whether that file exists
 * decides if the play icon or the download icon is shown. The download icon starts a
 * DownloadMusicfromInternet task that copies the file and updates a text progress bar, and the
 * cancel icon stops that task. When the copy ends, the task either switches to the play state and
 * opens FitVideoView through playVideo, or calls connectionLost to offer the download again. The
 * DownloadManagerPro listener methods update the same views, posting to the UI thread.
 */
package com.raldebex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.raldebex.ConversationPractice.ConversationPracticeMainActivity;
import com.com.raldebex.Spell_O_Fun.SpellOFunMainActivity;
import com.com.raldebex.pronunciation.PronunciationMainActivity;
import com.com.raldebex.videoPlayer.FitVideoView;
import com.garriza.raldebex.communicateinenglish1.R;
import com.golshadi.majid.Utils.CustomProgressBar.TextProgressBar;
import com.golshadi.majid.core.DownloadManagerPro;
import com.golshadi.majid.database.elements.Task;
import com.golshadi.majid.report.listener.DownloadManagerListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class DashBoardActivity extends AppCompatActivity implements CallBack,
        View.OnClickListener, DownloadManagerListener {

    private ImageView ivSlideShow;
    private ImageView ivExercise;
    private RelativeLayout rlSlideShow;
    private RelativeLayout rlExercise;
    private ImageView ivPronounciation;
    private ImageButton ibtnPractice;
    private RelativeLayout rlPronounciation, rlSpellTest;
    private ImageView ivSpellTest;
    public RelativeLayout rlConPractice;
    private ImageView ivBack;
    private ImageView ivHome;
    public int target = 1;
    public int trackableName = 1;
    private FrameLayout flAnimation;
    private ImageView ivAnimation, ivDownload, ivDownloadCancel;
    private TextView tvAnimation;
    private TextView tvDownloadStatus;
    private TextProgressBar progressBar;
    /**
     * Created in onCreate; here it only lists unfinished tasks, and it is disposed when
     * OnDownloadFinished runs.
     */
    DownloadManagerPro dm;
    /**
     * Set by downloadVideo and null until the first copy starts, which is why the cancel case
     * checks it before calling cancel.
     */
    DownloadMusicfromInternet downloadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setUpViewAndContentForSpecificTarget ();
        dm = new DownloadManagerPro(this);



        // Asks the manager for tasks it still holds as not completed and only logs their ids and
        // URLs; nothing is resumed here.
        List<Task> taskList = dm.uncompleted();
        for (int i = 0; i < taskList.size(); i++) {
            Task tsk = taskList.get(i);
            System.out.println("Task Name is:- "+tsk.id+", URL:- "+tsk.url);
        }
    }


    /**
     * Builds the whole screen. Every findViewById call needs setContentView to run first, and
     * setActionBar runs last, after all views are bound.
     */
    public void setUpViewAndContentForSpecificTarget() {

        setContentView (R.layout.menu_screen_with_5_sections);


        ivAnimation = (ImageView) findViewById(R.id.ivAnimation);
        ivExercise = (ImageView) findViewById(R.id.ivExercise);
        ivSpellTest= (ImageView) findViewById(R.id.ivSpellTest);
        ivSlideShow = (ImageView) findViewById(R.id.ivSlideShow);
        ivDownloadCancel = (ImageView) findViewById(R.id.ivDownloadCancel);
        ivPronounciation = (ImageView) findViewById(R.id.ivPronounciation);
        ibtnPractice = (ImageButton) findViewById(R.id.ibtnPractice);
        rlConPractice = (RelativeLayout) findViewById(R.id.rlConPractice);
        flAnimation = (FrameLayout) findViewById(R.id.flAnimation);
        tvAnimation = (TextView) findViewById(R.id.tvAnimation);
        tvDownloadStatus = (TextView) findViewById(R.id.tvDownloadStatus);
        tvAnimation.setText(getResources().getString(R.string.animation));
        ivDownload = (ImageView) findViewById(R.id.ivDownload);
        progressBar = (TextProgressBar) findViewById(R.id.progress);
        // Hidden until a download starts; the download case makes it visible again and resets it
        // to 0.
        progressBar.setVisibility(View.INVISIBLE);


        rlPronounciation = (RelativeLayout) findViewById(R.id.rlPronounciation);
        rlExercise = (RelativeLayout) findViewById(R.id.rlExercise);
        rlSpellTest = (RelativeLayout) findViewById(R.id.rlSpellTest);
        rlSlideShow = (RelativeLayout) findViewById(R.id.rlSlideShow);
        ivSlideShow.setOnClickListener (this);
        ivExercise.setOnClickListener (this);
        ivPronounciation.setOnClickListener (this);
        ivDownload.setOnClickListener (this);
        ivDownloadCancel.setOnClickListener(this);
        ivAnimation.setOnClickListener (this);
        ivSpellTest.setOnClickListener(this);




        try {

            // Same path that the animation case and downloadVideo use, so one file decides both
            // the icon shown here and what gets played.
            File file = new File(Environment.getExternalStorageDirectory().getPath()+"/myVideo111.mp4" );
            System.out.println("File location is: "+Environment.getExternalStorageDirectory().getPath());

            // If the video is already saved, the play icon appears and the download icon is
            // hidden; otherwise the reverse. The cancel icon keeps whatever visibility the layout
            // gives it.
            if(file.exists())
            {
                ivAnimation.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.INVISIBLE);
            }else {
                ivAnimation.setVisibility(View.INVISIBLE);
                ivDownload.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        setActionBar ();

    }

    /**
     * Opens the conversation practice screen; the view argument is not read.
     */
    public void conversationPracticeOnClick(View v) {

        Intent i = new Intent(DashBoardActivity.this, ConversationPracticeMainActivity.class);
        startActivity(i);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each of the seven views registered in
        // setUpViewAndContentForSpecificTarget has a case below; any other id does nothing.
        switch (v.getId ()) {
            case R.id.ivSlideShow: {
                System.out.println ("Onclick clicked...");
                Intent i = new Intent (DashBoardActivity.this, SlideShowActivity.class);
                startActivity (i);
                break;
            }
            case R.id.ivExercise: {
                System.out.println ("Exercise Onclick clicked...");
                Intent i = new Intent (DashBoardActivity.this,
                        ExerciseDashboardActivity.class);
                startActivity (i);
                break;
            }
            case R.id.ivPronounciation: {
                Intent i = new Intent (DashBoardActivity.this, PronunciationMainActivity.class);
                startActivity (i);
                break;
            }

            case R.id.ivSpellTest: {
                Intent i = new Intent (DashBoardActivity.this, SpellOFunMainActivity.class);
                startActivity (i);
                break;
            }

            case R.id.ivAnimation :{

                // The play icon is made visible only when the file exists or a copy has just
                // finished.
                playVideo (Environment.getExternalStorageDirectory().getPath()+"/myVideo111.mp4");
                break;
            }

            // Returns the screen to the not-downloaded state: the download is cancelled, the
            // download icon is shown and the progress bar is hidden.
            case R.id.ivDownloadCancel:{
                // cancel(true) also interrupts the worker thread; the copy loop in doInBackground
                // stops at its next isCancelled check.
                if (downloadTask != null) downloadTask.cancel(true);
                ivAnimation.setVisibility (View.INVISIBLE);
                ivDownloadCancel.setVisibility (View.INVISIBLE);
                ivDownload.setVisibility (View.VISIBLE);
                progressBar.setVisibility (View.INVISIBLE);
                break;
            }

            // Switches to the downloading state before the copy starts: the cancel icon is shown,
            // and the bar is reset to 0 of a maximum of 100 with white text.
            case R.id.ivDownload:{
                ivAnimation.setVisibility (View.INVISIBLE);
                ivDownloadCancel.setVisibility (View.VISIBLE);
                ivDownload.setVisibility (View.INVISIBLE);

                progressBar.setVisibility (View.VISIBLE);
                progressBar.setProgressDrawable (getResources ().getDrawable (R.drawable
                        .green_progress));
                progressBar.setMax (100);
                progressBar.setProgress (0);
                progressBar.setTextColor (Color.WHITE);
                // downloadVideo plays the file straight away if it already exists; otherwise it
                // starts the background copy into the same file name.
                downloadVideo ("https://media.example/videos/animation.mp4", "myVideo111.mp4");
                break;
            }
        }
    }

    @Override
    public void OnDownloadStarted(long taskId) {

    }

    @Override
    public void OnDownloadPaused(long taskId) {

    }

    @Override
    public void onDownloadProcess(long taskId, final double percent, long downloadedLength) {

        runOnUiThread (new Runnable () {
            @Override
            public void run() {
                System.out.println ("Download percentage:- " + (int) percent);
                progressBar.setText ((int) percent + "/100");
                progressBar.setProgress ((int) percent);
            }
        });


    }

    @Override
    public void OnDownloadFinished(long taskId) {
        // Puts the screen into the play state, the same one a successful onPostExecute sets, and
        // then releases the download manager.
        runOnUiThread (new Runnable () {
            @Override
            public void run() {
                progressBar.setVisibility (View.GONE);
                ivAnimation.setVisibility (View.VISIBLE);
                ivDownload.setVisibility (View.INVISIBLE);
                ivDownloadCancel.setVisibility (View.INVISIBLE);
                progressBar.setVisibility (View.GONE);
                showToastMessage ("Download finish");
                dm.dispose();
            }
        });
    }

    @Override
    public void OnDownloadRebuildStart(long taskId) {

    }

    @Override
    public void OnDownloadRebuildFinished(long taskId) {

    }

    @Override
    public void OnDownloadCompleted(long taskId) {

    }

    @Override
    public void connectionLost(long taskId) {
        // Returns the screen to the download state so the user can try again; onPostExecute also
        // calls this when the copy fails. taskId is not read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    progressBar.setVisibility(View.GONE);
                    ivAnimation.setVisibility(View.INVISIBLE);
                    ivDownload.setVisibility(View.VISIBLE);
                    ivDownloadCancel.setVisibility(View.INVISIBLE);

                showToastMessage("Internet connection problem");

            }
        });
    }

    /**
     * Short toast; it must run on the UI thread, and both callers in this class call it from
     * inside runOnUiThread.
     */
    public void showToastMessage(String message)
    {
        Toast.makeText (this,message,Toast.LENGTH_SHORT).show ();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Plays the file if it is already in external storage under video_name. Otherwise it starts a
     * new DownloadMusicfromInternet and keeps it in downloadTask so the cancel icon can stop it.
     * Any exception is only logged, so the screen keeps the downloading state set by the click.
     */
    public void downloadVideo(String video_url,String video_name)
    {

        try {
            File file = new File (Environment.getExternalStorageDirectory ().getPath ()+"/"+video_name);
            System.out.println ("File location is: " + Environment.getExternalStorageDirectory ()
                    .getPath ());

            if (file.exists ()) {

                Toast.makeText (getApplicationContext (), "File already exist, playing Music", Toast.LENGTH_LONG).show ();
                playVideo (Environment.getExternalStorageDirectory ().getPath ()+"/"+video_name);
            } else {

                System.out.println ("name is: - "+video_name);
                downloadTask = new DownloadMusicfromInternet (video_url, video_name);
                // An AsyncTask can be executed only once, so each download builds a new instance.
                downloadTask.execute ();

            }
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }


    /**
     * doInBackground returns the video path only when the whole file was copied. After a failure it
     * returns null and onPostExecute offers the download again; after a cancel onPostExecute does
     * not run. Either way the partly written file is deleted.
     */
    class DownloadMusicfromInternet extends AsyncTask<String, String, String>
    {
        String videoUrl;
        String VideoName;
        /**
         * Filled in onPreExecute and read by doInBackground and onPostExecute; AsyncTask always
         * runs onPreExecute first, so the path is set before either reads it.
         */
        String video_cmpltPath;

        DownloadMusicfromInternet(String url,String name)
        {
            videoUrl = url;
            VideoName = name;
        }

        /**
         * Before starting background thread
         * works out the path the video is saved to
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
            System.out.println ("Video name is: - "+VideoName);
            // Built by the same rule as downloadVideo, so the file checked there is the one
            // written and deleted here.
            video_cmpltPath = Environment.getExternalStorageDirectory().getPath ()+"/"+VideoName;
            System.out.println ("Video path is: - "+video_cmpltPath);

        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {
                URL url = new URL(videoUrl);
                System.out.println("Url is "+videoUrl);
                // This connection gives the content length and then the bytes themselves.
                URLConnection conection = url.openConnection();
                // A stalled connect or read fails after 15 s instead of blocking forever.
                conection.setConnectTimeout(15000);
                conection.setReadTimeout(15000);
                conection.connect();


                // The percentage below relies on a known length. getContentLength returns -1 when
                // the server sends none, and then no percentage is shown.
                int lenghtOfFile = conection.getContentLength();


                // Buffers network reads 10 KB at a time while the loop below copies 1 KB chunks.
                input = new BufferedInputStream(conection.getInputStream(), 10240);


                // Creates or truncates the target, which is the same file as video_cmpltPath.
                output = new FileOutputStream(Environment.getExternalStorageDirectory()
                        .getPath()+"/"+VideoName);

                byte data[] = new byte[1024];

                // A long, so that total*100 cannot overflow int for large files.
                long total = 0;

                // Stops at end of stream or once cancelled; isCancelled is checked only after each
                // read returns.
                while ((count = input.read(data)) != -1 && !isCancelled()) {
                    total += count;

                    // Example: 512000 bytes read of a 1024000-byte file gives 51200000 / 1024000 =
                    // 50, published as "50".
                    if (lenghtOfFile > 0) publishProgress(""+(int)((total*100)/lenghtOfFile));

                    output.write (data, 0, count);
                }


                output.flush();

                // A cancel noticed after the loop also skips this return, so the file is deleted
                // below.
                if (!isCancelled()) return video_cmpltPath;
            } catch (Exception e) {
                // Any network or storage error ends the copy here.
                Log.e("Error: ", "" + e.getMessage());
            } finally {
                // Streams are closed on every path before the delete, whether the copy succeeded,
                // failed or was cancelled.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The partly written file is deleted, since its existence alone turns on the play icon.
            new File(video_cmpltPath).delete();
            return null;
        }


        @Override
        protected void onProgressUpdate(final String... progress) {
            // The published string is parsed back to an int; it is always a whole number because
            // doInBackground builds it from an int cast.
            System.out.println ("Progress is:- "+Integer.parseInt (progress[0]));
            runOnUiThread (new Runnable () {
                @Override
                public void run() {
                    progressBar.setText (Integer.parseInt (progress[0])+"/100");
                    progressBar.setProgress (Integer.parseInt (progress[0]));
                }
            });

        }

        /**
         * Runs on the UI thread, and only when the task was not cancelled; a null result means
         * doInBackground failed.
         */
        @Override
        protected void onPostExecute(String fileUrl) {
            if (fileUrl == null) {
                // Reuses the connection-lost handler to restore the download icon and show a
                // toast; the id 0 is not read there.
                connectionLost(0);
                return;
            }

            progressBar.setVisibility (View.GONE);
            ivAnimation.setVisibility (View.VISIBLE);
            ivDownload.setVisibility (View.INVISIBLE);
            ivDownloadCancel.setVisibility (View.INVISIBLE);
            progressBar.setVisibility (View.GONE);
            Toast.makeText (getApplicationContext(), "Download complete, playing Music", Toast.LENGTH_LONG).show();
            // Opens the player straight away with the path that was just saved.
            playVideo(video_cmpltPath);
        }

    }

    // play the video
    protected void playVideo(String videoCmpltPath) {
        try{

            System.out.println(""+videoCmpltPath);

            Intent i = new Intent (this,FitVideoView.class);
            i.putExtra ("VideoPath",videoCmpltPath);
            startActivity (i);
        }
        catch (Exception e) {
            Toast.makeText(this, "Please install media player to play this video.", Toast.LENGTH_LONG).show();
            e.printStackTrace();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater ().inflate (R.menu.menu, menu);
        // Inflates R.menu.menu into the options menu; the superclass result decides whether the
        // menu is shown.
        return super.onCreateOptionsMenu (menu);
    }

    @Override
    public void onExerciseItemClick(int position) {
        Toast.makeText (this, "Item click " + position, Toast.LENGTH_SHORT).show ();

    }

    /**
     * Unlike the player's version, it keeps the default display options, adds a background
     * drawable, hides both icons and sets a fixed title. No click listeners are attached because
     * both icons stay hidden.
     */
    public void setActionBar() {
        ViewGroup actionBarView = (ViewGroup) getLayoutInflater ().inflate (R.layout.custom_actionbar,
                null);
        ActionBar actionBar = getSupportActionBar ();
        actionBar.setHomeButtonEnabled (false);
        actionBar.setDisplayHomeAsUpEnabled (false);
        actionBar.setDisplayShowHomeEnabled (false);
        actionBar.setBackgroundDrawable (getResources ().getDrawable (R.drawable.bg_top));

        actionBar.setCustomView (actionBarView);

        actionBar.setDisplayShowCustomEnabled (true);

        TextView titleView = (TextView) actionBarView.findViewById (R.id.tvTitle);
        ivBack = (ImageView) actionBarView.findViewById (R.id.ivBack);
        ivHome = (ImageView) actionBarView.findViewById (R.id.ivHome);

        ivHome.setVisibility (View.GONE);
        ivBack.setVisibility (View.GONE);

        titleView.setText ("A show in the jungle");
    }
}
