/*
 * Shows a list of animation entries, one row each, with the entry's campaign name and a set of
 * icons picked from the state of its video on the device. Each row looks for a file named after
 * the entry's video in the Download folder of external storage. If the file is there, a
 * per-position flag from MySharedPrefrence picks between a progress bar with a cancel icon and a
 * play icon. If it is not, a download icon shows. Icon taps and progress-bar updates go to the
 * hosting activity, so the context passed in must be a gkAnimationMainActivity, or the casts in
 * the tap handlers throw ClassCastException.
 */
package com.com.raldebex.GkAnimation.Adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.raldebex.GkAnimation.gkAnimationMainActivity;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.bean.AnimationBean;
import com.garriza.raldebex.communicateinenglish1.R;
import com.golshadi.majid.Utils.CustomProgressBar.TextProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GkAnimationDashboardListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AnimationBean> Animation_List = new ArrayList<AnimationBean>();
    /**
     * Folder named Download at the root of external storage. Each row looks up its video here by
     * the bean's video name.
     */
    private java.io.File mDownloadDir;

    public GkAnimationDashboardListAdapter(List<AnimationBean> Animation_List,
                                           Context context) {
        this.context = context;
        // The caller's list is kept by reference, so getCount and getView read whatever that list
        // holds at call time.
        this.Animation_List = Animation_List;
        this.inflater = LayoutInflater.from(this.context);

        mDownloadDir = new java.io.File(Environment.getExternalStorageDirectory(), "Download");
    }

    @Override
    public int getCount() {
        return Animation_List.size();
    }

    @Override
    public Object getItem(int position) {
        return Animation_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names the same entry only while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so each row gets a fresh
        // ViewHolder and no state carries over from an older row.
        View outgoingView = inflater.inflate(R.layout.gk_animatioin_download_listitem, null);

        final ViewHolder holder = new ViewHolder();
        holder.ivAnimation = (ImageView) outgoingView.findViewById(R.id.ivAnimation);
        holder.ivDownload = (ImageView) outgoingView.findViewById(R.id.ivDownload);
        holder.ivDownloadCancel = (ImageView) outgoingView.findViewById(R.id.ivDownloadCancel);
        holder.tvCampName = (TextView) outgoingView.findViewById(R.id.tvCampName);
        holder.progress = (TextProgressBar) outgoingView.findViewById(R.id.progress);

        // The tag holds the row's list position.
        outgoingView.setTag(position);

        AnimationBean aniBeanObj = Animation_List.get(position);
        holder.tvCampName.setText(aniBeanObj.getCampaign_name());

        try {
            java.io.File file = new java.io.File(mDownloadDir, aniBeanObj.getVideoName());
            System.out.println("File location is: " + file.getAbsolutePath());
            if (file.exists()) {
                // The file exists, so the stored flag for this position decides. "true" in any
                // case shows the progress bar and cancel icon and lets the activity drive the bar.
                // Any other value shows only the play icon. A null flag throws here and is caught
                // below.
                String status = MySharedPrefrence.getVideoPositionIfExists(position, context);
                if (status.equalsIgnoreCase("true")) {
                    holder.ivAnimation.setVisibility(View.INVISIBLE);
                    holder.ivDownload.setVisibility(View.INVISIBLE);
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.ivDownloadCancel.setVisibility(View.VISIBLE);
                    ((gkAnimationMainActivity) context).checkProgressBar(holder.progress, position);
                } else {
                    holder.ivAnimation.setVisibility(View.VISIBLE);
                    holder.ivDownload.setVisibility(View.INVISIBLE);
                    holder.progress.setVisibility(View.INVISIBLE);
                }

            } else {
                // No file yet, so only the download icon is shown.
                holder.ivAnimation.setVisibility(View.INVISIBLE);
                holder.ivDownload.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any failure in the checks above, including a failed cast to the activity, is only
            // printed. The row then keeps the visibilities set before the failure, or the layout's
            // own.
            e.printStackTrace();
        }

        // Each tap handler captures this row's final position and passes it to the activity.
        holder.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((gkAnimationMainActivity) context).startDownloading(position);
            }
        });

        holder.ivDownloadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((gkAnimationMainActivity) context).pauseDownloading(position);
            }
        });

        holder.ivAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((gkAnimationMainActivity) context).playVideoRequest(position);
            }
        });

        return outgoingView;
    }


    private class ViewHolder {
        ImageView ivAnimation;
        ImageView ivDownload;
        ImageView ivDownloadCancel;
        TextProgressBar progress;
        TextView tvCampName;
    }


}
