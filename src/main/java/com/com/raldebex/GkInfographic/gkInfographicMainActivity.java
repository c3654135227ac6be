/*
 * Lists the saved infographics and opens the one picked. onCreate builds the custom action bar,
 * uses Gson to decode the infographic list from a JSON string in shared preferences, and gives it
 * to gkInfographicAdapter for the ListView. onItemClick starts gkInfographic with the row position
 * as a string extra. gkInfographic decodes the same preference value and indexes it with that
 * position, so both screens rely on the stored list staying the same between the tap and the next
 * screen's onCreate.
 */
package com.com.raldebex.GkInfographic;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.com.raldebex.GkInfographic.Adapter.gkInfographicAdapter;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.SlideShowBean;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class gkInfographicMainActivity extends AppCompatActivity {
    ListView lvExercise;
    private ImageView ivBack, ivHome;
    List<SlideShowBean> GK_InfographicBean_List = new ArrayList<>();

    gkInfographicAdapter exerciseListAdapter;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_list_screen);
        setActionBar();

        lvExercise =(ListView)findViewById(R.id.lvExercise);

        Gson gson = new Gson();
        String jsonText=MySharedPrefrence.getGkInfographicListList(this);
        // Must decode to a non-null list before setContent hands it to the adapter.
        GK_InfographicBean_List = gson.fromJson(jsonText, new TypeToken<List<SlideShowBean>>() {
        }.getType());
        // Setting the data in Screen
        setContent();

        }
    /**
     * The position is sent as a string; for example, the fourth row sends "3", which gkInfographic
     * parses with Integer.parseInt and uses as a list index.
     */
    public void onItemClick(int position){
        Intent intent = new Intent(gkInfographicMainActivity.this, gkInfographic.class);
        String posi = String.valueOf(position);
        intent.putExtra("exerciseClickPosition", posi);
        startActivity(intent);
    }

        /**
         * Has to run after the list is decoded, because the adapter receives the list reference
         * the field holds at this moment.
         */
        private void setContent(){
        exerciseListAdapter =new gkInfographicAdapter(GK_InfographicBean_List,this);
        lvExercise.setAdapter(exerciseListAdapter);


           }
        /**
         * Needs a theme with a support action bar. The custom layout replaces the title and home
         * display, back finishes only this screen, and home opens the popup menu from Util.
         */
        public void setActionBar() {

        ViewGroup viewActionBar = (ViewGroup) this.getLayoutInflater().inflate(R.layout.custom_actionbar, null);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(viewActionBar);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView tvTitle = (TextView) viewActionBar.findViewById(R.id.tvTitle);
        ivBack = (ImageView) viewActionBar.findViewById(R.id.ivBack);
        ivHome = (ImageView)viewActionBar.findViewById(R.id.ivHome);

        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showPopUpMenu(gkInfographicMainActivity.this, v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.setText(MySharedPrefrence.getShar_chapterName(this));

        // The custom view ends up inside the support Toolbar; zeroing its insets lets the layout
        // reach both edges.
        Toolbar parent = (Toolbar) viewActionBar.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
        }

    }


}
