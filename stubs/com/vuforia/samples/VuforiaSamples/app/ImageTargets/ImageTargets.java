// Stand-in for the Vuforia ImageTargets camera screen (AR device, renderer and engine are not
// rebuilt). It lists the book pages, one per chapter folder CIE1/151/<f>/<f>.txt in the assets,
// and a chosen page opens the chapter dashboard just as a recognised page would.
package com.vuforia.samples.VuforiaSamples.app.ImageTargets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.com.raldebex.Util.Util;
import com.raldebex.ui.DashBoard3SectionsMainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageTargets extends AppCompatActivity {

    private static final String PAGES_DIR = "CIE1/151";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> folders = new ArrayList<>();
        try {
            // An entry may come as a path below the folder; its first part names the chapter folder.
            for (String entry : getAssets().list(PAGES_DIR)) {
                String name = entry.split("/")[0];
                String[] files = getAssets().list(PAGES_DIR + "/" + name);
                if (!folders.contains(name) && Arrays.asList(files).contains(name + ".txt")) {
                    folders.add(name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPageRecognised(folders.get(position));
            }
        });
        setContentView(listView);
    }

    /**
     * Opens the dashboard of the page's chapter folder. The dashboard's "Scan" starts a new
     * ImageTargets and finishes itself, so this screen does not stay beneath it.
     */
    private void onPageRecognised(String folder) {
        Intent intent = new Intent(this, DashBoard3SectionsMainActivity.class);
        intent.putExtra(Util.FileFolderName, folder);
        startActivity(intent);
        finish();
    }
}
