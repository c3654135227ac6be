/*
 * Hosts three level screens as activities inside tabs through a LocalActivityManager. Each
 * lifecycle callback here is forwarded to the manager, so the embedded levels are created,
 * resumed, paused and destroyed with this screen. onCreate builds the action bar, creates the
 * manager before tabHost.setup needs it, resets the stored pager index to 0, adds one
 * intent-backed tab per level in tabs order, and opens the third tab. The action bar title is the
 * chapter name read from shared preferences.
 */
package com.com.raldebex.Spell_O_Fun;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.com.raldebex.Spell_O_Fun.Bean.QuestionBean;
import com.com.raldebex.Spell_O_Fun.Level1.SpellOFunLevel1Activity;
import com.com.raldebex.Spell_O_Fun.Level2.SpellOFunLevel2Activity;
import com.com.raldebex.Spell_O_Fun.Level3.SpellOFunLevel3Activity;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.List;

@SuppressWarnings({"unused", "deprecation"})
public class SpellOFunMainActivity extends AppCompatActivity {


    List<QuestionBean> questionBeanList;
    private ImageView ivBack, ivHome;


    List<Integer> blankSpacesIndex;


    String json = null;

    LocalActivityManager mLocalActivityManager;


    @Override
    protected void onResume() {
        super.onResume();

        // The manager is created in onCreate, which runs before the first onResume, so it is
        // always set by this point.
        mLocalActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // isFinishing tells the embedded activities whether this pause comes before the host's
        // final finish.
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Forwards destroy so the embedded level activities release what they hold.
        mLocalActivityManager.dispatchDestroy(isFinishing());
    }

    // Tab labels, indexed in the same order as the tabs are added, so index 2 is LEVEL3.
    private String[] tabs = {
            "LEVEL1", "LEVEL2", "LEVEL3"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.spell_o_fun_main_layout);
        setActionBar();

        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);


        // Level screens are hosted as activities inside the tabs
        mLocalActivityManager = new LocalActivityManager(this, false);
        // The manager is created with singleMode false, so several embedded level activities can
        // stay alive together; it must receive the saved state before tabs start their activities.
        mLocalActivityManager.dispatchCreate(savedInstanceState);

        // Intent-backed tabs need setup with the activity manager; plain setup() would make addTab
        // throw for intent content.
        tabHost.setup(mLocalActivityManager);

        // Reset the Spell O Fun pager index
        MySharedPrefrence.setshar_spellOFunPagerIndex(this, 0);

        Intent intent;
        TabHost.TabSpec spec;


        // Each tab gets its own intent, so the three levels run as separate embedded activities.
        intent = new Intent().setClass(this, SpellOFunLevel1Activity.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("Tab One");
        // The later setContent(intent) replaces this view id, so the tab shows the level activity.
        spec.setContent(R.id.tab1);
        spec.setIndicator(tabs[0]);
        spec.setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, SpellOFunLevel2Activity.class);
        spec = tabHost.newTabSpec("Tab Two");
        spec.setContent(R.id.tab2);
        spec.setIndicator(tabs[1]);
        spec.setContent(intent);
        tabHost.addTab(spec);


        intent = new Intent().setClass(this, SpellOFunLevel3Activity.class);
        spec = tabHost.newTabSpec("Tab Three");
        spec.setContent(R.id.tab3);
        spec.setIndicator(tabs[2]);
        spec.setContent(intent);
        tabHost.addTab(spec);

        // Opens on LEVEL3; indices 0 to 2 follow the order in which the tabs were added.
        tabHost.setCurrentTab(2);
    }


    public void setActionBar() {
        ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar, null);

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
        // Unlike the notification screens, the home icon is shown here and opens the shared popup
        // menu.
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Util.showPopUpMenu(SpellOFunMainActivity.this, v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });

        // The title comes from the chapter name stored in shared preferences, which this screen
        // only reads.
        titleView.setText(MySharedPrefrence.getShar_chapterName(this));

        Toolbar parent = (Toolbar) actionBarView.getParent();
        // After setCustomView the custom bar's parent is a Toolbar; zero insets let it fill the
        // full width.
        parent.setContentInsetsAbsolute(0, 0);
    }


}
