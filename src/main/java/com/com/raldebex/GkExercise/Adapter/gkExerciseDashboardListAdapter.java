/*
 * Shows each ExerciseBean as a list row holding one button labelled with the bean's campaign name.
 * Tapping a button passes that row's position back to the hosting screen. The host must be a
 * gkExerciseMainActivity, because getView casts the stored context to that class to call its
 * onItemClick. The list is kept as the reference the caller gave, so the host must pass the list
 * it has already filled.
 */
package com.com.raldebex.GkExercise.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.com.raldebex.GkExercise.gkExerciseMainActivity;
import com.com.raldebex.bean.ExerciseBean;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.List;

public class gkExerciseDashboardListAdapter extends BaseAdapter {


    private Context context;
    private List<ExerciseBean> GK_ExerciseBean_List;
    private LayoutInflater inflater;
    /**
     * The context is used both to inflate rows and to call back on clicks, so it has to be the
     * activity itself, not an application context.
     */
    public gkExerciseDashboardListAdapter(List<ExerciseBean> GK_ExerciseBean_List, Context context){
        this.context=context;
        this.GK_ExerciseBean_List=GK_ExerciseBean_List;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return GK_ExerciseBean_List.size();
    }

    @Override
    public Object getItem(int position) {
        return GK_ExerciseBean_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the row positions; the click path uses the captured position, not
        // this id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View rootView;

        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each call inflates a fresh row with no parent. Because there is no parent, attributes
        // that depend on the parent layout are dropped from the row's root element.
        rootView = vi.inflate(R.layout.gk_exercise_listitem, null);
        ViewHolder holder=new ViewHolder();
        holder.btnExerciseListItem=(Button)rootView.findViewById(R.id.btnExerciseListItem);


        // The row is tagged with its position.
        rootView.setTag(position);

        ExerciseBean exerciseBean=GK_ExerciseBean_List.get(position);


        holder.btnExerciseListItem.setText(exerciseBean.getCampaign_name());

        // The position is final and captured here, so each button reports the row it was built
        // for; for example, the third button calls onItemClick(2).
        holder.btnExerciseListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((gkExerciseMainActivity)context).onItemClick(position);
            }
        });

        return rootView;
    }

    private class ViewHolder{
        Button btnExerciseListItem;


    }



}
