/*
 * Shows a swipeable set of pronunciation words, one pager page per word, built from a JSON list
 * that init reads out of shared preferences with Gson. On each page the user can play a clip
 * bundled in the app's assets, record their own attempt with the microphone to a file on external
 * storage, and play that file back; whether a recording file exists decides if the play button is
 * enabled. A single MediaPlayer field and a single MediaRecorder field with its recording flag are
 * shared by every page, so stopAudio runs before any new playback and on every page change, and a
 * page change also stops a running recording. The arrow handlers and the page listener keep the
 * left arrow hidden on the first page and the right arrow hidden on the last one.
 */
package com.com.raldebex.pronunciation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.PronunciationExerciseBean;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.ui.CallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PronunciationMainActivity extends AppCompatActivity implements CallBack {

    /**
     * Arrow containers whose visibility tracks the pager position; ivBack and ivHome live in the
     * custom action bar set up by setActionBar.
     */
    private LinearLayout llLeftSwipe, llRightSwipe;
    private ImageView ivBack, ivHome;
    private ViewPager pager;
    /**
     * Replaced in init by whatever Gson parses from preferences; the adapter is handed this same
     * list object.
     */
    private List<PronunciationExerciseBean> pronunciationExerciseBeanList = new ArrayList<PronunciationExerciseBean>();
    private int currentIndex;
    CustomPagerAdapter customPagerAdapter = null;
    /**
     * Shared by all pages: created anew on each record tap after the previous one is released,
     * reset after each stop, and released in onDestroy.
     */
    MediaRecorder mRecorder;
    /**
     * True only between a successful start and the following stop; the stop paths check it so stop
     * is never called on a recorder that did not start.
     */
    boolean recording;
    /**
     * At most one player exists at a time, holding either the asset clip or the user's recording;
     * stopAudio releases it and sets it to null.
     */
    private MediaPlayer mPlayer;
    SharedPreferences sharedPreferences;
    MySharedPrefrence mySharedPrefrenceObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // sharedPreferences must be assigned before init runs, since init reads the word list from
        // it, and the layout must be set before setActionBar and init look up views.
        super.onCreate(savedInstanceState);

        mySharedPrefrenceObj = new MySharedPrefrence(this);
        sharedPreferences = this.getSharedPreferences(MySharedPrefrence.SharedPrefrenceName, Context.MODE_PRIVATE);
        setContentView(R.layout.camp144_audio_activity);
        setActionBar();
        init();
    }

    public void init() {
        llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
        llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);
        pager = (ViewPager) findViewById(R.id.pager);
        try {
            Gson gson = new Gson();
            // Reads the stored JSON under the list key, with null as the default when nothing is
            // stored.
            String json = sharedPreferences.getString(MySharedPrefrence.shar_PronunciationList, null);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PronunciationExerciseBean objects instead of plain maps.
            Type type = new TypeToken<List<PronunciationExerciseBean>>() {
            }.getType();
            pronunciationExerciseBeanList = gson.fromJson(json, type);
            System.out.println("List size is for level3:- " + pronunciationExerciseBeanList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        customPagerAdapter = new CustomPagerAdapter(PronunciationMainActivity.this, pronunciationExerciseBeanList
        );

        pager.setAdapter(customPagerAdapter);
        // The listener fires only on later page changes, not for the first page, so the arrow
        // state for the starting page is set directly below.
        pager.setOnPageChangeListener(listener);
        // Example: with three words the pager starts at item 0, so the left arrow is hidden and,
        // since 0 is not 2, the right arrow is shown; with one word both are hidden.
        if (pager.getCurrentItem() == 0) {
            llLeftSwipe.setVisibility(View.GONE);
        } else {
            llLeftSwipe.setVisibility(View.VISIBLE);
        }
        if (pager.getCurrentItem() == pronunciationExerciseBeanList.size() - 1) {
            llRightSwipe.setVisibility(View.GONE);
        } else {
            llRightSwipe.setVisibility(View.VISIBLE);
        }
    }

    // One page per pronunciation word, with listen / record / play controls
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        /**
         * The same list object as the activity's, so page positions match indexes in
         * pronunciationExerciseBeanList.
         */
        List<PronunciationExerciseBean> pronunciationList;

        public CustomPagerAdapter(Context context, List<PronunciationExerciseBean> pronunciationBeans) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
            pronunciationList = pronunciationBeans;
        }

        @Override
        public int getCount() {
            // One page per word; the count follows the list size.
            return pronunciationList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so a page matches
            // its key only by identity.
            return (view == object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching; the view is added to the container explicitly once all
            // its listeners are set.
            View itemView = mLayoutInflater.inflate(R.layout.camp144_audio_fragment_screen, container, false);
            // The position tag lets onPageSelected find this page again with findViewWithTag.
            itemView.setTag(position);
            try {
                TextView tvPronunciationWords = (TextView) itemView.findViewById(R.id.tvPronunciationWords);
                final TextView tvListen = (TextView) itemView.findViewById(R.id.tvListen);
                final TextView tvRecord = (TextView) itemView.findViewById(R.id.tvRecord);
                final TextView tvPlayRecordedAudio = (TextView) itemView.findViewById(R.id.tvPlayRecordedAudio);
                final ImageView ivPlayPreRecording = (ImageView) itemView.findViewById(R.id.ivPlayPreRecording);
                final ImageView ivStopPreRecording = (ImageView) itemView.findViewById(R.id.ivStopPreRecording);
                final ImageView ivStartRecordingUserAudio = (ImageView) itemView.findViewById(R.id.ivStartRecordingUserAudio);
                final ImageView ivStopUserRecording = (ImageView) itemView.findViewById(R.id.ivStopUserRecording);
                final ImageView ivPlayUserAudio = (ImageView) itemView.findViewById(R.id.ivPlayUserAudio);
                final ImageView ivStopUserAudio = (ImageView) itemView.findViewById(R.id.ivStopUserAudio);
                PronunciationExerciseBean beanObj = pronunciationList.get(position);
                tvPronunciationWords.setText(beanObj.getWord());
                // An asset file name, later resolved under the CIE1/151/ asset folder when the
                // clip is played.
                final String audioUri = beanObj.getPre_recorded_audio_uri();
                // The recording path joins the page position and the word, so words at different
                // positions never share a file; for example position 2 with word cat gives the
                // external storage root plus /content2cat.3gpp. onPageSelected builds the same
                // path and must keep the same formula.
                final String RecordedAudioPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/content" + position + beanObj.getWord() + ".3gpp";
                System.out.println("Recorded Adio Path " + RecordedAudioPath);
                // The user's play button starts enabled only when a recording file for this page
                // already exists, for example one left from an earlier visit.
                if (isUserAudioRecorded(RecordedAudioPath)) {
                    ivPlayUserAudio.setEnabled(true);
                    ivPlayUserAudio.setImageResource(R.drawable.play);
                } else {
                    ivPlayUserAudio.setEnabled(false);
                    ivPlayUserAudio.setImageResource(R.drawable.play_disable);
                }
                ivPlayUserAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any clip that is already playing is stopped and its player released
                        // first, so only one player is ever alive.
                        stopAudio();
                        try {
                            mPlayer = new MediaPlayer();
                            mPlayer.setDataSource(RecordedAudioPath);
                            // Failures in prepare or start are only printed, and the controls
                            // below still switch to their playing state.
                            try {
                                mPlayer.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                mPlayer.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ivPlayUserAudio.setVisibility(View.INVISIBLE);
                            ivStopUserAudio.setVisibility(View.VISIBLE);
                            ivPlayPreRecording.setImageResource(R.drawable.listen_disable);
                            ivStartRecordingUserAudio.setImageResource(R.drawable.record_disable);
                            // When the recording ends by itself, the page goes back to its idle
                            // state, the same state the stop button restores.
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    stopAudio();
                                    ivPlayUserAudio.setVisibility(View.VISIBLE);
                                    ivStopUserAudio.setVisibility(View.INVISIBLE);
                                    ivPlayPreRecording.setImageResource(R.drawable.listen);
                                    ivStartRecordingUserAudio.setImageResource(R.drawable.record);
                                    tvPlayRecordedAudio.setText(getResources().getString(R.string.play));
                                    ivStartRecordingUserAudio.setEnabled(true);
                                    ivPlayPreRecording.setEnabled(true);
                                }
                            });
                            // While the user's recording plays, the record and listen buttons are
                            // disabled and only the stop button stays usable.
                            ivStartRecordingUserAudio.setVisibility(View.VISIBLE);
                            ivStopUserRecording.setVisibility(View.INVISIBLE);
                            ivStartRecordingUserAudio.setEnabled(false);
                            ivPlayPreRecording.setEnabled(false);
                            ivStopUserAudio.setEnabled(true);
                            tvListen.setText(getResources().getString(R.string.listen));
                            tvRecord.setText(getResources().getString(R.string.record));
                            tvPlayRecordedAudio.setText(getResources().getString(R.string.stop));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                ivStopUserAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Releases the player, then re-enables listen and record and turns the
                        // button label back to play.
                        stopAudio();
                        ivPlayUserAudio.setVisibility(View.VISIBLE);
                        ivStopUserAudio.setVisibility(View.INVISIBLE);
                        ivPlayPreRecording.setImageResource(R.drawable.listen);
                        ivStartRecordingUserAudio.setImageResource(R.drawable.record);
                        tvPlayRecordedAudio.setText(getResources().getString(R.string.play));
                        ivStartRecordingUserAudio.setEnabled(true);
                        ivPlayPreRecording.setEnabled(true);
                    }
                });
                ivStartRecordingUserAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // An existing recording is deleted first; if the new recording then
                            // fails, no file is left and the play button stays disabled after
                            // stop.
                            if (isUserAudioRecorded(RecordedAudioPath)) {
                                File f = new File(RecordedAudioPath);
                                f.delete();
                            }
                            // The recorder of an earlier recording is released first.
                            if (mRecorder != null) {
                                mRecorder.release();
                            }
                            mRecorder = new MediaRecorder();
                            // MediaRecorder requires this order: audio source, output format,
                            // encoder and output file, then prepare and start; a call out of order
                            // throws IllegalStateException, which is caught below.
                            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            mRecorder.setOutputFile(RecordedAudioPath);
                            mRecorder.prepare();
                            mRecorder.start();
                            // Both catch blocks leave the flag false, so the stop handler will not
                            // call stop on a recorder that never started.
                            recording = true;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            recording = false;
                        } catch (IOException e) {
                            e.printStackTrace();
                            recording = false;
                        }
                        try {
                            new Thread();
                            // Sleeps the calling UI thread for 400 ms before the buttons swap.
                            Thread.sleep(400);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These controls switch to the recording state whether or not the recorder
                        // started.
                        ivStartRecordingUserAudio.setVisibility(View.INVISIBLE);
                        ivStopUserRecording.setVisibility(View.VISIBLE);
                        tvRecord.setText(getResources().getString(R.string.stop));
                        ivPlayPreRecording.setEnabled(false);
                        ivPlayPreRecording.setImageResource(R.drawable.listen_disable);
                        ivPlayUserAudio.setEnabled(false);
                        ivPlayUserAudio.setImageResource(R.drawable.play_disable);
                    }
                });
                ivStopUserRecording.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // stop and reset run only for a running recording; reset returns the
                            // recorder to its idle state so it can be released or set up again
                            // later.
                            if (mRecorder != null && recording) {
                                mRecorder.stop();
                                mRecorder.reset();
                                ivPlayUserAudio.setEnabled(true);
                                recording = false;
                            }
                            // Sleeps the UI thread for 400 ms again before the buttons switch
                            // back.
                            try {
                                new Thread();
                                Thread.sleep(400);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ivStartRecordingUserAudio.setVisibility(View.VISIBLE);
                            ivStopUserRecording.setVisibility(View.INVISIBLE);
                            ivPlayPreRecording.setEnabled(true);
                            ivPlayPreRecording.setImageResource(R.drawable.listen);
                            // The file is checked again because a recording that just stopped
                            // normally has created it.
                            if (isUserAudioRecorded(RecordedAudioPath)) {
                                ivPlayUserAudio.setEnabled(true);
                                ivPlayUserAudio.setImageResource(R.drawable.play);
                            } else {
                                ivPlayUserAudio.setEnabled(false);
                                ivPlayUserAudio.setImageResource(R.drawable.play_disable);
                            }
                            tvRecord.setText(getResources().getString(R.string.record));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                ivPlayPreRecording.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopAudio();
                        try {
                            mPlayer = new MediaPlayer();
                            // openFd gives a descriptor plus offset and length into the app
                            // package, so the player reads only this asset's byte range; it works
                            // only for assets stored uncompressed.
                            AssetFileDescriptor descriptor = getAssets().openFd("CIE1/151/" + audioUri);
                            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                            // The player keeps its own reference once setDataSource returns, so
                            // the descriptor can be closed right away.
                            descriptor.close();
                            ivStartRecordingUserAudio.setImageResource(R.drawable.record_disable);
                            ivPlayUserAudio.setImageResource(R.drawable.play_disable);
                            ivPlayPreRecording.setVisibility(View.INVISIBLE);
                            ivStopPreRecording.setVisibility(View.VISIBLE);
                            // The completion listener is set before prepare and start so the end
                            // of even a very short clip is seen.
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // On completion the listen button comes back and play is
                                    // enabled again only if a recording file exists.
                                    ivPlayPreRecording.setVisibility(View.VISIBLE);
                                    ivStopPreRecording.setVisibility(View.INVISIBLE);
                                    ivStartRecordingUserAudio.setImageResource(R.drawable.record);
                                    stopAudio();
                                    tvListen.setText(getResources().getString(R.string.listen));
                                    ivStartRecordingUserAudio.setEnabled(true);
                                    if (isUserAudioRecorded(RecordedAudioPath)) {
                                        ivPlayUserAudio.setEnabled(true);
                                        ivPlayUserAudio.setImageResource(R.drawable.play);
                                    } else {
                                        ivPlayUserAudio.setEnabled(false);
                                        ivPlayUserAudio.setImageResource(R.drawable.play_disable);
                                    }
                                }
                            });
                            // prepare is synchronous here and blocks until the clip is ready; any
                            // failure skips the state changes below.
                            mPlayer.prepare();
                            mPlayer.start();
                            // While the bundled clip plays, record and user playback are disabled
                            // and any half-set record or play state on the page is reset.
                            ivStartRecordingUserAudio.setVisibility(View.VISIBLE);
                            ivStopUserRecording.setVisibility(View.INVISIBLE);
                            ivPlayUserAudio.setVisibility(View.VISIBLE);
                            ivStopUserAudio.setVisibility(View.INVISIBLE);
                            ivStartRecordingUserAudio.setEnabled(false);
                            ivPlayUserAudio.setEnabled(false);
                            tvListen.setText(getResources().getString(R.string.stop));
                            tvRecord.setText(getResources().getString(R.string.record));
                            tvPlayRecordedAudio.setText(getResources().getString(R.string.play));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                ivStopPreRecording.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the clip early and restores the same idle state that normal
                        // completion restores.
                        stopAudio();
                        ivStartRecordingUserAudio.setImageResource(R.drawable.record);
                        ivStartRecordingUserAudio.setEnabled(true);
                        if (isUserAudioRecorded(RecordedAudioPath)) {
                            ivPlayUserAudio.setEnabled(true);
                            ivPlayUserAudio.setImageResource(R.drawable.play);
                        } else {
                            ivPlayUserAudio.setEnabled(false);
                            ivPlayUserAudio.setImageResource(R.drawable.play_disable);
                        }
                        tvListen.setText("LISTEN");
                        ivPlayPreRecording.setVisibility(View.VISIBLE);
                        ivStopPreRecording.setVisibility(View.INVISIBLE);
                    }
                });
                // The page fills the container; this only happens if every lookup and listener
                // above succeeded.
                container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object from instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }

    /**
     * Only the file's existence counts; an empty file would still enable playback.
     */
    public boolean isUserAudioRecorded(String userRecordedAudioPath) {
        File checkFile = new File(userRecordedAudioPath);
        if (checkFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops any clip, then moves back one page unless already on the first; for example from page
     * 2 of 3 it goes to page 1, which shows both arrows.
     */
    public void onLeftClick(View v) {
        try {
            stopAudio();
            // setCurrentItem with a changed index also triggers onPageSelected, which resets the
            // new page and sets both arrows again.
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() - 1), true);
            }
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else {
                llLeftSwipe.setVisibility(View.VISIBLE);
            }
            // Moving left can only leave the last page, so the right arrow is shown here but never
            // hidden.
            if (pager.getCurrentItem() < pronunciationExerciseBeanList.size() - 1) {
                llRightSwipe.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onLeftClick: stops any clip and moves forward one page unless already on the last;
     * for example with three words, from page 1 it moves to page 2, which hides the right arrow.
     */
    public void onRightClick(View v) {
        try {
            stopAudio();
            if (pager.getCurrentItem() < pronunciationExerciseBeanList.size() - 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1), true);
            }
            if (pager.getCurrentItem() == pronunciationExerciseBeanList.size() - 1) {
                llRightSwipe.setVisibility(View.GONE);
            } else {
                llRightSwipe.setVisibility(View.VISIBLE);
            }
            // Moving right always leaves the first page, so the left arrow is only ever shown
            // here.
            if (pager.getCurrentItem() > 0)
                llLeftSwipe.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a text asset line by line and joins the lines with no separator, so line breaks are
     * dropped.
     */
    public String ReadFromfile(String fileName) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = getResources().getAssets().open(fileName, AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            // The message is fetched and discarded, so a failed read returns whatever text was
            // gathered so far, or an empty string.
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                System.out.println("Page selected:- " + position);
                // Finds the selected page by the tag set in instantiateItem and resets every
                // control on it to its idle state.
                View v = pager.findViewWithTag(position);
                final ImageView ivPlayPreRecording = (ImageView) v.findViewById(R.id.ivPlayPreRecording);
                final ImageView ivStopPreRecording = (ImageView) v.findViewById(R.id.ivStopPreRecording);
                final TextView tvListen = (TextView) v.findViewById(R.id.tvListen);
                final TextView tvRecord = (TextView) v.findViewById(R.id.tvRecord);
                final TextView tvPlayRecordedAudio = (TextView) v.findViewById(R.id.tvPlayRecordedAudio);
                ImageView ivStartRecordingUserAudio = (ImageView) v.findViewById(R.id.ivStartRecordingUserAudio);
                ImageView ivStopUserRecording = (ImageView) v.findViewById(R.id.ivStopUserRecording);
                ImageView ivPlayUserAudio = (ImageView) v.findViewById(R.id.ivPlayUserAudio);
                ImageView ivStopUserAudio = (ImageView) v.findViewById(R.id.ivStopUserAudio);
                ivPlayPreRecording.setVisibility(View.VISIBLE);
                ivStopPreRecording.setVisibility(View.INVISIBLE);
                ivStartRecordingUserAudio.setVisibility(View.VISIBLE);
                ivStopUserRecording.setVisibility(View.INVISIBLE);
                ivPlayUserAudio.setVisibility(View.VISIBLE);
                ivStopUserAudio.setVisibility(View.INVISIBLE);
                ivPlayPreRecording.setEnabled(true);
                ivStartRecordingUserAudio.setEnabled(true);
                ivPlayPreRecording.setImageResource(R.drawable.listen);
                ivStartRecordingUserAudio.setImageResource(R.drawable.record);
                // These labels are set from fixed strings, not from the string resources used in
                // the click handlers.
                tvListen.setText("LISTEN");
                tvRecord.setText("RECORD");
                tvPlayRecordedAudio.setText("PLAY");
                PronunciationExerciseBean beanObj = pronunciationExerciseBeanList.get(position);
                System.out.println("Word name is:- " + beanObj.getWord());
                // Must match the path formula used when the page was built, so that the same
                // recording file is found.
                final String RecordedAudioPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/content" + position + beanObj.getWord() + ".3gpp";
                // The play button is enabled only when this page's recording file exists.
                if (isUserAudioRecorded(RecordedAudioPath)) {
                    ivPlayUserAudio.setEnabled(true);
                    ivPlayUserAudio.setImageResource(R.drawable.play);
                } else {
                    ivPlayUserAudio.setEnabled(false);
                    ivPlayUserAudio.setImageResource(R.drawable.play_disable);
                }
                // A recording still running when the page changes is stopped
                if (mRecorder != null && recording) {
                    // The shared recorder may still be writing to the previous page's file, so it
                    // is stopped here and its flag cleared.
                    mRecorder.stop();
                    mRecorder.reset();
                    ivPlayUserAudio.setEnabled(true);
                    recording = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("current page index:- " + pager.getCurrentItem());
            View child = pager.getChildAt(position);
            System.out.println("On page scrolled method called");

            // Releases any clip started on the previous page before the arrow state is updated.
            stopAudio();
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else {
                llLeftSwipe.setVisibility(View.VISIBLE);
            }
            // Example: with three words, selecting page 2 hides the right arrow and shows the left
            // one.
            if (pager.getCurrentItem() == pronunciationExerciseBeanList.size() - 1) {
                llRightSwipe.setVisibility(View.GONE);
            } else {
                llRightSwipe.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

        }
    };

    /**
     * Stops a player that is currently playing, and releases any player, also one that has
     * finished or never started; the field is then null until the next play.
     */
    public void stopAudio() {
        // A released player must not be queried again, so the field is cleared and the next play
        // creates a fresh one.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // A recorder still holding the microphone is released when the screen goes away.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onExerciseItemClick(int position) {
        // Only shows the clicked position as a short toast.
        Toast.makeText(PronunciationMainActivity.this, "Item click " + position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the support action bar's content with a custom layout that holds a title, a back
     * button and a home button; it needs a theme that provides an action bar.
     */
    public void setActionBar() {
        LayoutInflater mInflater = getLayoutInflater();
        View abView = mInflater.inflate(R.layout.custom_actionbar, null);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(abView);
        mActionBar.setDisplayShowCustomEnabled(true);

        TextView title = (TextView) abView.findViewById(R.id.tvTitle);
        ivBack = (ImageView) abView.findViewById(R.id.ivBack);
        ivHome = (ImageView) abView.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The home button opens the shared pop-up menu anchored at the tapped view.
                Util.showPopUpMenu(PronunciationMainActivity.this, v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back just finishes this activity.
                finish();
            }
        });
        // The title shows the current chapter name, read from the app's preferences.
        title.setText(MySharedPrefrence.getShar_chapterName(PronunciationMainActivity.this));
        // After setCustomView the custom view's parent is the action bar Toolbar; zero content
        // insets let the custom view use the full width.
        Toolbar parent = (Toolbar) abView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }
}
