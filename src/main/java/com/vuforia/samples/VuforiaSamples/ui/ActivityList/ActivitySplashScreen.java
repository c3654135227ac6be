package com.vuforia.samples.VuforiaSamples.ui.ActivityList;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.com.raldebex.CoverPage.BookCoverPageActivity;
import com.com.raldebex.Spell_O_Fun.Bean.QuestionBean;
import com.com.raldebex.Util.MySharedPrefrence;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Splash activity that shows a full-screen layout and, after SPLASH_MILLIS, opens
 * BookCoverPageActivity and finishes itself so Back does not return here.
 */
public class ActivitySplashScreen extends Activity {

    private static long SPLASH_MILLIS = 800;

    FirebaseAnalytics mFirebaseAnalytics;

    MySharedPrefrence mySharedPrefrenceObj;
    SharedPreferences sharedPreferences;

    String json=null;

    Handler handler;
    Runnable openCover;

    List<Object> questionBeanList;
    List<Integer> blankSpacesIndex;

    /**
     * Returns true only when the preference file already holds the key named by shar_UserName; the
     * stored value is not checked.
     */
    public boolean isUserDataExistInSharedPrefrence()
    {
        if(sharedPreferences.contains(mySharedPrefrenceObj.shar_UserName))
            return true;
        else
            return false;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        /*to track app when it's is opening user's phone*/
        FirebaseAnalytics.getInstance(this);

        /************************to get height and width of screen ***************************/
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        /*This will be in pixels*/
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        System.out.println("Widh is:- "+width);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int xPixel = size.x;
        int y = size.y;


        System.out.println("Width in pix is- "+xPixel);

        /************************to get height and width of screen ***************************/

        /*get User Shared Prefrence*/
        mySharedPrefrenceObj = new MySharedPrefrence(ActivitySplashScreen.this);

        sharedPreferences=mySharedPrefrenceObj.getSharedPreferencesObject();

        /***********to make app in full screen*****************************************************/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Inflated with a null root, so the layout gets its MATCH_PARENT size from the params
        // passed to addContentView below.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.splash_screen,
                null, false);
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      /*************************************************************************************/

