package com.garriza.raldebex.communicateinenglish1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.com.raldebex.Registrtion.RegistrationActivity;
import com.com.raldebex.Util.MySharedPrefrence;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallStopsAtRegistration() throws Exception {
        Activity screen = AppRun.follow(AppRun.launch(), 5000);
        assertEquals(RegistrationActivity.class, screen.getClass());
    }

    @Test
    public void storedUserNameGoesStraightToTheScanner() throws Exception {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(MySharedPrefrence.SharedPrefrenceName, Context.MODE_PRIVATE)
                .edit().putString(MySharedPrefrence.shar_UserName, "Asha").commit();
        Activity screen = AppRun.follow(AppRun.launch(), 5000);
        assertEquals(ImageTargets.class, screen.getClass());
    }
}
