/*
 * Shows the list of slideshow chapters and opens gkSlideShow for the one tapped. onCreate builds
 * the custom action bar, finds the ListView, parses the stored JSON into SlideShowBean objects
 * with Gson and then hands that list to gkSlideShowListAdapter. Row taps come back through
 * onItemClick, which sends the row position as a string extra; gkSlideShow re-reads the same
 * stored list and uses that index, so both must see the same stored JSON.
 */
package com.com.raldebex.GkSlideShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.SlideShowBean;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class gkSlideShowMainActivity extends AppCompatActivity {

    ListView lvExercise;
    private ImageView ivBack, ivHome;
    gkSlideShowListAdapter exerciseListAdapter;
    List<SlideShowBean> GK_SlideShowBean_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exercise_list_screen);

        setActionBar();
        lvExercise = (ListView) findViewById(R.id.lvExercise);

        // The list has to be parsed before setContent, because the adapter keeps the reference it
        // receives at construction and a list assigned afterwards would not reach it.
        Gson gson = new Gson();
        String jsonText = MySharedPrefrence.getGkSlideShowList(this);
        GK_SlideShowBean_List = gson.fromJson(jsonText, new TypeToken<List<SlideShowBean>>() {
        }.getType());

        setContent();
        System.out.println("GK Slideshow list size:- " + GK_SlideShowBean_List.size());
    }

    /**
     * Called by the list adapter's button listener; position 2 becomes the extra "2", which
     * gkSlideShow turns back into index 2 with Integer.parseInt.
     */
    public void onItemClick(int position) {
        Intent i = new Intent(gkSlideShowMainActivity.this, gkSlideShow.class);
        String strPosition = String.valueOf(position);
        i.putExtra("exerciseClickPosition", strPosition);
        startActivity(i);
    }

    private void setContent() {
        exerciseListAdapter = new gkSlideShowListAdapter(GK_SlideShowBean_List, this);
        lvExercise.setAdapter(exerciseListAdapter);
    }

    public void setActionBar() {
        ViewGroup v = (ViewGroup) getLayoutInflater().inflate(
                R.layout.custom_actionbar, null);
        ActionBar bar = getSupportActionBar();
        bar.setHomeButtonEnabled(false);
        bar.setDisplayHomeAsUpEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(v);
        bar.setDisplayShowCustomEnabled(true);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        ivBack = (ImageView) v.findViewById(R.id.ivBack);
        ivHome = (ImageView) v.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        ivHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.showPopUpMenu(gkSlideShowMainActivity.this, v);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title comes from the chapter name stored in preferences, not from the list data.
        tvTitle.setText(MySharedPrefrence.getShar_chapterName(this));

        // The custom view is placed inside the action bar's Toolbar; zeroing its content insets
        // lets the custom view span the full width.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }
}
