/*
 * Shows a help page bundled in the app's assets inside a WebView, under a custom action bar titled
 * with the menu_help string. The close button and the bar's back icon both end the activity. The
 * home icon opens the popup menu built by Util.showPopUpMenu. setActionBar runs right after
 * setContentView so that the custom bar is in place before the page loads.
 */
package com.com.raldebex.Help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;

public class HelpActivity extends AppCompatActivity {


    Bundle localBundle;
    private WebView wvHelp;
    private ImageButton btnClose;
    private ImageView ivBack,ivHome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        setActionBar();

        wvHelp = (WebView) findViewById(R.id.wvHelp);
        wvHelp.loadUrl("file:///android_asset/help.html");


        btnClose = (ImageButton) findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


    }


    /**
     * Any exception here, for example a theme that provides no support action bar
     * (getSupportActionBar returns null), is printed and swallowed. The help page still opens, but
     * the bar may be only partly configured.
     */
    public void setActionBar() {
        try {
            ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar, null);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            // setDisplayOptions replaces every display flag at once, so title, logo and home are
            // all turned off and only the custom view is drawn.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(actionBarView);
            actionBar.setDisplayShowCustomEnabled(true);

            TextView title = (TextView) actionBarView.findViewById(R.id.tvTitle);

            ivBack = (ImageView) actionBarView.findViewById(R.id.ivBack);
            ivHome = (ImageView) actionBarView.findViewById(R.id.ivHome);

            ivHome.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);

            ivHome.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Util.showPopUpMenu(HelpActivity.this, v);
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            title.setText(R.string.menu_help);

            // The custom view is attached inside the support Toolbar; zeroing its content insets
            // lets the inflated layout span the full bar width. A parent that is not a Toolbar
            // throws ClassCastException, which the catch below absorbs.
            Toolbar parent = (Toolbar) actionBarView.getParent();
            parent.setContentInsetsAbsolute(0, 0);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
