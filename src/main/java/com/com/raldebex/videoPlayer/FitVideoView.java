/*
 * Plays one local video full screen inside a FullscreenVideoLayout, taking the file path from the
 * launching intent's "VideoPath" extra. onCreate first builds a custom action bar with
 * setActionBar and hides it in landscape. It then hands the path to the layout with autoplay on.
 * An IOException shows a toast and closes the screen. onConfigurationChanged applies the same rule
 * on rotation: the layout is resized, then the bar is hidden in landscape and shown in portrait,
 * while the back icon in the bar closes the activity.
 */
package com.com.raldebex.videoPlayer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;

import java.io.IOException;

public class FitVideoView extends AppCompatActivity {
    FullscreenVideoLayout videoLayout;
    private ImageView ivBack, ivHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.video_view_activity);
        // Runs before the orientation check so the bar is already customised whether it ends up
        // shown or hidden; it needs setContentView to have run first.
        setActionBar();
        if (getResources ().getConfiguration ().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar ().hide ();
        }
        videoLayout = (FullscreenVideoLayout)findViewById (R.id.videoview);

        videoLayout.setActivity (this);
        videoLayout.setShouldAutoplay (true);
        // A launch with no extras throws here; DashBoardActivity.playVideo puts this key on every
        // intent it builds.
        String videoPath = getIntent ().getExtras ().getString ("VideoPath");

        try {
            videoLayout.setVideoPath (videoPath);
        } catch (IOException e) {
            e.printStackTrace ();
            Toast.makeText (this, "Please try again", Toast.LENGTH_LONG).show ();
            finish ();
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged (newConfig);


        // Recomputes the video size for the new screen dimensions before the bar is toggled.
        videoLayout.resize();

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar ().hide ();
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            getSupportActionBar ().show ();

        }

    }



    public void setActionBar()
    {
        ViewGroup actionBarView = (ViewGroup) getLayoutInflater ().inflate (R.layout.custom_actionbar,
                null);
        ActionBar actionBar =  getSupportActionBar ();
        actionBar.setHomeButtonEnabled (false);
        actionBar.setDisplayHomeAsUpEnabled (false);
        actionBar.setDisplayShowHomeEnabled (false);

        // Replaces every display flag with the custom-view flag alone, so the default title and
        // home items are not drawn.
        actionBar.setDisplayOptions (android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView (actionBarView);

        actionBar.setDisplayShowCustomEnabled (true);
        TextView titleView = (TextView) actionBarView.findViewById (R.id.tvTitle);
        ivBack = (ImageView) actionBarView.findViewById (R.id.ivBack);
        ivHome = (ImageView) actionBarView.findViewById (R.id.ivHome);
        ivHome.setVisibility (View.VISIBLE);
        ivBack.setVisibility (View.VISIBLE);

        // The home icon ends hidden, so its popup-menu listener only fires if the icon is made
        // visible again.
        ivHome.setVisibility (View.GONE);
        ivHome.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Util.showPopUpMenu (FitVideoView.this, v);
            }
        });
        ivBack.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish ();
            }
        });

        titleView.setText(MySharedPrefrence.getShar_chapterName(this));

        // The cast expects the custom view to sit directly in a Toolbar; zero insets let the view
        // start at the left edge with no gap.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute (0,0);

    }


}
