/*
 * RecyclerView adapter that shows downloaded videos from a list of ItemBean entries. Each card
 * shows the item name and file name, and cards slide in from alternating sides. A card's delete
 * icon removes the matching file from the app's internal files directory and removes its row from
 * the SQLite video table when that table exists. It then shows a toast and starts MenuActivity to
 * show the new list. The list passed in is stored as given, and the adapter itself never removes
 * entries from it.
 */
package com.com.raldebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.raldebex.bean.ItemBean;
import com.com.raldebex.downloaderTask.ResponseString;
import com.com.raldebex.menuHome.MenuActivity;
import com.com.raldebex.sqlLite.MySQLiteHelper;
import com.garriza.raldebex.communicateinenglish1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideolistAdapter extends RecyclerView.Adapter<VideolistAdapter.VideoViewHolder> {

    private Context mContext;
    /**
     * Highest position animated so far. The value -1 means none, so position 0 animates on the
     * first bind.
     */
    private int lastPosition = -1;
    MySQLiteHelper mySQLiteHelper;
    // The items to display in your RecyclerView
    List<ItemBean> mVideoBeanList = new ArrayList<ItemBean>();
    /**
     * Holds the most recently loaded animation. It is only used between loading and starting it in
     * setAnimation.
     */
    private Animation animation;

    /**
     * The field's initial empty list is replaced by videoBeanList. A null list makes getItemCount
     * throw.
     */
    public VideolistAdapter(List<ItemBean> videoBeanList, Context context) {
        mContext = context;
        mVideoBeanList = videoBeanList;
        mySQLiteHelper = new MySQLiteHelper(context);
    }

    @Override
    public int getItemCount() {
        return mVideoBeanList.size();
    }


    @Override
    public void onBindViewHolder(final VideoViewHolder videoViewHolder, final int position) {
        // The font is loaded from assets again on every bind.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(),  ResponseString.FONT_TYPE);
        videoViewHolder.VideoName.setTypeface(custom_font);
        videoViewHolder.VideoName.setText(mVideoBeanList.get(position).getItemName());
        videoViewHolder.FileName.setText(mVideoBeanList.get(position).getFileName());
        videoViewHolder.VideoName.setTextColor(mContext.getResources().getColor(R.color.colorAnimation));
        videoViewHolder.DeleteButton.setTag(position);
        videoViewHolder.mCardView.setTag(position);
        setAnimation(videoViewHolder.mCardView, position);
        // The file name is read from the holder's TextView at click time, not from position, so it
        // follows whatever item the holder shows now.
        videoViewHolder.DeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both strings are the files directory path with a trailing separator: one opens
                // the directory, the other is the prefix compared against each entry's path.
                String targetFilePath = mContext.getFilesDir() + File.separator;
                String targetFileName = mContext.getFilesDir() + File.separator;
                File directory = new File(targetFilePath);
                if (directory.isDirectory()) {
                    String[] files = directory.list();
                    for (int i = 0; i < files.length; i++) {
                        File srcfile = new File(directory, files[i]);
                        // new File(directory, name) yields the directory path, a separator and the
                        // name. The displayed file name must therefore match exactly, including
                        // its extension.
                        if (srcfile.toString().equals(targetFileName + videoViewHolder.FileName.getText().toString())) {
                            srcfile.delete();
                            // Database cleanup runs whether or not delete() succeeded. Any
                            // exception here is swallowed, so the toast and refresh still follow.
                            try {
                                SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
                                if (mySQLiteHelper.tableExists(db, "tableVideos")) {
                                    Log.d("table_msg", "Video table exists");
                                    mySQLiteHelper.deleteVideo(videoViewHolder.FileName.getText().toString());
                                    Log.d("table_msg", "Video deleted: " + videoViewHolder.FileName.getText().toString());
                                } else {
                                    Log.d("table_msg", "Video table not exists");
                                }
                            }
                            catch (Exception e){ e.getMessage();}
                            Toast.makeText(mContext, videoViewHolder.VideoName.getText().toString() + " deleted.", Toast.LENGTH_SHORT).show();
                            // Starts a new MenuActivity rather than notifying this adapter, so the
                            // list shown here is never changed in place.
                            Intent refreshVideoList = new Intent(mContext, MenuActivity.class);
                            mContext.startActivity(refreshVideoList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Animates a card only when its position exceeds every position animated before, so scrolling
     * back does not replay animations. Even positions push in from the left and odd ones from the
     * right. For example, binding 0, 1 and 2 animates each card, while rebinding 1 afterwards does
     * nothing because 1 is not above lastPosition 2.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            if (position % 2 == 0) {
                this.animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            } else if (position % 2 == 1) {
                this.animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
            }
            viewToAnimate.startAnimation(this.animation);
            lastPosition = position;
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.downloaded_videos_list_item, viewGroup, false);
        // The view type is stored as the tag; with the default single view type it is 0.
        itemView.setTag(viewType);

        return new VideoViewHolder(itemView);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        protected CardView mCardView;
        protected TextView VideoName;
        protected TextView FileName;

        protected ImageView DeleteButton;

        /**
         * Looks up the card, the two labels and the delete icon once for each inflated row, so
         * binds reuse them.
         */
        public VideoViewHolder(View v) {
            super(v);
            VideoName = (TextView) v.findViewById(R.id.tvName_animation);
            FileName =  (TextView) v.findViewById(R.id.tvFileName_animation);
            DeleteButton = (ImageView) v.findViewById(R.id.btnDelete_animation);
            mCardView = (CardView) v.findViewById(R.id.list_mCardView_animation);
        }
    }
}
