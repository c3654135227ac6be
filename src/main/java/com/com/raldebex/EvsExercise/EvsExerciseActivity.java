/*
 * Runs a paged multiple-choice exercise: questions loaded through MySharedPrefrence fill a
 * ViewPager, and each page holds a ListView of options. Tapping an option marks its box right or
 * wrong, plays a random right or wrong sound, and records the choice per page in
 * optionSelectBeanMap and, when it is right, in optionCorrectBeanMap. MyBaseAdapter redraws the
 * boxes from optionSelectBeanMap, so marks survive row recycling and page rebuilding. stopAudio
 * runs before each sound, on every page change and arrow tap, and when a sound ends, and it shows
 * the completion dialog once every question has a correct entry. The arrow layouts hide on the
 * first and last page.
 */
package com.com.raldebex.EvsExercise;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.raldebex.Spell_O_Fun.MyDialog;
import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.bean.OptionSelectBean;
import com.com.raldebex.bean.QuestionBean;
import com.garriza.raldebex.communicateinenglish1.R;
import com.raldebex.ui.CallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EvsExerciseActivity extends AppCompatActivity implements
		CallBack {

	private LinearLayout llLeftSwipe, llRightSwipe;

	private ImageView ivBack, ivHome;

	private ViewPager pager;

	private List<QuestionBean> exerciseList = new ArrayList<>();

	/**
	 * Raw resource names for right answers; the random index drawn for a right answer must stay
	 * below this array's length of 8.
	 */
	private String rightAudioSoundsFileName[] = { "right1", "right2", "right3",
			"right4", "right5", "right6", "right7", "right8" };

	/**
	 * Whether the most recently tapped option was correct.
	 */
	private boolean userAnswerStatus = false;

	/** Set once the completion dialog has been shown, so that it shows only once. */
	private boolean completionShown = false;

	/**
	 * Raw resource names for wrong answers; the random index must stay below 5.
	 */
	private String wrongAudioSoundFileName[] = { "wrong1", "wrong2", "wrong3",
			"wrong4", "wrong5" };

	/**
	 * Keeps the arrows in step with swipes: it stops any sound, which also runs the completion
	 * check, then sets both arrows from the new page index.
	 */
	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		boolean callHappened = false;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			stopAudio();
			if (pager.getCurrentItem() == 0) {
				llLeftSwipe.setVisibility(View.GONE);
			} else {
				llLeftSwipe.setVisibility(View.VISIBLE);
			}

			// With one question, page 0 is both first and last, so both arrows are hidden.
			if (pager.getCurrentItem() == exerciseList.size() - 1) {
				llRightSwipe.setVisibility(View.GONE);
			} else {
				llRightSwipe.setVisibility(View.VISIBLE);
			}
		}
	};

	private MediaPlayer mPlayer;

	/**
	 * Latest option tapped on each page, keyed by pager index, right or wrong; MyBaseAdapter reads
	 * it to redraw the boxes.
	 */
	private Map<Integer, 
	OptionSelectBean> optionSelectBeanMap = new HashMap<Integer, 
			OptionSelectBean>();

	/**
	 * Pages whose latest tap was correct, keyed by pager index. A wrong tap removes the page's
	 * entry, and stopAudio compares this map's size with the question count.
	 */
	private Map<Integer,
			OptionSelectBean> optionCorrectBeanMap = new HashMap<Integer,
			OptionSelectBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main108);
		setActionBar();

		llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
		llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);
		pager = (ViewPager) findViewById(R.id.pager);

		// Any exception while loading the questions or setting up the pager is printed, and the
		// screen keeps whatever state it had reached.
		try {
			this.exerciseList = MySharedPrefrence
					.getExerciseList(EvsExerciseActivity.this);

			pager.setAdapter(new CustomPagerAdapter(EvsExerciseActivity.this,
					exerciseList));

			// Register listener
			pager.setOnPageChangeListener(listener);

			// A fresh pager starts at page 0, so the left arrow starts hidden.
			if (pager.getCurrentItem() == 0) {
				llLeftSwipe.setVisibility(View.GONE);
			} else {
				llLeftSwipe.setVisibility(View.VISIBLE);
			}

			if (pager.getCurrentItem() == exerciseList.size() - 1) {
				llRightSwipe.setVisibility(View.GONE);
			} else {
				llRightSwipe.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stops any sound, then steps back one page unless already on page 0; setCurrentItem also
	 * triggers onPageSelected, so the arrows are set both there and here.
	 */
	public void onLeftClick(View v) {
		try {
			stopAudio();
			if (pager.getCurrentItem() > 0) {
				pager.setCurrentItem((pager.getCurrentItem() - 1), true);
			}

			if (pager.getCurrentItem() == 0) {
				llLeftSwipe.setVisibility(View.GONE);
			} else {
				llLeftSwipe.setVisibility(View.VISIBLE);
			}

			// After stepping back from the last page a next page exists again, so the right arrow
			// is shown.
			if (pager.getCurrentItem() < exerciseList.size() - 1) {
				llRightSwipe.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stops any sound, then steps forward one page unless already on the last index, and updates
	 * the arrows to match.
	 */
	public void onRightClick(View v) {

		try {
			stopAudio();
			if (pager.getCurrentItem() < (exerciseList.size() - 1)) {
				pager.setCurrentItem((pager.getCurrentItem() + 1), true);
			}

			if (pager.getCurrentItem() == exerciseList.size() - 1) {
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
	 * Looks up fileName as a raw resource in the context's package. stopAudio first releases any
	 * current player, and the new player releases itself through onCompletionListener when it
	 * finishes.
	 */
	public void playAudio(Context context, String fileName) {

		try {

			stopAudio();

			mPlayer = MediaPlayer.create(
					context,
					context.getResources()
							.getIdentifier(fileName, "raw",
									context.getPackageName()));

			// When the sound ends, stopAudio releases this player and runs the completion check
			// again.
			mPlayer.setOnCompletionListener(onCompletionListener);

			mPlayer.start();

		} catch (IllegalArgumentException e) {

			e.printStackTrace();
			Log.e("PagerItemFragment class",
					"IllegalArgumentException while playing Audio");

		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e("PagerItemFragment class",
					"IllegalStateException while playing Audio");
		}
	}

	/**
	 * Called before every sound, on every page change and arrow tap, and when a sound ends. This
	 * makes it the one place the completion dialog is triggered. The player is released whether it
	 * is still playing or has played to its end.
	 */
	public void stopAudio() {

		if (mPlayer != null) {

			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.release();
			mPlayer = null;
		}

		// Example with 5 questions: a correct tap on the last unsolved page brings the map to 5
		// entries only after playAudio has returned, so the dialog appears on the next call,
		// typically when that sound ends.
		try {
			// Every question answered correctly: show the completion dialog, once
			if (!completionShown
					&& optionCorrectBeanMap.size() == exerciseList.size()) {
				// The flag is set before the dialog is shown, so no later call can show the dialog
				// a second time.
				completionShown = true;
				MyDialog.showDialogOfRightAnswer(EvsExerciseActivity.this,
						getResources().getString(R.string.on_exercise_completion), true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops a player that is still playing and releases any player, so neither the sound nor
		// the player outlives the screen.
		if (mPlayer != null) {

			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}

			mPlayer.release();
			mPlayer = null;

		}
		super.onDestroy();
	}

	/**
	 * One listener is shared by every player that playAudio creates.
	 */
	public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mediaplayer) {
			stopAudio();
		}
	};

	/**
	 * Callback from CallBack; here it only shows a short toast with the position.
	 */
	@Override
	public void onExerciseItemClick(int position) {
		Toast.makeText(this, "Item click " + position, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Replaces the support action bar's content with custom_actionbar. Back finishes this screen,
	 * home opens Util's popup menu, and the title is the chapter name stored in MySharedPrefrence.
	 */
	public void setActionBar() {

		// Custom action bar layout
		ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.custom_actionbar, null);

		// Keep the action bar app icon from acting as a button
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(false);

		// Disable the default and enable the custom
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);

		// To disable the app icon from the actionbar
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowCustomEnabled(true);

		TextView titleView = (TextView) actionBarView.findViewById(R.id.tvTitle);
		ivBack = (ImageView) actionBarView.findViewById(R.id.ivBack);
		ivHome = (ImageView) actionBarView.findViewById(R.id.ivHome);
		
		ivHome.setVisibility(View.VISIBLE);
		ivBack.setVisibility(View.VISIBLE);

		ivHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.showPopUpMenu(EvsExerciseActivity.this, v);
			}
		});
		
		
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleView.setText(MySharedPrefrence
				.getShar_chapterName(this));

		// The custom view's parent is cast to a Toolbar; setting its content insets to zero lets
		// the layout reach both edges.
		Toolbar parent = (Toolbar) actionBarView.getParent();
		parent.setContentInsetsAbsolute(0, 0);

	}

	/**
	 * Builds one page per QuestionBean whenever the pager asks for it. A page the pager removes is
	 * later rebuilt from scratch, and its marks come back from optionSelectBeanMap.
	 */
	class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;
		List<QuestionBean> questionList;

		@Override
		public int getCount() {
			return questionList.size();
		}

		public CustomPagerAdapter(Context context, List<QuestionBean> questions) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(mContext);
			questionList = questions;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {

			final View itemView = mLayoutInflater.inflate(
					R.layout.exercise_pager_item, container, false);

			try {

				TextView txt_rubric = (TextView) itemView
						.findViewById(R.id.txt_rubric);
				TextView txt_question = (TextView) itemView
						.findViewById(R.id.txt_question);

				final ListView optionListView = (ListView) itemView
						.findViewById(R.id.optionListView);

				LinearLayout layoutforimage = null;
				ImageView image = null;

				layoutforimage = (LinearLayout) itemView
						.findViewById(R.id.layoutforimage);

				image = (ImageView) itemView.findViewById(com.aspsine.multithreaddownload.R.id.image);

				final List<String> optionList = questionList.get(position)
						.getOptionList();

				final String correctAnswer = questionList.get(position)
						.getRight_answer();

				// The option adapter is given this page's index so it can look up the page's saved
				// choice.
				optionListView.setAdapter(new MyBaseAdapter(mContext,
						optionList, correctAnswer, position));

				QuestionBean exBeanObj = questionList.get(position);

				txt_rubric.setText(exBeanObj.getRubric());

				// A blank question hides the question line. Otherwise the number and text are
				// joined and rendered as HTML; for example, 3 and "Who is it?" give "3. Who is
				// it?".
				if (exBeanObj.getQuestion().trim().length() > 0) {
					txt_question.setText(Html.fromHtml(exBeanObj
							.getQuestion_no()
							+ ". "
							+ exBeanObj.getQuestion()));
				} else {
					txt_question.setVisibility(View.GONE);
				}

				// One Random per page, shared by every tap on that page's options.
				final Random r = new Random();

				// Only an image flag of "y", in either case, shows the image area; the image comes
				// from a fixed assets folder plus the question's image name.
				if (exBeanObj.getHave_image().equalsIgnoreCase("y")) {

					layoutforimage.setVisibility(View.VISIBLE);

					MySharedPrefrence
							.getFileFolderName(EvsExerciseActivity.this);

					Drawable imageBitmap = Util
							.getBitmapFromAsset(
									"CIE1/151/" + exBeanObj.getImageUri(),
									EvsExerciseActivity.this);

					image.setImageDrawable(imageBitmap);

				}

				optionListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int itemPosition, long id) {

								// The clicked row is the view passed in (getChildAt counts only
								// the rows on screen).
								ImageView imageView = (ImageView) view
										.findViewById(R.id.ivResultBox);

								// A new bean for every tap records the tapped row index and
								// whether the answer was right, and it replaces any earlier choice
								// on this page.
								OptionSelectBean optionSelectBeanObj = new OptionSelectBean();

								optionSelectBeanObj.setIndex(itemPosition);

								// Case is ignored when comparing the option text with the right
								// answer.
								if (optionList.get(itemPosition)
										.equalsIgnoreCase(correctAnswer)) {

									imageView
											.setBackgroundResource(R.drawable.right_ans_box);

									int Low = 0;
									// nextInt(8) gives 0 to 7, used as an index into
									// rightAudioSoundsFileName.
									int Result = r.nextInt(8) + Low;

									System.out.println("Random number is:- "
											+ Result);

									userAnswerStatus = true;

									playAudio(
											mContext,
											rightAudioSoundsFileName[Result]);

									optionSelectBeanObj
											.setCorrectAnswer(true);

									// This entry is stored after playAudio has run, so the
									// completion check inside that call still sees the old count.
									optionCorrectBeanMap.put(position,
											optionSelectBeanObj);

								} else {

									imageView
											.setBackgroundResource(R.drawable.wrong_ans_box);

									int Low = 0;
									// nextInt(5) gives 0 to 4, used as an index into
									// wrongAudioSoundFileName.
									int Result = r.nextInt(5) + Low;

									System.out.println("Random number is:- "
											+ Result);

									userAnswerStatus = false;

									// Out of the correct map before playAudio runs the completion check.
									if (optionCorrectBeanMap.containsKey(position)) {
										optionCorrectBeanMap.remove(position);
									}

									playAudio(
											mContext,
											wrongAudioSoundFileName[Result]);

									optionSelectBeanObj
											.setCorrectAnswer(false);
								}

								System.out.println("Pager Index is:- "
										+ position);

								System.out.println("Pager map is:- " + position
										+ itemPosition);

								// Stored for right and wrong taps alike, so the page's latest tap
								// is what MyBaseAdapter shows.
								optionSelectBeanMap.put(position,
										optionSelectBeanObj);

								// Resets every other option's box so that only the latest choice
								// stays marked. Rows off screen have no child; getView marks them
								// from optionSelectBeanMap when they are shown.
								for (int i = 0; i < optionList.size(); i++) {
									// getChildAt counts from the first visible row: with options 2
									// to 5 on screen, option 3 is child 1, and option 0 gives -2,
									// which has no child.
									View row = optionListView.getChildAt(i
											- optionListView.getFirstVisiblePosition());
									if (i != itemPosition && row != null) {
										((ImageView) row.findViewById(
														R.id.ivResultBox))
												.setBackgroundResource(R.drawable.default_ans_box);
									}
								}

							}
						});

				// The page fills the container in both directions.
				container.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the page view itself, as returned by instantiateItem.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by identity, because instantiateItem returns the view itself as
			// the key.
			return view == object;
		}

	}

	/**
	 * Draws one page's option rows and restores their result boxes from optionSelectBeanMap each
	 * time a row is bound.
	 */
	public class MyBaseAdapter extends BaseAdapter {
		int clickPosition;
		List<String> myList = new ArrayList<String>();
		boolean isClicked = false;
		LayoutInflater inflater;
		Context context;
		String correctAnswer;

		private int parentPagerIndex;

		public MyBaseAdapter(Context context, List<String> myList,
				String correctAnswer, int parentPagerIndex) {
			this.myList = myList;
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.correctAnswer = correctAnswer;
			this.parentPagerIndex = parentPagerIndex;
		}

		@Override
		public int getCount() {
			return myList.size();
		}

		@Override
		public String getItem(int position) {
			return myList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row has the same id, 0.
			return 0;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			MyViewHolder mViewHolder;

			if (rowView == null) {
				rowView = inflater.inflate(R.layout.list_item108, parent, false);
				mViewHolder = new MyViewHolder(rowView);
				rowView.setTag(mViewHolder);

			} else {
				mViewHolder = (MyViewHolder) rowView.getTag();
			}

			mViewHolder.tvOption.setText(Html.fromHtml(myList.get(position)));

			System.out.println("Pager index "
					+ pager.getCurrentItem()
					+ ", Option index is:- "
					+ position);

			// Three cases: with no saved choice for this page, every box is default; the saved row
			// shows right or wrong according to its flag; every other row is default. Each case
			// sets the box explicitly, so a recycled row drops the mark it carried for another
			// option.
			if (optionSelectBeanMap.containsKey(parentPagerIndex)) {
				OptionSelectBean beanObj = optionSelectBeanMap
						.get(parentPagerIndex);

				System.out
						.println("Pager index contains key "
								+ beanObj.getIndex()
								+ ", "
								+ beanObj.isCorrectAnswer()
								+ ", option index" + position);

				if (position == beanObj.getIndex()) {

					if (beanObj.isCorrectAnswer()) {
						System.out.println("set correct image to checkbox "
								+ beanObj.getIndex() + ", option index:- "
								+ position);
						mViewHolder.ivResultBox
								.setBackgroundResource(R.drawable.right_ans_box);
					}

					if (!beanObj.isCorrectAnswer()) {
						mViewHolder.ivResultBox
								.setBackgroundResource(R.drawable.wrong_ans_box);
					}

				} else {
					mViewHolder.ivResultBox
							.setBackgroundResource(R.drawable.default_ans_box);
				}

			} else {
				mViewHolder.ivResultBox
						.setBackgroundResource(R.drawable.default_ans_box);
			}

			return rowView;
		}

		/**
		 * Caches the option text, the result box and the row layout of one option row.
		 */
		private class MyViewHolder {
			TextView tvOption;
			ImageView ivResultBox;
			LinearLayout lloption;

			public MyViewHolder(View item) {
				tvOption = (TextView) item.findViewById(R.id.tvOption);
				ivResultBox = (ImageView) item.findViewById(R.id.ivResultBox);
				lloption = (LinearLayout) item.findViewById(R.id.lloption);
			}
		}
	}

}
