/*
 * Runs a paged spelling quiz: onCreate reads a JSON list of questions from shared preferences, and
 * CustomPagerAdapter builds one page per question with its text, optional image, an audio button,
 * a show-answer button and a grid of answer characters. Before the grid is filled, the answer's
 * characters are padded with extra spaces so a word that would be split across rows starts on a
 * new row of ten cells. Letters and digits are then shown as underscores. The page change listener
 * and the two arrow handlers keep the arrows in step with the current page and stop audio. The
 * selected index is saved to preferences and restored in onResume. One MediaPlayer field is shared
 * by all pages.
 */
package com.com.raldebex.Spell_O_Fun.Level3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpellOFunLevel3Activity extends Activity {
	private LinearLayout llLeftSwipe, llRightSwipe;

	/**
	 * Holds at most one player at a time; an audio tap replaces it, while page changes, arrow taps
	 * and onPause release it through stopAudio.
	 */
	private MediaPlayer mPlayer;

	MySharedPrefrence mySharedPrefrenceObj;

	SharedPreferences sharedPreferences;

	List<QuestionBean> questionBeanList;

	List<Integer> blankSpacesIndex;

	/**
	 * Every page's GridQuestionAdapter gets this same map along with its own page position, so the
	 * map is held by the activity and stays when a page view is destroyed and rebuilt.
	 */
	Map<Integer, Map<Integer, String>> pagerMap = new HashMap<Integer, Map<Integer, String>>();
	Map<Integer, String> characterMap = new HashMap<Integer, String>();
	private ViewPager pager;

	CustomPagerAdapter customPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camp146_activity_screen);

		mySharedPrefrenceObj = new MySharedPrefrence(
				SpellOFunLevel3Activity.this);
		sharedPreferences = getSharedPreferences(
				MySharedPrefrence.SharedPrefrenceName, Context.MODE_PRIVATE);
		Gson gson = new Gson();
		// The questions must already be stored under this key before the activity starts, because
		// init and the pager adapter read the list's size; the TypeToken lets Gson build a typed
		// List of QuestionBean.
		String jsonText = sharedPreferences.getString(
				MySharedPrefrence.shar_spellOFunKey, null);
		questionBeanList = gson.fromJson(jsonText,
				new TypeToken<List<QuestionBean>>() {
				}.getType());
		init();
	}

	/**
	 * initialize the views
	 */
	public void init() {
		llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
		llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);
		pager = (ViewPager) findViewById(R.id.pager);
		customPagerAdapter = new CustomPagerAdapter(SpellOFunLevel3Activity.this,
				questionBeanList);

		pager.setAdapter(customPagerAdapter);
		pager.setOnPageChangeListener(listener);

		// At this point the pager is on page 0, so the left arrow starts hidden; the right arrow
		// is hidden only when there is a single question.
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

	/**
	 * Listener called when page selected
	 */
	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		// Runs for swipes and for setCurrentItem calls that change the page, so it also covers the
		// arrow taps and the restore in onResume.
		@Override
		public void onPageSelected(int position) {
			// Audio started on the page just left must not keep playing over the new page.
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
			// Saved on every selection so that onResume can reopen the quiz on the same question.
			MySharedPrefrence.setshar_spellOFunPagerIndex(
					SpellOFunLevel3Activity.this, pager.getCurrentItem());
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Method to stop the audio
	 */
	public void stopAudio() {
		// The player is stopped while it is playing, and released also once it has finished;
		// afterwards the field is null.
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Hide the key board
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				0);
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			int pagerIndex = MySharedPrefrence
					.getshar_spellOFunPagerIndex(SpellOFunLevel3Activity.this);
			// Jumps without animation; if the saved index differs from the current page,
			// onPageSelected runs and updates the arrows.
			pager.setCurrentItem(pagerIndex, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onLeftClick(View v) {
		try {
			stopAudio();
			// Moves back only when not already on the first page.
			if (pager.getCurrentItem() > 0) {
				pager.setCurrentItem(pager.getCurrentItem() - 1, true);
			}
			if (pager.getCurrentItem() == 0) {
				llLeftSwipe.setVisibility(View.GONE);
			} else {
				llLeftSwipe.setVisibility(View.VISIBLE);
			}
			// The right arrow is only ever shown here, since stepping back leaves at least one
			// page after the current one.
			if (pager.getCurrentItem() < questionBeanList.size() - 1) {
				llRightSwipe.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onRightClick(View v) {
		try {
			stopAudio();
			// Moves forward only when not already on the last page.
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

	@Override
	protected void onPause() {
		super.onPause();
		stopAudio();
	}

	class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;
		List<QuestionBean> spellOFunQuestionList;

		public CustomPagerAdapter(Context context,
				List<QuestionBean> questionList) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(mContext);
			spellOFunQuestionList = questionList;
		}

		/**
		 * One page per question, in list order.
		 */
		public int getCount() {
			return spellOFunQuestionList.size();
		}

		/**
		 * Each page is keyed by its own root view, which instantiateItem returns.
		 */
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Getting the screen width of particular Device
		 */
		public int getScreenWidth() {
			Display mDisplay = SpellOFunLevel3Activity.this
					.getWindowManager().getDefaultDisplay();
			return mDisplay.getWidth();
		}

		public View instantiateItem(ViewGroup container, final int position) {

			View itemView = mLayoutInflater.inflate(R.layout.camp146_pager_item1,
					container, false);
			try {

				/*
				 * Getting the Question item at Particular position
				 */
				QuestionBean questionBean = spellOFunQuestionList.get(position);

				// Finding of all controls

				ImageView ivAudio = (ImageView) itemView
						.findViewById(R.id.ivAudio);
				ImageView ivQuest = (ImageView) itemView
						.findViewById(R.id.ivQuest);

				TextView tvQuest = (TextView) itemView
						.findViewById(R.id.tvQuest);
				GridView gvQuestion = (GridView) itemView
						.findViewById(R.id.gvQuestion);
				Button btnShowAnswer = (Button) itemView
						.findViewById(R.id.btnShowAnswer);

				// Checking whether the question is null or not
				if (questionBean.getQuestionText() != null) {
					tvQuest.setText(questionBean.getQuestionText());
				}
				// Checking whether image path uri is empty or not
				if (questionBean.getQiestion_image_uri().length() == 0) {
					ivQuest.setVisibility(View.GONE);
				} else {
					ivQuest.setVisibility(View.VISIBLE);
					Drawable imageBitmap = Util.getBitmapFromAsset(
							"CIE1/151/"
									+ questionBean.getQiestion_image_uri(),
							SpellOFunLevel3Activity.this);
					ivQuest.setImageDrawable(imageBitmap);
				}
				int screenWidth = getScreenWidth();
				// Sizes cells for ten per screen width, e.g. 720 px gives 720/10 − 5 = 67 px per
				// column.
				int columnWidth = (screenWidth / 10) - 5;
				/*
				 * The location of all the space are stored in list as there
				 * index
				 */
				List<Integer> spaceIndexsList = indexOfAll(" ",
						questionBean.getRight_answer());
				/*
				 * List of Answers words
				 */
				List<String> rightWordList = questionBean.getRight_answer();
				/*
				 * This list contains the characters shown in the grid, with
				 * letters and digits replaced by underscores
				 */
				List<String> spell0FunCharList = new LinkedList<String>();
				/*
				 * This list contains all the characters of the answer, padded
				 * with spaces so that words start on a new grid row
				 */
				List<String> correctAnswersList = new LinkedList<String>();

				// Exactly one space uses computeForOneSpce; zero or several use
				// computeForMoreThanOneSpace, which returns an unchanged copy when there are no
				// spaces.
				if (spaceIndexsList.size() == 1) {
					QuestionBean beanObj = computeForOneSpce(spaceIndexsList,
							rightWordList);
					correctAnswersList.addAll(beanObj.getRight_answer());
				} else {
					QuestionBean beanObj = computeForMoreThanOneSpace(
							spaceIndexsList, rightWordList);
					correctAnswersList.addAll(beanObj.getRight_answer());
				}
				// Getting the size of the list
				int listSize = questionBean.getFillWordsListForLevel2().size();
				if (listSize < 10) {
					// Centers a short grid: with 720 px, 67 px columns and 7 entries, (720 − 469)
					// / 2 = 125 px of left padding.
					int leftPadding = (screenWidth - (columnWidth * listSize)) / 2;
					if (leftPadding > 0) {

						gvQuestion.setColumnWidth(columnWidth);
						gvQuestion.setPadding(leftPadding, 1, 0, 0);
						gvQuestion.setHorizontalSpacing(3);
						gvQuestion
								.setStretchMode(GridView.NO_STRETCH);

					} else {
						gvQuestion.setColumnWidth(columnWidth);
						gvQuestion
								.setStretchMode(GridView.NO_STRETCH);
						gvQuestion.setPadding(1, 1, 0, 0);
						gvQuestion.setHorizontalSpacing(3);
					}
				} else {
					gvQuestion.setColumnWidth(columnWidth);
					gvQuestion.setStretchMode(GridView.NO_STRETCH);
					gvQuestion.setPadding(1, 1, 0, 0);
					gvQuestion.setHorizontalSpacing(3);
				}
				/*
				 * Now making all letters and digits underscore, keeping
				 * spaces and other characters.
				 */
				spell0FunCharList.addAll(makeAllWordsUnderscore(correctAnswersList));
				List<Integer> underscorIndesList = new ArrayList<Integer>();
				// These are the cells the player has to fill; spaces and punctuation are left out.
				underscorIndesList.addAll(indexOfAll("_", spell0FunCharList));
				System.out.println("List size is:- "
						+ correctAnswersList.size());
				// Rows of ten, rounded up: 17 padded characters give 2 rows.
				int totalHeight = correctAnswersList.size() / 10;
				if (correctAnswersList.size() % 10 != 0) {
					totalHeight++;

				}
				ViewGroup.LayoutParams params = gvQuestion.getLayoutParams();
				// Sets the grid's height to 100 px per row, so 2 rows give 200 px.
				params.height = totalHeight * 100;

				System.out.println("Grid view height is:- " + totalHeight * 63);
				// The grid adapter receives both the underscored list and the padded answer, so
				// their indices line up cell for cell.
				GridQuestionAdapter gridQuestionAdapter = new GridQuestionAdapter(
						spell0FunCharList, SpellOFunLevel3Activity.this,
						correctAnswersList, underscorIndesList, gvQuestion,
						pager, position, pagerMap);
				gvQuestion.setAdapter(gridQuestionAdapter);
				final String audioUri = questionBean.getWord_audio_uri();
				String answer = "";
				// The shown answer is joined from the unpadded answer list, so padding spaces
				// never appear in it.
				for (int i = 0; i < questionBean.getRight_answer().size(); i++) {
					answer = answer + questionBean.getRight_answer().get(i);
				}
				final String correctAnswer = answer;

				ivAudio.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Each tap releases the earlier player and creates a new one in the
							// shared field, which stopAudio and onPause act on.
							stopAudio();
							// A fresh player on every tap, so repeated taps restart the clip from
							// the beginning.
							mPlayer = new MediaPlayer();

							AssetFileDescriptor descriptor = getAssets()
									.openFd("CIE1/151/" + audioUri);
							mPlayer.setDataSource(descriptor.getFileDescriptor(),
									descriptor.getStartOffset(),
									descriptor.getLength());
							// The player has already taken the descriptor's data source, so the
							// asset file is closed straight away.
							descriptor.close();
							mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {

								}
							});

							// Prepares synchronously, so start only runs after the clip is ready;
							// any asset or player error ends in the catch.
							mPlayer.prepare();
							mPlayer.start();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				btnShowAnswer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyDialog.showDialogOfRightAnswer(
								SpellOFunLevel3Activity.this, correctAnswer,
								false);
					}
				});
			} catch (Exception e) {
				// Any failure while filling the page is printed, and the page is still added,
				// perhaps only partly filled.
				e.printStackTrace();
			}
			// Add the newly created View to the ViewPager
			container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Return the View
			return itemView;
		}

		private class ViewHolder {
			ImageView ivAudio;
			ImageView ivQuest;
			TextView tvQuest;
			GridView gvQuestion;
			Button btnShowAnswer;
		}

		/**
		 * Removes the same view that instantiateItem added and returned for this position.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Remove the View from ViewPager
			container.removeView((View) object);
		}

		/**
		 * For finding all the indexes in the list whose entry equals the
		 * given string, ignoring case.
		 */
		ArrayList<Integer> indexOfAll(String value, List<String> list) {

			// Compares each entry with the whole value, not a substring, and returns the positions
			// in ascending order; an empty list gives an empty result.
			ArrayList<Integer> indexList = new ArrayList<Integer>();
			for (int i = 0; i < list.size(); i++)
				if (value.equalsIgnoreCase(list.get(i)))
					indexList.add(i);
			return indexList;
		}

		/**
		 * Adjusting the single space present in the list in a such way that
		 * the next word starts from first index of a grid view row
		 */
		QuestionBean computeForOneSpce(List<Integer> indexList,
				List<String> list) {
			List<String> rightWordList = new LinkedList<String>();
			rightWordList.addAll(list);
			QuestionBean beanObj = new QuestionBean();
			try {
				// Example "GOOD MORNING": 12 entries, space at 4.
				int spaceIndex = indexList.get(0);
				int n;
				// Finds the row holding the space, the one whose last cell is n*10 − 1; for index
				// 4 that is n = 1, last cell 9.
				for (n = 1; (n * 10) - 1 < spaceIndex; n++) {

				}
				if (spaceIndex != (n * 10) - 1) {
					// Counts the entries after the space: 12 − 5 = 7 letters of MORNING.
					int remainingListLen = rightWordList.size()
							- (spaceIndex + 1);
					// A word longer than a row wraps anyway, so it is left unpadded.
					if (remainingListLen <= 10) {
						int remainingSpaceInGrid = ((n * 10) - 1 - spaceIndex);
						if (remainingSpaceInGrid == 0) {
							beanObj.setFillWordsListForLevel1(rightWordList);
							beanObj.setRight_answer(rightWordList);
							return beanObj;
						} else {
							// The word fits in the cells left on the row, so nothing moves.
							if (remainingListLen <= remainingSpaceInGrid) {
								beanObj.setFillWordsListForLevel1(rightWordList);
								beanObj.setRight_answer(rightWordList);
								return beanObj;
							}
							int spaceCreatedStartIndex = spaceIndex + 1;
							// Fills cells 5 to 9 with five spaces (9 − 4), so M lands on index 10,
							// the first cell of row two; the list grows to 17.
							for (int index = 0; index < remainingSpaceInGrid; index++) {
								rightWordList
										.add(spaceCreatedStartIndex, " ");
								spaceCreatedStartIndex++;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			beanObj.setFillWordsListForLevel1(rightWordList);
			beanObj.setRight_answer(rightWordList);
			return beanObj;
		}

		/**
		 * Pads the spaces of the list so that a word that does not fit in the
		 * rest of a grid view row starts on the next row
		 */
		QuestionBean computeForMoreThanOneSpace(List<Integer> spaceIndexList,
				List<String> list) {
			List<String> rightWordList = new LinkedList<String>();
			rightWordList.addAll(list);
			QuestionBean beanObj = new QuestionBean();
			try {
				// Counts the spaces inserted so far, so each later original space index is moved
				// to its place in the padded list.
				int totalSpaceNeedToAgjust = 0;
				int n;
				for (int i = 0; i < spaceIndexList.size(); i++) {
					int newSpaceIndex = spaceIndexList.get(i)
							+ totalSpaceNeedToAgjust;
					for (n = 1; (n * 10) - 1 < newSpaceIndex; n++) {

					}

					if (newSpaceIndex != (n * 10) - 1) {
						if (i < spaceIndexList.size() - 1) {
							int nextSpaceIndex = spaceIndexList.get(i + 1);
							nextSpaceIndex += totalSpaceNeedToAgjust;
							// Length of the word between this space and the next one, both
							// measured in the padded list.
							int nextListSize = nextSpaceIndex
									- (newSpaceIndex + 1);
							if (nextListSize <= 10) {
								int spaceNeedToAdjustInGrid = (((n * 10) - 1)
										- newSpaceIndex);
								// Pads only when the next word is longer than the cells left on
								// the row; a word that fits exactly stays put.
								if (nextListSize > spaceNeedToAdjustInGrid) {
									int spaceCreatedStartIndex = newSpaceIndex + 1;
									for (int index = 0; index < spaceNeedToAdjustInGrid; index++) {
										totalSpaceNeedToAgjust++;
										rightWordList.add(
												spaceCreatedStartIndex, " ");
										spaceCreatedStartIndex++;
									}
								}

							}
						} else {
							// Example "HELLO MY FRIENDS": at the last space (8), 16 − 9 = 7
							// letters remain and only 1 cell is left, so one space is added and F
							// starts at 10.
							int remainingListLen = rightWordList.size()
									- (newSpaceIndex + 1);
							if (remainingListLen <= 10) {
								int remainingSpaceInGrid = ((n * 10) - 1 - newSpaceIndex);
								if (remainingListLen > remainingSpaceInGrid) {
									int spaceCreatedStartIndex = newSpaceIndex + 1;
									for (int index = 0; index < remainingSpaceInGrid; index++) {
										rightWordList.add(
												spaceCreatedStartIndex, " ");
										spaceCreatedStartIndex++;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			beanObj.setFillWordsListForLevel1(rightWordList);
			beanObj.setRight_answer(rightWordList);
			return beanObj;

		}

		/**
		 * For making all letters and digits in the list underscore
		 */
		List<String> makeAllWordsUnderscore(List<String> list) {
			List<String> newUnderscroeList = new LinkedList<String>();
			newUnderscroeList.addAll(list);
			try {
				// An entry becomes "_" only if it is not a single space and holds no character
				// outside letters, digits and spaces; so "A" and "7" become "_", while " " and "'"
				// are kept.
				for (int i = 0; i < list.size(); i++) {
					String patternStr = "[^a-z0-9 ]";
					Pattern pattern = Pattern.compile(patternStr,
							Pattern.CASE_INSENSITIVE);
					Matcher matcher = pattern.matcher(newUnderscroeList.get(i));
					boolean hasSpecialChar = matcher.find();
					if (!newUnderscroeList.get(i).equalsIgnoreCase(" ")
							&& !hasSpecialChar) {
						newUnderscroeList.set(i, "_");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return newUnderscroeList;
		}
	}

}
