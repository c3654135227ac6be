/*
 * Lists every stored notification under a custom action bar titled "Notifications". onCreate sets
 * up the bar, finds the ListView, creates the SQLite helper and loads rows through updateList.
 * onNewIntent repeats updateList, so a new intent reaching the live screen reloads the list. Each
 * reload builds a new NotificatinAdapter over the query result. onItemClick opens the slideshow
 * screen, passing the tapped index as a string.
 */
package com.com.raldebex.NotificationScreen;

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

import com.com.raldebex.GkSlideShow.gkSlideShow;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.NotificationBean;
import com.com.raldebex.sqlLite.MySQLiteHelper;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationMainActivity extends AppCompatActivity {
    public static final String ExtraMessage = "message";

    List<NotificationBean> NotificationBeanList = new ArrayList<NotificationBean>();
    MySQLiteHelper db;
    private ImageView ivBack, ivHome;
    ListView lvExercise;
    NotificatinAdapter notificationAdapter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Exceptions during the reload are printed only; the list keeps whatever adapter it
            // had before.
            updateList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exercise_list_screen);
        // The action bar is built before the try, so a failure there escapes onCreate. The list
        // view and helper are set before updateList, which relies on both.
        setActionBar();
        try {

            lvExercise = (ListView) findViewById(R.id.lvExercise);

            db = new MySQLiteHelper(this);
            updateList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the query's rows; when it returns none, the list is emptied.
     */
    private void updateList() {
        NotificationBeanList = db.getAllNotifications();
        setContent();
    }

    public void onItemClick(int index) {

        Intent i = new Intent(this, gkSlideShow.class);
        // The index is passed as text, so 5 arrives as "5" under the key "exerciseClickPosition".
        String position = String.valueOf(index);
        i.putExtra("exerciseClickPosition", position);
        startActivity(i);
    }

    private void setContent() {

        // Replacing the adapter on each call keeps the rows in step with the newest query, because
        // the adapter holds this same list object.
        notificationAdapter = new NotificatinAdapter(NotificationBeanList, this);
        lvExercise.setAdapter(notificationAdapter);
    }

    public void setActionBar() {
        ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar, null);

        // Assumes the theme provides a support action bar, since it is used without a null check.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);
        TextView titleView = (TextView) actionBarView.findViewById(R.id.tvTitle);
        ivBack = (ImageView) actionBarView.findViewById(R.id.ivBack);
        ivHome = (ImageView) actionBarView.findViewById(R.id.ivHome);
        // Home stays hidden though it has a listener; back finishes this screen.
        ivHome.setVisibility(View.INVISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Util.showPopUpMenu(NotificationMainActivity.this, v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });

        titleView.setText("Notifications");

        // The parent is a Toolbar only after setCustomView; clearing the insets lets the custom
        // bar fill the width.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

}
