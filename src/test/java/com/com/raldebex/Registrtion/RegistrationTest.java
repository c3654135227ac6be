/*
 * Checks the first-run name form reached after launch: a blank name is refused and nothing is
 * stored, while a real name is saved to the app's private shared preferences, opens ImageTargets
 * and makes later launches skip the form. Reflection also checks that PreferencesHelper's static
 * instance map does not keep the activity it was given as a key.
 */
package com.com.raldebex.Registrtion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.helper.PreferencesHelper;
import com.garriza.raldebex.communicateinenglish1.AppRun;
import com.garriza.raldebex.communicateinenglish1.R;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** The first-run form, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void blankNameIsRefusedWithAMessageAndNothingStored() throws Exception {
        Activity form = AppRun.follow(AppRun.launch(), 5000);
        ((EditText) form.findViewById(R.id.etName)).setText("   ");
        // Three spaces must be refused just as an empty name would be.
        form.findViewById(R.id.btnSubmit).performClick();

        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains(MySharedPrefrence.shar_UserName));
        // No next screen is started and the form stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void nameIsStoredThenTheScannerOpensAndTheNextStartSkipsTheForm() throws Exception {
        Activity form = AppRun.follow(AppRun.launch(), 5000);
        assertEquals(RegistrationActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.etName)).setText("Asha");
        form.findViewById(R.id.btnSubmit).performClick();

        assertEquals("Asha", prefs().getString(MySharedPrefrence.shar_UserName, null));
        assertEquals(ImageTargets.class, AppRun.follow(form, 0).getClass());
        // A fresh launch after the name is stored goes straight to ImageTargets.
        assertEquals(ImageTargets.class, AppRun.follow(AppRun.launch(), 5000).getClass());
    }

    @Test
    public void preferencesHelperKeepsNoActivity() throws Exception {
        Activity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        PreferencesHelper.getInstance(form).setString("k", "v");
        Field instances = PreferencesHelper.class.getDeclaredField("instances");
        instances.setAccessible(true);
        // instances is static, so it is read with get(null); after a setString call the activity
        // must not appear among its keys.
        assertFalse(((Map<?, ?>) instances.get(null)).containsKey(form));
    }

    private static android.content.SharedPreferences prefs() {
        // Opens the same named file in private mode through the application context, the store the
        // form writes to.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(MySharedPrefrence.SharedPrefrenceName, Context.MODE_PRIVATE);
    }
}
