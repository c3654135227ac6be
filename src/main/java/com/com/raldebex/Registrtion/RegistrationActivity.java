/*
 * Collects the user's details on first run, stores them and then opens the scanner. register
 * checks that a name was given, adds the device's ANDROID_ID and manufacturer with model, and
 * writes the record through both MySharedPrefrence and PreferencesHelper. It then starts
 * ImageTargets and finishes, so Back does not return to the form.
 */
package com.com.raldebex.Registrtion;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.bean.RegistrationBean;
import com.com.raldebex.helper.PreferencesHelper;
import com.garriza.raldebex.communicateinenglish1.R;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

/**
 * First-run form. Saving stores the user name under the key the cover page checks, so the form is
 * shown only until a name has been registered; then the scanner opens.
 */
public class RegistrationActivity extends AppCompatActivity {

    /**
     * Only etName is required; the other four may be saved empty.
     */
    private EditText etName, etSchool, etCity, etState, etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);

        etName = (EditText) findViewById(R.id.etName);
        etSchool = (EditText) findViewById(R.id.etSchool);
        etCity = (EditText) findViewById(R.id.etCity);
        etState = (EditText) findViewById(R.id.etState);
        etEmail = (EditText) findViewById(R.id.etEmail);

        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        String name = etName.getText().toString().trim();
        // Trimmed first, so a name of spaces alone counts as empty and nothing is saved.
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show();
            return;
        }
        // ANDROID_ID and manufacturer plus model are stored with the form, tying the record to
        // this device.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        RegistrationBean beanObj = new RegistrationBean(name,
                etSchool.getText().toString().trim(),
                etCity.getText().toString().trim(),
                etState.getText().toString().trim(),
                etEmail.getText().toString().trim(),
                deviceId, deviceName);

        new MySharedPrefrence(this).addUserRegistrationToSharedPrefrence(beanObj, this);
        // setUserRegistrationData uses the editor that a PreferencesHelper instance opens.
        new PreferencesHelper(this);
        PreferencesHelper.setUserRegistrationData(beanObj.userName, beanObj.school, beanObj.city,
                beanObj.state, beanObj.email, beanObj.registerDeviceId, beanObj.DeviecName);

        // finish() drops the form from the back stack once the scanner is open.
        startActivity(new Intent(this, ImageTargets.class));
        finish();
    }
}
