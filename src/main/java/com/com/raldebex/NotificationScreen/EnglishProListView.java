/*
 * Shows the stored English Pro notifications as a list under a custom action bar. onCreate builds
 * the bar, finds the ListView, opens the SQLite helper and calls updateList; onNewIntent calls
 * updateList again, so an intent delivered to the running screen re-reads the rows. updateList
 * swaps in a fresh query result, and setContent wraps it in a new NotificatinAdapter. onItemClick
 * opens the slideshow screen with the tapped index as a string extra.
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

@SuppressWarnings({"WeakerAccess", "deprecation"})
public class EnglishProListView extends AppCompatActivity {
    public static final String ExtraMessage = "message";
    List<NotificationBean> NotificationBeanList = new ArrayList<>();
    MySQLiteHelper db;
    private ImageView ivBack, ivHome;
    ListView lvExercise;
    NotificatinAdapter notificationAdapter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A failure while querying or rebinding is printed and swallowed, so the rows already
        // shown stay on screen.
        try {
            updateList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_list_screen);
        setActionBar();
        // setActionBar runs outside this try, so its exceptions are not caught here. Inside it,
        // lvExercise and db must both be assigned before updateList, which uses them.
        try {
            lvExercise = findViewById(R.id.lvExercise);
            db = new MySQLiteHelper(this);
            updateList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reloads English Pro notifications from the database; an empty result empties the list.
    private void updateList() {
        NotificationBeanList = db.getAllEnglishProNotifications();
        setContent();
    }

    public void onItemClick(int index) {
        Intent i = new Intent(this, gkSlideShow.class);
        // The index travels as text, for example 3 becomes "3", so the receiver must read a String
        // extra rather than an int.
        String position = String.valueOf(index);
        i.putExtra("exerciseClickPosition", position);
        startActivity(i);
    }

    private void setContent() {
        // A new adapter is built on every refresh and given the list reference itself, so it shows
        // exactly the latest query result.
        notificationAdapter = new NotificatinAdapter(NotificationBeanList, this);
        lvExercise.setAdapter(notificationAdapter);
    }

    public void setActionBar() {
        ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar, null);

        // The theme must supply a support action bar, because the calls below use it without a
        // null check.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);
        TextView titleView = actionBarView.findViewById(R.id.tvTitle);
        ivBack = actionBarView.findViewById(R.id.ivBack);
        ivHome = actionBarView.findViewById(R.id.ivHome);
        // The home icon is hidden but still gets a listener; only back is usable, and it closes
        // this screen.
        ivHome.setVisibility(View.INVISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Util.showPopUpMenu(EnglishProListView.this, v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setText("English Pro");

        // The custom view has a Toolbar parent only once setCustomView has run; zero insets remove
        // the default start gap so the view spans the full bar.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

}
