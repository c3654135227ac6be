/*
 * Shows one Exercise as a page. onCreate takes the Exercise from the arguments, and onCreateView
 * inflates the layout, then runs setupViews to build the options list with its header and
 * addContent to fill it, in that order. playAudio plays a named raw clip; when the chosen option
 * is right, it tells the host activity through Callbacks once the clip ends. The player is
 * released by stopAudio and again on detach, and the answer status is kept across recreation
 * through the saved state.
 */
package com.com.exercise.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garriza.raldebex.communicateinenglish1.R;
import com.raldebex.ui.Callbacks;

public class PagerItemFragment extends Fragment {

    private static final String LOGTAG = "PagerItemFragment class";

    private static final String FRAGMENT_INDEX = "fragment_index";
    private static final String ANSWER_STATUS = "answer_status";

    private Exercise currentQuestion;
    private boolean userAnswerStatus = false;
    private View header;
    private int randomNo;

    private String[] rightAudioSoundsFileName = {"right1", "right2", "right3",
            "right4", "right5", "right6", "right7", "right8"};

    private String[] wrongAudioSoundFileName = {"wrong1", "wrong2", "wrong3",
            "wrong4", "wrong5"};

    private ImageView ivQuestionPhoto;
    private MediaPlayer mPlayer;
    private Callbacks mCallbacks;

    private ListView listView;
    private ListViewAdapter listAdapter;

    static boolean reset;

    private TextView tvHeading;
    private TextView tvQuestionText;

    public void AddAnimation() {

    }

    /**
     * Needs header, listView, listAdapter and the text views set up by setupViews, and needs the
     * fragment attached to an activity for image sizing.
     */
    public void addContent() {
        // if current question has an image, size its view and keep it invisible
        if (currentQuestion.getHaveImage().equalsIgnoreCase("y")) {
            ivQuestionPhoto = (ImageView) header
                    .findViewById(R.id.ivQuestionPhoto);
            setImageSizeAsPerScreenResolution();
            ivQuestionPhoto.setVisibility(View.INVISIBLE);

            if (currentQuestion.getHaveImage().equalsIgnoreCase("y")
                    && currentQuestion.getQuestionImageUri() == null) {

            }
        }

        currentQuestion.getQuestionImageUri();
        listView.setAdapter(listAdapter);

        tvHeading.setText(Html.fromHtml(currentQuestion.getRubric()));

        // show question
        if (!currentQuestion.getQuestion().equals("")) {
            // An empty question leaves this text as the layout set it; otherwise number "3" and
            // question "I ___ happy" show as "3. I ___ happy".
            tvQuestionText.setText(Html.fromHtml(currentQuestion.getQuestionNo()
                    + ". " + currentQuestion.getQuestion()));
        }

    }

    public boolean getUserAnswerStatus() {
        return userAnswerStatus;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callbacks, or this cast throws ClassCastException.
        mCallbacks = (Callbacks) activity;
    }

    AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                                long id) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The arguments must hold an Exercise under the FRAGMENT_INDEX key.
        currentQuestion =
                (Exercise) getArguments().getParcelable(FRAGMENT_INDEX);

        if (savedInstanceState != null) {
            userAnswerStatus = savedInstanceState.getBoolean(ANSWER_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.pager_item108, container, false);
        setupViews(rootView, inflater);
        addContent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        // Releases the player the same way stopAudio does, so no clip keeps playing after the
        // fragment leaves its activity.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }

        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Read back in onCreate when the fragment is recreated.
        savedInstanceState.putBoolean(ANSWER_STATUS, this.userAnswerStatus);
        super.onSaveInstanceState(savedInstanceState);
    }

    public void playAudio(Context context, String resourceName) {
        try {
            // The previous clip is stopped if still playing, and released, before the new one starts.
            stopAudio();
            // Looks the clip up by name among the raw resources of the app's package;
            // getIdentifier returns 0 when no such name exists.
            int resId = context.getResources().getIdentifier(resourceName,
                    "raw", context.getPackageName());
            mPlayer = MediaPlayer.create(context, resId);

            // userAnswer must already be a valid option index. Only a right answer gets the
            // completion listener, so only then does the host's onItemClick run after the clip
            // ends.
            if (currentQuestion.getOptions()[currentQuestion
                    .getUserAnswer()].equals(currentQuestion
                    .getRightAnswer())) {
                mPlayer.setOnCompletionListener(onCompletionListener);
            }

            mPlayer.start();
        } catch (IllegalArgumentException e) {
            // On these failures the error is logged and the method returns without playing.
            e.printStackTrace();
            Log.e(LOGTAG, "IllegalArgumentException while playing Audio");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e(LOGTAG, "IllegalStateException while playing Audio");
        }
    }

    // refresh the options list
    public void refreshList() {
        // Makes the adapter rebind every row, so the answer boxes show the current userAnswer.
        listAdapter.notifyDataSetChanged();
    }

    public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The finished player is released before the host is notified.
            stopAudio();
            mCallbacks.onItemClick();

        }
    };

    public void setImageSizeAsPerScreenResolution() {
        // for setting image size
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Width is 80% of the screen width and the candidate height is 1.7 times that, so a screen
        // 1080 pixels wide gives 864 and 1468.
        int newWidth = (int) (size.x * 0.8);
        int newHeight = (int) (newWidth * 1.7);

        // select the lowest
        if (newWidth > newHeight) {
            // Caps the width at the candidate height; for any positive width, 1.7 times that width
            // is larger, so the 864 in the example is kept.
            newWidth = newHeight;
        }

        // The final box is half as tall as it is wide, 864 by 432 in the example.
        newHeight = (int) (newWidth * 0.5);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(newWidth, newHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Places the image centred below the question text, which setupViews must already have
        // found.
        layoutParams.addRule(RelativeLayout.BELOW, tvQuestionText.getId());
        ivQuestionPhoto.setLayoutParams(layoutParams);

    }

    public void setupViews(ViewGroup rootView, LayoutInflater inflater) {

        listView = (ListView) rootView.findViewById(R.id.lvOptions);
        // The adapter shares currentQuestion, so answer changes show after refreshList.
        listAdapter = new ListViewAdapter(currentQuestion, getActivity());

        listView.setOnItemClickListener(listItemClickListener);

        header = inflater.inflate(R.layout.list_header108, null);
        // The header cannot be selected, and ListView counts it as position 0, so positions passed
        // to item click listeners are one more than option indexes.
        listView.addHeaderView(header, null, false);

        tvHeading = (TextView) header.findViewById(R.id.tvHeading);
        tvQuestionText = (TextView) header.findViewById(R.id.tvQuestion);

    }

    /**
     * Stops the player if it is playing and releases it either way; the reference is then
     * cleared, so repeat calls do nothing.
     */
    public void stopAudio() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

}
