package com.com.raldebex.ConversationPractice;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;

/**
 * Plays one set's conversation audio from assets beside its HTML text, with a seek bar and timer
 * labels that update every 100 ms while the update task is posted.
 */
public class ConversationPracticeListenActivity extends AppCompatActivity {
    private ImageView ivAudioListen,ivBack,ivHome,ivForward,ivBackward, ivAudioPauseConversation;
    private SeekBar sbListen;
    private WebView wvListenConversation;
    private TextView songCurrentDurationLabel,songTotalDurationLabel,tvCurrentTime,tvTotalTime;
    /**
     * Set on completion, which also removes the update task, so the next play press posts the task
     * again. Nothing here resets it.
     */
    private Boolean prepareAgain = false;
    private String title,webText;
    String audioName;
    /**
     * Skip step for the forward and backward buttons, in milliseconds.
     */
    private int seekBackwardTime = 2000; // 2 seconds
    private int seekForwardTime = 2000; // 2 seconds
    private Handler mHandler = new Handler();
    /**
     * Runnable that refreshes the timer labels and the seek bar
     * */
    private Runnable mUpdateTimeTask = new Runnable() {
        // Reposts itself every 100 ms until removeCallbacks is called. Every path that posts it
        // again removes it first or posts it after completion removed it, so only one chain runs.
        public void run() {
            // Getting total duration time
            long totalDuration = mp.getDuration();
            // Getting time completed playing
            long currentDuration = mp.getCurrentPosition();
            // Displaying Total Duration time
            songTotalDurationLabel.setText("" + milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            songCurrentDurationLabel.setText("" + milliSecondsToTimer(currentDuration));
            // Updating progress bar
            int progress = getProgressPercentage(currentDuration, totalDuration);
            // Progress is 0 to 100, matching setMax(100) in prepareAudio and the scale
            // progressToTimer reads back.
            sbListen.setProgress(progress);
            // Running this again after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };
    MediaPlayer mp;
    OnCompletionListener onCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Shows the play icon again, because playback has stopped at the end.
            ivAudioListen.setImageResource(R.drawable.listen_conversation);
            mHandler.removeCallbacks(mUpdateTimeTask);
            // The current label is set to 0:00 rather than read back, so the display shows the
            // start even though the player is at the end.
            sbListen.setProgress(0);
            // Getting total duration time
            long totalDuration = mp.getDuration();
            // Getting time completed playing
            long currentDuration = mp.getCurrentPosition();
            // Displaying Total Duration time
            songTotalDurationLabel.setText("" + milliSecondsToTimer(totalDuration));
            // Resetting time completed playing
            songCurrentDurationLabel.setText("" + milliSecondsToTimer(0));
            prepareAgain = true;
        }
    };
    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public  int getProgressPercentage(long currentDuration, long totalDuration){
        // Both values are cut to whole seconds first, e.g. 45500 of 120000 ms gives 45 / 120 =
        // 37.5, returned as 37.
        Double percentage = (double) 0;
        long currentSeconds = (int) (currentDuration / 1000);
        // Under one second of total audio, totalSeconds is 0. The double division then gives NaN,
        // which becomes 0, or Infinity, which becomes Integer.MAX_VALUE.
        long totalSeconds = (int) (totalDuration / 1000);
        // calculating percentage
        percentage = (((double)currentSeconds / totalSeconds) * 100);
        // return percentage
        return percentage.intValue();
    }
    // Seek bar change in menual
    OnSeekBarChangeListener onSeekBarChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
      }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Dragging already removed the task. Removing again before updateProgressBar keeps a
            // second update chain from starting.
            mHandler.removeCallbacks(mUpdateTimeTask);
            int totalDuration = mp.getDuration();
            // Maps the 0 to 100 bar back to milliseconds, e.g. 50 of 125400 ms seeks to 62000.
            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
            // forward or backward to certain seconds
            mp.seekTo(currentPosition);
            // update timer progress again
            updateProgressBar();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_practice_listen);
        // The extra key is spelled "tital" in every sender. getExtras() must be non-null, so this
        // activity needs the extra to start.
        title = getIntent().getExtras().getString("tital");
        System.out.println("Title is:- "+title);
        setActionBar();
        ivAudioListen = (ImageView) findViewById(R.id.ivAudioListenConversation);
        sbListen = (SeekBar) findViewById(R.id.sbListenConversation);
        wvListenConversation = (WebView) findViewById(R.id.wvListenConversation);
        ivBackward = (ImageView) findViewById(R.id.ivBackward);
        ivAudioPauseConversation = (ImageView) findViewById(R.id.ivAudioPauseConversation);
        ivForward = (ImageView) findViewById(R.id.ivForward);
        songCurrentDurationLabel = (TextView) findViewById(R.id.tvCurrentTime);
        songTotalDurationLabel = (TextView) findViewById(R.id.tvTotalTime);
        // Only "Set 1" to "Set 3", in any case, are mapped. Any other title leaves webText and
        // audioName null.
        if (title.equalsIgnoreCase("Set 1")) {
            webText = "CIE1/web/set1_listen.html";
            audioName = "listen1.mp3";
        } else if (title.equalsIgnoreCase("Set 2")) {
            webText = "CIE1/web/set2_listen.html";
            audioName = "listen2.mp3";
        } else if (title.equalsIgnoreCase("Set 3")) {
            webText = "CIE1/web/set3_listen.html";
            audioName = "listen3.mp3";
        }
        wvListenConversation.loadUrl("file:///android_asset/" + webText);
        // Must run after audioName and the views are set. prepareAudio opens the file by name and
        // resets sbListen.
        initMediaPlayer();
        sbListen.setOnSeekBarChangeListener(onSeekBarChangeListener); // Important
        ivAudioListen.setOnClickListener(audioButtonListener);
        ivForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While playing, the skip happens only if it stays within the duration. When
                // paused or stopped, the button jumps straight to the end.
                if (mp.isPlaying()) {
                    // get current song position
                    int currentPosition = mp.getCurrentPosition();
                    // check if seekForward time is lesser than song duration
                    if (currentPosition + seekForwardTime <= mp.getDuration()) {
                        // forward song
                        mp.seekTo(currentPosition + seekForwardTime);
                    }
                } else {
                    // Music is not playing
                    mp.seekTo(mp.getDuration());
                }
            }
         });
        ivBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While playing, it steps back only if the result stays above 0. Otherwise nothing
                // happens. When paused or stopped, it rewinds to the start.
                if (mp.isPlaying()) {
                    // get current song position
                    int currentPosition = mp.getCurrentPosition();
                    // check if seekBackward stays after the start of the song
                    if (currentPosition - seekBackwardTime > 0) {
                        // backward song
                        mp.seekTo(currentPosition - seekBackwardTime);
                    }
                } else {
                    // Music is not playing
                    mp.seekTo(0);
                }
            }
        });
    }
    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */
    public String milliSecondsToTimer(long milliseconds) {
        // Minutes are not zero-padded and hours appear only when nonzero, e.g. 125000 ms gives
        // "2:05" and 3725000 ms gives "1:2:05".
        String finalTimerString = "";
        String secondsString = "";
        // Convert total duration into time
        int hours = (int) ( milliseconds / (1000*60*60));
        int minutes = (int) (milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        // return timer string
        return finalTimerString;
    }
    /**
     * Builds a fresh player. onResume relies on this after stopAudio has released and nulled mp.
     */
    void initMediaPlayer() {
        ivAudioListen.setImageResource(R.drawable.listen_conversation);
        mp = new MediaPlayer();
        mp.setScreenOnWhilePlaying(true);
         mp.setOnCompletionListener(onCompletionListener);
        prepareAudio();
    }
    /**
     * Function to prepare audio
     * */
    public void prepareAudio() {
        try {
            // ..or AssetFileDescriptor for an asset in the assets directory:
            AssetFileDescriptor descriptor = getAssets().openFd("CIE1/conversation/content/"+audioName);
            // The asset sits inside the package file, so the player needs its start offset and
            // length, not just the descriptor. openFd works only for assets stored uncompressed.
            long start = descriptor.getStartOffset();
            long end = descriptor.getLength();
            // Returns the player to idle so setDataSource is allowed even on a reused player.
            mp.reset();
            mp.setDataSource(descriptor.getFileDescriptor(), start, end);
            descriptor.close();
            // prepare() method must be called before playback can be started.
            mp.prepare();
            sbListen.setProgress(0);
            // Any failure above is only printed, leaving the player unprepared and the bar
            // untouched.
            sbListen.setMax(100);
            updateProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Audio is stopped before the activity finishes.
        stopAudio();
        super.onBackPressed();
    }
    /**
     * Function to stop audio
     * */
    public void stopAudio() {
        if (mp != null) {
            if (mHandler != null) {
                // Stops a playing player; a playing, paused or finished one is then released, its
                // update task removed and mp nulled, so onResume builds a fresh one.
                if(mp.isPlaying()) {
                    mp.stop();
                }
                mHandler.removeCallbacks(mUpdateTimeTask);
                mp.release();
                mp = null;
            }
        }
    }
    /**
     * Toggles between pausing and playing the audio
     * */
    OnClickListener audioButtonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mp != null && mp.isPlaying()) {
                mp.pause();
                ivAudioListen.setImageResource(R.drawable.listen_conversation);
            } else {
                // Resume song
                if (prepareAgain) {
                    // Completion removed the update task, so it is posted again before restarting.
                    updateProgressBar();
                }
                mp.start();
                ivAudioListen.setImageResource(R.drawable.listen_conversation_pause);
            }
        }
    };
    /**
     * Function to get Progress percentage
     * @param progress -
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public int progressToTimer(int progress, int totalDuration) {
        // Whole seconds only, so the result is a multiple of 1000, e.g. 50 of 125400 ms gives 62 s
        // and returns 62000.
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);
        // return current duration in milliseconds
        return currentDuration * 1000;
    }
    @Override
    protected void onPause() {
        // Leaving the screen releases the player, so the position is lost.
        stopAudio();
        super.onPause();
    }
    @Override
    protected void onResume() {
        // A new player is built when stopAudio released the old one.
        if (mp == null) {
            initMediaPlayer();
        }
        super.onResume();
    }
    public void updateProgressBar() {
        // First run after 100 ms. After that the task keeps reposting itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }
    public void setActionBar() {
        LayoutInflater inflator = this.getLayoutInflater();
        ViewGroup v = (ViewGroup)inflator.inflate(R.layout.custom_actionbar, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        TextView tvTitle = (TextView)v.findViewById(R.id.tvTitle);
        ivBack = (ImageView)v.findViewById(R.id.ivBack);
        ivHome = (ImageView)v.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.showPopUpMenu(ConversationPracticeListenActivity.this, view);
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("Conversation Practice");
        // v has a parent only after setCustomView. The cast expects the action bar to host it in a
        // Toolbar, whose default start inset is cleared here.
        Toolbar parent =(Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0,0);
    }
}
