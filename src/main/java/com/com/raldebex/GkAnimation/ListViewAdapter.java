/*
 * Binds the screen's AppInfo list to item_app rows and sends clicks on a row or its button to one
 * OnItemClickListener. setData swaps in the list and redraws. getView reuses recycled rows through
 * their ViewHolder and fills in name, status text, size, progress and button text from each
 * AppInfo. The list is shared with the screen, so changes to its AppInfo objects show once the
 * rows are rebound.
 */
package com.com.raldebex.GkAnimation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.multithreaddownload.demo.entity.AppInfo;
import com.aspsine.multithreaddownload.demo.listener.OnItemClickListener;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the animation download list: name, status, progress and a button whose text names the
 * tap action. The screen keeps the same AppInfo objects and updates visible rows through the
 * ViewHolder stored as each row's tag.
 */
public class ListViewAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private List<AppInfo> mAppInfos = new ArrayList<>();
    /**
     * May be null; a click is then ignored.
     */
    private OnItemClickListener<AppInfo> mListener;

    public ListViewAdapter() {
    }

    public void setOnItemClickListener(OnItemClickListener<AppInfo> listener) {
        mListener = listener;
    }

    public void setData(List<AppInfo> appInfos) {
        // The list is kept by reference, not copied, so later edits by the caller are seen on the
        // next bind.
        mAppInfos = appInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAppInfos.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return mAppInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no row to recycle: inflate one and keep its holder as the tag,
        // so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppInfo appInfo = mAppInfos.get(position);
        // The campaign name is shown, not the AppInfo name, which is the saved file name.
        holder.tvName.setText(appInfo.getCampaignName());
        holder.tvStatus.setText(appInfo.getStatusText());
        holder.tvDownloadPerSize.setText(appInfo.getDownloadPerSize());
        holder.progressBar.setProgress(appInfo.getProgress());
        int status = appInfo.getStatus();
        // Only connecting, downloading and paused show the bar; errors, completed and
        // not-downloaded rows hide it.
        holder.progressBar.setVisibility(status == AppInfo.STATUS_CONNECTING || status == AppInfo.STATUS_DOWNLOADING
                || status == AppInfo.STATUS_PAUSED ? View.VISIBLE : View.GONE);
        holder.btnDownload.setText(appInfo.getButtonText());

        // Built anew on every bind, capturing this bind's position and AppInfo, so a recycled row
        // reports the item it shows now.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position, appInfo);
                }
            }
        };
        holder.btnDownload.setOnClickListener(clickListener);
        // The whole row and its button trigger the same listener.
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Public and static so the screen can cast a visible row's tag and update it without a full
     * redraw.
     */
    public static class ViewHolder {
        TextView tvName;
        TextView tvStatus;
        TextView tvDownloadPerSize;
        ProgressBar progressBar;
        Button btnDownload;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            tvDownloadPerSize = (TextView) view.findViewById(R.id.tvDownloadPerSize);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            btnDownload = (Button) view.findViewById(R.id.btnDownload);
        }
    }
}
