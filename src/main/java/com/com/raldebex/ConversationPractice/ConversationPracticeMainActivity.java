/*
 * Shows the set-choice screen with its custom action bar and, for each of three sets, starts
 * ConversationPracticeMenuActivity with the set name under the extra key "tital". The three click
 * handlers differ only in the string they send. Later screens compare that string, ignoring case,
 * to pick their HTML and audio assets.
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

import com.com.raldebex.ConversationPractice.Adapter.ConversationListAdapter;
import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.ArrayList;
import java.util.List;

public class ConversationPracticeMainActivity extends AppCompatActivity {
   private List<String> exercise = new ArrayList<String>();
    ConversationListAdapter exerciseListAdapter;
    ListView lvExercise;
    private ImageView ivBack,ivHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_practice_set_layout);
        setActionBar();
    }
    /**
     * Public, with one View parameter, which is the form a layout onClick attribute needs; the
     * View itself is not read.
     */
    public void set1OnClick(View v){
            String tital = "Set 1";
            Intent i = new Intent(ConversationPracticeMainActivity.this, ConversationPracticeMenuActivity.class);
            // The key is spelled "tital" and must match the key the menu screen reads, or its
            // getString returns null.
            i.putExtra("tital", tital);
            startActivity(i);

    }
    public void set2OnClick(View v){
        String tital = "Set 2";
        Intent i = new Intent(ConversationPracticeMainActivity.this, ConversationPracticeMenuActivity.class);
        i.putExtra("tital", tital);
        startActivity(i);
    }
    public void set3OnClick(View v){
        String tital = "Set 3";
        Intent i = new Intent(ConversationPracticeMainActivity.this, ConversationPracticeMenuActivity.class);
        i.putExtra("tital", tital);
        startActivity(i);
    }
    private void setContent() {
        exercise.add("Set 1");
        exercise.add("Set 2");
        exercise.add("Set 3");
        exerciseListAdapter = new ConversationListAdapter(exercise,
                ConversationPracticeMainActivity.this);
        lvExercise.setAdapter(exerciseListAdapter);
    }
    /**
     * Builds the custom action bar. setCustomView must run before v.getParent(), because the
     * inflated view has no parent until the action bar adopts it.
     */
    public void setActionBar() {
        LayoutInflater inflator = this.getLayoutInflater();
        ViewGroup v = (ViewGroup)inflator.inflate(R.layout.custom_actionbar, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // Passing a single flag to setDisplayOptions replaces the whole option mask, so only the
        // custom view stays on.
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
                Util.showPopUpMenu(ConversationPracticeMainActivity.this, view);
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() removes this activity, returning to whichever screen started it.
                finish();
            }
        });
        tvTitle.setText("Conversation Practice");
        // The cast assumes the support action bar hosts the custom view in a Toolbar. Zeroing its
        // insets lets the view reach both edges.
        Toolbar parent =(Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0,0);
    }

}
