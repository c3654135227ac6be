/*
 * Binds a list of NotificationBean entries to card rows in a RecyclerView, showing each entry's
 * date and message in a font loaded from assets. onCreateViewHolder inflates the row layout, and
 * the holder looks up the two text views and the card once; onBindViewHolder then fills them and
 * passes the card to setAnimation. lastPosition is shared across binds and records the highest
 * position animated so far, so rows shown again while scrolling back appear without the slide-in.
 * Tapping a card stops any animation still running on it.
 */
package com.com.raldebex.adapter.notification;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.com.raldebex.bean.NotificationBean;
import com.com.raldebex.downloaderTask.ResponseString;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter
        extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>{

    /**
     * The constructor replaces this empty list with the caller's list reference, so item count and
     * binding follow whatever that list holds; passing null makes getItemCount throw.
     */
    List<NotificationBean> mNotificationBeanList=new ArrayList<>();
    private Context mContext;
    private Animation animation;
    /**
     * Starts at -1 so that position 0 counts as new and animates on its first bind.
     */
    private int lastPosition = -1;


    public NotificationAdapter(List<NotificationBean> mNotificationBeanList, Context mContext) {
        this.mContext=mContext;
        this.mNotificationBeanList = mNotificationBeanList;


    }

    @Override
    public int getItemCount() {
        return mNotificationBeanList.size();
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, final int position) {

        // The font path comes from ResponseString.FONT_TYPE and is loaded from assets again on
        // each bind.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), ResponseString.FONT_TYPE);
        holder.txtDate.setTypeface(custom_font);
        holder.txtMessage.setTypeface(custom_font);

        holder.txtDate.setText(mNotificationBeanList.get(position).getDate());
        holder.txtMessage.setText(mNotificationBeanList.get(position).getMessage());


        holder.mCardView.setTag( position);
        setAnimation(holder.mCardView, position);

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mCardView.clearAnimation();

            }
        });



    }
    /**
     * Example: binding positions 0, 1, 2 in turn slides them in left, right, left; binding
     * position 1 again afterwards does nothing because 1 is not greater than lastPosition 2.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Even rows slide in from the left, odd rows from the right
            if (position %2==0) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            } else {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
            }


            viewToAnimate.startAnimation(animation);
            // Raising the mark here keeps each position from animating more than once for the life
            // of this adapter.
            lastPosition = position;
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.notification_layout_listitem, viewGroup, false);

        return new NotificationViewHolder(itemView);
    }

    /**
     * Caches the row's views so binding does not repeat the findViewById lookups.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtDate,txtMessage;
        protected CardView mCardView;

        public NotificationViewHolder(View v) {
            super(v);
            txtDate= (TextView)  v.findViewById(R.id.txtDate);
            txtMessage= (TextView)  v.findViewById(R.id.txtMessage);

            mCardView=(CardView)v.findViewById(R.id.list_mCardView);

        }
    }
}
