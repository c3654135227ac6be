/*
 * Lists the saved exercises and opens the one picked. onCreate builds the custom action bar, then
 * uses Gson to decode the exercise list from a JSON string kept in shared preferences. It hands
 * that list to gkExerciseDashboardListAdapter, whose row buttons call onItemClick, which starts
 * gkExercise with the row position. setActionBar has to run after setContentView and before
 * anything touches ivBack or ivHome, since it is where those fields get assigned.
 */
package com.com.raldebex.GkExercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.com.raldebex.GkExercise.Adapter.gkExerciseDashboardListAdapter;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.ExerciseBean;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class gkExerciseMainActivity extends AppCompatActivity {
    ListView lvExercise;
    private ImageView ivBack, ivHome;
    /**
     * Replaced in onCreate by the decoded list before setContent runs, so the adapter is always
     * built on the decoded list, not on this empty one.
     */
    private List<ExerciseBean> GK_ExerciseBean_List = new ArrayList<ExerciseBean>();

    gkExerciseDashboardListAdapter exerciseListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_list_screen);
        setActionBar();

        lvExercise =(ListView)findViewById(R.id.lvExercise);

        Gson gson = new Gson();
        // The stored value must decode to a list. The adapter calls size() on it, and Gson turns a
        // missing or empty string into null, which would fail as soon as the ListView asks for its
        // count.
        String jsonText=MySharedPrefrence.getGkExerciseList(this);
        GK_ExerciseBean_List = gson.fromJson(jsonText, new TypeToken<List<ExerciseBean>>() {
        }.getType());
        // Setting the data in Screen
        setContent();

        lvExercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        }
    /**
     * The position travels as a string under the key "exerciseClickPosition"; for example, the
     * first row sends "0". Any screen reading that key has to turn the string back into a number.
     */
    public void onItemClick(int position){
        Intent intent = new Intent(gkExerciseMainActivity.this, gkExercise.class);
        String posi = String.valueOf(position);
        intent.putExtra("exerciseClickPosition", posi);
        startActivity(intent);
    }

        /**
         * Relies on lvExercise being found and the list decoded first, because the adapter keeps
         * the list reference it is given here.
         */
        private void setContent(){
        exerciseListAdapter =new gkExerciseDashboardListAdapter(GK_ExerciseBean_List,this);
        lvExercise.setAdapter(exerciseListAdapter);


           }
        /**
         * Replaces the default action bar contents with the custom_actionbar layout. This needs a
         * theme that supplies a support action bar; otherwise getSupportActionBar() returns null.
         */
        public void setActionBar() {

        ViewGroup viewActionBar = (ViewGroup) this.getLayoutInflater().inflate(R.layout.custom_actionbar, null);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions with a single flag replaces every display option, leaving only the
        // custom view shown.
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
                Util.showPopUpMenu(gkExerciseMainActivity.this, v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title comes from the chapter name saved in shared preferences, not from the exercise
        // list.
        tvTitle.setText(MySharedPrefrence.getShar_chapterName(this));

        // Once set, the custom view sits inside the support Toolbar. Zeroing the Toolbar's content
        // insets lets the custom layout reach both edges.
        Toolbar parent = (Toolbar) viewActionBar.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }
}
