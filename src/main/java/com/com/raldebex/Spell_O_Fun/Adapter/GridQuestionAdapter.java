/*
 * Feeds a GridView with one EditText per character of a puzzle line: spaces become white disabled
 * cells, letters are shown fixed, and each underscore becomes an input box graded against the
 * answer at the same position. Text typed on a page is saved in the shared pagerMap under
 * parentPosition and the cell position, so each later getView call restores it with its right or
 * wrong border. A correct entry moves focus to the next listed blank if that cell is on screen,
 * and each box keeps only its newest character.
 */
package com.com.raldebex.Spell_O_Fun.Adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.garriza.raldebex.communicateinenglish1.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GridQuestionAdapter extends BaseAdapter{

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
	/**
	 * Blank-cell positions in grid order; a correct answer moves focus to the entry that follows
	 * the current position here.
	 */
	List<Integer> nexUnderscorIndexList = new LinkedList<Integer>();
	GridView gridView;
	List<String> questionChatList = new LinkedList<String>();
	ViewPager pager;
	/**
	 * Held by reference and shared with the caller: the outer key is a page position, and the
	 * inner map goes from cell position to the text typed there.
	 */
	Map<Integer,Map<Integer,String>> pagerMap;
	Map<Integer,String> characterMap;
	int parentPosition;
	/**
	 * Answers and underscore positions are copied into the adapter's own lists, while pagerMap and
	 * the views are kept by reference. correctAns needs an entry for every question position,
	 * since getView reads it by position.
	 */
	public GridQuestionAdapter(List<String> questionChatList, Context context, List<String> correctAns, 
			List<Integer> underscorList, GridView gridView, ViewPager pager, int parentPosition,
			Map<Integer,Map<Integer,String>> pagerMap) {
		correctAnsList = new LinkedList<String>();
		correctAnsList.addAll(correctAns);
		this.questionChatList.addAll(questionChatList);
		this.context = context;
		inflater = LayoutInflater.from(context);
		nexUnderscorIndexList.addAll(underscorList);
		this.gridView = gridView;
		this.pager = pager;
		this.pagerMap = pagerMap;
		this.parentPosition = parentPosition;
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
	 * Takes the given list by reference, without the copy the constructor makes; the answer list
	 * is not replaced, so the new list must keep the same length and order.
	 */
	public void reloadData(List<String> questionChatList) {
	    this.questionChatList = questionChatList;
	    notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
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
		holder.edQuestion.clearComposingText();
		final String character = questionChatList.get(position);
		String finalCharacter = correctAnsList.get(position);
		// Matches any character that is not a letter, digit or space, case-insensitively; a cell
		// whose answer is, say, an apostrophe is then shown filled in and locked, overriding
		// whichever branch below ran first.
		Pattern p = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(finalCharacter);
		boolean hasSpecialChar = m.find();

		if (character.equalsIgnoreCase(" ")) {
			holder.edQuestion.setBackgroundResource(R.color.white);
			holder.edQuestion.setEnabled(false);
		} else if (!character.equalsIgnoreCase("_")) {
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
		if(hasSpecialChar) {
			holder.edQuestion.setBackgroundResource(R.color.white);
			holder.edQuestion.setEnabled(false);
			holder.edQuestion.setText(finalCharacter);
			holder.edQuestion.setTextColor(context.getResources().getColor(R.color.black));
		}

		System.out.println("Pager current index is:- "+pager.getCurrentItem());
		// Restores this page's saved text and colors the border by comparing it with the answer,
		// ignoring case; a saved empty string, left after deleting a letter, shows as wrong unless
		// the answer is empty.
		if(pagerMap.containsKey(parentPosition)) {
			Map<Integer,String> charMapObj = pagerMap.get(parentPosition);
			if(charMapObj.containsKey(position)) {
				String savedCharacter = charMapObj.get(position);
				holder.edQuestion.setText(savedCharacter);
				if(correctAnsList.get(position).equalsIgnoreCase(savedCharacter)) {
					holder.edQuestion.setBackgroundResource(R.drawable.tv_right_border); 	
				}
				else {
					holder.edQuestion.setBackgroundResource(R.drawable.tv_wrong_border); 
				}
			} else {
				System.out.println("no character available at "+position+" index");
			}
		}
		
		for(Integer key : pagerMap.keySet()) {
			System.out.println("key is:- "+key);
		}
		
		final EditText edQuestionBox = holder.edQuestion;
		// Gaining focus switches to the focus style; losing it leaves the style unchanged until
		// the next text change or rebind.
		holder.edQuestion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(edQuestionBox.hasFocus()) {
					edQuestionBox.setBackgroundResource(R.drawable.tv_focus_style);
				}
			}
		});
		
		holder.watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Only edits in the focused box are saved and graded.
				if(edQuestionBox.hasFocus()) {
					if(pagerMap.containsKey(parentPosition)) {
						characterMap = pagerMap.get(parentPosition);
						// The same inner map object is updated, so the caller's pagerMap sees the
						// change at once.
						characterMap.put(position, charSequence.toString());
						pagerMap.put(parentPosition, characterMap);
					} else {
						characterMap = new HashMap<>();
						characterMap.put(position, charSequence.toString());
						pagerMap.put(parentPosition, characterMap);
					}

					if(correctAnsList.get(position).equalsIgnoreCase(charSequence.toString())) {
						edQuestionBox.setBackgroundResource(R.drawable.tv_right_border); 				    	
						// Finds the blank after this one: with positions [2, 5, 7], position 5
						// gives 7 and stops; position 7 is last and gives -1, and a position not
						// in the list also ends at -1.
						for(int index =0;index<nexUnderscorIndexList.size();index++) {
							if(position==nexUnderscorIndexList.get(index)) {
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

						// Only a positive index moves focus; the child index is relative to the
						// first visible cell, so a target scrolled off screen gives null and focus
						// stays where it is.
						if(nexUnderscorIndex > 0) {
							View v = gridView.getChildAt(nexUnderscorIndex 
				    				- gridView.getFirstVisiblePosition());
				    	    if(v == null)
				    	        return;
				    	    final EditText editQuestion = (EditText) v.findViewById(R.id.edQuestion);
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

			@Override
			public void afterTextChanged(Editable s) {
				if(edQuestionBox.hasFocus()) {
					// Keeps one character per box: typing "b" after "a" gives "ab", which becomes
					// "b" with the cursor after it; that setText runs the watcher again, so the
					// save and the check see only "b".
					if(s!=null && s.length() > 1) {
						edQuestionBox.setText(s.subSequence(1, s.length()));
						edQuestionBox.setSelection(1);
					}
				}
			}
		};
		holder.edQuestion.addTextChangedListener(holder.watcher);

		return convertView;
	}

	/**
	 * Tagged on each cell view so a recycled view yields its EditText and the watcher to detach
	 * from its previous binding.
	 */
	private class ViewHolder {
		EditText edQuestion;
		TextWatcher watcher;
	}	

}
