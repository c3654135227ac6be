/*
 * Runs one exercise as a set of swipeable question pages with multiple-choice options. At start it
 * parses a JSON exercise list stored in shared preferences, picks one entry by the index passed in
 * the intent, and gives its questions to a ViewPager. A tap on an option marks it right or wrong,
 * plays a random matching sound, and records the choice in two maps keyed by page index. The
 * option adapters later read these maps to redraw the marks. stopAudio runs on every page change,
 * every arrow tap and every clip end. Besides freeing the player, it shows a completion dialog
 * once the correct map has an entry for each question. The left and right arrows are hidden on the
 * first and last page.
 */
package com.com.raldebex.GkExercise;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.com.raldebex.Spell_O_Fun.MyDialog;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.ExerciseBean;
import com.com.raldebex.bean.OptionSelectBean;
import com.com.raldebex.bean.QuestionBean;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.ui.CallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class gkExercise extends AppCompatActivity implements CallBack {

    /**
     * Static, so it is shared by every instance of this activity and lives beyond any one of them.
     */
    public static SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    List<ExerciseBean> GK_ExerciseBean_List;
    String chapterName;
    SharedPreferences sharedPreferences;
    private ViewPager pager;
    private ImageView ivBack, ivHome;
    private LinearLayout llLeftSwipe, llRightSwipe;
    private MediaPlayer mPlayer;
    private int ScrolledItem = 0;
    private List<QuestionBean> exerciseList;

    //Audio sound for right and wrong answers
    private String rightAudioSoundsFileName[] = {"right1", "right2", "right3", "right4", "right5", "right6", "right7", "right8"};
    /**
     * Set by each option tap: true after a right answer and false after a wrong one.
     */
    private boolean userAnswerStatus = false;

    /**
     * The wrong-answer branch picks an index from 0 to 4, which matches these five entries.
     */
    private String wrongAudioSoundFileName[] = {"wrong1", "wrong2", "wrong3", "wrong4", "wrong5"};

    private boolean pageEnd = false;

    // Set once the completion dialog has been shown, so that it shows only once
    private boolean completionShown = false;

    //Map for save the submitted options
    private Map<Integer, OptionSelectBean> optionSelectBeanMap = new HashMap<>();

    //Map for save the Correct options
    private Map<Integer, OptionSelectBean> optionCorrectBeanMap = new HashMap<>();

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        boolean callHappened;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        // Runs on every page change, whether from a swipe or from setCurrentItem in the arrow
        // handlers. Audio is stopped, which also runs the completion check. With a single
        // question, both arrows end up hidden.
        @Override
        public void onPageSelected(int position) {


            System.out.println("On page scrolled method called");
            stopAudio();
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else {
                llLeftSwipe.setVisibility(LinearLayout.VISIBLE);
            }

            if (pager.getCurrentItem() == exerciseList.size() - 1) {
                llRightSwipe.setVisibility(View.GONE);
            } else {
                llRightSwipe.setVisibility(LinearLayout.VISIBLE);
            }

        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main108);

        llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
        llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);
        pager = (ViewPager) findViewById(R.id.pager);

        try {
            // Starts as an empty list so that later size checks have a list even when loading
            // fails below.
            exerciseList = new ArrayList<QuestionBean>();
            GK_ExerciseBean_List = new ArrayList<>();
            Gson gson = new Gson();
            String json = MySharedPrefrence.getGkExerciseList(this);
            // The TypeToken carries the generic element type, so Gson builds ExerciseBean elements
            // rather than generic maps.
            Type listType = new TypeToken<List<ExerciseBean>>() {
            }.getType();
            GK_ExerciseBean_List = gson.fromJson(json, listType);

            // The extra is a string and is parsed to an int index. A missing extra, a non-numeric
            // value or an out-of-range index throws, and the catch below leaves the pager without
            // an adapter.
            String position = getIntent().getExtras().getString("exerciseClickPosition");
            System.out.println("position is:- " + position);

            int index = Integer.parseInt(position);
            ExerciseBean beanObj = GK_ExerciseBean_List.get(index);
            exerciseList = beanObj.getExerciseList();
            chapterName = beanObj.getCampaign_name();
            setActionBar();
            System.out.println("Exercise list size is:- " + exerciseList.size());
            pager.setAdapter(new CustomPagerAdapter(this, exerciseList));
            pager.setOnPageChangeListener(listener);

            // The page listener does not fire for the page shown at start, so the same arrow rules
            // are applied here once.
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else {
                llLeftSwipe.setVisibility(LinearLayout.VISIBLE);
            }

            if (pager.getCurrentItem() == exerciseList.size() - 1) {
                llRightSwipe.setVisibility(View.GONE);
            } else {
                llRightSwipe.setVisibility(LinearLayout.VISIBLE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Moves back one page unless already on the first. Leaving a page always leaves at least one
     * page after it, so the right arrow is only ever shown here, never hidden.
     */
    public void onLeftClick(View view) {
        try {
            stopAudio();
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
            // setCurrentItem has already triggered onPageSelected, which does the same visibility
            // update; this repeats it directly.
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else {
                llLeftSwipe.setVisibility(LinearLayout.VISIBLE);
            }

            if (pager.getCurrentItem() < exerciseList.size() - 1) {
                llRightSwipe.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of onLeftClick: moves forward one page unless already on the last one, then updates
     * both arrows.
     */
    public void onRightClick(View view) {
        try {
            stopAudio();

            if (pager.getCurrentItem() < exerciseList.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            if (pager.getCurrentItem() == exerciseList.size() - 1) {
                llRightSwipe.setVisibility(View.GONE);
            } else {
                llRightSwipe.setVisibility(LinearLayout.VISIBLE);
            }
            if (pager.getCurrentItem() > 0) {
                llLeftSwipe.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stopAudio runs first, so any earlier clip is released before the new one is created. The
     * clip name is resolved to a raw resource id in the app's own package. When the clip ends, the
     * completion listener calls stopAudio, which releases the player and runs the completion check
     * again.
     */
    public void playAudio(Context context, String fileUri) {
        try {

            stopAudio();
            mPlayer = MediaPlayer.create(context, context.getResources()
                    .getIdentifier(fileUri, "raw", context.getPackageName()));
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.start();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
            Log.e("PagerItemFragment class", "IllegalArgumentException while playing Audio");
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
            Log.e("PagerItemFragment class", "IllegalStateException while playing Audio");
        }
    }

    /**
     * Besides stopping and releasing the player, this shows the completion dialog the first time
     * every question has a correct entry. It runs on each page change, each arrow tap and each clip
     * completion, and the dialog appears only once.
     */
    public void stopAudio() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        try {
            // Worked case: with 10 questions the dialog appears the first time the correct map
            // holds 10 page keys. A later wrong tap can drop the count, but completionShown keeps
            // the dialog from showing again.
            if (!completionShown && optionCorrectBeanMap.size() == exerciseList.size()) {
                completionShown = true;
                MyDialog.showDialogOfRightAnswer(this, getResources().getString(R.string.on_exercise_completion), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A player that is still playing is stopped, and any player is released here.
     */
    @Override
    protected void onDestroy() {
        // Unlike stopAudio, this runs no completion check, so the dialog is not raised while the
        // activity is being destroyed.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }

        super.onDestroy();
    }

    /**
     * Builds one page per question. ViewPager creates and drops these pages as the user swipes, so
     * the selection state lives in the activity's maps rather than in the page views.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        List<QuestionBean> questionList;

        public CustomPagerAdapter(Context context, List<QuestionBean> questions) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
            questionList = questions;
        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching to the container; the view is added explicitly once the
            // page is filled in.
            View itemView = mLayoutInflater.inflate(R.layout.exercise_pager_item, container, false);

            try {


                TextView txt_rubric = (TextView) itemView.findViewById(R.id.txt_rubric);
                TextView txt_question = (TextView) itemView.findViewById(R.id.txt_question);
                ListView optionListView = (ListView) itemView.findViewById(R.id.optionListView);
                LinearLayout layoutforimage = (LinearLayout) itemView.findViewById(R.id.layoutforimage);
                ImageView image = (ImageView) itemView.findViewById(com.aspsine.multithreaddownload.R.id.image);


                final List<String> optionList = questionList.get(position).getOptionList();
                final String correctAnswer = questionList.get(position).getRight_answer();
                // Each page gets its own option adapter that knows this page's index. Its rows can
                // then find this page's entry in optionSelectBeanMap.
                optionListView.setAdapter(new MyBaseAdapter(mContext, optionList, correctAnswer, position));

                final QuestionBean exBeanObj = questionList.get(position);
                txt_rubric.setText(exBeanObj.getRubric());
                // A blank or whitespace-only question hides the line. Otherwise it reads as
                // number, dot, text: question_no 3 with question "Pick one" shows "3. Pick one".
                if (exBeanObj.getQuestion().trim().length() > 0) {

                    txt_question.setText(exBeanObj.getQuestion_no() + ". " + exBeanObj.getQuestion());

                } else {
                    txt_question.setVisibility(View.GONE);
                }

                // One Random per page, shared by every tap on that page.
                final Random r = new Random();

                // The image part shows only when have_image is "y" in any case. The image is
                // loaded as an asset from a fixed folder prefix joined to the question's image
                // name.
                if (exBeanObj.getHave_image().equalsIgnoreCase("y")) {
                    layoutforimage.setVisibility(View.VISIBLE);
                    MySharedPrefrence.getFileFolderName(gkExercise.this);
                    Drawable imageBitmap = Util.getBitmapFromAsset("CIE1/151/" + exBeanObj.getImageUri(), gkExercise.this);
                    image.setImageDrawable(imageBitmap);
                }

                optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

                        // The clicked row is the view passed in (getChildAt counts only the rows on screen).
                        ImageView imageView = (ImageView) view.findViewById(R.id.ivResultBox);
                        OptionSelectBean optionSelectBeanObj = new OptionSelectBean();
                        optionSelectBeanObj.setIndex(itemPosition);

                        // The comparison ignores case, so an option "Paris" matches a right answer
                        // "paris".
                        if (optionList.get(itemPosition).equalsIgnoreCase(correctAnswer)) {
                            imageView.setBackgroundResource(R.drawable.right_ans_box);
                            //Right answer sound play
                            int Low = 0;
                            int High = 8;
                            // nextInt(8) gives 0..7, so Result is any index 0 to 7.
                            int Result = r.nextInt(High - Low) + Low;
                            System.out.println("Random number is:- " + Result);
                            userAnswerStatus = true;
                            playAudio(mContext, rightAudioSoundsFileName[Result]);
                            optionSelectBeanObj.setCorrectAnswer(true);
                            // This put comes after playAudio, so the stopAudio inside playAudio
                            // does not yet count this page. On the last unanswered page, the
                            // dialog therefore appears when the clip ends or the page changes.
                            optionCorrectBeanMap.put(position, optionSelectBeanObj);

                        }
                        else {
                            imageView.setBackgroundResource(R.drawable.wrong_ans_box);
                            int Low = 0;
                            int High = 5;
                            // nextInt(5) gives 0..4, so Result is any index 0 to 4.
                            int Result = r.nextInt(High - Low) + Low;
                            System.out.println("Random number is:- " + Result);
                            userAnswerStatus = false;
                            // A wrong tap after a correct one withdraws the page from the correct
                            // count, before playAudio runs the completion check.
                            if (optionCorrectBeanMap.containsKey(position)) {
                                optionCorrectBeanMap.remove(position);
                            }
                            playAudio(mContext, wrongAudioSoundFileName[Result]);
                            optionSelectBeanObj.setCorrectAnswer(false);
                        }
                        System.out.println("Pager Index is:- " + position);
                        System.out.println("Pager map is:- " + position + itemPosition);
                        // Stored for both right and wrong taps, replacing any earlier choice on
                        // this page.
                        optionSelectBeanMap.put(position, optionSelectBeanObj);

                        // Every other option's box is reset, so only the tapped option shows right
                        // or wrong. Rows off screen have no child; getView marks them from
                        // optionSelectBeanMap when they are shown.
                        for (int i = 0; i < optionList.size(); i++) {
                            // The child index is the option index minus the first visible
                            // position. With first visible 2, option 5 is child 3, while option 1
                            // gives -1 and getChildAt returns null.
                            View row = optionListView.getChildAt(i - optionListView.getFirstVisiblePosition());
                            if (i != itemPosition && row != null) {
                                ImageView imageViewTemp = (ImageView) row.findViewById(R.id.ivResultBox);
                                imageViewTemp.setBackgroundResource(R.drawable.default_ans_box);
                            }
                        }
                    }
                });

                // The page fills the container in both directions.
                container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view returned by instantiateItem is also its key object, so the match is by
            // identity.
            return view == object;
        }

    }

    /**
     * Ends each clip through stopAudio, which both releases the player and runs the completion
     * check.
     */
    public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            stopAudio();
        }
    };

    @Override
    public void onExerciseItemClick(int position) {

    }

    /**
     * Replaces the action bar content with a custom layout. Home opens a popup menu and back
     * closes this activity. The title comes from the chapter name stored in shared preferences.
     */
    public void setActionBar() {

        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarLayout);
        actionBar.setDisplayShowCustomEnabled(true);
        final TextView tvTitle = (TextView) actionBarLayout.findViewById(R.id.tvTitle);
        ivBack = (ImageView) actionBarLayout.findViewById(R.id.ivBack);
        ivHome = (ImageView) actionBarLayout.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Util.showPopUpMenu(gkExercise.this, view);


            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        tvTitle.setText(MySharedPrefrence.getShar_chapterName(this));

        // Runs after setCustomView, because before that the layout has no parent. Zero insets let
        // the custom view span the full width.
        Toolbar parent = (Toolbar) actionBarLayout.getParent();
        parent.setContentInsetsAbsolute(0, 0);

    }


    /**
     * Draws one page's options. Each row's result box is rebuilt on every call from this page's
     * entry in optionSelectBeanMap, found through parentPagerIndex.
     */
    public class MyBaseAdapter extends BaseAdapter {

        List<String> myList = new ArrayList<String>();
        Context context;
        LayoutInflater inflater;
        int clickPosition;
        boolean isClicked = false;
        String correctAnswer;
        private int parentPagerIndex;

        public MyBaseAdapter(Context context, List<String> arr, String correctAnswer, int parentPagerIndex) {
            myList = arr;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.correctAnswer = correctAnswer;
            this.parentPagerIndex = parentPagerIndex;
        }

        @Override
        public int getCount() {
            return myList.size();
        }

        @Override
        public String getItem(int position) {
            return myList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder mViewHolder;

            // Rows are reused through the view holder kept in the tag. A reused row can carry an
            // older box, so every branch below sets the box again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item108, parent, false);
                mViewHolder = new MyViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            mViewHolder.tvOption.setText(myList.get(position));

            System.out.println("Pager index " + pager.getCurrentItem() + ", Option index is:- " + position);
            // Three cases. If the page has no stored choice, the box is default. The row that was
            // tapped shows right or wrong. Any other row is default. For example, a stored index 2
            // marked wrong gives row 2 the wrong box and every other row the default box.
            if (optionSelectBeanMap.containsKey(parentPagerIndex)) {
                OptionSelectBean beanObj = optionSelectBeanMap.get(parentPagerIndex);
                System.out.println("Pager index contains key " + beanObj.getIndex() + ", " + beanObj.isCorrectAnswer() + ", option index" + position);
                if (position == beanObj.getIndex()) {
                    if (beanObj.isCorrectAnswer()) {
                        System.out.println("set correct image to checkbox " + beanObj.getIndex() + ", option index:- " + position);
                        mViewHolder.ivResultBox.setBackgroundResource(R.drawable.right_ans_box);
                    }
                    if (!beanObj.isCorrectAnswer()) {
                        mViewHolder.ivResultBox.setBackgroundResource(R.drawable.wrong_ans_box);
                    }
                } else {

                    mViewHolder.ivResultBox.setBackgroundResource(R.drawable.default_ans_box);
                }
            } else {
                mViewHolder.ivResultBox.setBackgroundResource(R.drawable.default_ans_box);
            }

            return convertView;
        }

        /**
         * Caches the row's views so that recycled rows skip the findViewById lookups.
         */
        private class MyViewHolder {
            TextView tvOption;
            ImageView ivResultBox;
            LinearLayout lloption;

            public MyViewHolder(View item) {
                tvOption = (TextView) item.findViewById(R.id.tvOption);
                ivResultBox = (ImageView) item.findViewById(R.id.ivResultBox);
                lloption = (LinearLayout) item.findViewById(R.id.lloption);

            }
        }

    }
}
