/*
 * Shows the exercise menu for the current chapter. onCreate reads Comprehension.txt from the app's
 * assets into json. The comprehension and vocabulary click handlers pass that text as the
 * "jsonData" extra to their activities, while the grammar handler starts its activity with no
 * extra. The grammar and vocabulary buttons are hidden when the saved subject is a poem.
 * setActionBar puts a custom bar in place, titled with the saved chapter name: its home icon opens
 * a popup menu and its back icon finishes the activity.
 */
package com.raldebex.ui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.raldebex.ExerciseGrammer.GrammerMainActivity;
import com.com.raldebex.ExerciseVocabulary.VocabularyMainActivity;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ExerciseDashboardActivity extends AppCompatActivity implements CallBack {
    Button btnGrammer, btnVocabulary;
    /**
     * Filled by onCreate with the asset text that the comprehension and vocabulary handlers
     * forward. It becomes an empty string if the asset cannot be opened or read.
     */
    String json = null;

    private ImageView ivBack,  ivHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_layout_dashboard);
        btnGrammer = (Button)findViewById(R.id.btnGrammer);
        btnVocabulary = (Button)findViewById(R.id.btnVocabulary);
        setActionBar();

        // Poems have no grammar or vocabulary exercises
        if (MySharedPrefrence.getSubjectName(this).equalsIgnoreCase("poem")) {
            // INVISIBLE rather than GONE keeps the buttons' space, so the rest of the layout does
            // not shift when they are hidden.
            btnGrammer.setVisibility(View.INVISIBLE);
            btnVocabulary.setVisibility(View.INVISIBLE);
        }

        System.out.println("Josn for comprhension is :- "+json);
        // Read here, before any button can be tapped, so the click handlers forward the loaded
        // text rather than null.
        json = ReadFromfile("Comprehension.txt");

        System.out.println("Josn for comprhension is :- "+json);
    }

    public void comprehensionOnClick(View v){
        try{
            Intent i = new Intent(ExerciseDashboardActivity.this, ExerciseMainActivity.class);
            i.putExtra("jsonData", json);
            startActivity(i);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void vocabularyOnClick(View v){
        try{
            Intent i = new Intent(ExerciseDashboardActivity.this, VocabularyMainActivity.class);
            i.putExtra("jsonData", json);
            startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void  grammerOnClick(View v){
        try{
            Intent i = new Intent(ExerciseDashboardActivity.this, GrammerMainActivity.class);
            // Unlike the other two handlers, this one passes no extra to its activity.
            startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Joins the asset's lines with nothing between them, because readLine drops line ends: lines
     * "ab" and "cd" come back as "abcd". Any failure to open or read is caught and dropped, so the
     * result is whatever was read so far, and an empty string if the file is missing.
     */
    public String ReadFromfile(String fileName) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = getResources().getAssets()
                    .open(fileName, AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Closes each stream that was opened; an error while closing is ignored, and the built
            // string is still returned.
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


    @Override
    public void onExerciseItemClick(int position) {
        // The CallBack item click does nothing here but show a toast with the position.
        Toast.makeText(this, "Item click "+position, Toast.LENGTH_SHORT).show();
    }

    public void setActionBar() {

        LayoutInflater inflator = this
                .getLayoutInflater();
        ViewGroup v = (ViewGroup) inflator.inflate(R.layout.custom_actionbar, null);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions with DISPLAY_SHOW_CUSTOM alone replaces every display flag, clearing
        // the title and home display, so only the custom view inflated above is shown.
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
               // The popup menu is anchored on the tapped home icon.
               Util.showPopUpMenu(ExerciseDashboardActivity.this, v);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tvTitle.setText(MySharedPrefrence.getShar_chapterName(this));
        // The support action bar hosts the custom view inside a Toolbar; zeroing its content
        // insets lets the custom layout reach both screen edges.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);

    }
}
