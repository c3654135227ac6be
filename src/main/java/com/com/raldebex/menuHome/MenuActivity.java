/*
 * Builds the screen for the overflow-menu item numbered in ResponseCode.MENU_POSITION. Items with
 * screens of their own are forwarded and this activity finishes at once. Asset pages go into a
 * WebView, and the downloads and motivational lists go into a RecyclerView; both use
 * menu_activity, and only the needed view is made visible. setActionBar puts the shared custom bar
 * with title, back and home in place.
 */
package com.com.raldebex.menuHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.raldebex.Help.HelpActivity;
import com.com.raldebex.NotificationScreen.EnglishProListView;
import com.com.raldebex.NotificationScreen.NotificationMainActivity;
import com.com.raldebex.Util.Util;
import com.com.raldebex.adapter.VideolistAdapter;
import com.com.raldebex.adapter.notification.NotificationAdapter;
import com.com.raldebex.downloaderTask.ResponseCode;
import com.com.raldebex.downloaderTask.ResponseString;
import com.com.raldebex.sqlLite.MySQLiteHelper;
import com.garriza.raldebex.communicateinenglish1.R;

/**
 * Opens the overflow-menu item stored in ResponseCode.MENU_POSITION. Help, Notifications and
 * English Pro have screens of their own; About Us, Privacy Policy and Picture Credits are asset
 * pages, and Downloads and Motivation Pro are lists, both shown here.
 */
public class MenuActivity extends AppCompatActivity {

    /**
     * Set in setActionBar; null when onCreate only forwards to another screen.
     */
    private ImageView ivBack, ivHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A static value, so the screen shows whatever item was stored last before this activity
        // was created.
        switch (ResponseCode.MENU_POSITION) {
            case 1:
                openScreen(HelpActivity.class);
                break;
            case 2:
                showWebPage("About Us", "about_us.html");
                break;
            case 3:
                showWebPage("Privacy Policy", "privacy_policy.html");
                break;
            case 4:
                showWebPage("Picture Credits", "picture_credits.html");
                break;
            case 5:
                // Videos come from tableVideos in the order they were added.
                showList("Downloads", new VideolistAdapter(new MySQLiteHelper(this).getAllVideos(), this));
                break;
            case 6:
                openScreen(NotificationMainActivity.class);
                break;
            case 7:
                // Only notifications of the motivational type are listed.
                showList("Motivation Pro", new NotificationAdapter(new MySQLiteHelper(this).getAllMotivationalProNotifications(), this));
                break;
            case 8:
                openScreen(EnglishProListView.class);
                break;
            default:
                // 0 after the process was restarted: no item was chosen.
                finish();
        }
    }

    private void openScreen(Class<?> screen) {
        // finish() right after starting keeps this empty screen out of the back stack.
        startActivity(new Intent(this, screen));
        finish();
    }

    private void showWebPage(String title, String fileName) {
        // Content is set before setActionBar so the findViewById calls below find the views.
        setContentView(R.layout.menu_activity);
        setActionBar(title);
        WebView wvMenuPage = (WebView) findViewById(R.id.wvMenuPage);
        wvMenuPage.setVisibility(View.VISIBLE);
        // The page is read from the app's assets via the shared prefix plus the file name.
        wvMenuPage.loadUrl(ResponseString.FILE_ANDROID_ASSETS_WEB + fileName);
    }

    private void showList(String title, RecyclerView.Adapter<?> adapter) {
        setContentView(R.layout.menu_activity);
        setActionBar(title);
        RecyclerView rvMenuList = (RecyclerView) findViewById(R.id.rvMenuList);
        rvMenuList.setVisibility(View.VISIBLE);
        // A RecyclerView shows no items without a layout manager; a vertical list is used.
        rvMenuList.setLayoutManager(new LinearLayoutManager(this));
        rvMenuList.setAdapter(adapter);
    }

    public void setActionBar(String titleText) {
        ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar, null);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions replaces every display flag, leaving only the custom view, so no
        // default title or home icon is drawn.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);
        TextView titleView = (TextView) actionBarView.findViewById(R.id.tvTitle);
        ivBack = (ImageView) actionBarView.findViewById(R.id.ivBack);
        ivHome = (ImageView) actionBarView.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Home opens the shared popup menu instead of navigating.
                Util.showPopUpMenu(MenuActivity.this, v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setText(titleText);

        // After setCustomView the custom view sits in the Toolbar; zero insets let it span the
        // full width.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }
}
