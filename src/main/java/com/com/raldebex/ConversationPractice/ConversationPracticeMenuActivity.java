/*
 * Receives a set name under "tital" and passes it on unchanged to one of three screens: listening,
 * Practice or speaking. The only state kept is the tital field. Each button builds a fresh Intent
 * from it, so the chosen set follows the user through the flow.
 */
package com.com.raldebex.ConversationPractice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.com.raldebex.ConversationPractice.Adapter.ConversationPracticeMenuAdapter;
import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.ArrayList;
import java.util.List;

public class ConversationPracticeMenuActivity extends AppCompatActivity {
    private List<String> exercise = new ArrayList<String>();
    ConversationPracticeMenuAdapter exerciseListAdapter;
    ListView lvExercise;
    private ImageView ivBack,ivHome;
    /**
     * Filled once in onCreate and read by each click handler; it is null if the extras hold no
     * "tital" entry.
     */
    String tital;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversatio_practice_speak_listin_layout);
        // getExtras() returns null when the launching intent has no extras, so this screen must be
        // started with one, as ConversationPracticeMainActivity does.
        tital = getIntent().getExtras().getString("tital");
        setActionBar();
    }

    /**
     * Opens the listening screen, which matches tital against "Set 1" to "Set 3" to choose its
     * page and mp3.
     */
    public void set1OnClick(View v) {
        Intent i = new Intent(ConversationPracticeMenuActivity.this, ConversationPracticeListenActivity.class);
        i.putExtra("tital", tital);
        startActivity(i);
    }
    public void set2OnClick(View v) {
        // Practice gets the same extra as the other two targets.
        Intent i = new Intent(ConversationPracticeMenuActivity.this, Practice.class);
        i.putExtra("tital", tital);
        startActivity(i);
    }
    public void set3OnClick(View v) {
        Intent i = new Intent(ConversationPracticeMenuActivity.this, ConversationPracticeSpeakActivity.class);
        i.putExtra("tital", tital);
        startActivity(i);
    }
    /**
     * Inflates custom_actionbar and installs it. The getParent() cast below works only after
     * setCustomView has attached the view.
     */
    public void setActionBar() {
        LayoutInflater inflator = this.getLayoutInflater();
        ViewGroup v = (ViewGroup)inflator.inflate(R.layout.custom_actionbar, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        TextView tvTitle = (TextView)v.findViewById(R.id.tvTitle);
        ivBack = (ImageView)v.findViewById(R.id.ivBack);
        ivHome = (ImageView)v.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.showPopUpMenu(ConversationPracticeMenuActivity.this, view);
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() returns to the screen below in the back stack, normally the set list.
                finish();
            }
        });
        tvTitle.setText("Conversation Practice");
        Toolbar parent =(Toolbar) v.getParent();
        // Clears the toolbar's content insets so the custom bar fills its width.
        parent.setContentInsetsAbsolute(0,0);
    }

}
