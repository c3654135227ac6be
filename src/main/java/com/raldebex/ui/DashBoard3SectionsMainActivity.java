/*
 * Builds a chapter menu screen. It reads a folder name from the launching intent, loads that
 * chapter's JSON from assets, and picks a parser, layout and view setup from the JSON "subject"
 * value: english, poem, evs, or anything else treated as GK. Each parser walks the "campaigns"
 * array by fixed position, fills list fields, and passes the results to MySharedPrefrence or
 * writes them as Gson JSON into shared preferences. On the english, poem and EVS screens, the
 * animation tile downloads a video into the app's files directory through a download service. A
 * local broadcast receiver, registered in onResume and removed in onPause, moves the progress bar
 * and switches between the animation, download and cancel buttons.
 */
package com.raldebex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.multithreaddownload.demo.entity.AppInfo;
import com.aspsine.multithreaddownload.demo.service.DownloadService;
import com.com.raldebex.ConversationPractice.ConversationPracticeMainActivity;
import com.com.raldebex.EvsExercise.EvsExerciseActivity;
import com.com.raldebex.GkAnimation.gkAnimationNewMainActivity;
import com.com.raldebex.GkExercise.gkExerciseMainActivity;
import com.com.raldebex.GkInfographic.gkInfographicMainActivity;
import com.com.raldebex.GkSlideShow.gkSlideShowMainActivity;
import com.com.raldebex.Infographic.InfographicMainActivity;
import com.com.raldebex.Spell_O_Fun.SpellOFunMainActivity;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.AnimationBean;
import com.com.raldebex.bean.ExerciseBean;
import com.com.raldebex.bean.PronunciationExerciseBean;
import com.com.raldebex.bean.QuestionBean;
import com.com.raldebex.bean.SlideShowBean;
import com.com.raldebex.downloaderTask.ResponseString;
import com.com.raldebex.helper.PreferencesHelper;
import com.com.raldebex.pronunciation.PronunciationMainActivity;
import com.com.raldebex.videoPlayer.FitVideoView;
import com.garriza.raldebex.communicateinenglish1.R;
import com.golshadi.majid.Utils.CustomProgressBar.TextProgressBar;
import com.golshadi.majid.core.DownloadManagerPro;
import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashBoard3SectionsMainActivity extends AppCompatActivity implements OnClickListener, CallBack {

    private ImageView ivAnimation;
    private ImageView ivSlideShow;
    private ImageView ivExercise;
    private ImageButton ibtnPractice;
    public RelativeLayout rlConPractice;
    public int target = 1;
    private TextView tvAnimation;
    private ImageView ivDownload;
    private TextProgressBar progressBar;
    public int trackableName = 1;
    private FrameLayout flAnimation;
    private ImageView ivDownloadCancel;
    private TextView tvDownloadStatus;
    DownloadManagerPro dm;
    private RelativeLayout rlSlideShow;
    private ImageView ivBack;
    private ImageView ivHome;
    private boolean isDownloadStop = false;
    /**
     * Raw chapter JSON loaded in onCreate; every parser builds its own JSONObject from this string
     * rather than sharing a parsed tree.
     */
    String json;
    /**
     * The "subject" value from the JSON; it selects parser, layout and setup in onCreate, and when
     * it equals "gk" it keeps onResume and onPause from touching the receiver.
     */
    String subject;
    MySharedPrefrence mySharedPrefrenceObj;
    SharedPreferences sharedPreferences;
    private ImageView ivPronounciation;
    private ImageView ivSpellTest;
    RelativeLayout evsrlInfographic;
    ImageView evsivInfographic;
    /**
     * Spell-o-fun question beans built by DataComputationForSpell; replaced by a new list on each
     * call and then written to preferences as JSON.
     */
    List<Object> questionBeanList;
    private TextView tvExercise;
    /**
     * Questions filled by the english comprehension parser and the EVS exercise parser; the GK
     * parser instead swaps in a new list for each exercise campaign.
     */
    private List<QuestionBean> exerciseList = new ArrayList<QuestionBean>();
    /**
     * Grammar questions, filled only on the english path; the poem parser passes it on still
     * empty.
     */
    private List<QuestionBean> grammerList = new ArrayList<QuestionBean>();
    /**
     * Vocabulary questions, filled only on the english path; the poem parser passes it on still
     * empty.
     */
    private List<QuestionBean> VOCABULARY_questions_arrayList = new ArrayList<QuestionBean>();
    /**
     * GK animation beans, one per entry of the first campaign's array, filled only by
     * DataComputationGk.
     */
    private List<AnimationBean> Animation_List = new ArrayList<AnimationBean>();
    /**
     * GK exercise beans, each owning the question list of one exercise campaign.
     */
    private List<ExerciseBean> GK_ExerciseBean_List = new ArrayList<ExerciseBean>();
    /**
     * GK slideshow beans, each holding one campaign's image names.
     */
    private List<SlideShowBean> GK_SlideShowBean_List = new ArrayList<SlideShowBean>();
    /**
     * GK infographic beans, built with the same SlideShowBean type as the slideshows.
     */
    private List<SlideShowBean> GK_InfographicBean_List = new ArrayList<SlideShowBean>();
    /**
     * Slide image names; GK replaces this list per campaign, while the english, poem and EVS
     * parsers append to it.
     */
    private List<String> SLIDESHOW_imageList = new ArrayList<String>();
    /**
     * EVS infographic image names, filled only when the campaigns array has exactly four entries
     * and haveinfographic is "y".
     */
    private List<String> SLIDESHOW_info = new ArrayList<String>();

    private String fileFolderName;
    /**
     * The "y"/"n" flags read from the EVS keys haveinfographic and haveslideshow; only the EVS
     * parser sets them, and all comparisons ignore case.
     */
    private String haveinfographic;
    private String haveSlideshow;
    /**
     * Positions of " " entries in the spell answer being processed; rebuilt for every question.
     */
    List<Integer> blankSpacesIndex;
    private boolean isDownloadingGoingOn = false;
    /**
     * Pronunciation beans appended by DataComputationForPronunciation before the list is stored as
     * JSON.
     */
    private List<PronunciationExerciseBean> pronunciationExerciseBeanList = new ArrayList<PronunciationExerciseBean>();
    private ImageView evsivExercise;
    /**
     * Backs setbooleanfordownload, which keeps the HAS_DOWNLOAD_COMPLETE flag.
     */
    PreferencesHelper preferencesHelper;
    String animationVideoUrl;
    int taskToekn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference objects must exist before any parser runs, because the spell and
        // pronunciation parsers write through sharedPreferences and setbooleanfordownload uses
        // preferencesHelper.
        mySharedPrefrenceObj = new MySharedPrefrence(this);
        sharedPreferences = mySharedPrefrenceObj.getSharedPreferencesObject();
        preferencesHelper = new PreferencesHelper(this);
        // Clears HAS_DOWNLOAD_COMPLETE on every launch; DownloadReceiver sets it to true again
        // while progress broadcasts arrive.
        setbooleanfordownload(false);
        Bundle b = getIntent().getExtras();
        // The launching intent must carry extras holding this key; the value names both the asset
        // folder and the JSON file inside it.
        fileFolderName = b.getString(Util.FileFolderName);
        MySharedPrefrence.storFileFolderName(fileFolderName, this);
        System.out.println("File folder name: " + fileFolderName);
        // Example: folder name "ch3" gives the asset path "CIE1/151/ch3/ch3.txt".
        String filePath = "CIE1/151/" + fileFolderName + "/"
                + fileFolderName + ".txt";
        json = Util.loadJSONFromAsset(filePath, this);
        try {
            // A JSON error or a missing "subject" key jumps to the catch below, which only prints
            // it, so no layout is set on that path.
            subject = new JSONObject(json).getString("subject");
            MySharedPrefrence.putSubjectName(subject, this);
            System.out.println("Subject name is:- " + subject);
            // Check if subject is ENGLISH
            if (subject.equalsIgnoreCase("english")) {
                // Each branch parses before setContentView and the setup call, because the setup
                // methods read the animation fields and, for EVS, the two flags the parser fills.
                // DataComputation posts its work through runOnUiThread, which runs it at once when
                // called on the UI thread as here, so its fields are also ready in time.
                DataComputation();
                setContentView(R.layout.menu_screen_with_5_sections);
                setUpViewAndContentForEnglish();
            } else if (subject.equalsIgnoreCase("poem")) {
                // Poem reuses the english setup with a four-section layout; that setup looks up
                // the exercise views only when the subject is english.
                DataComputationPoem();
                setContentView(R.layout.menu_screen_with_4_sections);
                setUpViewAndContentForEnglish();
            } else if (subject.equalsIgnoreCase("evs")) {
                DataComputationEVS();
                // Layout by flags: infographic "y" with slideshow "y" gives the 4a layout; both
                // "n" gives the two-section one; infographic "y" with slideshow "n" gives the one
                // with the infographic; every other pair, such as "n" and "y", falls to
                // evs_menu_screen_with_3_sections.
                if (haveinfographic.equalsIgnoreCase("y") && haveSlideshow.equalsIgnoreCase("y")) {
                    setContentView(R.layout.evs_menu_screen_with_4a_sections);
                } else if (haveinfographic.equalsIgnoreCase("n") && haveSlideshow.equalsIgnoreCase("n")) {
                    setContentView(R.layout.evs_menu_screen_with_2_sections);
                } else if (haveinfographic.equalsIgnoreCase("y") && haveSlideshow.equalsIgnoreCase("n")) {
                    setContentView(R.layout.evs_menu_screen_with_3_section_have_info);
                } else {
                    setContentView(R.layout.evs_menu_screen_with_3_sections);
                }
                setUpViewAndContentForEvs();
            } else {
                // Any subject other than english, poem or evs is parsed as GK here, while onResume
                // and onPause compare against "gk" exactly.
                DataComputationGk();
                setContentView(R.layout.gk_menu_screen_with_4_section);
                setupViewAndContentForGK();
            }
        } catch (Exception e) {
            // Only prints; the activity keeps whatever state was set before the error, and dm is
            // still created below.
            e.printStackTrace();
        }
        dm = new DownloadManagerPro(this);
    }

    /**
     * Parses the GK layout, where each of the four campaign entries holds an array of campaigns
     * rather than one: index 0 animations, 1 exercises with questions, 2 slideshows, 3
     * infographics. Any missing key or index throws; the catch only prints it, and since the
     * MySharedPrefrence call is the last statement, nothing is stored in that case.
     */
    private void DataComputationGk() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String chapterName = jsonObject.getString("name");
            JSONArray jsonArray = jsonObject.getJSONArray("campaigns");
            // ###Gk Animation type object
            JSONObject jsonObjAnimaton = jsonArray.getJSONObject(0);
            // The title value is discarded, but getString still throws when the key is missing, so
            // the call acts as a presence check; the same holds for the other discarded reads
            // below.
            jsonObjAnimaton.getString("campaign_list_title");
            JSONArray anim_Json_campaign_array = jsonObjAnimaton
                    .getJSONArray("campaign");
            // Each animation campaign becomes one AnimationBean with its name, full URI and file
            // name.
            for (int i = 0; i < anim_Json_campaign_array.length(); i++) {
                AnimationBean aniBeanObj = new AnimationBean();
                JSONObject objJsonCampaign = anim_Json_campaign_array
                        .getJSONObject(i);
                // anim_campaign_name is a field, so after this loop it holds the last campaign's
                // name.
                anim_campaign_name = objJsonCampaign
                        .getString("campaign_name");
                String video_uri = objJsonCampaign.getString("uri");
                // Splitting on "/" and taking the last piece gives the file name:
                // "videos/gk/intro.mp4" yields "intro.mp4", and a URI with no slash is kept whole.
                String video_name_array[] = video_uri.split("\\/");
                String vName = video_name_array[video_name_array.length - 1];
                aniBeanObj.setCampaign_uri(video_uri);
                aniBeanObj.setCampaign_name(anim_campaign_name);
                aniBeanObj.setVideoName(vName);
                Animation_List.add(aniBeanObj);
            }
            System.out.println("AnimationList size is:- " + Animation_List.size());
            // ###Gk Exercise type object
            JSONObject jsonObjexercise = jsonArray.getJSONObject(1);
            jsonObjexercise.getString("campaign_list_title");
            JSONArray exercise_Json_campaign_array = jsonObjexercise
                    .getJSONArray("campaign");
            // Each exercise campaign becomes one ExerciseBean holding its name and its own
            // question list; about_exercise is read and dropped, which still requires the key.
            for (int eindex = 0; eindex < exercise_Json_campaign_array
                    .length(); eindex++) {
                ExerciseBean exBeanObj = new ExerciseBean();
                JSONObject objCamJson = exercise_Json_campaign_array
                        .getJSONObject(eindex);
                String comprehension_campaign_name = objCamJson
                        .getString("campaign_name");
                objCamJson.getString("about_exercise");
                JSONArray exercise_questions_array = objCamJson
                        .getJSONArray("questions");
                // A new list per campaign keeps each ExerciseBean's questions separate; reusing
                // one list would hand every bean every question.
                exerciseList = new ArrayList<QuestionBean>();
                for (int i = 0; i < exercise_questions_array.length(); i++) {
                    QuestionBean questionBeanObj = new QuestionBean();
                    JSONObject questionJsonObj = exercise_questions_array
                            .getJSONObject(i);
                    String rubric = questionJsonObj.getString("rubric");
                    String question_no = questionJsonObj
                            .getString("question_no");
                    String have_image = questionJsonObj
                            .getString("have_image");
                    String question = questionJsonObj.getString("question");
                    String uri = questionJsonObj.getString("uri");
                    String right_answer = questionJsonObj
                            .getString("right_answer");
                    List<String> optionList = new ArrayList<String>();
                    JSONArray optionJsonArray = questionJsonObj
                            .getJSONArray("answer_options");
                    // Answer options are kept in JSON array order.
                    for (int j = 0; j < optionJsonArray.length(); j++) {
                        optionList.add(optionJsonArray.getString(j));
                    }
                    questionBeanObj.setRubric(rubric);
                    questionBeanObj.setQuestion_no(question_no);
                    questionBeanObj.setHave_image(have_image);
                    questionBeanObj.setQuestion(question);
                    questionBeanObj.setOptionList(optionList);
                    questionBeanObj.setRight_answer(right_answer);
                    questionBeanObj.setImageUri(uri);
                    exerciseList.add(questionBeanObj);
                }
                exBeanObj.setCampaign_name(comprehension_campaign_name);
                exBeanObj.setExerciseList(exerciseList);
                GK_ExerciseBean_List.add(exBeanObj);
            }
            System.out.println("Exercise List size is:- "
                    + GK_ExerciseBean_List.size());
            // ###Gk slideshow type object
            JSONObject jsonObjSLIDESHOW = jsonArray.getJSONObject(2);
            jsonObjSLIDESHOW.getString("campaign_list_title");
            // Only the slideshow list is reset here; the animation, exercise and infographic lists
            // are appended to as they stand.
            GK_SlideShowBean_List = new ArrayList<SlideShowBean>();
            JSONArray SLIDESHOW_Json_campaign_array = jsonObjSLIDESHOW
                    .getJSONArray("campaign");
            for (int sindex = 0; sindex < SLIDESHOW_Json_campaign_array
                    .length(); sindex++) {
                SlideShowBean sBeanObj = new SlideShowBean();
                // Fresh image list per campaign, for the same reason as exerciseList above.
                SLIDESHOW_imageList = new ArrayList<String>();
                JSONObject SLIDESHOW_Json_campaign = SLIDESHOW_Json_campaign_array
                        .getJSONObject(sindex);
                String SLIDESHOW_campaign_name = SLIDESHOW_Json_campaign
                        .getString("campaign_name");
                JSONArray SLIDESHOW_images_array = SLIDESHOW_Json_campaign
                        .getJSONArray("exercise_slides");
                for (int i = 0; i < SLIDESHOW_images_array.length(); i++) {
                    String imageName = SLIDESHOW_images_array.getString(i);
                    SLIDESHOW_imageList.add(imageName);
                }
                sBeanObj.setCampaign_name(SLIDESHOW_campaign_name);
                sBeanObj.setSlideShowList(SLIDESHOW_imageList);
                GK_SlideShowBean_List.add(sBeanObj);
            }
            System.out.println("GK Slideshow list size:- "
                    + GK_SlideShowBean_List.size());
            // ###Gk Infographic type object
            JSONObject jsonObjINFOGRAPHICS = jsonArray.getJSONObject(3);
            jsonObjINFOGRAPHICS.getString("campaign_list_title");
            JSONArray INFOGRAPHICS_Json_campaign_array = jsonObjINFOGRAPHICS
                    .getJSONArray("campaign");
            for (int sindex = 0; sindex < INFOGRAPHICS_Json_campaign_array
                    .length(); sindex++) {
                SlideShowBean IBeanObj = new SlideShowBean();
                // The infographic loop reuses the SLIDESHOW_imageList field; because each campaign
                // gets a new list, the slideshow beans built above keep their own images.
                SLIDESHOW_imageList = new ArrayList<String>();
                JSONObject SLIDESHOW_Json_campaign = INFOGRAPHICS_Json_campaign_array
                        .getJSONObject(sindex);
                String SLIDESHOW_campaign_name = SLIDESHOW_Json_campaign
                        .getString("campaign_name");
                JSONArray SLIDESHOW_images_array = SLIDESHOW_Json_campaign
                        .getJSONArray("exercise_slides");
                for (int i = 0; i < SLIDESHOW_images_array.length(); i++) {
                    String imageName = SLIDESHOW_images_array.getString(i);
                    SLIDESHOW_imageList.add(imageName);
                }
                IBeanObj.setCampaign_name(SLIDESHOW_campaign_name);
                IBeanObj.setSlideShowList(SLIDESHOW_imageList);
                GK_InfographicBean_List.add(IBeanObj);
            }
            System.out.println("SlideShow List size is:- "
                    + GK_SlideShowBean_List.size());
            // Stores all four bean lists with the chapter name in a single call, reached only if
            // every campaign above parsed.
            MySharedPrefrence.addComputationDataForGK(Animation_List,
                    GK_ExerciseBean_List, GK_SlideShowBean_List,
                    GK_InfographicBean_List, this, chapterName);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Parses the poem layout: index 0 is a single animation campaign object, 1 one slideshow, 2
     * Spell-o-fun, and 3 pronunciation. The animation name, URI and file name go into fields that
     * setUpViewAndContentForEnglish later copies into info.
     */
    private void DataComputationPoem() {
        String anim_campaign_list_title = null;
        String SLIDESHOW_campaign_list_title = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String chapterName = jsonObject.getString("name");
            JSONArray jsonArray = jsonObject.getJSONArray("campaigns");
            // ###Animation type object
            JSONObject jsonObjAnimaton = jsonArray.getJSONObject(0);
            // Title, name and URI are required keys; a missing one skips everything after it,
            // including the store call.
            anim_campaign_list_title = jsonObjAnimaton
                    .getString("campaign_list_title");
            JSONObject anim_Json_campaign = jsonObjAnimaton
                    .getJSONObject("campaign");
            anim_campaign_name = anim_Json_campaign
                    .getString("campaign_name");
            anim_video_uri = anim_Json_campaign.getString("uri");
            //Capturing the video name
            String video_name_array[] = anim_video_uri.split("\\/");
            videoName = video_name_array[video_name_array.length - 1];
            System.out.println("Video name:- " + videoName);
            // ###SlideShow type object
            JSONObject jsonObjSLIDESHOW = jsonArray.getJSONObject(1);
            SLIDESHOW_campaign_list_title = jsonObjSLIDESHOW
                    .getString("campaign_list_title");
            JSONObject SLIDESHOW_Json_campaign = jsonObjSLIDESHOW
                    .getJSONObject("campaign");
            String SLIDESHOW_campaign_name = SLIDESHOW_Json_campaign
                    .getString("campaign_name");
            JSONArray SLIDESHOW_images_array = SLIDESHOW_Json_campaign
                    .getJSONArray("exercise_slides");
            for (int i = 0; i < SLIDESHOW_images_array.length(); i++) {
                String imageName = SLIDESHOW_images_array.getString(i);
                SLIDESHOW_imageList.add(imageName);
            }
            // ### Spell_o_fun type object
            JSONObject jsonObjSpellOFun = jsonArray.getJSONObject(2);
            // The spell and pronunciation helpers catch their own exceptions, so a parse error
            // inside them does not stop the store call below; a missing index 2 or 3 still throws
            // here and skips it.
            DataComputationForSpell(jsonObjSpellOFun);
            // ### Pronunciation type object
            JSONObject jsonObjPronunciation = jsonArray.getJSONObject(3);
            DataComputationForPronunciation(jsonObjPronunciation);

            // Poem has no comprehension, grammar or vocabulary parts, so their eight strings are
            // passed as empty strings and their three lists go in still empty, in the same
            // argument order the english call uses.
            MySharedPrefrence.addComputationData(anim_campaign_list_title,
                    chapterName, anim_campaign_name, anim_video_uri, "", "",
                    "", "", "", "", "", "", SLIDESHOW_campaign_list_title,
                    SLIDESHOW_campaign_name, exerciseList, grammerList,
                    VOCABULARY_questions_arrayList, SLIDESHOW_imageList,
                    this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the EVS layout: the top-level haveinfographic and haveslideshow flags, then index 0
     * animation, 1 one exercise campaign with questions, 2 slideshow, and an optional 3
     * infographic.
     */
    private void DataComputationEVS() {
        String anim_campaign_list_title = null;
        String SLIDESHOW_campaign_list_title = null;
        String exercise_about_exercise;
        String exercise_campaign_name;
        String exercise_campaign_list_title;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String chapterName = jsonObject.getString("name");
            JSONArray jsonArray = jsonObject.getJSONArray("campaigns");
            // Read before any campaign so onCreate can choose a layout; if a key is missing, the
            // flag stays null and the rest of the parse is skipped.
            haveinfographic = jsonObject.getString("haveinfographic");
            haveSlideshow = jsonObject.getString("haveslideshow");
            // Used below so the infographic entry is read only when a fourth entry exists.
            int jsonArraySize = jsonArray.length();
            // ###Animation type object
            JSONObject jsonObjAnimaton = jsonArray.getJSONObject(0);
            anim_campaign_list_title = jsonObjAnimaton
                    .getString("campaign_list_title");
            JSONObject anim_Json_campaign = jsonObjAnimaton
                    .getJSONObject("campaign");
            anim_campaign_name = anim_Json_campaign
                    .getString("campaign_name");
            anim_video_uri = anim_Json_campaign.getString("uri");
            //Capturing the video name
            String video_name_array[] = anim_video_uri.split("\\/");
            // Same file-name rule as the GK parser: the last "/"-separated piece of the URI.
            videoName = video_name_array[video_name_array.length - 1];
            System.out.println("Video name:- " + videoName);
            // ###Exercise type object
            JSONObject jsonObjexercise = jsonArray.getJSONObject(1);
            exercise_campaign_list_title = jsonObjexercise
                    .getString("campaign_list_title");
            JSONObject exercise_Json_campaign = jsonObjexercise
                    .getJSONObject("campaign");
            exercise_campaign_name = exercise_Json_campaign
                    .getString("campaign_name");
            exercise_about_exercise = exercise_Json_campaign
                    .getString("about_exercise");
            JSONArray exercise_questions_array = exercise_Json_campaign
                    .getJSONArray("questions");
            // Every question key, including uri and right_answer, is required; options keep array
            // order.
            for (int i = 0; i < exercise_questions_array.length(); i++) {
                QuestionBean questionBeanObj = new QuestionBean();
                JSONObject questionJsonObj = exercise_questions_array
                        .getJSONObject(i);
                String rubric = questionJsonObj.getString("rubric");
                String question_no = questionJsonObj
                        .getString("question_no");
                String have_image = questionJsonObj
                        .getString("have_image");
                String question = questionJsonObj.getString("question");
                String uri = questionJsonObj.getString("uri");
                String right_answer = questionJsonObj
                        .getString("right_answer");
                List<String> optionList = new ArrayList<String>();
                JSONArray optionJsonArray = questionJsonObj
                        .getJSONArray("answer_options");
                for (int j = 0; j < optionJsonArray.length(); j++) {
                    optionList.add(optionJsonArray.getString(j));
                }
                questionBeanObj.setRubric(rubric);
                questionBeanObj.setQuestion_no(question_no);
                questionBeanObj.setHave_image(have_image);
                questionBeanObj.setQuestion(question);
                questionBeanObj.setOptionList(optionList);
                questionBeanObj.setRight_answer(right_answer);
                questionBeanObj.setImageUri(uri);
                exerciseList.add(questionBeanObj);
            }
            // ###SlideShow type object
            JSONObject jsonObjSLIDESHOW = jsonArray.getJSONObject(2);
            // Index 2 is parsed whatever haveslideshow says, so a chapter without a slideshow
            // still needs a third entry with these keys, or the exception skips the store call.
            SLIDESHOW_campaign_list_title = jsonObjSLIDESHOW
                    .getString("campaign_list_title");
            JSONObject SLIDESHOW_Json_campaign = jsonObjSLIDESHOW
                    .getJSONObject("campaign");
            String SLIDESHOW_campaign_name = SLIDESHOW_Json_campaign
                    .getString("campaign_name");
            JSONArray SLIDESHOW_images_array = SLIDESHOW_Json_campaign
                    .getJSONArray("exercise_slides");
            for (int i = 0; i < SLIDESHOW_images_array.length(); i++) {
                String imageName = SLIDESHOW_images_array.getString(i);
                SLIDESHOW_imageList.add(imageName);
            }
            // With the flag "y" but only three entries, SLIDESHOW_info stays empty, while onCreate
            // still picks an infographic layout from the flag alone.
            if (jsonArraySize == 4 && haveinfographic.equalsIgnoreCase("y")) {
                // ###Infographic type object
                JSONObject jsonObjINFOGRAPHIC = jsonArray.getJSONObject(3);
                String INFOGRAPHIC_campaign_list_title = jsonObjINFOGRAPHIC
                        .getString("campaign_list_title");
                JSONObject INFOGRAPHIC_Json_campaign = jsonObjINFOGRAPHIC
                        .getJSONObject("campaign");
                String INFOGRAPHIC_campaign_name = INFOGRAPHIC_Json_campaign
                        .getString("campaign_name");
                JSONArray INFOGRAPHIC_images_array = INFOGRAPHIC_Json_campaign
                        .getJSONArray("exercise_slides");
                for (int i = 0; i < INFOGRAPHIC_images_array.length(); i++) {
                    String imageName = INFOGRAPHIC_images_array.getString(i);
                    SLIDESHOW_info.add(imageName);
                }
            }
            // Stores the animation, exercise and slideshow strings with the three lists;
            // SLIDESHOW_info is passed even when empty.
            MySharedPrefrence.addComputationDataFOREVS(anim_campaign_list_title, chapterName, anim_campaign_name,
                    anim_video_uri, exercise_campaign_list_title,
                    exercise_campaign_name, exercise_about_exercise,
                    SLIDESHOW_campaign_list_title, SLIDESHOW_campaign_name,
                    exerciseList, SLIDESHOW_imageList, SLIDESHOW_info, DashBoard3SectionsMainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Animation campaign name, video URI and file name set by the english, poem and EVS parsers
     * and copied into info by the setup methods; the GK parser sets only the name.
     */
    String anim_campaign_name;
    String anim_video_uri;
    String videoName;

    /**
     * Parses the english layout, seven entries by position: 0 animation, 1 comprehension, 2
     * grammar, 3 vocabulary, 4 slideshow, 5 Spell-o-fun, 6 pronunciation. Called from onCreate on
     * the UI thread, the runOnUiThread action runs before this method returns, so onCreate's next
     * steps see the filled fields.
     */
    private void DataComputation() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    String chapterName = jsonObject.getString("name");
                    JSONArray jsonArray = jsonObject.getJSONArray("campaigns");
                    // ###Animation type object
                    JSONObject jsonObjAnimaton = jsonArray.getJSONObject(0);
                    String anim_campaign_list_title = jsonObjAnimaton
                            .getString("campaign_list_title");
                    JSONObject anim_Json_campaign = jsonObjAnimaton
                            .getJSONObject("campaign");
                    anim_campaign_name = anim_Json_campaign
                            .getString("campaign_name");
                    anim_video_uri = anim_Json_campaign.getString("uri");
                    //Capturing the video name
                    String video_name_array[] = anim_video_uri.split("\\/");
                    videoName = video_name_array[video_name_array.length - 1];
                    // ###Comprehension type object
                    JSONObject jsonObjComprehension = jsonArray.getJSONObject(1);
                    String comprehension_campaign_list_title = jsonObjComprehension
                            .getString("campaign_list_title");
                    JSONObject comprehension_Json_campaign = jsonObjComprehension
                            .getJSONObject("campaign");
                    String comprehension_campaign_name = comprehension_Json_campaign
                            .getString("campaign_name");
                    String comprehension_about_exercise = comprehension_Json_campaign
                            .getString("about_exercise");
                    JSONArray comprehension_questions_array = comprehension_Json_campaign
                            .getJSONArray("questions");
                    // The comprehension, grammar and vocabulary loops build QuestionBean objects
                    // the same way; every key is required and answer_options becomes a list in
                    // array order.
                    for (int i = 0; i < comprehension_questions_array.length(); i++) {
                        QuestionBean questionBeanObj = new QuestionBean();
                        JSONObject questionJsonObj = comprehension_questions_array
                                .getJSONObject(i);
                        String rubric = questionJsonObj.getString("rubric");
                        String question_no = questionJsonObj
                                .getString("question_no");
                        String have_image = questionJsonObj
                                .getString("have_image");
                        String question = questionJsonObj.getString("question");
                        String imageUri = questionJsonObj.getString("uri");
                        String right_answer = questionJsonObj
                                .getString("right_answer");
                        List<String> optionList = new ArrayList<String>();
                        JSONArray optionJsonArray = questionJsonObj
                                .getJSONArray("answer_options");
                        for (int j = 0; j < optionJsonArray.length(); j++) {
                            optionList.add(optionJsonArray.getString(j));
                        }
                        questionBeanObj.setRubric(rubric);
                        questionBeanObj.setQuestion_no(question_no);
                        questionBeanObj.setHave_image(have_image);
                        questionBeanObj.setQuestion(question);
                        questionBeanObj.setOptionList(optionList);
                        questionBeanObj.setRight_answer(right_answer);
                        questionBeanObj.setImageUri(imageUri);
                        exerciseList.add(questionBeanObj);
                    }
                    // ###Grammar Practice type object
                    JSONObject jsonObjGrammer = jsonArray.getJSONObject(2);
                    String grammer_campaign_list_title = jsonObjGrammer
                            .getString("campaign_list_title");
                    JSONObject grammer_Json_campaign = jsonObjGrammer
                            .getJSONObject("campaign");
                    String grammer_campaign_name = grammer_Json_campaign
                            .getString("campaign_name");
                    String grammer_about_exercise = grammer_Json_campaign
                            .getString("about_exercise");
                    JSONArray grammer_questions_array = grammer_Json_campaign
                            .getJSONArray("questions");
                    // Grammar questions go to grammerList so they stay apart from the
                    // comprehension questions.
                    for (int i = 0; i < grammer_questions_array.length(); i++) {
                        QuestionBean grammerBeanObj = new QuestionBean();
                        JSONObject questionJsonObj = grammer_questions_array
                                .getJSONObject(i);
                        String rubric = questionJsonObj.getString("rubric");
                        String question_no = questionJsonObj
                                .getString("question_no");
                        String have_image = questionJsonObj
                                .getString("have_image");
                        String question = questionJsonObj.getString("question");
                        String imageUri = questionJsonObj.getString("uri");
                        String right_answer = questionJsonObj
                                .getString("right_answer");
                        List<String> optionList = new ArrayList<String>();
                        JSONArray optionJsonArray = questionJsonObj
                                .getJSONArray("answer_options");
                        for (int j = 0; j < optionJsonArray.length(); j++) {
                            optionList.add(optionJsonArray.getString(j));
                        }
                        grammerBeanObj.setRubric(rubric);
                        grammerBeanObj.setQuestion_no(question_no);
                        grammerBeanObj.setHave_image(have_image);
                        grammerBeanObj.setQuestion(question);
                        grammerBeanObj.setOptionList(optionList);
                        grammerBeanObj.setRight_answer(right_answer);
                        grammerBeanObj.setImageUri(imageUri);
                        grammerList.add(grammerBeanObj);
                    }
                    // ###Vocabulary type object
                    JSONObject jsonObjVOCABULARY = jsonArray.getJSONObject(3);
                    String VOCABULARY_campaign_list_title = jsonObjVOCABULARY
                            .getString("campaign_list_title");
                    JSONObject VOCABULARY_Json_campaign = jsonObjVOCABULARY
                            .getJSONObject("campaign");
                    String VOCABULARY_campaign_name = VOCABULARY_Json_campaign
                            .getString("campaign_name");
                    String VOCABULARY_about_exercise = VOCABULARY_Json_campaign
                            .getString("about_exercise");
                    JSONArray VOCABULARY_questions_array = VOCABULARY_Json_campaign
                            .getJSONArray("questions");
                    // Vocabulary questions go to their own list, the third passed to the store
                    // call.
                    for (int i = 0; i < VOCABULARY_questions_array.length(); i++) {
                        QuestionBean VOCABULARYBeanObj = new QuestionBean();
                        JSONObject questionJsonObj = VOCABULARY_questions_array
                                .getJSONObject(i);
                        String rubric = questionJsonObj.getString("rubric");
                        String question_no = questionJsonObj
                                .getString("question_no");
                        String have_image = questionJsonObj
                                .getString("have_image");
                        String question = questionJsonObj.getString("question");
                        String right_answer = questionJsonObj
                                .getString("right_answer");
                        String imageUri = questionJsonObj.getString("uri");
                        List<String> optionList = new ArrayList<String>();
                        JSONArray optionJsonArray = questionJsonObj
                                .getJSONArray("answer_options");
                        for (int j = 0; j < optionJsonArray.length(); j++) {
                            optionList.add(optionJsonArray.getString(j));
                        }
                        VOCABULARYBeanObj.setRubric(rubric);
                        VOCABULARYBeanObj.setQuestion_no(question_no);
                        VOCABULARYBeanObj.setHave_image(have_image);
                        VOCABULARYBeanObj.setQuestion(question);
                        VOCABULARYBeanObj.setOptionList(optionList);
                        VOCABULARYBeanObj.setRight_answer(right_answer);
                        VOCABULARYBeanObj.setImageUri(imageUri);
                        VOCABULARY_questions_arrayList.add(VOCABULARYBeanObj);
                    }
                    // ###SlideShow type object
                    JSONObject jsonObjSLIDESHOW = jsonArray.getJSONObject(4);
                    String SLIDESHOW_campaign_list_title = jsonObjSLIDESHOW
                            .getString("campaign_list_title");
                    JSONObject SLIDESHOW_Json_campaign = jsonObjSLIDESHOW
                            .getJSONObject("campaign");
                    String SLIDESHOW_campaign_name = SLIDESHOW_Json_campaign
                            .getString("campaign_name");
                    JSONArray SLIDESHOW_images_array = SLIDESHOW_Json_campaign
                            .getJSONArray("exercise_slides");
                    // Slide image names are appended to the shared field in array order.
                    for (int i = 0; i < SLIDESHOW_images_array.length(); i++) {
                        String imageName = SLIDESHOW_images_array.getString(i);
                        SLIDESHOW_imageList.add(imageName);
                    }
                    // ### Spell_o_fun type object
                    JSONObject jsonObjSpellOFun = jsonArray.getJSONObject(5);
                    // Spell-o-fun and pronunciation parse and store themselves before the combined
                    // store call below.
                    DataComputationForSpell(jsonObjSpellOFun);
                    // ### Pronunciation type object
                    JSONObject jsonObjPronunciation = jsonArray.getJSONObject(6);
                    DataComputationForPronunciation(jsonObjPronunciation);
                    // The fourteen string arguments follow a fixed order that DataComputationPoem
                    // mirrors with empty strings for the parts it lacks.
                    MySharedPrefrence.addComputationData(anim_campaign_list_title,
                            chapterName, anim_campaign_name, anim_video_uri,
                            comprehension_campaign_list_title,
                            comprehension_campaign_name,
                            comprehension_about_exercise,
                            grammer_campaign_list_title, grammer_campaign_name,
                            grammer_about_exercise,
                            VOCABULARY_campaign_list_title,
                            VOCABULARY_about_exercise,
                            SLIDESHOW_campaign_list_title, SLIDESHOW_campaign_name,
                            exerciseList, grammerList,
                            VOCABULARY_questions_arrayList, SLIDESHOW_imageList,
                            DashBoard3SectionsMainActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Reads campaign.exercise as word and audio URI pairs, adds one bean per entry, and commits
     * the list as Gson JSON under shar_PronunciationList. A missing key stops the loop and the
     * catch skips the commit, so no value is written by this call.
     */
    private void DataComputationForPronunciation(
            JSONObject jsonObjPronunciation) {
        try {
            JSONArray jsonExerciseArray = jsonObjPronunciation.getJSONObject("campaign")
                    .getJSONArray("exercise");
            for (int i = 0; i < jsonExerciseArray.length(); i++) {
                PronunciationExerciseBean pronunciationExerciseBean = new PronunciationExerciseBean();
                JSONObject beanJson = jsonExerciseArray.getJSONObject(i);
                pronunciationExerciseBean.setWord(beanJson.getString("word"));
                pronunciationExerciseBean.setPre_recorded_audio_uri(beanJson.getString("pre_recorded_audio_uri"));
                pronunciationExerciseBeanList.add(pronunciationExerciseBean);
            }

            Gson gson = new Gson();
            String jsonText = gson.toJson(pronunciationExerciseBeanList);
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            // commit writes synchronously, so the value is stored before onCreate sets the layout.
            prefsEditor.putString(MySharedPrefrence.shar_PronunciationList, jsonText).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds Spell-o-fun questions. Each right_answer array is a sequence of entries where " "
     * marks a gap; the method makes two copies in which some non-space entries become "_", about a
     * third for level 1 and two thirds for level 2. The beans are then stored as Gson JSON under
     * shar_spellOFunKey.
     */
    private void DataComputationForSpell(JSONObject jsonObjSpellOFun) {
        try {
            System.out.print("Spell o fun json object:- " + jsonObjSpellOFun);
            JSONObject jsonObjectcampaign = jsonObjSpellOFun.getJSONObject("campaign");
            JSONArray jsonQuestionsArray = jsonObjectcampaign.getJSONArray("questions");
            questionBeanList = new ArrayList<>();
            for (int i = 0; i < jsonQuestionsArray.length(); i++) {
                com.com.raldebex.Spell_O_Fun.Bean.QuestionBean questionBeanObjSpellOFun = new com.com.raldebex.Spell_O_Fun.Bean.QuestionBean();
                JSONObject jsonQuestionObj = jsonQuestionsArray.getJSONObject(i);
                String questionText = jsonQuestionObj.getString("question_text");
                String question_image_uri = jsonQuestionObj.getString("question_image_uri");
                String word_audio_uri = jsonQuestionObj.getString("word_audio_uri");
                JSONArray right_answer_array = jsonQuestionObj.getJSONArray("right_answer");
                List<String> right_words_List = new LinkedList<String>();
                for (int j = 0; j < right_answer_array.length(); j++) {
                    right_words_List.add(right_answer_array.getString(j));
                }
                // Working on 66 & 33 percent logic.
                List<Integer> ramdomNumberList = new ArrayList<>();
                List<Integer> ramdomNumberListForLevel2 = new ArrayList<>();
                List<String> wordListWithoutSpce = new LinkedList<>();
                // Counting uses a copy with every " " entry removed, so gaps never count toward
                // the number of blanks.
                wordListWithoutSpce.addAll(right_words_List);
                wordListWithoutSpce.removeAll(Collections.singleton(" "));
                // The product is divided as integers before Math.round sees it, so the count is
                // rounded down: 5 letters give 165/100 = 1 for level 1 and 330/100 = 3 for level
                // 2.
                int randomNumberWordsCount = Math.round(wordListWithoutSpce.size() * 33 / 100);
                int randomNumberWordsCountForLevel2 = Math.round(wordListWithoutSpce.size() * 66 / 100);
                // Level 1 always hides at least one letter: 2 letters give 66/100 = 0, raised to
                // 1.
                if (randomNumberWordsCount == 0) {
                    randomNumberWordsCount = 1;
                }
                System.out.println("Random number count:= " + randomNumberWordsCountForLevel2);
                // A level-2 count of exactly 1 becomes 2, so 2 letters give 132/100 = 1 and both
                // get hidden. A count of 0 is left alone: a single letter gives 66/100 = 0, so
                // level 2 hides nothing while level 1 hides that letter.
                if (randomNumberWordsCountForLevel2 == 1) {
                    randomNumberWordsCountForLevel2 = 2;
                }
                System.out.println("list size without space is:- " + wordListWithoutSpce.size() +
                        ", 33% of is:- " + randomNumberWordsCount);
                System.out.println("list size without space is for level2:- " + wordListWithoutSpce.size() +
                        ", 66% of is:- " + randomNumberWordsCountForLevel2);
                List<Integer> listRandom = new ArrayList<Integer>();
                // Candidates start as every index of the full answer; the loops below strip the
                // gap positions so only letters can be blanked.
                for (int k = 0; k < right_words_List.size(); k++) {
                    listRandom.add(k);
                }
                blankSpacesIndex = new ArrayList<>();
                for (int blankCharIndex = 0; blankCharIndex < right_words_List.size(); blankCharIndex++) {
                    if (right_words_List.get(blankCharIndex).equalsIgnoreCase(" ")) {
                        blankSpacesIndex.add(blankCharIndex);
                    }
                }
                for (int s = 0; s < blankSpacesIndex.size(); s++) {
                    if (listRandom.contains(blankSpacesIndex.get(s))) {
                        // blankSpacesIndex.get returns an Integer, so this calls
                        // List.remove(Object) and removes that value, not the element at that
                        // position.
                        listRandom.remove(blankSpacesIndex.get(s));
                    }
                }
                // Both levels take a prefix of the same shuffled order, so whenever level 1's
                // count is not larger, its blanks are among level 2's. An answer made only of
                // spaces leaves listRandom empty; get(0) then throws and the outer catch drops
                // every question along with the store.
                Collections.shuffle(listRandom);
                for (int l = 0; l < randomNumberWordsCount; l++) {
                    ramdomNumberList.add(listRandom.get(l));
                }
                //for level2
                for (int l = 0; l < randomNumberWordsCountForLevel2; l++) {
                    ramdomNumberListForLevel2.add(listRandom.get(l));
                }

                // Sorting only orders the printed trace; the replacement loops give the same
                // copies in any order.
                Collections.sort(ramdomNumberList);
                Collections.sort(ramdomNumberListForLevel2);
                for (int k = 0; k < ramdomNumberList.size(); k++) {
                    System.out.println(" shuffledList value " + ramdomNumberList.get(k) + ", index:- " + k);
                }
                for (int k = 0; k < ramdomNumberListForLevel2.size(); k++) {
                    System.out.println(" shuffledList value for level2 " + ramdomNumberListForLevel2.get(k) + ", index:- " + k);
                }
                // Filling underscore at random places
                List<String> wordsListForLevel1 = new ArrayList<>();
                // The copies leave right_words_List untouched for setRight_answer; each has the
                // answer's length with the chosen positions set to "_", so c,a,t with level-1
                // position 1 becomes c,_,t.
                wordsListForLevel1.addAll(right_words_List);
                for (int m = 0; m < randomNumberWordsCount; m++) {
                    int charIndexChanged = ramdomNumberList.get(m);
                    wordsListForLevel1.set(charIndexChanged, "_");
                }
                //for level2
                List<String> wordsListForLevel2 = new ArrayList<>();
                wordsListForLevel2.addAll(right_words_List);
                for (int m = 0; m < randomNumberWordsCountForLevel2; m++) {
                    int charIndexChanged = ramdomNumberListForLevel2.get(m);
                    wordsListForLevel2.set(charIndexChanged, "_");
                }

                System.out.println("size of list for level 1: - " + wordsListForLevel1.size() + ", " +
                        "right word list size:- " + right_words_List.size());
                System.out.println("size of list for level 2: - " + wordsListForLevel2.size() + ", " +
                        "right word list size:- " + right_words_List.size());
                for (int n = 0; n < right_words_List.size(); n++) {
                    System.out.print(right_words_List.get(n));
                }
                System.out.println("");
                System.out.println("---------------------------");
                System.out.println("");
                for (int n = 0; n < wordsListForLevel1.size(); n++) {
                    System.out.print(wordsListForLevel1.get(n));
                }
                System.out.println("");
                for (int n = 0; n < wordsListForLevel2.size(); n++) {
                    System.out.print(wordsListForLevel2.get(n));
                }
                System.out.println("");
                questionBeanObjSpellOFun.setQuestionText(questionText);
                questionBeanObjSpellOFun.setQiestion_image_uri(question_image_uri);
                questionBeanObjSpellOFun.setWord_audio_uri(word_audio_uri);
                questionBeanObjSpellOFun.setRight_answer(right_words_List);
                questionBeanObjSpellOFun.setFillWordsListForLevel1(wordsListForLevel1);
                questionBeanObjSpellOFun.setFillWordsListForLevel2(wordsListForLevel2);
                questionBeanList.add(questionBeanObjSpellOFun);
            }
            // The list is written once after the loop, so an exception on any question leaves
            // nothing stored by this call.
            Gson gson = new Gson();
            String jsonText = gson.toJson(questionBeanList);
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putString(MySharedPrefrence.shar_spellOFunKey, jsonText).commit();
            System.out.println("Spell o fun question list size is:- " + questionBeanList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to downloadCompleteAction, which shows the animation tile and hides the download
     * controls.
     */
    public void completedAction() {
        downloadCompleteAction();
    }


    /**
     * Wires the GK layout: each of the four tiles opens its GK screen through its own anonymous
     * listener instead of onClick. No info is built and the download views get no listeners here.
     * A missing view throws inside the try; the catch prints it and setActionBar still runs.
     */
    private void setupViewAndContentForGK() {
        try {
            ivAnimation = (ImageView) findViewById(R.id.ivAnimation);
            ivSlideShow = (ImageView) findViewById(R.id.ivSlideShow);
            ivExercise = (ImageView) findViewById(R.id.ivExercise);
            ivDownloadCancel = (ImageView) findViewById(R.id.ivDownloadCancel);
            ibtnPractice = (ImageButton) findViewById(R.id.ibtnPractice);
            rlConPractice = (RelativeLayout) findViewById(R.id.rlConPractice);
            flAnimation = (FrameLayout) findViewById(R.id.flAnimation);

            tvAnimation = (TextView) findViewById(R.id.tvAnimation);
            tvDownloadStatus = (TextView) findViewById(R.id.tvDownloadStatus);
            ivDownload = (ImageView) findViewById(R.id.ivDownload);
            progressBar = (TextProgressBar) findViewById(R.id.progress);
            rlSlideShow = (RelativeLayout) findViewById(R.id.rlSlideShow);
            ImageView ivInfographic = (ImageView) findViewById(R.id.ivInfographic);

            rlConPractice.setVisibility(View.GONE);

            ivAnimation.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DashBoard3SectionsMainActivity.this, gkAnimationNewMainActivity.class);
                    startActivity(i);

                }
            });
            ivExercise.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DashBoard3SectionsMainActivity.this, gkExerciseMainActivity.class);

                    startActivity(i);


                }
            });
            ivInfographic.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DashBoard3SectionsMainActivity.this, gkInfographicMainActivity.class);

                    startActivity(i);
                }
            });


            ivSlideShow.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DashBoard3SectionsMainActivity.this, gkSlideShowMainActivity.class);
                    startActivity(i);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        setActionBar();
    }

    /**
     * Wires the EVS layout with this activity as the click listener. The slideshow and infographic
     * views are looked up and wired only when their flags are "y", matching the layout choice in
     * onCreate; otherwise those fields are left unset by this method.
     */
    private void setUpViewAndContentForEvs() {
        ivAnimation = (ImageView) findViewById(R.id.evsivAnimation);
        if (haveSlideshow.equalsIgnoreCase("y")) {
            ivSlideShow = (ImageView) findViewById(R.id.evsivSlideShow);
            rlSlideShow = (RelativeLayout) findViewById(R.id.evsrlSlideShow);
            ivSlideShow.setOnClickListener(this);
        }
        evsivExercise = (ImageView) findViewById(R.id.evsivExercise);
        ivDownloadCancel = (ImageView) findViewById(R.id.evsivDownloadCancel);
        rlConPractice = (RelativeLayout) findViewById(R.id.evsrlConPractice);
        flAnimation = (FrameLayout) findViewById(R.id.evsflAnimation);
        tvAnimation = (TextView) findViewById(R.id.evstvAnimation);
        ((TextView) findViewById(R.id.evstvExercise)).setText("EXERCISE");
        tvDownloadStatus = (TextView) findViewById(R.id.evstvDownloadStatus);
        tvAnimation.setText(getResources().getString(R.string.animation));
        ivDownload = (ImageView) findViewById(R.id.evsivDownload);
        progressBar = (TextProgressBar) findViewById(R.id.evsprogress);
        // Starts hidden; downloadVideoRequest shows it when a download begins.
        progressBar.setVisibility(View.INVISIBLE);
        if (haveinfographic.equalsIgnoreCase("y")) {
            evsrlInfographic = (RelativeLayout) findViewById(R.id.evsrlInfographic);
            evsivInfographic = (ImageView) findViewById(R.id.evsivInfographic);
            evsivInfographic.setOnClickListener(this);
        }
        rlConPractice.setVisibility(View.GONE);
        evsivExercise.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivDownloadCancel.setOnClickListener(this);
        ivAnimation.setOnClickListener(this);
        // Describes the animation video for the download path: the JSON URI, the folder name as
        // id, the file name taken from the URI as the stored name, and the campaign name.
        info = new AppInfo();
        System.out.println("VIDEO URL IS:- " + anim_video_uri);
        info.setUrl(anim_video_uri);
        info.setId(fileFolderName);
        info.setName(videoName);
        info.setCampaignName(anim_campaign_name);
        try {
            File file = new File(getFilesDir(), info.getName());
            System.out.println("File location is: " + file.getAbsolutePath());
            // The video counts as ready only when the file is in getFilesDir and the stored
            // downloading status is not "true"; a file present with status "true" still shows the
            // download button.
            if (file.exists() && !MySharedPrefrence.getSharVideoDownlingStatus(this).equalsIgnoreCase("true")) {
                ivAnimation.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.INVISIBLE);
            } else {
                ivAnimation.setVisibility(View.INVISIBLE);
                ivDownload.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setActionBar();
    }

    /**
     * Wires the english and poem layouts with this activity as the click listener and builds info
     * the same way as the EVS setup. Only the english subject looks up and wires the exercise
     * views.
     */
    public void setUpViewAndContentForEnglish() {
        ivAnimation = (ImageView) findViewById(R.id.ivAnimation);
        ivSlideShow = (ImageView) findViewById(R.id.ivSlideShow);
        ivDownloadCancel = (ImageView) findViewById(R.id.ivDownloadCancel);
        ibtnPractice = (ImageButton) findViewById(R.id.ibtnPractice);
        rlConPractice = (RelativeLayout) findViewById(R.id.rlConPractice);
        flAnimation = (FrameLayout) findViewById(R.id.flAnimation);
        tvAnimation = (TextView) findViewById(R.id.tvAnimation);
        tvDownloadStatus = (TextView) findViewById(R.id.tvDownloadStatus);
        ivDownload = (ImageView) findViewById(R.id.ivDownload);
        progressBar = (TextProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.INVISIBLE);
        rlSlideShow = (RelativeLayout) findViewById(R.id.rlSlideShow);
        ivPronounciation = (ImageView) findViewById(R.id.ivPronounciation);
        ivSpellTest = (ImageView) findViewById(R.id.ivSpellTest);

        if (subject.equalsIgnoreCase("english")) {
            ivExercise = (ImageView) findViewById(R.id.ivExercise);
            tvExercise = (TextView) findViewById(R.id.tvExercise);
            ivExercise.setOnClickListener(this);
        }
        ivPronounciation.setOnClickListener(this);
        ivSpellTest.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivDownloadCancel.setOnClickListener(this);
        ivAnimation.setOnClickListener(this);
        ivSlideShow.setOnClickListener(this);

        info = new AppInfo();
        System.out.println("VIDEO URL IS:- " + anim_video_uri);
        info.setUrl(anim_video_uri);
        info.setId(fileFolderName);
        info.setName(videoName);
        info.setCampaignName(anim_campaign_name);
        try {
            File file = new File(getFilesDir(), info.getName());
            System.out.println("File location is: " + file.getAbsolutePath());
            // Same readiness rule as the EVS setup.
            if (file.exists() && !MySharedPrefrence.getSharVideoDownlingStatus(this).equalsIgnoreCase("true")) {
                ivAnimation.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.INVISIBLE);
            } else {
                ivAnimation.setVisibility(View.INVISIBLE);
                ivDownload.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setActionBar();
    }

    /**
     * Opens ConversationPracticeMainActivity; the View parameter gives it the click-handler form.
     */
    public void conversationPracticeOnClick(View v) {
        Intent i = new Intent(this, ConversationPracticeMainActivity.class);
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and removed in onPause, so broadcasts update views only
        // while the screen is in front.
        if (!subject.equalsIgnoreCase("gk")) {
            register();
        }
        try {
            // The same check as the setup methods: the file exists and the stored downloading
            // status is not "true". For gk, info is never assigned, so this ends in the catch.
            File file = new File(getFilesDir(), info.getName());
            if (file.exists() && !MySharedPrefrence.getSharVideoDownlingStatus(this).equalsIgnoreCase("true")) {
                ivAnimation.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.INVISIBLE);
            } else {
                ivAnimation.setVisibility(View.INVISIBLE);
                ivDownload.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the test in onResume so that registration and removal stay paired.
        if (!subject.equalsIgnoreCase("gk")) {
            unRegister();
        }
    }

    private void register() {
        // A new receiver on each call; mReceiver keeps the latest one, which unRegister removes.
        // Only intents with this action reach DownloadReceiver.
        mReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.downloadertask:action_download_broad_cast");
        LocalBroadcastManager.getInstance(DashBoard3SectionsMainActivity.this).registerReceiver(
                mReceiver, intentFilter);
    }

    private void unRegister() {
        // mReceiver is null until the first register call, so this guard skips removal in that
        // case.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(DashBoard3SectionsMainActivity.this).unregisterReceiver(
                    mReceiver);
        }
    }

    private void download(int position, String tag, AppInfo info) {
        // Writes "false" to the pause flag before asking DownloadService to download info under
        // the given position and tag.
        MySharedPrefrence.setShar_VIDEO_DOWNLOADING_PAUSEIfPause(this, "false");
        DownloadService.intentDownload(this, position, tag, info);
    }

    private void pause(String tag) {
        // Writes "true" to the pause flag before asking DownloadService to pause the task with
        // this tag; downloadVideoCancel passes the video URL as the tag.
        MySharedPrefrence.setShar_VIDEO_DOWNLOADING_PAUSEIfPause(this, "true");
        DownloadService.intentPause(DashBoard3SectionsMainActivity.this, tag);
    }

    /**
     * Describes the animation video; only the english/poem and EVS setup methods assign it.
     */
    AppInfo info;

    @Override
    public void onClick(View v) {
        // All four download and cancel ids, english and EVS, go to downloadVideoRequest, which
        // uses the cancel button's visibility to tell a start from a stop.
        switch (v.getId()) {
            case R.id.ivSlideShow:
                System.out.println("Onclick clicked...");
                // Both slideshow ids, english and EVS, open the same SlideShowActivity.
                Intent i = new Intent(this, SlideShowActivity.class);
                startActivity(i);
                break;
            case R.id.evsivSlideShow:
                System.out.println("Onclick clicked...");
                Intent i1 = new Intent(this, SlideShowActivity.class);
                startActivity(i1);
                break;
            case R.id.evsivInfographic:
                Intent i3 = new Intent(this, InfographicMainActivity.class);
                startActivity(i3);
                break;
            // ivExercise is wired only for english; EVS uses evsivExercise and its own screen.
            case R.id.ivExercise:
                Intent i4 = new Intent(this, ExerciseDashboardActivity.class);
                startActivity(i4);
                break;
            case R.id.evsivExercise:
                Intent i5 = new Intent(this, EvsExerciseActivity.class);
                startActivity(i5);
                break;
            case R.id.ivPronounciation:
                Intent i6 = new Intent(this, PronunciationMainActivity.class);
                startActivity(i6);
                break;
            case R.id.ivSpellTest:
                Intent i7 = new Intent(this, SpellOFunMainActivity.class);
                startActivity(i7);
                break;
            case R.id.ivAnimation:
                // The tile plays the file only if it is still in getFilesDir; if it is gone, the
                // tile switches back to the download button and a toast says so.
                File file = new File(getFilesDir(), info.getName());
                if (file.exists()) {
                    playVideo(file.getAbsolutePath());
                } else {
                    ivAnimation.setVisibility(View.INVISIBLE);
                    ivDownload.setVisibility(View.VISIBLE);
                    showToastMessage("File does not exists");
                }
                break;
            case R.id.evsivAnimation:
                File evsIvAni = new File(getFilesDir(), info.getName());
                if (evsIvAni.exists()) {
                    playVideo(evsIvAni.getAbsolutePath());
                } else {
                    ivAnimation.setVisibility(View.INVISIBLE);
                    ivDownload.setVisibility(View.VISIBLE);
                    showToastMessage("File does not exists");
                }
                break;
            case R.id.ivDownloadCancel:
                downloadVideoRequest();
                break;
            case R.id.evsivDownloadCancel:
                downloadVideoRequest();
                break;
            case R.id.ivDownload:
                downloadVideoRequest();
                break;
            case R.id.evsivDownload:
                downloadVideoRequest();
                break;
        }
    }

    /**
     * Resets the buttons to the not-downloaded state, sets isDownloadStop, and asks
     * DownloadService to pause the transfer tagged with the video URL.
     */
    private void downloadVideoCancel() {
        ivAnimation.setVisibility(View.INVISIBLE);
        ivDownloadCancel.setVisibility(View.INVISIBLE);
        ivDownload.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        isDownloadStop = true;
        pause(info.getUrl());
    }

    /**
     * Switches between start and stop using ivDownloadCancel's visibility as the state. Visible
     * means a download is under way, so the tap restores the download button; otherwise the cancel
     * button and a fresh progress bar at 0 of 100 appear.
     */
    public void downloadVideoRequest() {
        if (ivDownloadCancel.getVisibility() == View.VISIBLE) {
            ivDownload.setVisibility(View.VISIBLE);
            ivDownloadCancel.setVisibility(View.INVISIBLE);
        } else {
            ivDownload.setVisibility(View.INVISIBLE);
            ivDownloadCancel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar
                    .setProgressDrawable(getResources()
                            .getDrawable(
                                    R.drawable.green_progress));
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressBar.setTextColor(Color.WHITE);
        }
        // Both branches hide the animation tile and start the downloader service with the same
        // extras: URL, position 0, file name and campaign name.
        ivAnimation.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, com.com.raldebex.downloaderTask.DownloadService.class);
        intent.putExtra("url", info.getUrl());
        intent.putExtra("position", 0);
        intent.putExtra("videoname", info.getName());
        intent.putExtra("itemName", info.getCampaignName());
        startService(intent);
    }

    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the absolute path to FitVideoView under the "VideoPath" extra; if starting it throws,
     * a toast asks the user to try again.
     */
    protected void playVideo(String videoCmpltPath) {
        try {
            System.out.println("" + videoCmpltPath);
            Intent i = new Intent(this, FitVideoView.class);
            i.putExtra("VideoPath", videoCmpltPath);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onExerciseItemClick(int position) {
        // Only shows the clicked position in a toast.
        Toast.makeText(this, "Item click " + position, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Replaces the support action bar's content with the custom_actionbar layout. Home and up are
     * off, the home icon opens Util's popup menu, back is hidden, and the title shows the chapter
     * name kept by MySharedPrefrence. Each setup method calls it last, after onCreate has set the
     * layout.
     */
    public void setActionBar() {
        final ViewGroup actionBarView = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.custom_actionbar, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions replaces the whole option mask, so only the custom view remains shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView titleView = (TextView) actionBarView.findViewById(R.id.tvTitle);
        ivBack = (ImageView) actionBarView.findViewById(R.id.ivBack);
        ivHome = (ImageView) actionBarView.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        ivHome.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.showPopUpMenu(DashBoard3SectionsMainActivity.this, v);
            }
        });

        titleView.setText(MySharedPrefrence.getShar_chapterName(this));
        // The custom view's parent is the Toolbar; zeroing its content insets lets the custom bar
        // span the full width instead of starting after the default inset.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * Puts the screen into the downloaded state: animation tile visible; download, cancel and
     * progress hidden.
     */
    public void downloadCompleteAction() {
        progressBar.setVisibility(View.GONE);
        ivAnimation.setVisibility(View.VISIBLE);
        ivDownload.setVisibility(View.INVISIBLE);
        ivDownloadCancel.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Download completed",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the download button again and hides cancel; the progress bar keeps its state.
     */
    public void downloadPause() {
        ivDownload.setVisibility(View.VISIBLE);
        ivDownloadCancel.setVisibility(View.INVISIBLE);
        Toast.makeText(getApplicationContext(), "Download pause",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Resets to the not-downloaded state and deletes any partial file named by appInfo in
     * getFilesDir, so the existence checks in onResume and onClick do not treat it as a finished
     * video.
     */
    public void videoNotDownloaded(AppInfo appInfo) {
        progressBar.setVisibility(View.GONE);
        ivAnimation.setVisibility(View.INVISIBLE);
        ivDownload.setVisibility(View.VISIBLE);
        ivDownloadCancel.setVisibility(View.INVISIBLE);
        File file = new File(this.getFilesDir(), appInfo
                .getName());
        if (file.exists()) {
            file.delete();
        }
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Downloading canceled",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Two-decimal pattern used by getDownloadPerSize.
     */
    private final static DecimalFormat DF = new DecimalFormat("0.00");

    /**
     * Formats byte counts as mebibytes of 1024 × 1024 bytes: 5,242,880 of 10,485,760 gives
     * "5.00M/10.00M".
     */
    private String getDownloadPerSize(long finished, long total) {
        return DF.format((float) finished / (1024 * 1024)) + "M/"
                + DF.format((float) total / (1024 * 1024)) + "M";
    }

    /**
     * Turns the downloader's local broadcasts into UI changes: progress updates that carry a
     * "position" extra drive the progress bar and buttons, and an interrupted broadcast restores
     * the download button.
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean ifInterrupted = intent.getBooleanExtra("ifInterrupted",
                    false);
            // The progress branch needs ifInterrupted false and a "position" extra; a broadcast
            // with neither is ignored.
            if (ifInterrupted != true && intent.hasExtra("position")) {

                long percentage = intent.getLongExtra("percentage", 0);
                int pos = (int) intent.getLongExtra("position", -1);
                long progressive = intent.getLongExtra("progressivedownload", -1);
                long total = intent.getLongExtra("totaldownload", -1);
                // HAS_DOWNLOAD_COMPLETE is set true on every progress update and back to false
                // when the percentage reaches 100.
                setbooleanfordownload(true);
                // Only exactly 100 counts as done; any other value takes the progress path.
                if (percentage == 100) {
                    setbooleanfordownload(false);
                    Toast.makeText(DashBoard3SectionsMainActivity.this, "download complete", Toast.LENGTH_LONG).show();
                    ivAnimation.setVisibility(View.VISIBLE);
                    ivDownloadCancel.setVisibility(View.GONE);
                    ivDownload.setVisibility(View.GONE);

                    progressBar.setVisibility(View.GONE);
                } else {
                    ivDownloadCancel.setVisibility(View.VISIBLE);
                    ivDownload.setVisibility(View.GONE);
                    // The bar's maximum is 100 from downloadVideoRequest, so the percentage goes
                    // in unchanged; 42 shows as "42/100".
                    progressBar.setProgress((int) percentage);
                    progressBar.setText(percentage + "/100");
                }
            } else if (intent.hasExtra("ifInterrupted")
                    && intent.getBooleanExtra("ifInterrupted", false)) {
                // Interrupted branch: only the buttons change, and the progress bar keeps its last
                // value.
                long pos = intent.getIntExtra("position", -1);
                long percentage = intent.getLongExtra("percentage", 0);
                ivDownloadCancel.setVisibility(View.GONE);
                ivDownload.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The receiver registered last, replaced on each register call.
     */
    private DownloadReceiver mReceiver;

    /**
     * Writes HAS_DOWNLOAD_COMPLETE through PreferencesHelper; onCreate clears it and
     * DownloadReceiver sets it during a download.
     */
    private void setbooleanfordownload(boolean isdownload) {
        preferencesHelper.setBoolean(ResponseString.HAS_DOWNLOAD_COMPLETE,
                isdownload);
    }

}
