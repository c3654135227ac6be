/*
 * Feeds the slideshow chapter list with one button per SlideShowBean, labelled with its campaign
 * name, whose tap calls gkSlideShowMainActivity.onItemClick with the row position. That activity
 * then opens the slideshow for the bean at the same index in the stored list.
 */
package com.com.raldebex.GkSlideShow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.com.raldebex.bean.SlideShowBean;
import com.garriza.raldebex.communicateinenglish1.R;

import java.util.ArrayList;
import java.util.List;

public class gkSlideShowListAdapter extends BaseAdapter {
	List<SlideShowBean> GK_SlideShowBean_List = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;

	public gkSlideShowListAdapter(List<SlideShowBean> GK_SlideShowBean_List,
								  Context context) {
		this.context = context;
		this.GK_SlideShowBean_List = GK_SlideShowBean_List;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return GK_SlideShowBean_List.size();
	}

	@Override
	public Object getItem(int position) {
		return GK_SlideShowBean_List.get(position);
	}

	@Override
	public long getItemId(int position) {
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
		// A new row view is built on each call from gk_exercise_listitem; the holder is local and
		// only keeps the button lookup for this call.
		v = li.inflate(R.layout.gk_exercise_listitem, null);
		ViewHolder holder = new ViewHolder();

		holder.btnExerciseListItem = (Button) v
				.findViewById(R.id.btnExerciseListItem);

		v.setTag(position);

		SlideShowBean slideShowBean = GK_SlideShowBean_List.get(position);
		holder.btnExerciseListItem.setText(slideShowBean.getCampaign_name());
		// The context must be a gkSlideShowMainActivity; the cast happens at tap time, so any
		// other context type throws ClassCastException only then.
		holder.btnExerciseListItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((gkSlideShowMainActivity)context).onItemClick(position);
			}
		});
		return v;
	}

}
