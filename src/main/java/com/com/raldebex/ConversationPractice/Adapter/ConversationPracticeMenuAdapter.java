/*
 * Supplies the rows of an Android menu list from a list of strings. Each row is inflated from
 * list_item_row once, its image and text views are cached in a ViewHolder tag, and recycled rows
 * reuse them. Positions 0, 1 and 2 each get their own drawable; the text colour is never changed
 * here.
 */
package com.com.raldebex.ConversationPractice.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriza.raldebex.communicateinenglish1.R;

import java.util.ArrayList;
import java.util.List;

public class ConversationPracticeMenuAdapter extends BaseAdapter{
	private List<String> exercise = new ArrayList<String>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Keeps a reference to the caller's list, so later changes to it show in getCount and getView.
	 */
	public ConversationPracticeMenuAdapter(List<String> exerciseList, Context context){
		this.context = context;
		this.exercise = exerciseList;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return exercise.size();
	}

	@Override
	public Object getItem(int position) {
		return exercise.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With no recycled row, one is inflated and its views are cached in the tag for later
		// reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_row,null);
			viewHolder = new ViewHolder();
			viewHolder.ivListItem = (ImageView)convertView.findViewById(R.id.ivListItem);
			viewHolder.tvlistItem = (TextView)convertView.findViewById(R.id.tvlistItem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.tvlistItem.setText(exercise.get(position));
		// Only the first three positions set an image, one drawable each.
		if(position==0){
			viewHolder.ivListItem.setImageDrawable(context.getResources().getDrawable(R.drawable.listen_audio));
		}
		if(position==1){
			viewHolder.ivListItem.setImageDrawable(context.getResources().getDrawable(R.drawable.practice));
		}
		if(position==2){
			viewHolder.ivListItem.setImageDrawable(context.getResources().getDrawable(R.drawable.speak));
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView ivListItem;
		TextView tvlistItem;
	}
}
