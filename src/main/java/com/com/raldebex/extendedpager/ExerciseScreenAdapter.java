/*
 * Turns a list of exercise titles into a column of buttons, one per position. Each getView call
 * inflates a fresh row, sizes its button from the display width, gives the first three positions
 * their own backgrounds and sets the title as the button text. The context is used both as the
 * CallBack and, for sizing, as an Activity, so it must be an Activity that implements CallBack.
 */
package com.com.raldebex.extendedpager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garriza.raldebex.communicateinenglish1.R;
import com.raldebex.ui.CallBack;

import java.util.ArrayList;

public class ExerciseScreenAdapter extends BaseAdapter {
	private ArrayList<String> exercises = new ArrayList<String>();
	private Context context;
	private LayoutInflater inflater;
	private CallBack callBack;

	/**
	 * A null list leaves the empty list from the field in place, so getCount returns 0. A non-null
	 * list is kept by reference, not copied.
	 */
	public ExerciseScreenAdapter(ArrayList<String> exerciseList, Context context) {
		if (exerciseList != null) {
			this.exercises = exerciseList;
		}
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Throws ClassCastException at construction if the context does not implement CallBack.
		callBack = (CallBack)context;

		System.out.println("ExerciseScreen list size is:- " + exercises.size());
	}

	@Override
	public int getCount() {
		return exercises.size();
	}

	@Override
	public Object getItem(int position) {
		return exercises.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the first index of an equal title, so duplicates share an id: for [A, B, A],
		// position 2 gets id 0.
		return exercises.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("Excercise Screen execure " + position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.exercise_list_item_row, null);

		ViewHolder holder = new ViewHolder();

		holder.btnExerciseListItem = (Button) view.findViewById(R.id.btnExerciseListItem);

		for (int i = 0; i < exercises.size(); i++) {
			
			setImageSizeAsPerScreenResolution(holder.btnExerciseListItem);

			holder.btnExerciseListItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callBack != null) {
					}
				}
			});
			holder.btnExerciseListItem.setTextColor(context.getResources().getColor(R.color.white));
			// Positions 3 and above keep the button's background from the inflated layout.
			if (position == 0) {
				holder.btnExerciseListItem.setBackground(context.getResources().getDrawable(R.drawable.comprehension));
			}
			if (position == 1) {
				holder.btnExerciseListItem.setBackground(context.getResources().getDrawable(R.drawable.grammar));
			}
			if (position == 2) {
				holder.btnExerciseListItem.setBackground(context.getResources().getDrawable(R.drawable.vocabulary));
			}
			
			if(exercises!=null){
				holder.btnExerciseListItem.setText(exercises.get(position));
			}
		}

		return view;
	}
	
	public void setImageSizeAsPerScreenResolution(Button button){
		
		// Casts the context to Activity, so a context that is not an Activity throws
		// ClassCastException here.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		
		int viewWidth=(int)((width*0.6));
		// maximumwidth is 1.7 times viewWidth. On a 1080 px display viewWidth is 648 and the cap
		// is 1101, so the width stays 648.
		int maximumwidth=(int)(((viewWidth))*1.7);
		if(viewWidth>maximumwidth){
			viewWidth=maximumwidth;
		}
		// Example: viewWidth 648 gives a height of 259 px.
		int viewHeight=(int) (viewWidth*0.40);
		
		// LinearLayout params assume the button sits directly inside a LinearLayout. The gravity
		// set next centers it horizontally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		button.setLayoutParams(params);
	}

	private class ViewHolder {
		Button btnExerciseListItem;
		ImageView imageView;
	}
}
