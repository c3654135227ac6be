/*
 * Runs a comprehension quiz. Questions from MySharedPrefrence.getExerciseList are shown one per
 * ViewPager page, each with its options in a ListView. Tapping an option colours its result box
 * and plays a random right or wrong sound from res/raw. It records the choice by page index in
 * optionSelectBeanMap, and correct choices in optionCorrectBeanMap, so rows and pages drawn again
 * later show the same marks. stopAudio runs on each page change, arrow tap and sound end, and
 * before each new sound; it releases the player, then shows the completion dialog once every page
 * holds a correct answer.
 */
package com.raldebex.ui;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ExerciseMainActivity extends AppCompatActivity implements CallBack{

    public static SparseArray<Fragment> registeredFragments=new SparseArray<Fragment>();
    private LinearLayout llLeftSwipe;
    private LinearLayout llRightSwipe;
    private ViewPager pager;
    private MediaPlayer mPlayer;
    private int ScrolledItem=0;
    private List<QuestionBean> exerciseList = new ArrayList<QuestionBean>();

    /** These names are resolved as res/raw resources in playAudio; any of them can be drawn below. */
    private String[] rightAudioSoundsFileName ={"right1","right2","right3","right4","right5","right6","right7","right8",};
    private boolean userAnswerStatus = false;
    private String[] wrongAudioSoundFileName = {"wrong1","wrong2","wrong3","wrong4","wrong5"};
    private boolean pageEnd = false;
    /**
     * Set by stopAudio the first time the completion dialog is shown, so later checks never show
     * it again.
     */
    private boolean completionShown = false;

    /**
     * Keyed by pager page index, holding the last option tapped on that page and whether it was
     * right; getView reads it to redraw marks.
     */
    private Map<Integer, OptionSelectBean> optionSelectBeanMap = new HashMap<>();
    /**
     * Holds only pages whose current answer is right; its size is compared with the question count
     * to detect completion.
     */
    private Map<Integer, OptionSelectBean> optionCorrectBeanMap = new HashMap<>();

    private ImageView ivHome;
    private ImageView ivBack;

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main108);
        setActionBar();

        llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
        llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);

        pager = (ViewPager) findViewById(R.id.pager);

        try{

            // The adapter and the completion check both use this list, so its size is the page
            // count.
            exerciseList = MySharedPrefrence.getExerciseList(this);

            pager.setAdapter(new CustomPagerAdapter(this, exerciseList));

            pager.setOnPageChangeListener(listener);

            // On a fresh pager the current item is 0, so the left arrow starts hidden; the right
            // arrow is hidden only when there is a single question.
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else {
                llLeftSwipe.setVisibility(View.VISIBLE);
            }
            if (pager.getCurrentItem() == exerciseList.size() - 1) {
                llRightSwipe.setVisibility(View.GONE);
            } else {
                llRightSwipe.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        boolean callHappened;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            System.out.println("On page scrolled method called");
            // stopAudio also runs the completion check, which shows the dialog only once.
            stopAudio();

            // Reads the pager's current item rather than the position argument; after a selection
            // both name the same page.
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else{
                llLeftSwipe.setVisibility(View.VISIBLE);
            }

            if (pager.getCurrentItem() == exerciseList.size() - 1) {
                llRightSwipe.setVisibility(View.GONE);
            } else{
                llRightSwipe.setVisibility(View.VISIBLE);
            }

        }
    };





    public void onLeftClick(View v){
        try{
            stopAudio();

            // Guards the first page, so a left tap there moves nothing and only re-runs stopAudio
            // and the arrow updates.
            if(pager.getCurrentItem() >0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
            if (pager.getCurrentItem() == 0) {
                llLeftSwipe.setVisibility(View.GONE);
            } else{
                llLeftSwipe.setVisibility(View.VISIBLE);
            }
            // Moving left can only leave the right arrow needed, so it is shown but never hidden
            // here.
            if (pager.getCurrentItem() < exerciseList.size() - 1){
                llRightSwipe.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onRightClick(View v){
        try{
            stopAudio();


            // Guards the last page: with 5 questions a tap on page 4 does not move, and the arrow
            // below is hidden.
            if(pager.getCurrentItem() < exerciseList.size() - 1){
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }

            if(pager.getCurrentItem() == exerciseList.size() - 1){
                llRightSwipe.setVisibility(View.GONE);
            }else {
                llRightSwipe.setVisibility(View.VISIBLE);
            }
            // Moving right can only make the left arrow needed, so it is shown but never hidden
            // here.
            if (pager.getCurrentItem() > 0) {
                llLeftSwipe.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public void playAudio(Context context, String audioPath) {
        try {
            // Releases any current player first, so at most one sound plays and each new answer
            // cuts off the previous sound.
            stopAudio();
            // The file name is resolved to a res/raw resource id by name; "right3" maps to the raw
            // resource right3 in this package.
            mPlayer = MediaPlayer.create(context, context.getResources()
                    .getIdentifier(audioPath, "raw", context.getPackageName()));
            // When the sound ends, stopAudio releases the player and runs the completion check
            // again.
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("PagerItemFragment class",
                    "IllegalArgumentException while playing Audio");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e("PagerItemFragment class",
                    "IllegalStateException while playing Audio");
        }
    }



    public void stopAudio() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // release frees the native player; mPlayer is then nulled so the next call and
            // onDestroy skip it.
            mPlayer.release();
            mPlayer = null;
        }

        try{

            // Every question answered correctly: show the completion dialog, once
            if(!completionShown && optionCorrectBeanMap.size()==exerciseList.size()){
                completionShown = true;
                MyDialog.showDialogOfRightAnswer(this, getResources().getString(R.string.on_exercise_completion), true);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    protected void onDestroy() {
        // Releases the player directly rather than through stopAudio, so no completion dialog is
        // raised while the activity is being torn down.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;

        }
        super.onDestroy();
    }

    public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            stopAudio();
        }
    };

    @Override
    public void onExerciseItemClick(int position) {
        Toast.makeText(this, "Item click "+position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one page per question; each page is a new view holding its own option list adapter,
     * added to and removed from the pager container.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        List<QuestionBean> questionList;


        @Override
        public int getCount() {
            return questionList.size();
        }

        public CustomPagerAdapter(Context context, List<QuestionBean> questions) {
            this.mContext = context;
            this.mLayoutInflater = LayoutInflater.from(mContext);
            this.questionList = questions;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.exercise_pager_item, container, false);
            try{

                final TextView txt_rubric = (TextView) itemView.findViewById(R.id.txt_rubric);
                final TextView txt_question = (TextView) itemView.findViewById(R.id.txt_question);

                final ListView optionListView = (ListView) itemView.findViewById(R.id.optionListView);

                final List<String> optionList = questionList.get(position).getOptionList();
                final String correctAnswer = questionList.get(position).getRight_answer();


                // The page index is passed in, so each option adapter looks up its own page in
                // optionSelectBeanMap.
                optionListView.setAdapter(new MyBaseAdapter(mContext, optionList, correctAnswer, position));

                QuestionBean exBeanObj = questionList.get(position);
                txt_rubric.setText(exBeanObj.getRubric());

                // A blank question hides its line. Otherwise the number is prefixed and HTML is
                // parsed, so question number 3 with text "Who <b>won</b>?" shows "3. Who won?"
                // with "won" in bold.
                if(exBeanObj.getQuestion().trim().length()>0){
                    txt_question.setText(Html.fromHtml(exBeanObj.getQuestion_no()+". "+exBeanObj.getQuestion()));
                }else {
                    txt_question.setVisibility(View.GONE);
                }



                // One Random per page, shared by every tap on that page's options.
                final Random r = new Random();

                optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int optionPosition, long id) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.ivResultBox);


                        OptionSelectBean optionSelectBeanObj = new OptionSelectBean();
                        optionSelectBeanObj.setIndex(optionPosition);

                        // The tapped option's text is compared with the right answer ignoring
                        // case, so "Paris" matches "paris".
                        if(optionList.get(optionPosition).equalsIgnoreCase(correctAnswer)) {
                            imageView.setBackgroundResource(R.drawable.right_ans_box);
                            int low = 0;
                            int high = 8;
                            // nextInt(8) gives 0..7, any of "right1" to "right8".
                            int result = r.nextInt(high - low) + low;
                            System.out.println("Random number is:- " + result);
                            userAnswerStatus = true;
                            playAudio(mContext,  rightAudioSoundsFileName[result]);
                            optionSelectBeanObj.setCorrectAnswer(true);
                            // Recorded after playAudio, so the completion check inside playAudio
                            // does not yet count this page.
                            optionCorrectBeanMap.put(position, optionSelectBeanObj);

                        }else{

                            imageView.setBackgroundResource(R.drawable.wrong_ans_box);
                            int low = 0;
                            int high = 5;
                            // nextInt(5) gives 0..4, any of "wrong1" to "wrong5".
                            int result = r.nextInt(high - low) + low;
                            System.out.println("Random number is:- " + result);
                            userAnswerStatus = false;

                            // A wrong answer on a page answered correctly before lowers the
                            // correct count again, before playAudio runs the completion check. A
                            // later right answer puts it back.
                            if(optionCorrectBeanMap.containsKey(position)){
                                optionCorrectBeanMap.remove(position);
                            }
                            playAudio(mContext,  wrongAudioSoundFileName[result]);
                            optionSelectBeanObj.setCorrectAnswer(false);

                        }

                        System.out.println("Pager Index is:- "+position);
                        System.out.println("Pager map is:- "+position +""+optionPosition);

                        // Overwrites any earlier choice on this page, whether it was right or
                        // wrong, so only the latest tap is kept and redrawn.
                        optionSelectBeanMap.put(position, optionSelectBeanObj);

                        // Reset the result box of every other option on screen; getView marks
                        // the others from optionSelectBeanMap
                        for(int i=0; i<optionList.size(); i++){
                            // getChildAt indexes only on-screen rows, so the adapter position is
                            // offset by the first visible one: with row 2 first on screen, option
                            // 3 is child 1. Off-screen positions give null and are skipped.
                            View row = optionListView.getChildAt(i - optionListView.getFirstVisiblePosition());
                            if(i!=optionPosition && row != null){
                                ImageView imageView1 = (ImageView) row.findViewById(R.id.ivResultBox);
                                imageView1.setBackgroundResource(R.drawable.default_ans_box);
                            }
                        }
                    }});




                // The page is added with full width and height; the same view is returned as the
                // page's key object.
                container.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            }catch (Exception e){
                e.printStackTrace();
            }



            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it drops the page
            // from the pager.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, matching what instantiateItem returns.
            return view == object;
        }


    }

    /**
     * Lists one page's options as HTML text, each with a result box drawn from that page's entry
     * in optionSelectBeanMap.
     */
    public class MyBaseAdapter extends BaseAdapter{

        Context context;
        List<String> myList = new ArrayList<String>();
        LayoutInflater inflater;
        boolean isClicked = false;
        int clickPosition;
        String correctAnswer;
        /**
         * The page index this list belongs to, used as the key into optionSelectBeanMap.
         */
        private int parentPagerIndex;

        public MyBaseAdapter(Context context, List<String> myList, String correctAnswer, int parentPagerIndex) {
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
        public View getView(int position, View view, ViewGroup parent) {
            MyViewHolder mViewHolder = null;
            // Recycled rows reuse their holder from the tag instead of looking up the child views
            // again.
            if (view == null) {
                view = inflater.inflate(R.layout.list_item108, parent, false);
                mViewHolder = new MyViewHolder(view);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) view.getTag();
            }

            // Options are parsed as HTML, so markup in an option shows as formatting rather than
            // as tags.
            mViewHolder.tvOption.setText(Html.fromHtml(myList.get(position)));


            System.out.println("Pager index "+pager.getCurrentItem()+", Option index is:- "+position);
            // Restore the earlier answer for this page, if any
            if(optionSelectBeanMap.containsKey(parentPagerIndex)){
                OptionSelectBean beanObj =  optionSelectBeanMap.get(parentPagerIndex);
                System.out.println("Pager index contains key "+ beanObj.getIndex()+", "+beanObj.isCorrectAnswer()+", option index"+position);
                if(position == beanObj.getIndex()){
                    if(beanObj.isCorrectAnswer()){
                        System.out.println("set correct image to checkbox "+ beanObj.getIndex()+", option index:- "+position);
                        mViewHolder.ivResultBox.setBackgroundResource(R.drawable.right_ans_box);
                    }

                    if(!beanObj.isCorrectAnswer()){
                        mViewHolder.ivResultBox.setBackgroundResource(R.drawable.wrong_ans_box);
                    }
                }else {
                    mViewHolder.ivResultBox.setBackgroundResource(R.drawable.default_ans_box);
                }

            }else{
                // A page with no recorded tap shows every option unmarked.
                mViewHolder.ivResultBox.setBackgroundResource(R.drawable.default_ans_box);
            }


            return view;
        }


        /**
         * Caches a row's child views; lloption is looked up but not used by getView.
         */
        private class MyViewHolder {
            TextView tvOption;
            ImageView ivResultBox;
            LinearLayout lloption;

            public MyViewHolder(View item) {
                tvOption = (TextView) item.findViewById(R.id.tvOption);

                ivResultBox =(ImageView) item.findViewById(R.id.ivResultBox);

                lloption = (LinearLayout) item.findViewById(R.id.lloption);
            }

        }
    }






    /**
     * Same custom bar setup as on the dashboard, except the title is fixed rather than read from
     * the saved chapter name.
     */
    public void setActionBar() {

        LayoutInflater inflator = this
                .getLayoutInflater();
        ViewGroup v = (ViewGroup) inflator.inflate(R.layout.custom_actionbar, null);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        ivHome = (ImageView) v.findViewById(R.id.ivHome);
        ivBack= (ImageView) v.findViewById(R.id.ivBack);


        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);


        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showPopUpMenu(ExerciseMainActivity.this, v);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The title is fixed text; the custom view's Toolbar parent then has its insets zeroed so
        // the layout spans the full width.
        tvTitle.setText("Comprehension");
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);

    }
}
