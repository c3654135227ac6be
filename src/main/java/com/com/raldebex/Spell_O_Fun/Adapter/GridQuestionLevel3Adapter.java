/*
 * Feeds a GridView with one EditText per puzzle character: spaces become white disabled cells,
 * letters are shown fixed, and underscores become input boxes graded against the answer at the
 * same position. No answers are saved, so typed text lives only in the views and a blank cell is
 * cleared whenever its view is rebound. A correct entry gets the right border and moves focus to
 * the next listed blank if it is on screen, while a wrong one gets the wrong border.
 */
package com.com.raldebex.Spell_O_Fun.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.garriza.raldebex.communicateinenglish1.R;

import java.util.LinkedList;
import java.util.List;

public class GridQuestionLevel3Adapter extends BaseAdapter{

	Context context;
	private static final String TAG = "GridQuestionViewAdapter";
	int pagePosition;
	LayoutInflater inflater;
	ViewHolder holder;
	int i = 0;
	boolean isResettingKeyboard;
	List<String> correctAnsList = null;
	int nexUnderscorIndex=-1;
	int decPosition;
	List<Integer> nexUnderscorIndexList = new LinkedList<Integer>();
	GridView gridView;
	List<String> questionChatList = new LinkedList<String>();

	/**
	 * Answers and underscore positions are copied into new lists; correctAns needs an entry for
	 * every question position, since the watcher reads it by position.
	 */
	public GridQuestionLevel3Adapter(List<String> questionChatList, Context context, List<String> correctAns, List<Integer> underscorList, GridView gridView) {
		correctAnsList = new LinkedList<String>();
		correctAnsList.addAll(correctAns);
		this.questionChatList.addAll(questionChatList);
		this.context = context;
		inflater = LayoutInflater.from(context);
		nexUnderscorIndexList.addAll(underscorList);
		this.gridView = gridView;
	}
	@Override
	public int getCount() {
		return questionChatList.size();
	}

	@Override
	public Object getItem(int position) {
		return questionChatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes the given list by reference, unlike the constructor's copy; the answer list stays as
	 * it was, so the new list must match it position by position.
	 */
	public void reloadData(List<String> questionChatList) {
	    this.questionChatList = questionChatList;
	    notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.camp146_grid_layout_question, null);
			holder = new ViewHolder();
			holder.edQuestion = (EditText) convertView.findViewById(R.id.edQuestion);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// A recycled view still carries the watcher of the cell it showed before; it is removed
		// so only this position's watcher reacts to typing.
		holder.edQuestion.removeTextChangedListener(holder.watcher);
		
		String character = questionChatList.get(position);
		if(character.equalsIgnoreCase(" ")) {
			holder.edQuestion.setBackgroundResource(R.color.white);
			holder.edQuestion.setEnabled(false);
		} else if(!character.equalsIgnoreCase("_")) {
			holder.edQuestion.setText(character);
			holder.edQuestion.setEnabled(false);
			holder.edQuestion.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			// A blank cell may reuse a view that showed a letter or a space, so it is cleared,
			// enabled and given the layout's border again.
			holder.edQuestion.setText("");
			holder.edQuestion.setEnabled(true);
			holder.edQuestion.setBackgroundResource(R.drawable.tv_border);
		}
		
		// A final copy of the position that the watcher below can capture.
		final int pos = position;
		
		final EditText edQuestionBox = holder.edQuestion;
		holder.watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				System.out.println("Char at:- "+pos+ " is:- "+correctAnsList.get(pos));
				// Only edits in the focused box are graded.
				if(edQuestionBox.hasFocus()) {
					if(correctAnsList.get(pos).equalsIgnoreCase(charSequence.toString())) {
				    	edQuestionBox.setBackgroundResource(R.drawable.tv_right_border); 				    	
				    	// Finds the blank after this one: with positions [1, 4, 6], position 1
				    	// gives 4 and stops; position 6 is last and gives -1, as does a position
				    	// not in the list.
				    	for(int index =0;index<nexUnderscorIndexList.size();index++) {
				    		if(pos==nexUnderscorIndexList.get(index)) {
				    			if (index < nexUnderscorIndexList.size()-1) {
				    				nexUnderscorIndex = nexUnderscorIndexList.get(index+1);
				    				break;
				    			} else {
				    				nexUnderscorIndex=-1;
				    			}
				    		} else {
				    			nexUnderscorIndex=-1;
				    		}
				    	} 
				    	System.out.println("Next underscore index is- "+nexUnderscorIndex);
				    	// Only a positive index moves focus; the child index is relative to the
				    	// first visible cell, so a cell scrolled off screen gives null and focus
				    	// stays.
				    	if(nexUnderscorIndex > 0) {
				    		System.out.println("Total number of columns in gridview:- "+gridView.getNumColumns());
				    		
				    		View v = gridView.getChildAt(nexUnderscorIndex 
				    				- gridView.getFirstVisiblePosition());
				    	    if(v == null)
				    	        return;
				    	    EditText editQuestion = (EditText) v.findViewById(R.id.edQuestion);
				    	    editQuestion.requestFocus();				    	    
				    	}
				    } else {
				    	edQuestionBox.setBackgroundResource(R.drawable.tv_wrong_border);
				    }
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}
			
			// Nothing trims the text here, so a box can hold several characters and the whole text
			// is compared with the answer.
			@Override
			public void afterTextChanged(Editable editable) {
			}
		};
		holder.edQuestion.addTextChangedListener(holder.watcher);


		return convertView;
	}


	/**
	 * Tagged on each cell view so a recycled view gives back its EditText and the watcher to
	 * detach.
	 */
	private class ViewHolder {
		EditText edQuestion;
		TextWatcher watcher;
	}

}
