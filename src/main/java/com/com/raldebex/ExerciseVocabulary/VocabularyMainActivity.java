/*
 * Runs a vocabulary quiz as a ViewPager with one page per QuestionBean loaded through
 * MySharedPrefrence, each page listing its options in a ListView backed by MyBaseAdapter. Tapping
 * an option marks it right or wrong and plays a random right or wrong sound. The tap also records
 * the pick in two maps keyed by page index: optionSelectBeanMap holds the latest pick per page,
 * and optionCorrectBeanMap holds only the pages whose latest pick is right. getView reads the
 * first map to redraw marks whenever rows are rebuilt. Every page change, arrow tap, new sound and
 * sound end goes through stopAudio, which releases the player and shows the completion dialog once
 * the correct-page count reaches the exercise count.
 */
package com.com.raldebex.ExerciseVocabulary;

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
import android.text.Html;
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
import android.widget.Toast;

import com.com.raldebex.Spell_O_Fun.MyDialog;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.OptionSelectBean;
import com.com.raldebex.bean.QuestionBean;
import com.garriza.raldebex.communicateinenglish1.R;
import com.raldebex.ui.CallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VocabularyMainActivity extends AppCompatActivity implements CallBack
{
    SharedPreferences sharedPreferences;

    private int ScrolledItem=0;
    /**
     * Starts as an empty list and is replaced in onCreate. If loading throws, the empty list stays
     * and the pager gets no adapter.
     */
    private List<QuestionBean> exerciseList = new ArrayList<QuestionBean>();
    private LinearLayout llLeftSwipe, llRightSwipe;
    private ViewPager pager;
    private MediaPlayer mPlayer;
    public static SparseArray<Fragment> registeredFragments = new SparseArray<>();
    /**
     * Its length must stay equal to the bound of eight used when a right answer is picked, or the
     * random index can fall outside the array. The same holds for the wrong-sound array and its
     * bound of five.
     */
    private String[] rightAudioSoundsFileName = {"right1", "right2", "right3", "right4", "right5", "right6", "right7", "right8"};
    private boolean userAnswerStatus = false;
    private String[] wrongAudioSoundFileName = {"wrong1", "wrong2", "wrong3", "wrong4", "wrong5"};
    private boolean pageEnd = false;
    /**
     * Stays true for the life of this activity instance, so the completion dialog can appear at
     * most once per visit.
     */
    private boolean completionShown = false;
    /**
     * Maps page index to that page's latest picked option and whether it was right. Entries are
     * overwritten, never removed, so marks survive when the pager destroys and rebuilds a page
     * view.
     */
    private Map<Integer, OptionSelectBean> optionSelectBeanMap = new HashMap<Integer, OptionSelectBean>();
    /**
     * Holds a page only while its latest pick is right. Its size is compared with the exercise
     * count to detect completion.
     */
    private Map<Integer, OptionSelectBean> optionCorrectBeanMap = new HashMap<Integer, OptionSelectBean>();
    private ImageView ivBack, ivHome;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main108);

        setActionBar();

        llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
        llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);
        pager = (ViewPager) findViewById(R.id.pager);

        try
        {
            // Any exception in loading or adapter setup skips the rest of the block, leaving both
            // arrow layouts at their layout defaults.
            exerciseList = MySharedPrefrence.getExerciseVocabularyList(VocabularyMainActivity.this);
            pager.setAdapter(new CustomPagerAdapter(VocabularyMainActivity.this, exerciseList));
            pager.setOnPageChangeListener(listener);

            // The pager starts on page 0, so the left arrow starts hidden. With one exercise both
            // arrows are hidden. With an empty list, size minus one is -1, so the right arrow
            // stays visible.
            if (pager.getCurrentItem() == 0)
                llLeftSwipe.setVisibility(View.GONE);
            else
                llLeftSwipe.setVisibility(View.VISIBLE);

            if (pager.getCurrentItem() == (exerciseList.size() - 1))
                llRightSwipe.setVisibility(View.GONE);
            else
                llRightSwipe.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * onPageSelected fires both for swipes and for setCurrentItem calls from the arrow handlers.
     * It cuts off any playing sound, which also runs the completion check, and then recomputes
     * both arrows for the new page.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener()
    {
        boolean callHappened;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            System.out.println("On page scrolled method called");
            stopAudio();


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
     * Builds each page as a plain View, which is why isViewFromObject compares by identity and
     * destroyItem just removes the view. It keeps the list reference it was given.
     */
    class CustomPagerAdapter extends PagerAdapter
    {
        Context mContext;
        LayoutInflater mLayoutInflater;
        List<QuestionBean> questionList;

        public CustomPagerAdapter(Context context, List<QuestionBean> questions)
        {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
            questionList = questions;
        }

        @Override
        public int getCount()
        {
            return questionList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position)
        {
            // The view is inflated unattached and added to the container only at the end. If a
            // step in between throws, the view is still returned but was never added.
            final View itemView = mLayoutInflater.inflate(R.layout.exercise_pager_item, container, false);

            try
            {

                TextView txt_rubric = (TextView) itemView.findViewById(R.id.txt_rubric);
                final TextView txt_question = (TextView) itemView.findViewById(R.id.txt_question);
                final ListView  optionListView = (ListView) itemView.findViewById(R.id.optionListView);

                final LinearLayout layoutforimage =(LinearLayout)itemView.findViewById(R.id.layoutforimage);
                final ImageView image =(ImageView)itemView.findViewById(R.id.image);

                final List<String> optionList = questionList.get(position).getOptionList();
                final String correctAnswer = questionList.get(position).getRight_answer();

                // Each page gets its own option adapter carrying the page index, so its rows look
                // up marks under that page's key rather than the pager's current item.
                optionListView.setAdapter(new MyBaseAdapter(mContext, optionList, correctAnswer, position));


                QuestionBean exBeanObj = questionList.get(position);

                txt_rubric.setText(exBeanObj.getRubric());
                // A whitespace-only question counts as blank and hides the view. Otherwise the
                // number is prefixed and the text is parsed as HTML; for example number 3 with
                // "The <b>cat</b>" shows "3. The cat" with a bold cat.
                if (exBeanObj.getQuestion().trim().length() > 0)
                    txt_question.setText(Html.fromHtml(exBeanObj.getQuestion_no() + ". " + exBeanObj.getQuestion()));
                else
                    txt_question.setVisibility(View.GONE);

                // One Random per page, captured by that page's click handler below.
                final Random r = new Random();

                // The image shows only when have_image equals "y" in any case. It is loaded from
                // the assets path built from the fixed prefix plus the bean's image name;
                // otherwise the image area keeps its layout visibility.
                if(exBeanObj.getHave_image().equalsIgnoreCase("y"))
                {
                    layoutforimage.setVisibility(View.VISIBLE);
                    Drawable imageBitmap = Util.getBitmapFromAsset("CIE1/151/" + exBeanObj.getImageUri(), VocabularyMainActivity.this);
                    image.setImageDrawable(imageBitmap);
                }


                /*mark the chosen option and play a right or wrong sound*/

                optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id)
                    {
                        // The clicked row's result box is recoloured directly.
                        ImageView imageView = (ImageView) view.findViewById(R.id.ivResultBox);
                        OptionSelectBean optionSelectBeanObj = new OptionSelectBean();
                        optionSelectBeanObj.setIndex(clickedPosition);
                        // The match ignores case, so an option "Apple" counts as correct for the
                        // answer "apple".
                        if (optionList.get(clickedPosition).equalsIgnoreCase(correctAnswer))
                        {
                            imageView.setBackgroundResource(R.drawable.right_ans_box);
                            int Low = 0;
                            int High = 8;
                            // nextInt(8) yields 0 through 7, any index into the eight
                            // right-sound names.
                            int Result = r.nextInt(High - Low) + Low;
                            System.out.println("Random number is:- " + Result);

                            // playAudio runs the completion check before this page is put into the
                            // correct map below. A correct pick that finishes the set therefore
                            // shows the dialog only at the next stopAudio, normally when this
                            // sound ends.
                            userAnswerStatus = true;
                            playAudio(mContext, rightAudioSoundsFileName[Result]);
                            optionSelectBeanObj.setCorrectAnswer(true);
                            // put replaces any earlier entry for this page, so repeated correct
                            // taps on one page raise the map size only once.
                            optionCorrectBeanMap.put(position, optionSelectBeanObj);
                        }
                        else
                        {
                            imageView.setBackgroundResource(R.drawable.wrong_ans_box);
                            int Low = 0;
                            int High = 5;
                            // nextInt(5) yields 0 through 4, any index into the five
                            // wrong-sound names.
                            int Result = r.nextInt(High - Low) + Low;
                            System.out.println("Random number is:- " + Result);
                            userAnswerStatus = false;
                            // A wrong pick on a page that was previously answered correctly takes
                            // that page back out of the correct-answer map, before playAudio runs
                            // the completion check. The map therefore only counts pages whose
                            // latest choice is right.
                            if (optionCorrectBeanMap.containsKey(position))
                            {
                                optionCorrectBeanMap.remove(position);

                            }
                            playAudio(mContext, wrongAudioSoundFileName[Result]);
                            optionSelectBeanObj.setCorrectAnswer(false);
                        }

                        System.out.println("Pager Index is:- " + position);
                        System.out.println("Pager map is:- " + position + "" + clickedPosition);
                        // Stored after either branch, so the latest pick replaces any earlier one
                        // for this page whether right or wrong.
                        optionSelectBeanMap.put(position, optionSelectBeanObj);

                        // Only one option per page carries a mark. Every row on screen except the
                        // clicked one is reset to the default box; getView marks the rows off screen.
                        for (int i = 0; i < optionList.size(); i++)
                        {

                            // ListView children are only the visible rows, so the option index is
                            // shifted by the first visible position. For example, with row 2 first
                            // on screen, option 4 is child 2. Rows off screen give null and are
                            // skipped.
                            View row = optionListView.getChildAt(i - optionListView.getFirstVisiblePosition());
                            if (i != clickedPosition && row != null)
                            {
                                ImageView imageViewTemp = (ImageView) row.findViewById(R.id.ivResultBox);
                                imageViewTemp.setBackgroundResource(R.drawable.default_ans_box);
                            }
                        }

                    }
                });
                // FILL_PARENT is the inherited ViewGroup match-parent value, so the page fills the
                // pager in both directions.
                container.addView(itemView, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Pages beyond the pager's offscreen limit are dropped here. Their marks live on in
            // the maps and are redrawn when instantiateItem rebuilds the page.
            container.removeView((View) object);
        }

    }

    /**
     * Moves back one page unless already on the first. setCurrentItem also triggers
     * onPageSelected, so the arrow updates here repeat what that listener does. Stepping left can
     * never land on the last page, so the right arrow is only ever shown here.
     */
    public void onLeftClick(View v)
    {
        try
        {
            stopAudio();
            if (pager.getCurrentItem() > 0)
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            if (pager.getCurrentItem() == 0)
                llLeftSwipe.setVisibility(View.GONE);
            else
                llLeftSwipe.setVisibility(View.VISIBLE);

            if (pager.getCurrentItem() < (exerciseList.size() - 1))
                llRightSwipe.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onLeftClick: advances one page unless already on the last, then hides the right
     * arrow on the last page and shows the left one past page 0.
     */
    public void onRightClick(View v)
    {
        try
        {
            stopAudio();
            if (pager.getCurrentItem() < (exerciseList.size() - 1))
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            if (pager.getCurrentItem() == (exerciseList.size() - 1))
                llRightSwipe.setVisibility(View.GONE);
            else
                llRightSwipe.setVisibility(View.VISIBLE);

            if (pager.getCurrentItem() > 0)
                llLeftSwipe.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Looks up a raw resource by name in the app's package and builds a fresh player for it. The
     * previous player is stopped and released first through stopAudio, which also runs the
     * completion check.
     */
    public void playAudio(Context context, String fileName)
    {
        try
        {
            stopAudio();
            mPlayer = MediaPlayer.create(context, context.getResources().getIdentifier(fileName, "raw", context.getPackageName()));
            // When the sound ends, the listener calls stopAudio, so the player is released right
            // away and completion is checked again.
            mPlayer.setOnCompletionListener(onCompletionListener);


            mPlayer.start();
        }
        catch (IllegalArgumentException e1)
        {
            e1.printStackTrace();
            Log.e("PagerItemFragment class", "IllegalArgumentException while playing Audio");
        }
        catch (IllegalStateException e2)
        {
            e2.printStackTrace();
            Log.e("PagerItemFragment class", "IllegalStateException while playing Audio");
        }
    }

    public void stopAudio()
    {
        // Nulling the player after release makes later calls skip this block. An example is a page
        // change just after onCompletion has already released it.
        if (mPlayer != null) {
            if (mPlayer.isPlaying())
                mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        try
        {
            // The completion dialog appears once every page's latest answer is correct. That is
            // when the correct-answer map, keyed by page index, holds as many entries as there are
            // exercises. The check runs on every stopAudio call: page changes, arrow taps, before
            // each new sound and when a sound ends; the dialog appears only the first time. With
            // an empty exercise list both sizes are zero.
            if (!completionShown && optionCorrectBeanMap.size() == exerciseList.size())
            {
                completionShown = true;
                MyDialog.showDialogOfRightAnswer(VocabularyMainActivity.this, getResources().getString(R.string.on_exercise_completion), true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Releases the player directly rather than through stopAudio, so teardown never runs the
        // completion check or opens the dialog.
        if (mPlayer != null)
        {
            if (mPlayer.isPlaying())
                mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onExerciseItemClick(int position)
    {
        // Implements the CallBack method by showing a short toast with the given position.
        Toast.makeText(VocabularyMainActivity.this, "Item click " + position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Supplies the option rows for one page and restores each row's mark from optionSelectBeanMap
     * under parentPagerIndex.
     */
    public class MyBaseAdapter extends BaseAdapter
    {
        List<String> myList = new ArrayList<String>();
        Context context;
        LayoutInflater inflater;
        String correctAnswer;
        int clickPosition;
        boolean isClicked = false;
        private int parentPagerIndex;

        public MyBaseAdapter(Context context, List<String> myList, String correctAnswer, int parentPagerIndex)
        {
            this.myList = myList;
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            final MyViewHolder mViewHolder;

                // Reuses recycled row views through their tag holder, so the view lookups run only
                // when a row is first inflated.
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.list_item108, parent, false);
                    mViewHolder = new MyViewHolder(convertView);
                    convertView.setTag(mViewHolder);

                }
                else
                    mViewHolder = (MyViewHolder) convertView.getTag();

            mViewHolder.tvOption.setText(Html.fromHtml(myList.get(position)));

            // The pager's current item printed here can differ from parentPagerIndex when a
            // neighbouring page is being built.
            System.out.println("Pager index " + pager.getCurrentItem() + ", Option index is:- " + position);
            // Each branch sets the box background explicitly because a recycled row still carries
            // the previous row's mark. For example, with a saved wrong pick at index 1, row 1 gets
            // the wrong box and every other row gets the default.
            if (optionSelectBeanMap.containsKey(parentPagerIndex))
            {

                OptionSelectBean beanObj = optionSelectBeanMap.get(parentPagerIndex);
                System.out.println("Pager index contains key " + beanObj.getIndex() + ", " + beanObj.isCorrectAnswer() + ", option index" + position);
                if (position == beanObj.getIndex())
                {
                    if (beanObj.isCorrectAnswer())
                    {
                        System.out.println("set correct image to checkbox " + beanObj.getIndex() + ", option index:- " + position);
                        mViewHolder.ivResultBox.setBackgroundResource(R.drawable.right_ans_box);
                    }

                    if (beanObj.isCorrectAnswer() == false)
                        mViewHolder.ivResultBox.setBackgroundResource(R.drawable.wrong_ans_box);
                }
                else {
                    mViewHolder.ivResultBox.setBackgroundResource(R.drawable.default_ans_box);
                }

            }
            else
            {
                mViewHolder.ivResultBox.setBackgroundResource(R.drawable.default_ans_box);
            }

            return convertView;
        }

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

    /**
     * Replaces the action bar's title area with a custom layout. In it, the back icon finishes the
     * activity and the home icon opens the popup menu from Util.
     */
    public void setActionBar()
    {

        ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar,
                null);
        // Get the ActionBar here to configure the way it behaves
        final ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(false);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(v);
        ab.setDisplayShowCustomEnabled(true);

        TextView titleView = (TextView) v.findViewById(R.id.tvTitle);
        ivBack = (ImageView) v.findViewById(R.id.ivBack);
        ivHome = (ImageView) v.findViewById(R.id.ivHome);

        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showPopUpMenu(VocabularyMainActivity.this, v);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setText("Vocabulary");

        // Once setCustomView has attached the custom view, its parent is the action bar's Toolbar.
        // Zeroing that Toolbar's content insets lets the custom layout span the full width.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);

    }

    /**
     * Shared by every player that playAudio creates.
     */
    public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            stopAudio();
        }
    };

}
