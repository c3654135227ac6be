/*
 * Shows a swipeable pager of spelling questions, one page per question, read from a JSON list
 * stored in shared preferences. onCreate parses the list and init attaches the inner pager adapter
 * and sets the left and right arrows. The page listener and the arrow click handlers keep the
 * arrows in step with the current page, and the listener saves the page index so that onResume can
 * return to it. Each page lays its letters out in a grid of ten columns, inserting blank cells
 * after a space so that a following word that fits in one row starts on a new row, and hands the
 * letters and answers to GridQuestionAdapter. One MediaPlayer field is shared by every page's
 * audio button and by stopAudio, which page changes, arrow taps and onPause all call.
 */
package com.com.raldebex.Spell_O_Fun.Level2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.raldebex.Spell_O_Fun.Adapter.GridQuestionAdapter;
import com.com.raldebex.Spell_O_Fun.Bean.QuestionBean;
import com.com.raldebex.Spell_O_Fun.MyDialog;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpellOFunLevel2Activity extends Activity {
    CustomPagerAdapter customPagerAdapter;
    private ViewPager pager;
    private LinearLayout llRightSwipe, llLeftSwipe;
    /**
     * The audio button of every page shares this one player; stopAudio releases it and sets it to
     * null before any new clip is created, so at most one clip plays at a time.
     */
    private MediaPlayer mPlayer;
    /**
     * The pager map.
     */
    Map<Integer, Map<Integer, String>> pagerMap = new HashMap<>();

    /**
     * The character map.
     */
    Map<Integer, String> characterMap = new HashMap<>();
    /**
     * Parsed once in onCreate; the adapter is given this same list, and its size sets the page
     * count and the index of the last page used by the arrow checks.
     */
    List<QuestionBean> questionBeanList;
    MySharedPrefrence mySharedPrefrenceObj;
    SharedPreferences sharedPreferences;
    List<Integer> blankSpacesIndex;

    /**
     * on activity creation method .
     *
     * @param savedInstanceState Bundle object
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySharedPrefrenceObj = new MySharedPrefrence(this);
        sharedPreferences = this.getSharedPreferences(MySharedPrefrence.SharedPrefrenceName, Context.MODE_PRIVATE);
        setContentView(R.layout.camp146_activity_screen);
        Gson gson = new Gson();
        // Null is returned when nothing has been stored under the key.
        String jsonText = sharedPreferences.getString(MySharedPrefrence.shar_spellOFunKey, null);
        // The anonymous TypeToken carries the generic element type, so Gson builds QuestionBean
        // elements rather than plain maps.
        questionBeanList = gson.fromJson(jsonText, new TypeToken<List<QuestionBean>>() {
        }.getType());
        // init has to run after the list is parsed, because the adapter and the last-page check
        // both read questionBeanList.
        init();
    }

    /**
     * Inits all the view
     */
    public void init() {
        llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
        llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);
        pager = (ViewPager) findViewById(R.id.pager);
        customPagerAdapter = new CustomPagerAdapter(this, questionBeanList);
        pager.setAdapter(customPagerAdapter);
        pager.setOnPageChangeListener(listener);

        // The pager starts on item 0 here, so the left arrow begins hidden; the right arrow is
        // hidden too only when there is a single question.
        if (pager.getCurrentItem() == 0) {
            llLeftSwipe.setVisibility(View.GONE);
        } else {
            llLeftSwipe.setVisibility(View.VISIBLE);
        }
        if (pager.getCurrentItem() == questionBeanList.size() - 1) {
            llRightSwipe.setVisibility(View.GONE);
        } else {
            llRightSwipe.setVisibility(View.VISIBLE);

        }
    }

    /*
    on pause*/
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the player here stops a clip from playing on after the activity leaves the
        // foreground.
        stopAudio();
    }
    /**
     * Stop audio.
     */
    public void stopAudio() {
        // A playing player is stopped; a playing or finished one is released and the field nulled.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The index was saved by onPageSelected; it is applied without animation, and if it
            // differs from the current item the listener runs again to refresh the arrows and save
            // the index.
            int pagerIndex = MySharedPrefrence.getshar_spellOFunPagerIndex(this);
            //for manual changing the page
            pager.setCurrentItem(pagerIndex, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every page change, whether from a swipe, an arrow tap or onResume, so this is where
     * the audio, keyboard, arrows and saved index are brought up to date.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            stopAudio();
            hideKeyboard();
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else {
                llLeftSwipe.setVisibility(View.VISIBLE);
            }
            if (pager.getCurrentItem() == questionBeanList.size() - 1) {
                llRightSwipe.setVisibility(View.GONE);

            } else {
                llRightSwipe.setVisibility(View.VISIBLE);

            }
            // Persisting the index here is what lets onResume reopen the same question later.
            MySharedPrefrence.setshar_spellOFunPagerIndex(SpellOFunLevel2Activity.this, pager.getCurrentItem());

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Hide keyboard from the screen.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(
                        INPUT_METHOD_SERVICE);
        // The decor view's token covers the whole window, so the keyboard is hidden whichever
        // field on the previous page had focus.
        inputMethodManager.hideSoftInputFromWindow(
                this.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Left click listner
     *
     * @param v view
     */
    public void onLeftClick(View v) {
        try {
            stopAudio();

            // Guards the first page so the index never goes below 0.
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
            // The arrows are set from the pager's current item after the move; onPageSelected also
            // fires for the change and sets them the same way.
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else {
                llLeftSwipe.setVisibility(View.VISIBLE);
            }
            // Moving left can never land on the last page unless the list has one item, so here
            // the right arrow is only ever shown, never hidden.
            if (pager.getCurrentItem() < questionBeanList.size() - 1) {
                llRightSwipe.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Right click listner
     *
     * @param v view
     */

    public void onRightClick(View v) {
        try {
            stopAudio();

            // Guards the last page so the index never passes size - 1.
            if (pager.getCurrentItem() < questionBeanList.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            if (pager.getCurrentItem() == questionBeanList.size() - 1) {
                llRightSwipe.setVisibility(View.GONE);
            } else {
                llRightSwipe.setVisibility(View.VISIBLE);
            }
            // Moving right can never land on page 0, so the left arrow is only ever shown here.
            if (pager.getCurrentItem() > 0) {
                llLeftSwipe.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************            Pager Adapeter Class          ******************************/
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        /**
         * The m Layout inflater.
         */
        LayoutInflater mLayoutInflater;

        /**
         * The question list.
         */
        List<QuestionBean> spellOFunQuestionList;

        @Override
        public int getCount() {
            // One page per question; the pager calls this to bound its items.
            return spellOFunQuestionList.size();
        }

        /**
         * @param context      context object
         * @param questionList my questions list
         */
        public CustomPagerAdapter(Context context, List<QuestionBean> questionList) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
            spellOFunQuestionList = questionList;
        }

        private class ViewHolder {
            ImageView ivAudio, ivQuest;
            TextView tvQuest;
            GridView gvQuestion;
            Button btnShowAnswer;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the page view itself as the key object, so a plain identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View itemView = null;


            // Inflated without attaching to the container; the view is added to it explicitly at
            // the end of instantiateItem.
            itemView = mLayoutInflater.inflate(R.layout.camp146_pager_item1, container, false);
            try {
                final QuestionBean questionBean = spellOFunQuestionList.get(position);
                final ViewHolder viewHolder = new ViewHolder();
                viewHolder.ivAudio = (ImageView) itemView.findViewById(R.id.ivAudio);
                viewHolder.ivQuest = (ImageView) itemView.findViewById(R.id.ivQuest);
                viewHolder.tvQuest = (TextView) itemView.findViewById(R.id.tvQuest);

                viewHolder.gvQuestion = (GridView) itemView.findViewById(R.id.gvQuestion);
                viewHolder.btnShowAnswer = (Button) itemView.findViewById(R.id.btnShowAnswer);

                if (questionBean.getQuestionText() != null) {
                    viewHolder.tvQuest.setText(questionBean.getQuestionText());
                }
                // An empty image name hides the image view; otherwise the image is loaded from the
                // assets folder under the same prefix used for the audio.
                if (questionBean.getQiestion_image_uri().length() == 0) {
                    viewHolder.ivQuest.setVisibility(View.GONE);
                } else {
                    viewHolder.ivQuest.setVisibility(View.VISIBLE);
                    Drawable imageBitmap = Util.getBitmapFromAsset("CIE1/151/" + questionBean.getQiestion_image_uri(), SpellOFunLevel2Activity.this);
                    viewHolder.ivQuest.setImageDrawable(imageBitmap);
                }
                // This will set default width of Grid View column
                final int width = getScreenWidth();
                // Ten columns fit the screen width with a 5 pixel margin each; for example a 1080
                // pixel wide screen gives 1080 / 10 - 5 = 103 pixels per column.
                final int columnWidth = width / 10 - 5;
                List<Integer> spaceIndexsList = null;
                List<String> rightWordList = null;
                List<String> spell0FunCharList = new LinkedList<>();
                List<String> correctAnswersList = new LinkedList<>();

                // Spaces in the fill list mark word breaks. One space takes the single-space path;
                // zero or several take the multi-space path, whose loop does nothing when there
                // are no spaces, leaving unpadded copies.
                spaceIndexsList = indexOfAll(" ", questionBean.getFillWordsListForLevel2());
                rightWordList = questionBean.getRight_answer();
                QuestionBean beanObj = null;
                if (spaceIndexsList.size() == 1) {

                    beanObj = computeForOneSpce(spaceIndexsList, questionBean.getFillWordsListForLevel2(), rightWordList);
                    correctAnswersList.addAll(beanObj.getRight_answer());
                    spell0FunCharList.addAll(beanObj.getFillWordsListForLevel1());
                } else {
                    beanObj = computeForMoreThanOneSpace(spaceIndexsList, questionBean.getFillWordsListForLevel2(), rightWordList);
                    correctAnswersList.addAll(beanObj.getRight_answer());
                    spell0FunCharList.addAll(beanObj.getFillWordsListForLevel1());
                }
                // Short words are centred by left padding; with width 1080, column width 103 and 6
                // letters, the padding is (1080 - 618) / 2 = 231 pixels. The count is taken from
                // the unpadded list.
                int listSize = questionBean.getFillWordsListForLevel2().size();
                if (listSize < 10) {
                    int space = (width - (columnWidth * listSize)) / 2;
                    if (space > 0) {
                        viewHolder.gvQuestion.setColumnWidth(columnWidth);
                        viewHolder.gvQuestion.setPadding(space, 1, 0, 0);
                        viewHolder.gvQuestion.setHorizontalSpacing(3);
                        viewHolder.gvQuestion.setStretchMode(GridView.NO_STRETCH);
                    } else {
                        viewHolder.gvQuestion.setColumnWidth(columnWidth);
                        viewHolder.gvQuestion.setStretchMode(GridView.NO_STRETCH);
                        viewHolder.gvQuestion.setPadding(1, 1, 0, 0);
                        viewHolder.gvQuestion.setHorizontalSpacing(3);
                    }
                } else {
                    viewHolder.gvQuestion.setColumnWidth(columnWidth);
                    viewHolder.gvQuestion.setStretchMode(GridView.NO_STRETCH);
                    viewHolder.gvQuestion.setPadding(1, 1, 0, 0);
                    viewHolder.gvQuestion.setHorizontalSpacing(3);
                }


                List<Integer> underscorIndesList = new ArrayList<>();
                // Positions of "_" are found in the padded letter list, so they match the grid
                // cells the adapter will show.
                underscorIndesList.addAll(indexOfAll("_", spell0FunCharList));
                //Findout the height of the grid view
                int totalHeight = correctAnswersList.size() / 10;
                if (correctAnswersList.size() % 10 != 0) {
                    totalHeight += 1;
                }

                ViewGroup.LayoutParams params = viewHolder.gvQuestion.getLayoutParams();
                // Each row is given 100 pixels, so 3 rows make the grid 300 pixels tall.
                params.height = (totalHeight) * 100;

                // pagerMap is passed to the adapter of every page, so all pages share the one map.
                GridQuestionAdapter gridQuestionAdapter = new GridQuestionAdapter(spell0FunCharList, SpellOFunLevel2Activity.this, correctAnswersList, underscorIndesList, viewHolder.gvQuestion, pager, position, pagerMap);
                viewHolder.gvQuestion.setAdapter(gridQuestionAdapter);


                final String audioUri = questionBean.getWord_audio_uri();
                String answer = "";
                // The answer pieces are joined with no separator, so ["c", "a", "t"] becomes
                // "cat"; this unpadded text is what the answer dialog shows.
                for (int i = 0; i < questionBean.getRight_answer().size(); i++) {
                    answer += questionBean.getRight_answer().get(i);
                }
                final String correctAnswer = answer;

                viewHolder.ivAudio.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The earlier player is released before a new one is created on
                            // every tap and stored in mPlayer, which stopAudio later stops.
                            stopAudio();
                            mPlayer = new MediaPlayer();
                            // The clip is read from the assets folder under the same prefix as the
                            // question image.
                            AssetFileDescriptor descriptor = getAssets().openFd("CIE1/151/" + audioUri);
                            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor
                                    .getStartOffset(), descriptor.getLength());
                            // The player has taken the descriptor's offset and length by this
                            // point, so the descriptor can be closed before playback.
                            descriptor.close();
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                }
                            });
                            // prepare loads the clip synchronously, so start can follow at once.
                            mPlayer.prepare();
                            mPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                viewHolder.btnShowAnswer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyDialog.showDialogOfRightAnswer(SpellOFunLevel2Activity.this, correctAnswer, false);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page is added even if filling it threw above, so the pager still gets a view for
            // this position.
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        /**
         * Pads a copy of the letters and of the answers after each space: when the next word has
         * at most 10 cells but more than the cells left in the current row, blanks fill the rest
         * of that row. Example: spaces at 4 and 12 in 16 cells; the 7-letter word after index 4
         * has 5 cells left, so 5 blanks go in at 5 to 9, moving the second space to 17; the 3
         * cells after it have 2 left in the row, so blanks go in at 18 and 19.
         */
        QuestionBean computeForMoreThanOneSpace(List<Integer> spaceIndexList, List<String> allCharcters, List<String> rightWordListl) {
            List<String> spellOFunCharList = new LinkedList<>();
            List<String> rightWordList = new LinkedList<>();
            spellOFunCharList.addAll(allCharcters);
            rightWordList.addAll(rightWordListl);

            QuestionBean beanObj = new QuestionBean();
            int lastIncrementValue = 0;
            try {
                /*Pad after each space so the following word does not wrap across grid rows of 10 */
                for (int i = 0; i < spaceIndexList.size(); i++) {
                    // Earlier insertions have pushed every later space to the right, so the stored
                    // index is shifted by the blanks added so far.
                    int firstSpaceIndex = spaceIndexList.get(i) + lastIncrementValue;
                    int valueMultipleOf = 1;
                    // Finds the last index of the row holding the space: 9, 19, 29 and so on.
                    while (valueMultipleOf * 10 - 1 < firstSpaceIndex) {
                        valueMultipleOf++;
                    }
                    // A space already in the last cell of a row means the next word starts a new
                    // row with no padding.
                    if (firstSpaceIndex != valueMultipleOf * 10 - 1) {
                        if (i < spaceIndexList.size() - 1) {
                            int secondSpaceIndex = spaceIndexList.get(i + 1);
                            secondSpaceIndex = secondSpaceIndex + lastIncrementValue;
                            // The length of the word between this space and the next one, both as
                            // shifted positions.
                            int remainingSecondListSize = secondSpaceIndex -
                                    (firstSpaceIndex + 1);
                            // A word longer than a row wraps whatever is done, so only words of 10
                            // cells or fewer are padded.
                            if (remainingSecondListSize <= 10) {
                                int remainingSpaceInGrid = (valueMultipleOf * 10 - 1) - firstSpaceIndex;
                                if (remainingSecondListSize > remainingSpaceInGrid) {
                                    int spaceStarIndex = firstSpaceIndex + 1;
                                    for (int index = 0; index < remainingSpaceInGrid; index++) {
                                        lastIncrementValue++;
                                        spellOFunCharList.add(spaceStarIndex, " ");
                                        rightWordList.add(spaceStarIndex, " ");
                                        spaceStarIndex++;
                                    }
                                }
                            }
                        } else {
                            // The last word runs to the end of the list; no later space needs
                            // shifting, so the counter is not increased here.
                            int remainingListLen = spellOFunCharList.size() - (firstSpaceIndex + 1);
                            if (remainingListLen <= 10) {
                                int remainingSpaceInGrid = (valueMultipleOf * 10 - 1) - firstSpaceIndex;
                                if (remainingListLen > remainingSpaceInGrid) {

                                    int spaceStartedIndex = firstSpaceIndex + 1;

                                    for (int index = 0; index < remainingSpaceInGrid; index++) {

                                        spellOFunCharList.add(spaceStartedIndex, " ");
                                        rightWordList.add(spaceStartedIndex, " ");
                                        spaceStartedIndex++;
                                    }
                                }

                            }

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The blanks go in at the same positions in both lists, so cell i of the letters lines
            // up with cell i of the answers; the caller's lists are left unchanged.
            beanObj.setFillWordsListForLevel1(spellOFunCharList);
            beanObj.setRight_answer(rightWordList);
            return beanObj;
        }

        /**
         * Single-space version of the same padding. Example: a space at 6 in 14 cells; the row
         * ends at 9, leaving 3 cells, and the 7 cells after the space exceed that, so blanks go in
         * at 7, 8 and 9 and the word starts at 10.
         */
        QuestionBean computeForOneSpce(List<Integer> spaceIndexList, List<String> allCharacers, List<String> rightWordListl) {
            List<String> spellOFunCharList = new LinkedList<>();
            List<String> rightWordList = new LinkedList<>();
            spellOFunCharList.addAll(allCharacers);
            rightWordList.addAll(rightWordListl);

            QuestionBean beanObj = new QuestionBean();

            try {
                int spaceIndex = spaceIndexList.get(0);
                int valueMultipleOf = 1;
                while (valueMultipleOf * 10 - 1 < spaceIndex) {
                    valueMultipleOf++;
                }
                if (spaceIndex != valueMultipleOf * 10 - 1) {
                    // Cells from just after the space to the end of the list, i.e. the length of
                    // the final word.
                    int remainingListLen = spellOFunCharList.size() - (spaceIndex + 1);
                    if (remainingListLen <= 10) {
                        int remainingSpaceInGrid = (valueMultipleOf * 10 - 1) - spaceIndex;

                        if (remainingSpaceInGrid == 0) {
                            beanObj.setFillWordsListForLevel1(spellOFunCharList);
                            beanObj.setRight_answer(rightWordList);
                            return beanObj;
                        } else if (remainingListLen <= remainingSpaceInGrid) {
                            //The rest of the list fits in the current row, no space needs to be added
                            beanObj.setFillWordsListForLevel1(spellOFunCharList);
                            beanObj.setRight_answer(rightWordList);
                            return beanObj;
                        } else {
                            //Position nearest next 10 Multiple.
                            int spaceCreatedStartIndex = spaceIndex + 1;
                            for (int index = 0; index < remainingSpaceInGrid; index++) {
                                spellOFunCharList.add(spaceCreatedStartIndex, " ");
                                rightWordList.add(spaceCreatedStartIndex, " ");
                                spaceCreatedStartIndex++;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            beanObj.setFillWordsListForLevel1(spellOFunCharList);
            beanObj.setRight_answer(rightWordList);
            return beanObj;
        }

        /**
         * Gets the screen width.
         *
         * @return the width
         */
        public int getScreenWidth() {
            // The full display width in pixels, read through the deprecated getWidth call.
            Display mDisplay = getWindowManager().getDefaultDisplay();
            @SuppressWarnings("deprecation")
            int width = mDisplay.getWidth();
            return width;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view was added as the page's key object, so removing it releases the page; the
            // pager builds it again through instantiateItem, padding included, when the page comes
            // back.
            container.removeView((View) object);
        }
        /**
         * Index of all.
         *
         * @param value the value
         * @param list the list
         * @return the list
         */

        ArrayList<Integer> indexOfAll(String value, List<String> list) {
            // Returns the matching positions in ascending order, comparing case-insensitively; an
            // empty result means no match.
            ArrayList<Integer> indexList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // value is never null here, so a null element simply does not match.
                if (value.equalsIgnoreCase(list.get(i))) {
                    indexList.add(i);
                }
            }
            return indexList;
        }

    }
}