        handler = new Handler();
        // Handler is created on the UI thread, so the Runnable runs there after the delay.
        openCover = new Runnable() {
            @Override
            public void run() {


                try
                {


                    Intent intent=new Intent(ActivitySplashScreen.this,BookCoverPageActivity.class);

                    startActivity(intent);
                    // Finishing removes the splash from the back stack.
                    finish();

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        };
        handler.postDelayed(openCover, SPLASH_MILLIS);

    }



    /*to read content from file and return convert to string */
    public String ReadFromfile(String fileName) {

        // Each line is appended without its line terminator, so the result is the file joined into
        // one line. On any read error the partial or empty text is returned.
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = getResources().getAssets().open(fileName);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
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


    /**
     * Builds level 1 and level 2 fill-in versions of every question from the asset JSON and saves
     * them all as one Gson string under "spellOFunKey". A missing key or bad JSON throws into the
     * outer catch before anything is saved.
     */
    public void dataComputation()
    {
         /*read json from file*/
        json = ReadFromfile("slell_o_fun.txt");
        System.out.println("Josn for spell-o-fun is :- "+json);

        try {
            JSONObject jsonSpellObj = new JSONObject(json);

            JSONObject jsonObjectcampaign;
            jsonObjectcampaign= jsonSpellObj.getJSONObject("campaign");

            JSONArray jsonQuestionsArray;
            jsonQuestionsArray=jsonObjectcampaign.getJSONArray("questions");

            // Recreated on each call, so earlier results are discarded.
            questionBeanList=new ArrayList();

            /*getting all questions from json and store in Question Bean class*/
            for(int i=0;i<jsonQuestionsArray.length();i++)
            {
                QuestionBean questionBeanObj=new QuestionBean();
                JSONObject jsonQuestionObj=jsonQuestionsArray.getJSONObject(i);

               String questionText=jsonQuestionObj.getString("question_text");
               String question_image_uri=jsonQuestionObj.getString("question_image_uri");
               String word_audio_uri=jsonQuestionObj.getString("word_audio_uri");

               JSONArray right_answer_array=jsonQuestionObj.getJSONArray("right_answer");
                List<String> right_words_List=new LinkedList<>();
                /*getting each letter of the word from the json array into List<String>*/
                for(int j=0;j<right_answer_array.length();j++)
                {
                    right_words_List.add(right_answer_array.getString(j));
                }
/************************* for level 1 getting 33% of total number of words (33% words to be filled by user) *********************************/

                /*list to store random number generated to select 33% of words*/
                List<Integer> ramdomNumberList=new ArrayList<>();
                List<Integer> ramdomNumberListForLevel2=new ArrayList<>();

                /*removing all whitespaces from the word*/
                List<String> wordListWithoutSpce=new LinkedList<>();
                wordListWithoutSpce.addAll(right_words_List);
                // Removes only entries that are exactly one space, the same test used for
                // blankSpacesIndex. This keeps this count equal to the number of letter positions
                // left in listRandom.
                wordListWithoutSpce.removeAll(Collections.singleton(" "));

                // Integer division happens before Math.round, so the result is truncated. For
                // example, "a pen" has 4 letters: 4*33/100 = 1 and 4*66/100 = 2.
                int randomNumberWordsCount=(Math.round(wordListWithoutSpce.size()*33/100));
                int randomNumberWordsCountForLevel2=(Math.round(wordListWithoutSpce.size()*66/100));

                // Only level 1 gets this minimum. A one-letter word hides 1 letter at level 1 and
                // 0 at level 2.
                if(randomNumberWordsCount==0)
                {
                    randomNumberWordsCount=1;//hide at least one letter
                }

                System.out.println("list size without space is:- "+wordListWithoutSpce.size()+", 33% of is:- "+randomNumberWordsCount);
                System.out.println("list size without space is for level2:- "+wordListWithoutSpce.size()+", 66% of is:- "+randomNumberWordsCountForLevel2);


                /*list to store random order number of the word from which one chraacter would be seleted for hide*/
                List<Integer> listRandom=new ArrayList<>();

                /*in this for loop adding character index 0,1,2,3,4....n-1*/
                for(int k=0;k<right_words_List.size();k++)
                {
                    listRandom.add(k);
                }

                // Field reassigned per question, so after the loop it holds only the last
                // question's space positions.
                blankSpacesIndex=new ArrayList<>();

                for(int m=0;m<right_words_List.size();m++)
                {
                    if(right_words_List.get(m).equalsIgnoreCase(" "))
                    {
                        blankSpacesIndex.add(m);
                    }
                }

                /*remove blank space index from listRandom*/
                for(int l=0;l<blankSpacesIndex.size();l++)
                {
                    // Passing an Integer selects remove(Object), which removes the value, not the
                    // element at that index.
                    if(listRandom.contains(blankSpacesIndex.get(l)))
                        listRandom.remove(blankSpacesIndex.get(l));
                }

                /*Shuffling content of listRandom*/
                Collections.shuffle(listRandom);

                /*get 33% number of letters shuffled list*/
                for(int j=0;j<randomNumberWordsCount;j++)
                {

                    // For "a pen" listRandom holds 0,2,3,4 before shuffling, so a space position
                    // is never picked.
                    ramdomNumberList.add(listRandom.get(j));


                }

                /*get 66% number of letters shuffled list for level 2*/
                for(int j=0;j<randomNumberWordsCountForLevel2;j++)
                {

                    ramdomNumberListForLevel2.add(listRandom.get(j));


                }

                // Sorting only orders the blank positions; set() below does not depend on the
                // order.
                Collections.sort(ramdomNumberList);
                Collections.sort(ramdomNumberListForLevel2);

                for(int n=0;n<ramdomNumberList.size();n++) {

                    System.out.println(" shuffledList value " + ramdomNumberList.get(n) + ", index:- "+n);

                }

                for(int n=0;n<ramdomNumberListForLevel2.size();n++) {

                    System.out.println(" shuffledList value for level2 " + ramdomNumberListForLevel2.get(n) + ", index:- "+n);

                }



                List<String> wordsListForLevel1=new ArrayList<>();
                wordsListForLevel1.addAll(right_words_List);



                for(int m=0;m<randomNumberWordsCount;m++)
                {
                    /*putting "_" in shuffled word list at the place selected for hide/blank for user to fill*/
                    int charIndexChanged=ramdomNumberList.get(m);

                    // Replaces the letter with "_" in a copy; right_words_List keeps the full
                    // answer.
                    wordsListForLevel1.set(charIndexChanged,"_");
                }

                /*here is list that contains right word with some letter replaced with "_" to fill by user for level 1*/





                /*here is list that contains right word with some letter replaced with "_" to fill by user for level 2*/
                List<String> wordsListForLevel2=new ArrayList<>();
                wordsListForLevel2.addAll(right_words_List);
                for(int m=0;m<randomNumberWordsCountForLevel2;m++)
                {
                    /*putting "_" in shuffled word list at the place selected for hide/blank for user to fill*/
                    int charIndexChanged=ramdomNumberListForLevel2.get(m);

                    wordsListForLevel2.set(charIndexChanged,"_");
                }

                System.out.println("size of list for level 1: - "+wordsListForLevel1.size()+", right word list size:- "+right_words_List.size());
                System.out.println("size of list for level 2: - "+wordsListForLevel2.size()+", right word list size:- "+right_words_List.size());

                for(int k=0;k<right_words_List.size();k++)
                {
                    System.out.print(""+right_words_List.get(k));
                }

                System.out.println("");
                System.out.println("---------------------------");
                System.out.println("");


                for(int k=0;k<wordsListForLevel1.size();k++)
                {
                    System.out.print(""+wordsListForLevel1.get(k));
                }
                System.out.println("");


                for(int k=0;k<wordsListForLevel2.size();k++)
                {
                    System.out.print(""+wordsListForLevel2.get(k));
                }
                System.out.println("");

            /************************* for level 1 getting 33% of total number of words (33% words to be filled by user) END*********************************/


            /****setting value to be save in shared prefrence for sue in spell o fun activity*****************/
            questionBeanObj.setQuestionText(questionText);
            questionBeanObj.setQiestion_image_uri(question_image_uri);
            questionBeanObj.setWord_audio_uri(word_audio_uri);
            // The answer letters, including space entries, are stored alongside both blanked
            // lists.
            questionBeanObj.setRight_answer(right_words_List);
            questionBeanObj.setFillWordsListForLevel1(wordsListForLevel1);
            questionBeanObj.setFillWordsListForLevel2(wordsListForLevel2);

            questionBeanList.add(questionBeanObj);
        }

            Gson gson =new Gson();

            String jsonText=gson.toJson(questionBeanList);

            //save to shared prefrence
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putString("spellOFunKey",jsonText);
            // commit() writes synchronously, so the saved JSON is in place before the next
            // activity is started below.
            prefsEditor.commit();


            /*SplashScreen ends and open the Main acive class*/
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {


                        Intent intent = new Intent(ActivitySplashScreen.this, BookCoverPageActivity.class);

                        startActivity(intent);
                        finish();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }
            }, SPLASH_MILLIS);

    } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /* Leaving during the delay (Back or Home) cancels it; onRestart starts it again. */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(openCover);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        handler.postDelayed(openCover, SPLASH_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
