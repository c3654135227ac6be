/*
 * Shows a pager of spelling questions, one page per question, loaded from a JSON list in shared
 * preferences when the activity is created. Each page gets a 10-column grid of cells. Before the
 * grid is built, spaces are inserted after word gaps so that a short next word starts on a new row
 * and is not split. The cells, blanks and a map shared across pages go to GridQuestionAdapter.
 * Arrow buttons and swipes move between pages; each page change stops audio, updates which arrows
 * show and saves the index, which onResume restores. There is at most one MediaPlayer at a time:
 * starting playback first calls stopAudio, which releases it.
 */
package com.com.raldebex.Spell_O_Fun.Level1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.raldebex.Spell_O_Fun.Adapter.GridQuestionAdapter;
import com.com.raldebex.Spell_O_Fun.Bean.QuestionBean;
import com.com.raldebex.Spell_O_Fun.MyDialog;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpellOFunLevel1Activity extends Activity {
	private LinearLayout llLeftSwipe,llRightSwipe;
	private ViewPager pager;
	SharedPreferences sharedPreferences;
	CustomPagerAdapter customPagerAdapter;
	/**
	 * One instance shared by every page's GridQuestionAdapter, so its contents live as long as the
	 * activity, not as long as a page.
	 */
	Map<Integer, Map<Integer, String>> pagerMap = new HashMap<Integer, Map<Integer, String>>();
	Map<Integer, String> characterMap = new HashMap<Integer, String>();
	List<Integer> blankSpacesIndex;
	/**
	 * The only live player, or null; stopAudio releases it and sets it to null so the next play
	 * builds a new one.
	 */
	private MediaPlayer mPlayer;
	MySharedPrefrence mySharedPrefrenceObj;
	List<QuestionBean> questionBeanList;
	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		// The left arrow hides on the first page and the right arrow on the last; with a single
		// question both hide. The index is saved on each change so onResume can return to it.
		@Override
		public void onPageSelected(int position) {
			stopAudio();
			hideKeyboard();
			if (pager.getCurrentItem() == 0) {
				llLeftSwipe.setVisibility(View.GONE);
			} else {
				llLeftSwipe.setVisibility(View.VISIBLE);
			}
			if (pager.getCurrentItem() == questionBeanList.size() - 1) {
				llRightSwipe.setVisibility(View.GONE);
			} else {
				llRightSwipe.setVisibility(View.VISIBLE);
			}
			MySharedPrefrence.setshar_spellOFunPagerIndex(
					SpellOFunLevel1Activity.this, pager.getCurrentItem());
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Needs questionBeanList loaded first, because both the adapter and the arrow checks read its
	 * size.
	 */
	public void init() {
		llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
		llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);
		pager = (ViewPager) findViewById(R.id.pager);

		customPagerAdapter = new CustomPagerAdapter(this, questionBeanList);
		pager.setAdapter(customPagerAdapter);
		pager.setOnPageChangeListener(listener);

		// The pager starts at item 0, so the left arrow begins hidden; onResume moves the pager to
		// the saved page afterwards.
		if (pager.getCurrentItem() == 0) {
			llLeftSwipe.setVisibility(View.GONE);
		} else {
			llLeftSwipe.setVisibility(View.VISIBLE);
		}

		if (pager.getCurrentItem() == questionBeanList.size() - 1) {
			llRightSwipe.setVisibility(View.GONE);
		} else {
			llRightSwipe.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAudio();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Restores the last saved page without animation.
			int pagerIndex = MySharedPrefrence
					.getshar_spellOFunPagerIndex(this);
			pager.setCurrentItem(pagerIndex, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves back one page with animation and sets the arrows directly as well as through the page
	 * listener; at item 0 nothing moves.
	 */
	public void onLeftClick(View v) {
		try {
			stopAudio();
			if (pager.getCurrentItem() > 0) {
				pager.setCurrentItem(pager.getCurrentItem() - 1, true);
			}
			if (pager.getCurrentItem() == 0) {
				llLeftSwipe.setVisibility(View.GONE);
			} else {
				llLeftSwipe.setVisibility(View.VISIBLE);
			}

			if (pager.getCurrentItem() < questionBeanList.size() - 1) {
				llRightSwipe.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAudio();
	}

	/**
	 * Mirror of onLeftClick: at the last page nothing moves and only the arrow visibility is set
	 * again.
	 */
	public void onRightClick(View v) {
		try {
			stopAudio();
			if (pager.getCurrentItem() < questionBeanList.size() - 1) {
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
			}
			if (pager.getCurrentItem() == questionBeanList.size() - 1) {
				llRightSwipe.setVisibility(View.GONE);
			} else {
				llRightSwipe.setVisibility(View.VISIBLE);
			}
			if (pager.getCurrentItem() > 0) {
				llLeftSwipe.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a text asset and joins its lines with the line breaks removed; on an error it returns
	 * what was read so far, which may be empty.
	 */
	public String ReadFromfile(String fileName) {
		StringBuilder returnString = new StringBuilder();
		InputStream fIn = null;
		InputStreamReader isr = null;
		BufferedReader input = null;
		try {
			fIn = getResources().getAssets()
					.open(fileName, AssetManager.ACCESS_RANDOM);
			isr = new InputStreamReader(fIn);
			input = new BufferedReader(isr);
			String line = "";
			while ((line = input.readLine()) != null) {
				returnString.append(line);
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			try {
				if (isr != null)
					isr.close();
				if (fIn != null)
					fIn.close();
				if (input != null)
					input.close();
			} catch (Exception e2) {
				e2.getMessage();
			}
		}
		return returnString.toString();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camp146_activity_screen);
		mySharedPrefrenceObj = new MySharedPrefrence(this);
		sharedPreferences = getSharedPreferences(MySharedPrefrence.SharedPrefrenceName, Context.MODE_PRIVATE);
		Gson gson = new Gson();
		// The whole question list is one JSON string stored under this key, parsed into
		// QuestionBean objects just below.
		String jsonText = sharedPreferences.getString(MySharedPrefrence.shar_spellOFunKey,null);
		questionBeanList = gson.fromJson(jsonText,new TypeToken<List<QuestionBean>>() {}.getType());

		init();
	}

	/**
	 * Builds each page from the question at its position; the page's key object is its root view.
	 */
	class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;
		List<QuestionBean> spellOFunQuestionList;

		@Override
		public int getCount() {
			return spellOFunQuestionList.size();
		}

		public CustomPagerAdapter(Context context,List<QuestionBean> questionList) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(mContext);
			spellOFunQuestionList = questionList;
		}

		/**
		 * A new view and holder are made for every page; nothing is recycled. Any error while
		 * filling the page is printed, and the partly filled view is still added to the container.
		 */
		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			ViewHolder holder;

			View itemView = mLayoutInflater.inflate(R.layout.camp146_pager_item1, container, false);
			try {
				final QuestionBean questionBean = spellOFunQuestionList.get(position);
					holder = new ViewHolder();
					holder.ivAudio = (ImageView) itemView.findViewById(R.id.ivAudio);
					holder.ivQuest = (ImageView) itemView.findViewById(R.id.ivQuest);
					holder.tvQuest = (TextView) itemView.findViewById(R.id.tvQuest);
					holder.gvQuestion = (GridView) itemView.findViewById(R.id.gvQuestion);
					holder.btnShowAnswer = (Button) itemView.findViewById(R.id.btnShowAnswer);
					
					if(questionBean.getQuestionText() != null){
						holder.tvQuest.setText(questionBean.getQuestionText());
					}
					if(questionBean.getQiestion_image_uri().length() == 0){
						holder.ivQuest.setVisibility(View.GONE);
					}else{
						holder.ivQuest.setVisibility(View.VISIBLE);
						Drawable bitmap = Util.getBitmapFromAsset("CIE1/151/" + questionBean.getQiestion_image_uri(), SpellOFunLevel1Activity.this);
						holder.ivQuest.setImageDrawable(bitmap);
					}
					
					int screenWidth = getScreenWidth();
					// The grid is laid out for 10 columns a row: a 1080 px screen gives 1080/10 -
					// 5 = 103 px per cell.
					int columnWidth = (screenWidth / 10) - 5;
					
					List<Integer> spaceIndexsList = indexOfAll(" ",questionBean.getFillWordsListForLevel1());
					List<String> rightWordList = questionBean.getRight_answer();
					final List<String> spell0FunCharList = new LinkedList<String>();
					final List<String> correctAnswersList = new LinkedList<String>();
					// Exactly one gap takes the single-space layout; zero or several gaps go to
					// computeForMoreThanOneSpace, which returns copies unchanged when no space is
					// found.
					if (spaceIndexsList.size() == 1) {
						QuestionBean beanObj = computeForOneSpce(spaceIndexsList,questionBean.getFillWordsListForLevel1(), rightWordList);
						correctAnswersList.addAll(beanObj.getRight_answer());
						spell0FunCharList.addAll(beanObj.getFillWordsListForLevel1());
					} else {
						
						QuestionBean beanObj = computeForMoreThanOneSpace(spaceIndexsList,questionBean.getFillWordsListForLevel1(), rightWordList);
						correctAnswersList.addAll(beanObj.getRight_answer());
						spell0FunCharList.addAll(beanObj.getFillWordsListForLevel1());
					}
					
					
					//to align on center gridView , if len less than 10 
					int listSize = questionBean.getFillWordsListForLevel1().size();
					// Short lists are centred by left padding. Lists under 10 never get padded
					// (see the compute methods), so the raw size matches the grid. Example: 6
					// cells at 103 px gives 618, and (1080 - 618) / 2 = 231 px of left padding;
					// the 3 px spacing is not counted.
					if (listSize < 10) {
						int totalSpacing = ((columnWidth * listSize));
						int leftSpacing = (screenWidth - totalSpacing) / 2;
						if (leftSpacing > 0) {
							holder.gvQuestion.setColumnWidth(columnWidth);
							holder.gvQuestion.setPadding(leftSpacing, 1, 0, 0);
							holder.gvQuestion.setHorizontalSpacing(3);
							holder.gvQuestion.setStretchMode(GridView.NO_STRETCH);

						} else {
							holder.gvQuestion.setColumnWidth(columnWidth);
							holder.gvQuestion.setStretchMode(GridView.NO_STRETCH);
							holder.gvQuestion.setPadding(1, 1, 0, 0);
							holder.gvQuestion.setHorizontalSpacing(3);
						}
					} else {
						holder.gvQuestion.setColumnWidth(columnWidth);
						holder.gvQuestion.setStretchMode(GridView.NO_STRETCH);
						holder.gvQuestion.setPadding(1, 1, 0, 0);
						holder.gvQuestion.setHorizontalSpacing(3);
					}	

					final List<Integer> underscorIndesList = new ArrayList<Integer>();
					// Blank positions are taken from the padded list, so they match the grid cells
					// the adapter shows.
					underscorIndesList.addAll(indexOfAll("_",spell0FunCharList));
					
					//for dynamic height of gridView
					int totalHeight = correctAnswersList.size()/10;
					if(correctAnswersList.size() % 10 != 0){
						totalHeight += 1;
					}
					ViewGroup.LayoutParams params = holder.gvQuestion.getLayoutParams();
					params.height = (totalHeight * 100);
					GridQuestionAdapter gridQuestionAdapter = new GridQuestionAdapter(spell0FunCharList,SpellOFunLevel1Activity.this,correctAnswersList,
							underscorIndesList,holder.gvQuestion,pager,position,pagerMap);
					holder.gvQuestion.setAdapter(gridQuestionAdapter);
					//audio play
					final String audioUri = questionBean.getWord_audio_uri();
					// Built from the unpadded answer, so the dialog shows no padding spaces.
					String answer = "";
					for (int i = 0; i < questionBean.getRight_answer().size(); i++) {
						answer += questionBean.getRight_answer().get(i);
					}
					final String correctAnswer = answer;
					
					holder.ivAudio.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Releases any earlier player so that taps never stack several
							// players.
							stopAudio();
							try {
								mPlayer = new MediaPlayer();
								AssetFileDescriptor descriptor = getAssets().openFd("CIE1/151/" + audioUri);
								// Offset and length select this file's bytes inside the package's
								// asset data, so the descriptor can be closed once the source is
								// set.
								mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),descriptor.getLength());
								descriptor.close();
								mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										// Frees the player as soon as the clip ends, not only on
										// page change or pause.
										stopAudio();
									}
								});
								mPlayer.prepare();
								mPlayer.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					
					holder.btnShowAnswer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MyDialog.showDialogOfRightAnswer(SpellOFunLevel1Activity.this, correctAnswer, false);
							
						}
					});

			} catch (Exception e) {
				e.printStackTrace();
			}

			container.addView(itemView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return itemView;
		}
		
		//to get the uniformity in underscore
		QuestionBean computeForMoreThanOneSpace(List<Integer> spaceIndexList, List<String> allCharcters,List<String> rightWordListl) {
			// Pads after each gap in turn. Inserts move later cells, so lastIncrementValue is
			// added to each original index. Example, 14 cells with gaps at 3 and 8: the next word
			// after 3 is 4 long and fits in the 6 cells left in the row. After 8 the tail of 5
			// cells is longer than the 1 cell left, so one space goes in at 9 and the last word
			// starts at 10.
			List<String> spellOFunCharList = new LinkedList<String>();
			List<String> rightWordList = new LinkedList<String>();
			spellOFunCharList.addAll(allCharcters);
			rightWordList.addAll(rightWordListl);
			QuestionBean beanObj = new QuestionBean();
			int listSize, remainingSecondListSize;
			int lastIncrementValue = 0;
			try {
				for (int i = 0; i < spaceIndexList.size(); i++) {
					int firstSpaceIndex = (spaceIndexList.get(i)+ lastIncrementValue);
					int valueMultipleOf;
					// Finds the last index of the row that holds this gap, 9, 19, 29 and so on,
					// for example 19 for index 16.
					for (valueMultipleOf = 1; ((valueMultipleOf * 10) - 1) < firstSpaceIndex; valueMultipleOf++){
					}
					// A gap in the last column already ends its row, so nothing is padded.
					if (!(firstSpaceIndex == (valueMultipleOf * 10)- 1)) {
						if(i < spaceIndexList.size()-1){
							int secondSpaceIndex = (spaceIndexList.get(i+1));
							secondSpaceIndex = secondSpaceIndex + lastIncrementValue;
							// Length of the word between this gap and the next; words over 10
							// cannot fit in a row and are left to wrap.
							remainingSecondListSize = (secondSpaceIndex -(firstSpaceIndex + 1));
							if(remainingSecondListSize <= 10){
								int remainingSpaceInGrid = ((valueMultipleOf * 10) - 1) - firstSpaceIndex;
								if(remainingSecondListSize > remainingSpaceInGrid){
									int spaceStarIndex = (firstSpaceIndex+1);
									for (int j = 0; j < remainingSpaceInGrid; j++) {
										lastIncrementValue++;
										spellOFunCharList.add(spaceStarIndex," ");
										rightWordList.add(spaceStarIndex, " ");
										spaceStarIndex++;
									}
								}
							}
						}else{
							// For the last gap the word runs to the end of the list; no later
							// index needs shifting, so the offset is not increased.
							listSize = (spellOFunCharList.size()-(firstSpaceIndex+1));
							if(listSize <= 10){
								int remainingSpaceInGrid = ((valueMultipleOf * 10) - 1) - firstSpaceIndex;
								if(listSize > remainingSpaceInGrid){
									int spaceStartedIndex = (firstSpaceIndex+1);
									for (int j = 0; j < remainingSpaceInGrid; j++) {
										spellOFunCharList.add(spaceStartedIndex," ");
										rightWordList.add(spaceStartedIndex, " ");
										spaceStartedIndex++;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			beanObj.setFillWordsListForLevel1(spellOFunCharList);
			beanObj.setRight_answer(rightWordList);
			return beanObj;
		}

		// to fix the grid view according to screen and for one space
		QuestionBean computeForOneSpce(List<Integer> spaceIndexList, List<String> allCharacers, List<String> rightWordListl) {
			// Same rule for one gap. Example: 12 cells with the gap at 4 means the row ends at 9,
			// the 7-cell tail is longer than the 5 cells left, so 5 spaces go in at 5 to 9 and the
			// second word starts at 10, giving 17 cells.
			List<String> spellOFunCharList = new LinkedList<String>();
			List<String> rightWordList = new LinkedList<String>();
			spellOFunCharList.addAll(allCharacers);
			rightWordList.addAll(rightWordListl);
			QuestionBean beanObj = new QuestionBean();
			int listSize;
			try {
				int spaceIndex = (spaceIndexList.get(0));
				int i;
				for (i = 1; ((i * 10) - 1) < spaceIndex; i++) {
				}
				// In the overlong-tail and last-column cases the caller's own lists are returned,
				// not the copies.
				if ((spaceIndex == (i * 10) - 1)) {// e.g.if space index is 9 , 19
					spellOFunCharList = allCharacers;
					rightWordList = rightWordListl;
				} else {
					// add space to remaining length
					listSize = (spellOFunCharList.size() - (spaceIndex + 1));
					if (listSize > 10) {
						spellOFunCharList = allCharacers;
						rightWordList = rightWordListl;
					} else {
						int remainingSpaceInGrid = ((i * 10) - 1) - spaceIndex;
						if (remainingSpaceInGrid == 0) {
							beanObj.setFillWordsListForLevel1(spellOFunCharList);
							beanObj.setRight_answer(rightWordList);
							return beanObj;
						}

						// Does the tail fit in what is left of the row? Then no padding is needed.
						if (listSize <= remainingSpaceInGrid) {
							beanObj.setFillWordsListForLevel1(spellOFunCharList);
							beanObj.setRight_answer(rightWordList);
							return beanObj;
						} else {
							int spaceCreatedStartIndex = (spaceIndex + 1);
							for (int j = 0; j < remainingSpaceInGrid; j++) {
								spellOFunCharList.add(spaceCreatedStartIndex, " ");
								rightWordList.add(spaceCreatedStartIndex," ");
								spaceCreatedStartIndex++;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			beanObj.setFillWordsListForLevel1(spellOFunCharList);
			beanObj.setRight_answer(rightWordList);
			return beanObj;
		}

		/**
		 * Returns the default display's full width in pixels, not the pager's width.
		 */
		public int getScreenWidth() {
			Display mDisplay = getWindowManager().getDefaultDisplay();
			@SuppressWarnings("deprecation")
			int width = mDisplay.getWidth();
			return width;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * instantiateItem returns the page view itself, so the view and the key are the same
		 * object.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		private class ViewHolder {
			ImageView ivQuest, ivAudio;
			TextView tvQuest;
			GridView gvQuestion;
			Button btnShowAnswer;
		}

		/**
		 * Positions of every entry equal to value, ignoring case; null entries never match.
		 */
		ArrayList<Integer> indexOfAll(String value, List<String> list) {
			ArrayList<Integer> indexList = new ArrayList<Integer>();
			for (int i = 0; i < list.size(); i++)
				if (value.equalsIgnoreCase(list.get(i)))
					indexList.add(i);
			return indexList;
		}
	}
	
	/**
	 * Called on each page change so that a keyboard opened for one page's grid does not stay over
	 * the next.
	 */
	public void hideKeyboard(){
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
	
/**
 * Safe to call when no player exists; onPause, onDestroy, page changes, arrow taps and clip
 * completion all use it.
 */
public void stopAudio(){
		
		// release the player also when playback has already completed
		if(mPlayer != null){
			if(mPlayer.isPlaying()){
				mPlayer.stop();
			}
			mPlayer.release();
			mPlayer = null;
		}
	}

}
