/*
 * Runs a multiple-choice conversation quiz: one question set is read from a JSON asset into
 * QuestionBean objects, and each question becomes a ViewPager page whose ListView holds the answer
 * options. Tapping an option marks the row right or wrong and plays a random sound. The tap is
 * recorded in optionSelectBeanMap, which getView reads to redraw marks, and correct answers are
 * also kept in optionCorrectBeanMap. stopAudio runs on page changes, arrow taps, sound completion
 * and before each new sound; each time it compares the count of correct answers with the count of
 * questions and shows the completion dialog once. The left and right arrow layouts are hidden at
 * the first and last pages.
 */
package com.com.raldebex.ConversationPractice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.com.raldebex.bean.OptionSelectBean;
import com.com.raldebex.bean.QuestionBean;
import com.garriza.raldebex.communicateinenglish1.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Practice extends AppCompatActivity {
    /**
     * Raw text of the conversation asset; it is parsed once in jsonCaculation.
     */
    String json;
    String title;
    /**
     * Index into the JSON "set" array, chosen from the title extra in onCreate.
     */
    int jsonGetIndex;
    private LinearLayout llLeftSwipe, llRightSwipe;
    private ViewPager pager;
    private List<QuestionBean> exerciseList = new ArrayList<>();
    private MediaPlayer mPlayer;
    /**
     * Names of raw resources; playAudio looks each one up by name, and a right answer picks one at
     * random.
     */
    private String[] rightAudioSoundsFileName = {"right1", "right2",
            "right3", "right4", "right5", "right6", "right7", "right8"};
    private boolean userAnswerStatus = false;
    private String[] wrongAudioSoundFileName = {"wrong1", "wrong2",
            "wrong3", "wrong4", "wrong5"};
    private ImageView ivBack, ivHome;
    /**
     * Maps a page index to the latest option tapped on that page. A new tap replaces the old one,
     * and getView uses this map to restore marks when rows or pages are rebuilt.
     */
    private Map<Integer, OptionSelectBean> optionSelectBeanMap = new HashMap<>();
    //This map will be used to store correct answer
    private Map<Integer, OptionSelectBean> optionCorrectBeanMap = new HashMap<>();
    /**
     * Stays true once the completion dialog has been shown, so later stopAudio calls in the same
     * activity instance never show it again.
     */
    private boolean completionShown = false;
    //Exercise view pager change page listener
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        boolean callHappened;

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Cuts any sound from the previous page and runs the completion check in stopAudio.
            stopAudio();
            // Index 0 hides the left arrow and the last index hides the right arrow, so a single
            // question hides both. With no questions, size - 1 is -1, so only the left arrow is
            // hidden.
            if (pager.getCurrentItem() == 0)
                llLeftSwipe.setVisibility(View.GONE);
            else
                llLeftSwipe.setVisibility(View.VISIBLE);
            if (pager.getCurrentItem() == exerciseList.size() - 1)
                llRightSwipe.setVisibility(View.GONE);
            else
                llRightSwipe.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Media player on completion listener
     */
    public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            stopAudio();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main108);
        // The extra key "tital" must match what the caller puts in the intent.
        title = getIntent().getExtras().getString("tital");

        // A title matching none of these leaves jsonGetIndex at its default of 0, so the first set
        // is loaded.
        if (title.equalsIgnoreCase("Set 1")) {
            jsonGetIndex = 0;
        } else if (title.equalsIgnoreCase("Set 2")) {
            jsonGetIndex = 1;
        } else if (title.equalsIgnoreCase("Set 3")) {
            jsonGetIndex = 2;

        }
        // The questions must be loaded before the adapter is built below, because the adapter and
        // the arrow checks read exerciseList.
        jsonCaculation();

        setActionBar();
        llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
        llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);

        pager = (ViewPager) findViewById(R.id.pager);

        try {

            pager.setAdapter(new CustomPagerAdapter(this, exerciseList));
            pager.setOnPageChangeListener(listener);
            // onPageSelected does not fire for the page shown first, so the arrow visibility for
            // the first page is set here.
            if (pager.getCurrentItem() == 0)
                llLeftSwipe.setVisibility(View.GONE);
            else
                llLeftSwipe.setVisibility(View.VISIBLE);
            if (pager.getCurrentItem() == exerciseList.size() - 1)
                llRightSwipe.setVisibility(View.GONE);
            else
                llRightSwipe.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is used to parsing json from txt file
     */
    private void jsonCaculation() {

        String filePath = "CIE1/conversation/conversation.txt";
        json = Util.loadJSONFromAsset(filePath, this);
        try {
            // getJSONObject and getJSONArray throw if a key is missing. The catch below then keeps
            // any questions already added, so a bad entry cuts the list short at that point.
            JSONObject objJson = new JSONObject(json);
            JSONArray jsonArraySet = objJson.getJSONArray("set");

            JSONObject jsonObjectPracticeSet1 = jsonArraySet.getJSONObject(jsonGetIndex);
            JSONObject jsonObjectPractice = jsonObjectPracticeSet1.getJSONObject("practice");

            jsonObjectPractice.getString("campaign_list_title");
            JSONObject exercise_Json_campaign = jsonObjectPractice.getJSONObject("campaign");
            exercise_Json_campaign.getString("campaign_name");
            exercise_Json_campaign.getString("about_exercise");
            JSONArray exercise_questions_array = exercise_Json_campaign.getJSONArray("questions");

            // Each question object must have rubric, question_no, have_image, question,
            // right_answer, answer_options and uri. answer_options is copied in order, so the
            // option positions in the list match the JSON.
            for (int i = 0; i < exercise_questions_array.length(); i++) {
                QuestionBean questionBeanObj = new QuestionBean();
                JSONObject questionJsonObj = exercise_questions_array.getJSONObject(i);
                String rubric = questionJsonObj.getString("rubric");
                String question_no = questionJsonObj.getString("question_no");
                String have_image = questionJsonObj.getString("have_image");
                String question = questionJsonObj.getString("question");
                String right_answer = questionJsonObj.getString("right_answer");
                List<String> optionList = new ArrayList<>();
                JSONArray optionJsonArray = questionJsonObj.getJSONArray("answer_options");
                for (int j = 0; j < optionJsonArray.length(); j++)
                    optionList.add(optionJsonArray.getString(j));
                questionBeanObj.setRubric(rubric);
                questionBeanObj.setQuestion_no(question_no);
                questionBeanObj.setHave_image(have_image);
                questionBeanObj.setQuestion(question);
                questionBeanObj.setOptionList(optionList);
                questionBeanObj.setRight_answer(right_answer);
                questionBeanObj.setImageUri(questionJsonObj.getString("uri"));
                exerciseList.add(questionBeanObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the asset in a single read of the size reported by available(), decodes it as UTF-8,
     * and returns null if opening or reading throws an IOException.
     */
    public static String loadJSONFromAsset(String filePath, Context context) {
        String json = null;
        try {
            InputStream is = context.getResources().getAssets().open(filePath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /*
     * This method is used to go to previous exercise in view pager.
     */
    public void onLeftClick(View v) {
        try {
            stopAudio();
            // setCurrentItem fires onPageSelected, which also updates both arrows; the checks
            // below give the same result.
            if (pager.getCurrentItem() > 0) {
                this.pager.setCurrentItem((this.pager.getCurrentItem() - 1),
                        true);
            }
            if (pager.getCurrentItem() == 0)
                llLeftSwipe.setVisibility(View.GONE);
            else
                llLeftSwipe.setVisibility(View.VISIBLE);
            // Moving left never lands on the last page when there is more than one question, so
            // the right arrow only needs to be made visible here.
            if (pager.getCurrentItem() < exerciseList.size() - 1)
                llRightSwipe.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * This method is used to go to next exercise in view pager.
     */
    public void onRightClick(View v) {
        try {
            stopAudio();
            // At the last page the index stays the same and only the arrow visibility is
            // refreshed.
            if (pager.getCurrentItem() < exerciseList.size() - 1) {
                this.pager.setCurrentItem((this.pager.getCurrentItem() + 1),
                        true);
            }
            if (pager.getCurrentItem() == exerciseList.size() - 1)
                llRightSwipe.setVisibility(View.GONE);
            else
                llRightSwipe.setVisibility(View.VISIBLE);

            if (pager.getCurrentItem() > 0)
                llLeftSwipe.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the three child views of an option row; getView stores it with setTag so a recycled
     * row skips findViewById.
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

    /**
     * This method is used play the audio
     *
     * @param context, Context of the app
     * @param fileName, name of file to be played
     */
    public void playAudio(Context context, String fileName) {
        try {
            // Releases any earlier player before a new one is created, so only one sound plays at
            // a time. This call also runs the completion check.
            stopAudio();
            // getIdentifier resolves the name to a raw resource id in this app's package.
            mPlayer = MediaPlayer.create(context, context.getResources()
                    .getIdentifier(fileName, "raw", context.getPackageName()));
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.start();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
            Log.e("PagerItemFragment class",
                    "IllegalArgumentException while playing Audio");
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
            Log.e("PagerItemFragment class",
                    "IllegalStateException while playing Audio");
        }
    }

    /**
     * This method is used to stop the music if its already playing
     */
    public void stopAudio() {
        // The player is stopped while it is still playing, and released also once it has finished.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }

        try {
            // Every call, including page changes and audio completion, also checks completion:
            // the first time each question's latest answer is correct, the dialog shows. With no
            // questions loaded, both sizes are 0 and it shows at once.
            if (!completionShown && optionCorrectBeanMap.size() == exerciseList.size()) {
                completionShown = true;
                MyDialog.showDialogOfRightAnswer(Practice.this, getResources()
                        .getString(R.string.on_exercise_completion), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // This uses the same rule as stopAudio: a playing player is stopped, and any player is
        // released here.
        if (mPlayer != null) {
            // Unlike stopAudio, no completion check runs here, so the dialog is never shown while
            // the activity is being destroyed.
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    public void setActionBar() {
        ViewGroup customActionBar = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.custom_actionbar, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // DISPLAY_SHOW_CUSTOM replaces the default title and home views with the inflated
        // custom_actionbar layout.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customActionBar);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView tvTitle = (TextView) customActionBar
                .findViewById(R.id.tvTitle);
        ivBack = (ImageView) customActionBar.findViewById(R.id.ivBack);
        ivHome = (ImageView) customActionBar.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Util.showPopUpMenu(Practice.this, v);

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity and returns to whichever screen started it.
                finish();
            }
        });
        tvTitle.setText("Conversation Practice");
        // The custom view sits inside the support Toolbar. Clearing its content insets lets the
        // custom layout start at the left edge instead of after the default inset.
        Toolbar parent = (Toolbar) customActionBar.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * Option list adapter for one page. parentPagerIndex is the page's position and is the key
     * used in optionSelectBeanMap, so each page reads only its own saved pick.
     */
    public class MyBaseAdapter extends BaseAdapter {
        List<String> myList = new ArrayList<String>();
        boolean isClicked = false;
        Context context;
        LayoutInflater inflater;
        String correctAnswer;
        int clickPosition;

        private int parentPagerIndex;

        public MyBaseAdapter(Context context, List<String> myList,
                             String correctAnswer, int parentPagerIndex) {
            this.myList = myList;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.correctAnswer = correctAnswer;
            this.parentPagerIndex = parentPagerIndex;
        }

        public int getCount() {
            return myList.size();
        }

        public String getItem(int position) {
            return myList.get(position);
        }

        /**
         * Every row reports id 0; the click listener uses the position, not the id.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            MyViewHolder mViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item108, parent,
                        false);
                mViewHolder = new MyViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }
            mViewHolder.tvOption.setText(myList.get(position));
            // pager.getCurrentItem() can differ from parentPagerIndex here, because the pager also
            // builds the pages next to the current one.
            System.out.println("Pager index " + pager.getCurrentItem() + ", Option index is:- " + position);
            // Every branch sets the box drawable because rows are recycled. For example, if a
            // page's saved pick is option 1 and is wrong, row 1 gets wrong_ans_box and rows 0, 2
            // and 3 get default_ans_box.
            if (optionSelectBeanMap.containsKey(parentPagerIndex)) {

                OptionSelectBean beanObj = optionSelectBeanMap
                        .get(parentPagerIndex);
                System.out.println("Pager index contains key " + beanObj.getIndex() + ", " + beanObj.isCorrectAnswer() + ", option index" + position);
                if (position == beanObj.getIndex()) {
                    if (beanObj.isCorrectAnswer()) {
                        System.out.println("set correct image to checkbox " + beanObj.getIndex() + ", option index:- " + position);
                        mViewHolder.ivResultBox.setBackgroundResource(R.drawable.right_ans_box);
                    }
                    if (!beanObj.isCorrectAnswer())
                        mViewHolder.ivResultBox.setBackgroundResource(R.drawable.wrong_ans_box);
                } else
                    mViewHolder.ivResultBox
                            .setBackgroundResource(R.drawable.default_ans_box);


            } else {
                mViewHolder
                        .ivResultBox
                        .setBackgroundResource(R.drawable.default_ans_box);
            }
            return convertView;
        }
    }

    /**
     * Builds one page per QuestionBean. The list passed in is exerciseList itself, so getCount
     * follows its size.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        List<QuestionBean> questionList;
        LayoutInflater mLayoutInflater;

        @Override
        public int getCount() {
            return questionList.size();
        }

        public CustomPagerAdapter(Context context, List<QuestionBean> questions) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
            this.questionList = questions;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            View itemView = mLayoutInflater.inflate(R.layout.exercise_pager_item, container, false);
            try {
                TextView txt_rubric = (TextView) itemView.findViewById(R.id.txt_rubric);
                TextView txt_question = (TextView) itemView.findViewById(R.id.txt_question);
                final ListView optionListView = (ListView) itemView.findViewById(R.id.optionListView);
                LinearLayout layoutforimage = (LinearLayout) itemView.findViewById(R.id.layoutforimage);
                ImageView image = (ImageView) itemView.findViewById(R.id.image);


                // Each page gets a new MyBaseAdapter tied to this position, so marks saved under
                // this index come back when a destroyed page is rebuilt.
                final List<String> optionList = questionList.get(position).getOptionList();
                final String correctAnswer = questionList.get(position).getRight_answer();
                optionListView.setAdapter(new MyBaseAdapter(mContext, optionList,
                        correctAnswer, position));

                QuestionBean exBeanObj = questionList.get(position);
                txt_rubric.setText(exBeanObj.getRubric());


                // A blank or space-only question is hidden. Otherwise the number and text are
                // joined, for example question_no "3" and question "Where do you live?" show as
                // "3. Where do you live?".
                if (exBeanObj.getQuestion().trim().length() > 0)
                    txt_question.setText(exBeanObj.getQuestion_no()
                            + ". " + exBeanObj.getQuestion());

                else
                    txt_question.setVisibility(View.GONE);

                // One Random per page, shared by every tap on that page's options.
                final Random r = new Random();
                // The image is loaded only when have_image equals "y", ignoring case, and it is
                // read from the CIE1/151 asset folder plus the question's uri.
                if (exBeanObj.getHave_image().equalsIgnoreCase("y")) {

                    layoutforimage.setVisibility(View.VISIBLE);
                    MySharedPrefrence.getFileFolderName(Practice.this);

                    Drawable imageBitmap = Util.getBitmapFromAsset("CIE1/151/" + exBeanObj.getImageUri(), Practice.this);
                    image.setImageDrawable(imageBitmap);

                }

                optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int clickedPosition, long id) {
                        // The clicked row is the view passed in (getChildAt counts only the rows on screen).
                        ImageView imageView = (ImageView) view.findViewById(R.id.ivResultBox);
                        // A new record is made on each tap and, when put below, replaces this
                        // page's previous pick, so only the latest tap per question is kept.
                        OptionSelectBean optionSelectBeanObj = new OptionSelectBean();
                        optionSelectBeanObj.setIndex(clickedPosition);
                        // The match ignores case, so an option "Fine, thanks" counts as right when
                        // right_answer is "fine, thanks".
                        if (optionList.get(clickedPosition).equalsIgnoreCase(
                                correctAnswer)) {
                            imageView
                                    .setBackgroundResource(R.drawable.right_ans_box);
                            int Low = 0;
                            // nextInt(8) gives 0 to 7, any index of the eight right sounds.
                            int Result = r.nextInt(8) + Low;
                            System.out.println("Random number is:- " + Result);
                            userAnswerStatus = true;
                            playAudio(mContext, rightAudioSoundsFileName[Result]);
                            optionSelectBeanObj.setCorrectAnswer(true);
                            // playAudio has already run its completion check before this put. So
                            // after the last question is answered correctly, the dialog appears at
                            // the next stopAudio call, usually when this sound ends. For example,
                            // with 3 questions and 2 already right, the check inside playAudio
                            // sees 2 of 3, this put makes 3, and the completion listener's check
                            // then sees 3 of 3.
                            optionCorrectBeanMap.put(position, optionSelectBeanObj);
                        } else {
                            imageView
                                    .setBackgroundResource(R.drawable.wrong_ans_box);
                            int Low = 0;
                            // nextInt(5) gives 0 to 4, any index of the five wrong sounds.
                            int Result = r.nextInt(5) + Low;
                            System.out.println("Random number is:- " + Result);
                            userAnswerStatus = false;
                            // A wrong answer withdraws any earlier correct answer on this page
                            // before playAudio checks completion, so a question counts as done
                            // only while its last pick is right.
                            if (optionCorrectBeanMap.containsKey(position))
                                optionCorrectBeanMap.remove(position);
                            playAudio(mContext, wrongAudioSoundFileName[Result]);
                            optionSelectBeanObj.setCorrectAnswer(false);
                        }
                        System.out.println("Pager Index is:- " + position);
                        System.out.println("Pager map is:- " + position + clickedPosition);
                        // This record is the only one getView reads, so a row rebuilt after
                        // scrolling or a page rebuild shows this pick's mark.
                        optionSelectBeanMap.put(position, optionSelectBeanObj);
                        // Rows off screen have no child view; getView gives them the default box
                        // from optionSelectBeanMap when they are shown.
                        for (int i = 0; i < optionList.size(); i++) {
                            // Child indexes count from the first visible row. For example, if the
                            // first visible position is 2, option 4 is child 2, and options 0 and
                            // 1 give negative indexes, where getChildAt returns null.
                            View row = optionListView.getChildAt(i - optionListView.getFirstVisiblePosition());
                            if (i != clickedPosition && row != null) {
                                ImageView imageViewTemp = (ImageView) row.findViewById(
                                                R.id.ivResultBox);
                                imageViewTemp
                                        .setBackgroundResource(R.drawable.default_ans_box);
                            }
                        }


                    }
                });
                // The page fills the pager.
                container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts the key back to a View.
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; selections stay in the activity's maps, so a rebuilt page
            // shows them again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
