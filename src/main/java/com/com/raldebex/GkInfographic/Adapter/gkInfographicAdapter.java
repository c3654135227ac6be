/*
 * Supplies one row per SlideShowBean to a list widget, each row a button labelled with the bean's
 * campaign name. Tapping a button passes that row's position to
 * gkInfographicMainActivity.onItemClick, so the adapter must be built with that activity as its
 * context.
 */
package com.com.raldebex.GkInfographic.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.com.raldebex.GkInfographic.gkInfographicMainActivity;
import com.com.raldebex.bean.SlideShowBean;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.ArrayList;
import java.util.List;

public class gkInfographicAdapter extends BaseAdapter {
    List<SlideShowBean> GK_InfographicBean_List = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public gkInfographicAdapter(List<SlideShowBean> GK_InfographicBean_List,
                                Context context) {
        this.context = context;
        this.GK_InfographicBean_List = GK_InfographicBean_List;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return GK_InfographicBean_List.size();
    }

    @Override
    public Object getItem(int position) {
        return GK_InfographicBean_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so row 3 has id 3.
        return position;
    }

    private class ViewHolder {
        Button btnExerciseListItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and with a null parent it is not attached here; the
        // list adds it after getView returns.
        v = li.inflate(R.layout.gk_exercise_listitem, null);
        ViewHolder holder = new ViewHolder();

        holder.btnExerciseListItem = (Button) v
                .findViewById(R.id.btnExerciseListItem);

        // The row's tag holds its position as an Integer.
        v.setTag(position);

        SlideShowBean slideShowBean = GK_InfographicBean_List.get(position);
        holder.btnExerciseListItem.setText(slideShowBean.getCampaign_name());
        // The cast runs only when the button is tapped, so a context of another type fails at that
        // moment with ClassCastException; position is final so the listener can capture it.
        holder.btnExerciseListItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((gkInfographicMainActivity) context).onItemClick(position);
            }
        });
        return v;
    }

}
