/*
 * Shows a cover screen and, after SPLASH_MILLIS, opens either registration, when the stored
 * preferences have no user name key, or the ImageTargets screen, finishing itself in both cases.
 * The routing Runnable is posted in onCreate, removed in onStop and posted again in onRestart, so
 * it runs only once the screen has stayed visible for a full delay.
 */
package com.com.raldebex.CoverPage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.com.raldebex.Registrtion.RegistrationActivity;
import com.com.raldebex.Util.MySharedPrefrence;
import com.garriza.raldebex.communicateinenglish1.R;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

public class BookCoverPageActivity extends Activity {

	/**
	 * Delay before routing, in milliseconds.
	 */
	private static long SPLASH_MILLIS = 1800;

	MySharedPrefrence mySharedPrefrenceObj;

	SharedPreferences sharedPreferences;

	Handler handler;
	Runnable route;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cover_page_screen);
		mySharedPrefrenceObj = new MySharedPrefrence(BookCoverPageActivity.this);
		sharedPreferences = mySharedPrefrenceObj.getSharedPreferencesObject();

		handler = new Handler();
		// Kept in a field so onStop can remove exactly this callback from the handler.
		route = new Runnable() {

			@Override
			public void run() {
				if (!isUserDataExistInSharedPrefrence()) {
					try {
						Intent intent = new Intent(BookCoverPageActivity.this,
								RegistrationActivity.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Intent intent = new Intent(BookCoverPageActivity.this,
							ImageTargets.class);
					startActivity(intent);
					finish();

				}
			}
		};
		handler.postDelayed(route, SPLASH_MILLIS);
	}

	/**
	 * Leaving during the delay (Back or Home) cancels the routing; coming back starts the delay again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacks(route);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handler.postDelayed(route, SPLASH_MILLIS);
	}

	/**
	 * Checks only that the user name key exists; any stored value, even an empty one, counts as
	 * registered.
	 */
	public boolean isUserDataExistInSharedPrefrence() {

		return sharedPreferences
				.contains(MySharedPrefrence.shar_UserName);

	}

}
