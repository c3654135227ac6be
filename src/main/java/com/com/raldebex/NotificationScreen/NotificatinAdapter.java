/*
 * Binds a list of notification beans to list rows, showing each bean's date and message. The
 * calling screen passes in the list it queried, and the adapter keeps that reference, so count and
 * items come straight from it. Row ids are the positions themselves. getView inflates a new row on
 * every call, and ViewHolder only groups the two text views while a row is filled.
 */
package com.com.raldebex.NotificationScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.com.raldebex.bean.NotificationBean;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.ArrayList;
import java.util.List;

public class NotificatinAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    List<NotificationBean> notificationBeanList =new ArrayList<NotificationBean>();

    public NotificatinAdapter(List<NotificationBean> notifications, Context context) {
        this.context = context;
        // Stores the caller's list reference; it must not be null, or getCount fails on size().
        this.notificationBeanList = notifications;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return notificationBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return notificationBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so row 2 has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This inflater comes from the system service; the inflater field set in the constructor
        // is not used here.
        final LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is ignored, so each call inflates a fresh row instead of recycling one.
        View view = li.inflate(R.layout.notification_layout_listitem, null);

        ViewHolder holder = new ViewHolder();

        holder.txt_Date = (TextView) view.findViewById(R.id.txtDate);
        holder.txt_message = (TextView) view.findViewById(R.id.txtMessage);
        // The tag holds the boxed position, not the ViewHolder.
        view.setTag(position);

      NotificationBean  beanObj = notificationBeanList.get(position);
        holder.txt_Date.setText(beanObj.getDate());
        holder.txt_message.setText(beanObj.getMessage());



        return view;
    }

    private class ViewHolder {
        TextView txt_Date;
        TextView  txt_message;
    }
}
