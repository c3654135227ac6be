/*
 * Supplies the rows of an Android list from a list of strings. Each row is inflated from
 * list_item_row once, its image and text views are cached in a ViewHolder set as the row's tag,
 * and later calls reuse a recycled row and skip the lookups. Positions 0, 1 and 2 each get their
 * own drawable and text colour; any later position gets only its text.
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

public class ConversationListAdapter extends BaseAdapter{
	private List<String> exercise = new ArrayList<String>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Keeps a reference to the caller's list rather than a copy, so getCount and getView read
	 * whatever that list holds when they are called.
	 */
	public ConversationListAdapter(List<String> exerciseList, Context context){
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
		// The id is just the position, so ids follow where a row sits, not what it holds.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means there is no row to recycle, so one is inflated and its two
		// child views are cached in the tag.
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
		// Each of the first three positions picks a matching drawable and colour resource pair.
		if(position==0){
			viewHolder.ivListItem.setImageDrawable(context.getResources().getDrawable(R.drawable.practice1));
			viewHolder.tvlistItem.setTextColor(context.getResources().getColor(R.color.vocabulary));
		}
		if(position==1){
			viewHolder.ivListItem.setImageDrawable(context.getResources().getDrawable(R.drawable.practice2));
			viewHolder.tvlistItem.setTextColor(context.getResources().getColor(R.color.grammar));
		}
		if(position==2){
			viewHolder.ivListItem.setImageDrawable(context.getResources().getDrawable(R.drawable.practice3));
			viewHolder.tvlistItem.setTextColor(context.getResources().getColor(R.color.comprehension));
		}
		return convertView;
	}

	/**
	 * Holds one row's child views so a recycled row needs no new findViewById calls.
	 */
	private class ViewHolder {
		ImageView ivListItem;
		TextView tvlistItem;
	}
}
