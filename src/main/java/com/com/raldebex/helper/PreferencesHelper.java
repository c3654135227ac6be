/*
 * Wraps one private SharedPreferences file, named by ResponseString.APP, with typed getters and
 * setters that commit each write at once. getInstance caches one helper per application context.
 * Because settings and editor are static, every constructor call overwrites them, so all instances
 * and the static methods share whichever pair was created last. The static methods need an
 * instance to exist first, since until then editor and settings are null.
 */
package com.com.raldebex.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.com.raldebex.downloaderTask.ResponseString;

import java.util.HashMap;
import java.util.Map;

public class PreferencesHelper {
	private static final String PREF_FILE = ResponseString.APP;
	/**
	 * Keyed by the application context, so no activity is kept here after it is destroyed.
	 */
	private static Map<Context, PreferencesHelper> instances = new HashMap<Context, PreferencesHelper>();
	private static SharedPreferences settings;
	private static SharedPreferences.Editor editor;

	public void clear() {
		settings.edit();
		// Removes every key in the file, including the registration data, and commits.
		editor.clear();
		editor.commit();
	}

	public PreferencesHelper(Context context) {
		settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	/**
	 * Instance PreferencesHelper
	 */
	public static PreferencesHelper getInstance(Context context) {
		// Normalising to the application context means calls from different activities hit the
		// same map entry.
		context = context.getApplicationContext();
		if (!instances.containsKey(context)) {
			instances.put(context, new PreferencesHelper(context));
		}
		return instances.get(context);
	}

	/**
	 * getString value
	 */
	public String getString(String key, String defValue) {
		return settings.getString(key, defValue);
	}

	/**
	 * setString Value
	 */
	public PreferencesHelper setString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
		return this;
	}

	/**
	 * getInt Value
	 */
	public int getInt(String key, int defValue) {
		return settings.getInt(key, defValue);
	}

	/**
	 * setInt value
	 */
	public PreferencesHelper setInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
		return this;
	}

	/**
	 * getBoolean value
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return settings.getBoolean(key, defValue);
	}

	/**
	 * setBoolean value
	 */
	public PreferencesHelper setBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
		return this;
	}

	/**
	 * setLong value
	 */
	public void setLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * getLong value
	 */
	public long getLong(String key, long defValue) {
		return settings.getLong(key, defValue);
	}

	/**
	 * getDouble value
	 */
	public double getDouble(String key, float defValue) {
		return settings.getFloat(key, defValue);
	}

	/**
	 * setDouble value
	 */
	public void setDouble(String key, float value) {
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * If no instance has been created, editor is null and the resulting NullPointerException is
	 * caught and printed. Nothing is saved and the caller is not told.
	 */
	public static void setUserRegistrationData(String userName, String schoolName, String cityName, String stateName, String userEmailId, String deviceId, String deviceName) {
		try {
			editor.putString(ResponseString.PH_USER_NAME, userName);
			editor.putString(ResponseString.PH_SCHOOL_NAME, schoolName);
			editor.putString(ResponseString.PH_CITY, cityName);
			editor.putString(ResponseString.PH_STATE, stateName);
			editor.putString(ResponseString.PH_EMAIL, userEmailId);
			editor.putString(ResponseString.PH_REGISTER_DEVICE_ID, deviceId);
			editor.putString(ResponseString.PH_REGISTER_DEVICE_NAME, deviceName);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This method has no try block like setUserRegistrationData, so a null editor here throws to
	 * the caller.
	 */
	public static void storeFileFolderName(String fileFolderName, Context con) {
		editor.putString(ResponseString.PH_FILE_FOLDER_NAME, fileFolderName);
		editor.commit();
	}

	public static void setSubjectName(String newSubName, Context con) {
		editor.putString(ResponseString.PH_SUBJECT_NAME, newSubName);
		editor.commit();
	}

	public static String getSubjectName(Context con) {
		// Returns an empty string when no subject name has been saved.
		return settings.contains(ResponseString.PH_SUBJECT_NAME) ? settings.getString(ResponseString.PH_SUBJECT_NAME, "") : "";
	}

	public static void setAnimationCampName(String newAnimName, Context con) {
		editor.putString(ResponseString.PH_ANIM_DATA_NAME, newAnimName);
		editor.commit();
	}
}
