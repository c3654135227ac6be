/*
 * Static helpers that save and read app state in one private SharedPreferences file, named by
 * SharedPrefrenceName. Each write opens an Editor, puts values and calls commit, which writes
 * synchronously before returning. Each reader checks contains first and falls back to an empty
 * string, 0 or a new empty list when the key is absent. Question and image lists are turned into
 * JSON with Gson on write and parsed back with a TypeToken on read, while the GK lists are handed
 * back as raw JSON strings. Every method reassigns the static sharedPreferences field, so all
 * callers share that last-opened handle.
 */
package com.com.raldebex.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.com.raldebex.bean.AnimationBean;
import com.com.raldebex.bean.ExerciseBean;
import com.com.raldebex.bean.QuestionBean;
import com.com.raldebex.bean.RegistrationBean;
import com.com.raldebex.bean.SlideShowBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MySharedPrefrence
{
	/**
	 * Name of the preferences file that every method opens; changing it makes all values stored
	 * under the old name unreachable.
	 */
	public static String SharedPrefrenceName = "RatnaSagarIntegratedClass1";
	public static String shar_UserName = "name";
	public static String shar_SchoolName = "schoolName";
	public static String shar_City = "city";
	public static String shar_State = "state";
	public static String shar_Email = "email";
	
	
	/**
	 * Key for the folder name written by storFileFolderName and read by getFileFolderName.
	 */
	public static String shar_fileFolderName = "fileFolderName";
	
	public static String shar_anim_campaign_list_title = "shar_anim_campaign_list_title";
	public static String shar_chapterName="shar_chapterName";
	public static String shar_anim_campaign_name = "shar_anim_campaign_name";
	public static String shar_anim_video_uri = "shar_anim_video_uri";
	
	public static String shar_comprehension_campaign_list_title = "shar_comprehension_campaign_list_title";
	public static String shar_comprehension_campaign_name = "shar_comprehension_campaign_name";
	public static String shar_comprehension_about_exercise = "shar_comprehension_about_exercise";
	public static String shar_exerciseList = "shar_exerciseList";
	
	public static String shar_grammer_campaign_list_title = "shar_grammer_campaign_list_title";
	public static String shar_grammer_campaign_name = "shar_grammer_campaign_name";
	public static String shar_grammer_about_exercise = "shar_grammer_about_exercise";
	public static String shar_grammerList = "shar_grammerList";
	
	public static String shar_VOCABULARY_campaign_list_title = "shar_VOCABULARY_campaign_list_title";
	public static String shar_VOCABULARY_about_exercise = "shar_VOCABULARY_about_exercise";
	public static String shar_VOCABULARY_questions_arrayList = "shar_VOCABULARY_questions_arrayList";
	
	public static String shar_INFOGRAPHIC_campaign_list_title = "shar_INFOGRAPHIC_campaign_list_title";
	public static String shar_INFOGRAPHIC_campaign_name = "shar_INFOGRAPHIC_campaign_name";
	public static String shar_INFOGRAPHIC_imageList = "shar_INFOGRAPHIC_imageList";
	
	public static String shar_SLIDESHOW_campaign_list_title = "shar_SLIDESHOW_campaign_list_title";
	public static String shar_SLIDESHOW_campaign_name = "shar_SLIDESHOW_campaign_name";
	public static String shar_SLIDESHOW_imageList = "shar_SLIDESHOW_imageList";
	/**
	 * The pause flag is stored as a String, not a boolean, so callers must agree on the exact text
	 * they compare against.
	 */
	public static String shar_VIDEO_DOWNLOADING_PAUSE="shar_VideoDownloadingPause";
	public static String shar_SUBJECT_NAME="shar_SubjectName";
	
	/**
	 * The four GK keys hold JSON arrays written together by addComputationDataForGK.
	 */
	public static String shar_gkAnimationList = "gkAnimationList";
	public static String shar_gkExerciseList = "gkExerciseList";
	public static String shar_gkSlideShowList = "gkSlideShowList";
	public static String shar_gkInfographicList = "gkInfographicList";
	/**
	 * Holds a String flag, written by setIsDownloadingGoingOn and read by getIsDownloadingGoingOn.
	 */
	public static String shar_isDownloadingGoingOn="shar_IsDownloadingGoingOn";
	public static String shar_DownloadingGoingOnPosition="shar_DownloadingGoingOnPosition";
	/**
	 * Shared by every call and overwritten on each access, so it always points at whatever file
	 * the latest call opened.
	 */
	static SharedPreferences sharedPreferences ;
	/**
	 * Used only by getSharedPreferencesObject; the other methods take their own Context argument.
	 */
	private Context myContext;
	private static List<QuestionBean> exerciseList = new ArrayList<QuestionBean>();
	private static List<QuestionBean> grammerList = new ArrayList<QuestionBean>();
	private static List<QuestionBean> VOCABULARY_questions_arrayList = new ArrayList<QuestionBean>();
	private static List<String> SLIDESHOW_imageList = new ArrayList<String>();
	public static String shar_PronunciationList = "shar_PronunciationList";
	public static String shar_spellOFunKey="shar_spellOFunKey";
	public static String shar_spellOFunPagerIndex="shar_spellOFunPagerIndex";
	public MySharedPrefrence(Context context)
	{
		myContext=context;
	}
	/**
	 * Opens the preferences file with the Context given to the constructor, stores it in the
	 * static field and returns it.
	 */
	public SharedPreferences getSharedPreferencesObject()
	{
		sharedPreferences = myContext.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		return sharedPreferences;
	}
	/**
	 * Stores the pause text under shar_VIDEO_DOWNLOADING_PAUSE; getSharVideoDownlingStatus returns
	 * it unchanged.
	 */
	public static void setShar_VIDEO_DOWNLOADING_PAUSEIfPause(Context context,String isPause)
	{
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(shar_VIDEO_DOWNLOADING_PAUSE, isPause);
		editor.commit();
	}
	/**
	 * Saves a pager position as an int; getshar_spellOFunPagerIndex reads it back.
	 */
	public static void setshar_spellOFunPagerIndex(Context context,int pagerIndex)
	{
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putInt(shar_spellOFunPagerIndex, pagerIndex);
		editor.commit();
	}
	/**
	 * Returns 0 when no index has been saved, the same value a saved index of 0 gives.
	 */
	public static int getshar_spellOFunPagerIndex(Context context)
	{
		int index=0;
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_spellOFunPagerIndex))
		{
			index=sharedPreferences.getInt(shar_spellOFunPagerIndex,0);
		}
		
		return index;
	}
	/**
	 * Returns an empty string when the flag was never set, so callers cannot tell "never set" from
	 * a stored empty string.
	 */
	public static String getSharVideoDownlingStatus(Context context)
	{
		String isVideoDownlingPause="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_VIDEO_DOWNLOADING_PAUSE))
		{
			isVideoDownlingPause=sharedPreferences.getString(shar_VIDEO_DOWNLOADING_PAUSE, "");
		}
		return isVideoDownlingPause;
	}
	/**
	 * Writes name, school, city and state in one commit using the Context argument rather than
	 * myContext. Any exception, for example from a null beanObj, is printed and swallowed, so
	 * nothing is written and the caller is not told.
	 */
	public void addUserRegistrationToSharedPrefrence(RegistrationBean beanObj,Context context)
	{
		try
		{
			sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putString(shar_UserName, beanObj.userName);
			editor.putString(shar_SchoolName, beanObj.school);
			editor.putString(shar_City, beanObj.city);
			editor.putString(shar_State, beanObj.state);
			editor.commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * The chapter name is written by addComputationData, addComputationDataForGK and
	 * addComputationDataFOREVS, so this returns whichever of them ran last.
	 */
	public static String getShar_chapterName(Context context)
	{
		String chapName="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_chapterName))
		{
			chapName=sharedPreferences.getString(shar_chapterName,"");
		}
		
		return chapName;
	}
	
	/**
	 * addComputationDataFOREVS also writes its exercise campaign name under this key, so after an
	 * EVS save this returns that value.
	 */
	public static String getShar_ComprehensionCampaignName(Context context)
	{
		String campName="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_comprehension_campaign_name))
		{
			campName=sharedPreferences.getString(shar_comprehension_campaign_name,"");
		}
		
		return campName;
	}
	public static String getShar_GrammerCampaignName(Context context)
	{
		String GrammerCampName="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_grammer_campaign_name))
		{
			GrammerCampName=sharedPreferences.getString(shar_grammer_campaign_name,"");
		}
		
		return GrammerCampName;
	}
	
	public static String getShar_SlideShowCampaignName(Context context)
	{
		String campName="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_SLIDESHOW_campaign_name))
		{
			campName=sharedPreferences.getString(shar_SLIDESHOW_campaign_name,"");
		}
		
		return campName;
	}
	
	/**
	 * Reads the JSON array saved by addComputationData or addComputationDataFOREVS and rebuilds
	 * the QuestionBean list. If a null list had been saved, the stored text is "null" and Gson
	 * returns null rather than an empty list.
	 */
	public static List<QuestionBean> getExerciseList(Context context)
	{
		List<QuestionBean> exerciselist = new ArrayList<QuestionBean>();
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_exerciseList))
		{
			Gson gson = new Gson();
	        // The null default is never used here because contains was checked just above.
	        String jsonText = sharedPreferences.getString(shar_exerciseList, null);
	        // Prints the whole stored JSON to standard output on every read.
	        System.out.println("Json text for exercise list:- "+jsonText);

	        // The anonymous TypeToken subclass keeps the generic element type that erasure would
	        // otherwise drop, so Gson builds QuestionBean objects instead of maps.
	        exerciselist = gson.fromJson(jsonText, new TypeToken<List<QuestionBean>>(){}.getType());
		}
		return exerciselist;
	}
	/**
	 * Same parsing as getExerciseList but from the grammar key, which only addComputationData
	 * writes; the log message reuses the exercise-list wording.
	 */
	public static List<QuestionBean> getExerciseGrammerList(Context context)
	{
		List<QuestionBean> exerciselist = new ArrayList<QuestionBean>();
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_grammerList))
		{
			Gson gson = new Gson();
	        String jsonText = sharedPreferences.getString(shar_grammerList, null);
	        System.out.println("Json text for exercise list:- "+jsonText);

	        exerciselist = gson.fromJson(jsonText, new TypeToken<List<QuestionBean>>(){}.getType());
		}
		return exerciselist;
	}
	/**
	 * Parses the vocabulary question list; only addComputationData writes this key.
	 */
	public static List<QuestionBean> getExerciseVocabularyList(Context context)
	{
		List<QuestionBean> exerciselist = new ArrayList<QuestionBean>();
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_VOCABULARY_questions_arrayList))
		{
			Gson gson = new Gson();
	        String jsonText = sharedPreferences.getString(shar_VOCABULARY_questions_arrayList, null);
	        System.out.println("Json text for exercise list:- "+jsonText);

	        exerciselist = gson.fromJson(jsonText, new TypeToken<List<QuestionBean>>(){}.getType());
		}
		return exerciselist;
	}
	/**
	 * Parses the slide show image list as plain strings, for example ["a.png","b.png"] becomes a
	 * two-element list; this reader does not log.
	 */
	public static List<String> getExerciseSlideShowList(Context context)
	{
		List<String> exerciselist = new ArrayList<String>();
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_SLIDESHOW_imageList))
		{
			Gson gson = new Gson();
	        String jsonText = sharedPreferences.getString(shar_SLIDESHOW_imageList, null);

	        exerciselist = gson.fromJson(jsonText, new TypeToken<List<String>>(){}.getType());
		}
		return exerciselist;
	}
	/**
	 * Parses the infographic image list, which only addComputationDataFOREVS writes.
	 */
	public static List<String> getExerciseInfographicList(Context context)
	{
		List<String> exerciselist = new ArrayList<String>();
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_INFOGRAPHIC_imageList))
		{
			Gson gson = new Gson();
	        String jsonText = sharedPreferences.getString(shar_INFOGRAPHIC_imageList, null);

	        exerciselist = gson.fromJson(jsonText, new TypeToken<List<String>>(){}.getType());
		}
		return exerciselist;
	}
	/**
	 * Saves every text field and all four lists of a chapter in one commit. All four lists are
	 * turned into JSON before the editor is opened, so a serialization failure is caught before
	 * anything is written. The infographic and GK keys are not touched and keep their earlier
	 * values.
	 */
	public static void addComputationData( String anim_campaign_list_title, String chapterName,String anim_campaign_name, String anim_video_uri, 
			String comprehension_campaign_list_title, String comprehension_campaign_name, String comprehension_about_exercise,
			String grammer_campaign_list_title, String grammer_campaign_name, String grammer_about_exercise,
			String VOCABULARY_campaign_list_title, String VOCABULARY_about_exercise,
			String SLIDESHOW_campaign_list_title, String SLIDESHOW_campaign_name,
			List<QuestionBean> exerciselist, List<QuestionBean> grammerlist, List<QuestionBean> VOCABULARY_questionslist, List<String> SLIDESHOW_imagelist,
			Context context)
	{
		try
		{
			Gson gson = new Gson();
		    // A list of two QuestionBeans becomes one JSON array string with two objects;
		    // getExerciseList reverses this.
		    String jsonexerciselist = gson.toJson(exerciselist);
		    String jsongrammerlist = gson.toJson(grammerlist);
		    String jsonVOCABULARY_questionslist = gson.toJson(VOCABULARY_questionslist);
		    String jsonSLIDESHOW_imagelist = gson.toJson(SLIDESHOW_imagelist);
			sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
			prefsEditor.putString(shar_anim_campaign_list_title, anim_campaign_list_title);
			prefsEditor.putString(shar_chapterName, chapterName);
			prefsEditor.putString(shar_anim_campaign_name, anim_campaign_name);
			prefsEditor.putString(shar_anim_video_uri, anim_video_uri);
			
			prefsEditor.putString(shar_comprehension_campaign_list_title, comprehension_campaign_list_title);
			prefsEditor.putString(shar_comprehension_campaign_name, comprehension_campaign_name);
			prefsEditor.putString(shar_comprehension_about_exercise, comprehension_about_exercise);
			
			prefsEditor.putString(shar_grammer_campaign_list_title, grammer_campaign_list_title);
			prefsEditor.putString(shar_grammer_campaign_name, grammer_campaign_name);
			prefsEditor.putString(shar_grammer_about_exercise, grammer_about_exercise);
			
			prefsEditor.putString(shar_VOCABULARY_campaign_list_title, VOCABULARY_campaign_list_title);
			prefsEditor.putString(shar_VOCABULARY_about_exercise, VOCABULARY_about_exercise);
			
			
			prefsEditor.putString(shar_SLIDESHOW_campaign_list_title, SLIDESHOW_campaign_list_title);
			prefsEditor.putString(shar_SLIDESHOW_campaign_name, SLIDESHOW_campaign_name);
			
			prefsEditor.putString(shar_exerciseList, jsonexerciselist);
			prefsEditor.putString(shar_grammerList, jsongrammerlist);
			prefsEditor.putString(shar_VOCABULARY_questions_arrayList, jsonVOCABULARY_questionslist);
			prefsEditor.putString(shar_SLIDESHOW_imageList, jsonSLIDESHOW_imagelist);
			
			// A single commit makes all the puts above visible together rather than one by one.
			prefsEditor.commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Saves the four GK lists as JSON strings plus the chapter name. Calling size() on a null
	 * GK_ExerciseBean_List throws before the editor opens; the exception is caught and printed, so
	 * nothing is stored.
	 */
	public static void addComputationDataForGK(List<AnimationBean> Animation_List, List<ExerciseBean> GK_ExerciseBean_List, List<SlideShowBean> GK_SlideShowBean_List,
			List<SlideShowBean> GK_InfographicBean_List, Context context,String chapterName)
	{
		try
		{
			Gson gson = new Gson();
			String gkAnimationList = gson.toJson(Animation_List);
			String gkExerciseList = gson.toJson(GK_ExerciseBean_List);
			String gkSlideShowList = gson.toJson(GK_SlideShowBean_List);
			String gkInfographicList = gson.toJson(GK_InfographicBean_List);
			System.out.println("Gk Exercise List size:- "+GK_ExerciseBean_List.size());
			
			sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(shar_gkAnimationList, gkAnimationList);
			// Overwrites the chapter name shared with the other two save methods.
			editor.putString(shar_chapterName, chapterName);
			editor.putString(shar_gkExerciseList, gkExerciseList);
			editor.putString(shar_gkSlideShowList, gkSlideShowList);
			editor.putString(shar_gkInfographicList, gkInfographicList);
			editor.commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Saves EVS chapter data, reusing the animation, comprehension, slide show and exercise-list
	 * keys of addComputationData. The exercise campaign fields go into the comprehension keys, so
	 * the comprehension getters return them. Grammar and vocabulary keys are not written and keep
	 * whatever an earlier save left.
	 */
	public static void addComputationDataFOREVS( String anim_campaign_list_title, String chapterName,String anim_campaign_name, String anim_video_uri, 
			String exercise_campaign_list_title, String exercise_campaign_name, String exercise_about_exercise,
			String SLIDESHOW_campaign_list_title, String SLIDESHOW_campaign_name,
			List<QuestionBean> exerciselist, List<String> SLIDESHOW_imagelist, List<String> INFOGRAPHIC_imagelist,
			Context context)
	{
		try
		{
			Gson gson = new Gson();
		    String jsonexerciselist = gson.toJson(exerciselist);
		    String jsonSLIDESHOW_imagelist = gson.toJson(SLIDESHOW_imagelist);
		    String jsonINFOGRAPHIC_imagelist = gson.toJson(INFOGRAPHIC_imagelist);
			sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
			prefsEditor.putString(shar_anim_campaign_list_title, anim_campaign_list_title);
			prefsEditor.putString(shar_chapterName, chapterName);
			prefsEditor.putString(shar_anim_campaign_name, anim_campaign_name);
			prefsEditor.putString(shar_anim_video_uri, anim_video_uri);
			
			prefsEditor.putString(shar_comprehension_campaign_list_title, exercise_campaign_list_title);
			prefsEditor.putString(shar_comprehension_campaign_name, exercise_campaign_name);
			prefsEditor.putString(shar_comprehension_about_exercise, exercise_about_exercise);
			
			prefsEditor.putString(shar_SLIDESHOW_campaign_list_title, SLIDESHOW_campaign_list_title);
			prefsEditor.putString(shar_SLIDESHOW_campaign_name, SLIDESHOW_campaign_name);
			prefsEditor.putString(shar_exerciseList, jsonexerciselist);
			prefsEditor.putString(shar_SLIDESHOW_imageList, jsonSLIDESHOW_imagelist);
			// Only this save method writes the infographic image list.
			prefsEditor.putString(shar_INFOGRAPHIC_imageList, jsonINFOGRAPHIC_imagelist);
			prefsEditor.commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Overwrites any earlier folder name in a blocking commit.
	 */
	public static void storFileFolderName(String name,Context context)
	{
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(shar_fileFolderName, name);
		editor.commit();
	}
	/**
	 * Returns an empty string when no folder name was stored.
	 */
	public static String getFileFolderName(Context context)
	{
		String folname="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_fileFolderName))
		{
			folname=sharedPreferences.getString(shar_fileFolderName, "");
		}
		
		return folname;
	}
	/**
	 * Returns the raw JSON array text; the caller must parse it with Gson as a list of
	 * AnimationBean to match how it was written.
	 */
	public static String getGkAnimationList(Context context)
	{
		String GkAnimationList="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_gkAnimationList))
		{
			GkAnimationList=sharedPreferences.getString(shar_gkAnimationList, "");
		}
		
		return GkAnimationList;
	}
	/**
	 * Raw JSON of the ExerciseBean list saved by addComputationDataForGK, or an empty string if
	 * absent.
	 */
	public static String getGkExerciseList(Context context)
	{
		String GkExerciseList="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_gkExerciseList))
		{
			GkExerciseList=sharedPreferences.getString(shar_gkExerciseList, "");
		}
		
		return GkExerciseList;
	}
	/**
	 * Raw JSON of the infographic list, which was serialized from SlideShowBean objects.
	 */
	public static String getGkInfographicListList(Context context)
	{
		String GkInfographicListList="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_gkInfographicList))
		{
			GkInfographicListList=sharedPreferences.getString(shar_gkInfographicList, "");
		}
		
		return GkInfographicListList;
	}
	/**
	 * Raw JSON of the GK slide show list, also made of SlideShowBean objects.
	 */
	public static String getGkSlideShowList(Context context)
	{
		String GkSlideShowList="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_gkSlideShowList))
		{
			GkSlideShowList=sharedPreferences.getString(shar_gkSlideShowList, "");
		}
		
		return GkSlideShowList;
	}
	/**
	 * Stores the subject name under shar_SUBJECT_NAME, replacing any previous one.
	 */
	public static void putSubjectName(String name,Context context)
	{
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(shar_SUBJECT_NAME, name);
		editor.commit();
	}
	/**
	 * Returns an empty string when no subject has been stored.
	 */
	public static String getSubjectName(Context context)
	{
		String subName="";
		sharedPreferences = context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_SUBJECT_NAME))
		{
			subName=sharedPreferences.getString(shar_SUBJECT_NAME, "");
		}
		
		return subName;
	}
	
	/**
	 * Reads the animation campaign name, which setAnimationCampName and the two computation save
	 * methods all write.
	 */
	public static String getAnimationCampName(Context context)
	{
		String aniCampName="";
		sharedPreferences=context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_anim_campaign_name))
		{
			aniCampName=sharedPreferences.getString(shar_anim_campaign_name, "");
		}
		return aniCampName;
	}
	/**
	 * Replaces only the animation campaign name, leaving the other chapter fields as they are.
	 */
	public static void setAnimationCampName(String campName,Context context)
	{
		sharedPreferences=context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(shar_anim_campaign_name, campName);
		editor.commit();
	}
	
	/**
	 * Opening the file is outside the try, so only a failure while editing or committing is caught
	 * and printed.
	 */
	public static void setIsDownloadingGoingOn(String isDownloading,Context context)
	{
		sharedPreferences=context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);			
		try
		{
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putString(shar_isDownloadingGoingOn, isDownloading);
			editor.commit();
		}
		catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Returns the stored flag text, or an empty string if it was never set.
	 */
	public static String getIsDownloadingGoingOn(Context context)
	{
		String isDownloadingON="";
		sharedPreferences=context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		if(sharedPreferences.contains(shar_isDownloadingGoingOn))
		{
			isDownloadingON=sharedPreferences.getString(shar_isDownloadingGoingOn, "");
		}
		return isDownloadingON;
	}
	
	/**
	 * Uses the decimal form of the position as the key, for example 7 becomes "7". The named keys
	 * above all contain letters, so these numeric keys never collide with them.
	 */
	public static void RemoveVideoDownloadingPositionIfExists(int position,Context context)
	{
		sharedPreferences=context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		String keyPosition=String.valueOf(position);
		// The editor is opened only when the key exists, so removing an absent position does
		// nothing.
		if(sharedPreferences.contains(keyPosition))
		{
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.remove(keyPosition);
			editor.commit();
		}
	}
	
	
	/**
	 * Returns the text "true" or "false", not a boolean, so callers compare strings.
	 */
	public static String getVideoPositionIfExists(int position,Context context)
	{
		String isExists="false";
		sharedPreferences=context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		String keyOfPosition=String.valueOf(position);
		if(sharedPreferences.contains(keyOfPosition))
		{
			isExists="true";	
			
			
		}
		
		return isExists;
	}
	
	/**
	 * Records a position by storing its own decimal string as both key and value; only the key's
	 * presence is checked by getVideoPositionIfExists and RemoveVideoDownloadingPositionIfExists.
	 */
	public static void setVideoDownloadingPosition(int position,Context context)
	{
		sharedPreferences=context.getSharedPreferences(SharedPrefrenceName, Context.MODE_PRIVATE);
		
		try
		{
			String keyOfPosition=String.valueOf(position);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			// Saving the same position twice leaves one entry, since a key can only exist once in
			// the file.
			editor.putString(keyOfPosition,keyOfPosition );
			editor.commit();
		}
		catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
}
