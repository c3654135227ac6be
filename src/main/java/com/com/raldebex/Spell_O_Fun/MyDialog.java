/*
 * Static helpers that show custom dialogs over a given screen. showDialogOfRightAnswer builds its
 * own local dialog, sized from the visible window frame, whose OK button can also close the
 * calling activity. showEndDialog requires a DashBoard3SectionsMainActivity: it requests a video
 * download first and keeps its dialog and views in static fields shared by every call. Its Yes
 * button opens ImageTargets and closes the caller, and its No button repeats the download request.
 * Both helpers print and swallow exceptions raised while building the dialog.
 */
package com.com.raldebex.Spell_O_Fun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garriza.raldebex.communicateinenglish1.R;
import com.raldebex.ui.DashBoard3SectionsMainActivity;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

@SuppressLint("InlinedApi")
public class MyDialog {

    private static Dialog dialog;
    private static View layout;
    private static TextView txtHeading;
    private static Button btnDialogOK, btnDialogNO;
    private static LayoutInflater mLayoutInflater;

    // Right answer dialog
    public static void showDialogOfRightAnswer(final Context context, String msg, final boolean isFinish) {
       try{
           // A local dialog shadows the static field, so this helper never touches state shared
           // with showEndDialog.
           final Dialog dialog;
           dialog = new Dialog(context);
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialog.setCanceledOnTouchOutside(false);
           dialog.getWindow().setBackgroundDrawable(
                   new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
           Rect displayRectangle = new Rect();
           Window window = dialog.getWindow();
           window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
           LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           View layout = inflater.inflate(R.layout.camp146_mydialog, null);
           // The minimum width is 90% of the visible frame, for example 1000 pixels wide gives
           // 900.
           layout.setMinimumWidth((int) (displayRectangle.width() * .9f));
           // setMinimumHeight takes pixels, so 230 is not scaled by screen density.
           layout.setMinimumHeight(230);
           dialog.setContentView(layout);

           TextView txt_heading;
           Button btnDialogOK;

           txt_heading = (TextView) layout.findViewById(R.id.tvAnswer);
           btnDialogOK = (Button) layout.findViewById(R.id.btnDialogOK);

           txt_heading.setText(msg);

           btnDialogOK.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   dialog.dismiss();
                   // A true isFinish requires the context to be an Activity; this cast runs in the
                   // click handler, outside the surrounding try.
                   if (isFinish) {
                       ((Activity) context).finish();
                   }

               }
           });
           dialog.show();
       }catch (Exception e) {
           e.printStackTrace();
       }

    }

    public static void showEndDialog(final Activity context, String msg) {
        try {
            ((DashBoard3SectionsMainActivity) context).downloadVideoRequest();

            // Stored in the static field, so each call replaces the dialog that the button
            // handlers below refer to.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            // Neither back nor an outside touch closes it, so the user must press one of the two
            // buttons.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = mLayoutInflater.inflate(R.layout.dialog_end_video, null);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // Sized from the full display metrics: 1080 by 1920 pixels gives a minimum of 972 wide
            // and 480 high.
            layout.setMinimumWidth((int) (width * 0.9f));
            layout.setMinimumHeight(height / 4);

            dialog.setContentView(layout);


            txtHeading = (TextView) layout.findViewById(R.id.tvAnswer);

            btnDialogOK = (Button) layout.findViewById(R.id.btnDialogYes);
            btnDialogNO = (Button) layout.findViewById(R.id.btnDialogNo);

            txtHeading.setText(msg);


            btnDialogOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyDialog.dialog.dismiss();
                    Intent intent = new Intent(context, ImageTargets.class);
                    // Single-top reuses an ImageTargets already at the top of the task instead of
                    // stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    MyDialog.dialog.dismiss();
                    // Finishing the caller after starting ImageTargets removes the dashboard from
                    // the back stack.
                    context.finish();
                }
            });
            btnDialogNO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the dialog, then repeats the same download request that was made
                    // when it opened.
                    MyDialog.dialog.dismiss();
                    ((DashBoard3SectionsMainActivity) context).downloadVideoRequest();
                }
            });


            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
