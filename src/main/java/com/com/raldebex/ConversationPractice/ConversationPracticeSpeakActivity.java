/*
 * Shows the speaking page for the chosen set in a WebView. The "tital" extra picks one of three
 * HTML files from the app's assets. The screen then sets up the same custom action bar as the
 * other conversation screens.
 */
package com.com.raldebex.ConversationPractice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;

public class ConversationPracticeSpeakActivity extends AppCompatActivity {
    private WebView wvSpeakConversation;
    private String title,webText;
    private ImageView ivBack,ivHome;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_practice_speak);
        wvSpeakConversation=(WebView) findViewById(R.id.wvSpeakConversation);
        // Reads the extra set by ConversationPracticeMenuActivity. Because the check below uses
        // equalsIgnoreCase, "set 2" matches as well as "Set 2".
        title = getIntent().getExtras().getString("tital");
        if (title.equalsIgnoreCase("Set 1")) {
            webText = "CIE1/web/set1_speak.html";
        } else if (title.equalsIgnoreCase("Set 2")) {
            webText = "CIE1/web/set2_speak.html";
        } else if (title.equalsIgnoreCase("Set 3")) {
            webText = "CIE1/web/set3_speak.html";
        }
        wvSpeakConversation.loadUrl("file:///android_asset/" + webText);
        setActionBar();
    }
    /**
     * setCustomView must come before getParent(), which returns null until the view is attached to
     * the bar.
     */
    public void setActionBar() {
        LayoutInflater inflator = this.getLayoutInflater();
        ViewGroup v = (ViewGroup)inflator.inflate(R.layout.custom_actionbar, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        // setDisplayOptions with one flag overwrites the flags set above, leaving only the custom
        // view shown.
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
                Util.showPopUpMenu(ConversationPracticeSpeakActivity.this, view);
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the set's menu.
                finish();
            }
        });
        tvTitle.setText("Conversation Practice");
        Toolbar parent =(Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0,0);
    }
}
