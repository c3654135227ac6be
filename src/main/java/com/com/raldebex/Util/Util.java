/*
 * Static helpers for the app's bundled assets and for a drop-down menu. The asset helpers read an
 * asset as joined text lines, as UTF-8 JSON or as a Drawable. showPopUpMenu builds the entry list,
 * popupMenu wraps it in a black ListView inside a PopupWindow and handles clicks, and menuAdapter
 * draws each entry as a plain TextView. Click handling depends on entry order: index 0 opens the
 * image-target scanner, and every later index is written to the static ResponseCode.MENU_POSITION
 * before MenuActivity starts, with no Intent extras.
 */
package com.com.raldebex.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.com.raldebex.Spell_O_Fun.MyDialog;
import com.com.raldebex.downloaderTask.ResponseCode;
import com.com.raldebex.downloaderTask.ResponseString;
import com.com.raldebex.helper.PreferencesHelper;
import com.com.raldebex.menuHome.MenuActivity;
import com.garriza.raldebex.communicateinenglish1.R;
import com.raldebex.ui.DashBoard3SectionsMainActivity;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Util {

    public static String FileFolderName = "FileFolderName";

    /**
     * Removes every character matched by the regex \s and returns true when nothing is left, so an
     * empty string also counts as all whitespace. A null text throws NullPointerException from
     * replaceAll. Unlike the other helpers, this is an instance method.
     */
    public boolean IsAllWhiteSpace(String text) {
        String myString = text.replaceAll("\\s","");
        if (myString.length() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Joins the lines of the named asset with readLine, which drops line terminators, so "a\nb"
     * comes back as "ab". Bytes are decoded with the platform default charset. Any failure while
     * opening or reading is swallowed, and the text read so far is returned, so a missing asset
     * gives an empty string.
     */
    public static String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName, AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // If one close throws, the remaining closes in this block are skipped.
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Sizes the buffer from available() and fills it with a single read call, then decodes it as
     * UTF-8. Returns null when the asset cannot be opened or read, so callers must check for null.
     */
    public static String loadJSONFromAsset(String jsonFileName, Context context) {
        String json = null;
        try {
            InputStream is = context.getResources().getAssets().open(jsonFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Returns null when the asset cannot be opened. Drawable.createFromStream may also return null
     * when the data cannot be decoded.
     */
    public static Drawable getBitmapFromAsset(String strName, Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Drawable drawable = null;
        try {
            istr = assetManager.open(strName);
            drawable = Drawable.createFromStream(istr, null);
            istr.close();
        } catch (IOException e) {
            return null;
        }
        return drawable;
    }


    /**
     * Shows the menu just below v, shifted 5 px left. A null subject name would throw at
     * equalsIgnoreCase, as would any other failure; the exception is printed and no menu appears.
     */
    public static void showPopUpMenu(final Context con, View v) {
        try {

            String subjectName = MySharedPrefrence.getSubjectName(con);

            List<String> menu_items = new ArrayList<>();

            menu_items.add("Scan");
            menu_items.add("Help");
            menu_items.add("About Us");
            menu_items.add("Privacy Policy");
            menu_items.add("Picture Credits");
            menu_items.add("Downloads");
            menu_items.add("Notifications");
            menu_items.add("Motivation Pro");

            // The match ignores case. This entry is appended last, so when present it sits at
            // index 8.
            if(subjectName.equalsIgnoreCase("english")
                    || subjectName.equalsIgnoreCase("poem"))
                menu_items.add("English Pro");


            String[] popup_items = new String[menu_items.size()];
            menu_items.toArray(popup_items);

            PopupWindow helpMenu = popupMenu(con, popup_items);
            helpMenu.showAsDropDown(v, -5, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width is fixed at 350 px and height wraps the list. con must be an Activity for the scan
     * entry, because it is cast to one there.
     */
    public static PopupWindow popupMenu(final Context con, final String[] popup_items) {
        final PopupWindow popupw = new PopupWindow(con);
        ListView menu_list = new ListView(con);
        ArrayAdapter<String> popup_adapter = menuAdapter(popup_items, con);
        menu_list.setAdapter(popup_adapter);
        menu_list.setBackgroundColor(Color.BLACK);
        popupw.setFocusable(true);

        popupw.setWidth(350);
        popupw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupw.setContentView(menu_list);
        menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                //Start Vuforia
                if (position == 0) {
                    // if download is completed
                    File file = new File(con.getFilesDir() + "/myVideo111.mp4");
                    PreferencesHelper preferencesHelper = new PreferencesHelper(con);
                    boolean isComplete = preferencesHelper.getBoolean(ResponseString.HAS_DOWNLOAD_COMPLETE, false);
                    // Scanning is refused only when preferences record a finished download but
                    // myVideo111.mp4 is missing from internal storage. With no download record, or
                    // with the file present, the scanner opens.
                    if (isComplete && !file.exists()) {
                        MyDialog.showEndDialog((Activity)con, con.getString(R.string.cancel_video_text));
                    } else {
                        // SINGLE_TOP reuses a scanner already at the top of the task. The current
                        // Activity is then finished, so it leaves the back stack.
                        Intent i = new Intent(con, ImageTargets.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        con.startActivity(i);
                        popupw.dismiss();
                        ((Activity)con).finish();
                    }

                } else {
                    Intent i = new Intent(con, MenuActivity.class);

                    // Positions 1 through 8 are copied as-is; for example, tapping "Downloads" at
                    // index 5 stores 5. Unlike the scan branch, the current Activity is not
                    // finished.
                    if (position == 1) {
                        ResponseCode.MENU_POSITION = 1;
                    } else if (position == 2) {
                        ResponseCode.MENU_POSITION = 2;
                    } else if (position == 3) {
                        ResponseCode.MENU_POSITION = 3;
                    } else if (position == 4) {
                        ResponseCode.MENU_POSITION = 4;
                    } else if (position == 5) {
                        ResponseCode.MENU_POSITION = 5;
                    } else if (position == 6) {
                        ResponseCode.MENU_POSITION = 6;
                    } else if (position == 7) {
                        ResponseCode.MENU_POSITION = 7;
                    }else if (position == 8) {
                        ResponseCode.MENU_POSITION = 8;
                    }
                    con.startActivity(i);
                    popupw.dismiss();
                }
            }
        });
        return popupw;
    }

    /**
     * Each row is a new TextView built on every call. convertView and the simple_list_item_1
     * layout given to the super constructor are not used. Text is 18 sp with 5 px padding, and the
     * row index is set as the tag.
     */
    private static ArrayAdapter<String> menuAdapter(String[] item_array, final Context con) {
        ArrayAdapter<String> item_adapter = new ArrayAdapter<String>(con,
                android.R.layout.simple_list_item_1, item_array) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String item = getItem(position);
                TextView list_item = new TextView(con);
                list_item.setText(item);
                list_item.setTag(position);
                list_item.setTextSize(18);
                list_item.setPadding(5, 5, 5, 5);
                return list_item;
            }
        };
        return item_adapter;
    }

}
