/*
 * Runs a paged grammar quiz. onCreate loads the question list from shared preferences into a
 * ViewPager, where CustomPagerAdapter inflates one page per question, each holding a ListView of
 * options backed by MyBaseAdapter. Tapping an option marks it right or wrong, plays a random
 * matching sound, and records the pick by page index in optionSelectBeanMap, and also in
 * optionCorrectBeanMap when it is correct. MyBaseAdapter reads optionSelectBeanMap to redraw the
 * marks whenever rows are rebuilt. Every navigation path recomputes the left and right arrows from
 * the current page, and stopAudio shows a one-time completion dialog once every page holds a
 * correct pick.
 */
package com.com.raldebex.ExerciseGrammer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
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

public class GrammerMainActivity extends AppCompatActivity implements CallBack
{
	private ViewPager pager;

	private int ScrolledItem = 0;

	private LinearLayout llLeftSwipe;
	private LinearLayout llRightSwipe;

	private MediaPlayer mPlayer;

	private List<QuestionBean> exerciseList = new ArrayList<QuestionBean>();

	/**
	 * Raw audio resource names that playAudio resolves by name; the click handler indexes them
	 * with nextInt(8), so the array length and that bound must stay equal.
	 */
	private String[] rightAudioSoundsFileName = new String[]
	{ "right1", "right2", "right3", "right4", "right5", "right6", "right7", "right8" };

	private boolean userAnswerStatus = false;

	/**
	 * Indexed with nextInt(5) by the click handler, so this array must keep exactly as many names
	 * as that bound.
	 */
	private String[] wrongAudioSoundFileName = new String[]
	{ "wrong1", "wrong2", "wrong3", "wrong4", "wrong5" };

	private boolean pageEnd = false;

	/**
	 * Set the first time the completion dialog appears, so stopAudio, which runs before every
	 * sound and on every page change, shows it only once per activity instance.
	 */
	private boolean completionShown = false;

	private ImageView ivBack, ivHome;
	
	/*This map holds the position of mapping the Selected pager position and option position(clicked)*/
	private Map<Integer,OptionSelectBean> optionSelectBeanMap = new HashMap<Integer, OptionSelectBean>();
	SharedPreferences sharedPreferences;
	
	/*This map is used to store index of pager which has correct option also store the option index which is correct*/
    private Map<Integer,OptionSelectBean> optionCorrectBeanMap = new HashMap<Integer, OptionSelectBean>();
	
	public static SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main108);

		setActionBar();
		llLeftSwipe = (LinearLayout) findViewById(R.id.llLeftSwipe);
		llRightSwipe = (LinearLayout) findViewById(R.id.llRightSwipe);
		pager = (ViewPager) findViewById(R.id.pager);
		
		try
		{
			// If loading the list or setting up the pager throws, the exception is printed and the
			// activity stays open with whatever was set up before the failure.
			exerciseList = MySharedPrefrence.getExerciseGrammerList(this);
			pager.setAdapter(new CustomPagerAdapter(this, exerciseList));
			pager.setOnPageChangeListener(listener);
			
			// Sets the starting arrow state: at page 0 the left arrow is hidden, and with a
			// one-question list both arrows are hidden because index 0 is also size - 1.
			if (pager.getCurrentItem() == 0)
			{
				llLeftSwipe.setVisibility(View.GONE);
			}
			else
			{
				llLeftSwipe.setVisibility(View.VISIBLE);
			}

			if (pager.getCurrentItem() == exerciseList.size() - 1)
			{
				llRightSwipe.setVisibility(View.GONE);
			}
			else
			{
				llRightSwipe.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles the left arrow: it cuts off any sound, steps back one page unless already on the
	 * first, and then sets the arrows from the page that is now current.
	 */
	public void onLeftClick(View v)
	{
		try
		{
			stopAudio();
			if (pager.getCurrentItem() > 0)
			{
				pager.setCurrentItem((pager.getCurrentItem() - 1), true);
			}
			// setCurrentItem updates getCurrentItem straight away, so these checks see the new
			// page.
			if (pager.getCurrentItem() == 0)
			{
				llLeftSwipe.setVisibility(View.GONE);
			}
			else
			{
				llLeftSwipe.setVisibility(View.VISIBLE);
			}

			// After a step back at least one page follows whenever the list has more than one
			// page, so this handler only shows the right arrow and never hides it.
			if (pager.getCurrentItem() < exerciseList.size() - 1)
			{
				llRightSwipe.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onRightClick(View v)
	{
		try
		{
			stopAudio();
			if (pager.getCurrentItem() < exerciseList.size() - 1)
			{
				pager.setCurrentItem((pager.getCurrentItem() + 1), true);
			}

			if (pager.getCurrentItem() == exerciseList.size() - 1)
			{
				llRightSwipe.setVisibility(View.GONE);
			}
			else
			{
				llRightSwipe.setVisibility(View.VISIBLE);
			}

			// After a step forward the left arrow can only need showing, so it is never hidden
			// here.
			if (pager.getCurrentItem() > 0)
			{
				llLeftSwipe.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fires for swipes as well as arrow clicks, so it repeats the arrow logic to keep the arrows
	 * in step with the page and stops any sound left from the previous page.
	 */
	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener()
	{
		boolean callHappened;

		@Override
		public void onPageSelected(int position)
		{
			System.out.println("On page scrolled method called");

			stopAudio();
			if (pager.getCurrentItem() == 0)
			{
				llLeftSwipe.setVisibility(View.GONE);
			}
			else
			{
				llLeftSwipe.setVisibility(View.VISIBLE);
			}

			if (pager.getCurrentItem() == exerciseList.size() - 1)
			{
				llRightSwipe.setVisibility(View.GONE);
			}
			else
			{
				llRightSwipe.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	};

	/**
	 * Looks up fileName as a raw resource in the context's package and plays it. Calling stopAudio
	 * first releases any earlier player, so only one sound plays at a time.
	 */
	public void playAudio(Context context, String fileName)
	{
		try
		{
			stopAudio();
			mPlayer = MediaPlayer.create(context, context.getResources().getIdentifier(fileName, "raw", context.getPackageName()));
			mPlayer.setOnCompletionListener(onCompletionListener);
			mPlayer.start();
		}
		catch (IllegalArgumentException e1)
		{
			e1.printStackTrace();
			Log.e("PagerItemFragment class", "IllegalArgumentException while playing Audio");
		}
		catch (IllegalStateException e2)
		{
			e2.printStackTrace();
			Log.e("PagerItemFragment class", "IllegalStateException while playing Audio");
		}
	}

	/**
	 * When a sound ends, stopAudio releases the player and runs the completion check again. This
	 * is the point where the last correct pick is counted, because that pick is stored only after
	 * playAudio returns.
	 */
	public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener()
	{

		@Override
		public void onCompletion(MediaPlayer mp)
		{
			stopAudio();
		}
	};

	/**
	 * Nulls the player after releasing it, so later calls skip the player part and only run the
	 * completion check. For example, with 10 questions the dialog appears on the first call that
	 * finds 10 pages with a correct pick.
	 */
	public void stopAudio()
	{
		// The player is stopped if still playing, and released either way.
		if (mPlayer != null)
		{
			if (mPlayer.isPlaying())
				mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		try
		{
			/*If Correct option selected for all options group then show dialog of Correct answer, once*/
			if (!completionShown && optionCorrectBeanMap.size() == exerciseList.size())
			{
				completionShown = true;
				MyDialog.showDialogOfRightAnswer(GrammerMainActivity.this, getResources().getString(R.string.on_exercise_completion), true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// Releases the player directly instead of through stopAudio, so no completion dialog is
		// raised while the activity is being destroyed.
		if (mPlayer != null)
		{
			if (mPlayer.isPlaying())
				mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Implements the CallBack method; here it only shows a toast with the clicked index.
	 */
	@Override
	public void onExerciseItemClick(int position)
	{
		Toast.makeText(this, "Item click " + position, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds each page's View on demand, returned as the page object itself, so isViewFromObject
	 * is an identity check and destroyItem just removes the view. Picks are kept in the activity's
	 * maps rather than in the views, so a page rebuilt after being destroyed shows its earlier
	 * marks again.
	 */
	class CustomPagerAdapter extends PagerAdapter
	{
		Context mContext;
		LayoutInflater mLayoutInflater;
		List<QuestionBean> questionList;

		@Override
		public int getCount()
		{
			return questionList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		public CustomPagerAdapter(Context context, List<QuestionBean> questions)
		{
			mContext = context;
			mLayoutInflater = LayoutInflater.from(mContext);
			questionList = questions;
		}
		
		@Override
		public View instantiateItem(ViewGroup container, final int position)
		{
			// Inflated outside the try, so the view is returned even when filling it fails; it is
			// added to the container only if every step succeeds.
			View itemView = mLayoutInflater.inflate(R.layout.exercise_pager_item, container, false);
			try
			{
				TextView txt_rubric = (TextView) itemView.findViewById(R.id.txt_rubric);
				TextView txt_question = (TextView) itemView.findViewById(R.id.txt_question);
				final ListView optionListView = (ListView) itemView.findViewById(R.id.optionListView);
				LinearLayout layoutforimage = (LinearLayout) itemView.findViewById(R.id.layoutforimage);
				ImageView image = (ImageView) itemView.findViewById(com.aspsine.multithreaddownload.R.id.image);
				final List<String> optionList = questionList.get(position).getOptionList();
				final String correctAnswer = questionList.get(position).getRight_answer();
				
				// Each page gets its own adapter that holds the page index, and getView uses that
				// index as the key into optionSelectBeanMap.
				MyBaseAdapter adapter = new MyBaseAdapter(mContext, optionList,correctAnswer,position);
				
				optionListView.setAdapter(adapter);

				QuestionBean exBeanObj = questionList.get(position);

				txt_rubric.setText(exBeanObj.getRubric());

				// A blank question hides its line; otherwise the number is put in front and the
				// whole string is parsed as HTML, so number 3 with text "She ___ home" shows "3.
				// She ___ home".
				if (exBeanObj.getQuestion().trim().length() > 0)
				{
					txt_question.setText(Html.fromHtml(exBeanObj.getQuestion_no() + ". " +exBeanObj.getQuestion()));
				}
				else
				{
					txt_question.setVisibility(View.GONE);
				}
				
				// One Random per page, shared by every option click on that page.
				final Random r = new Random();
				
				// Only "y" in either case shows the image, read from the asset folder path plus
				// the bean's image name; otherwise the image layout keeps the visibility set in
				// the layout.
				if (exBeanObj.getHave_image().equalsIgnoreCase("y"))
				{
					layoutforimage.setVisibility(View.VISIBLE);

					System.out.println("Image URI:- " + exBeanObj.getImageUri());
					
					Drawable imageBitmap = Util.getBitmapFromAsset("CIE1/151/" + exBeanObj.getImageUri(), GrammerMainActivity.this);

					image.setImageDrawable(imageBitmap);
				}

				optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent,View view,int clickedPosition,long id)
					{
						// The clicked row is the view passed in (getChildAt counts only the rows on screen).
						ImageView imageView = (ImageView) view.findViewById(R.id.ivResultBox);
						
						OptionSelectBean optionSelectBeanObj = new OptionSelectBean();
						optionSelectBeanObj.setIndex(clickedPosition);

						// Compares ignoring case, so an option counts as correct only if its text,
						// including any HTML it holds, matches the stored answer apart from letter
						// case.
						if (optionList.get(clickedPosition).equalsIgnoreCase(correctAnswer))
						{
							imageView.setBackgroundResource(R.drawable.right_ans_box);
							
							int Low = 0;
							// nextInt(8) yields 0..7, any index into the 8-name right-sound array.
							int Result = r.nextInt(8) + Low;
							System.out.println("Random number is:- "+Result);
							
							userAnswerStatus = true;
							
							playAudio(mContext, rightAudioSoundsFileName[Result]);
							optionSelectBeanObj.setCorrectAnswer(true);
							// Stored after playAudio, so the completion check inside that call
							// does not yet count this page; it is counted when the sound completes
							// or on the next page change.
							optionCorrectBeanMap.put(position, optionSelectBeanObj);
						}
						else
						{
							imageView.setBackgroundResource(R.drawable.wrong_ans_box);

							int Low = 0;
							// nextInt(5) yields 0..4, any index into the 5-name wrong-sound array.
							int Result = r.nextInt(5) + Low;
							System.out.println("Random number is:- "+Result);
							
							userAnswerStatus = false;
							// A wrong pick drops the page from the correct map before playAudio
							// runs the completion check, so a page counts toward completion only
							// while its latest pick is correct.
							if(optionCorrectBeanMap.containsKey(position))
							{
								optionCorrectBeanMap.remove(position);
							}
							playAudio(mContext, wrongAudioSoundFileName[Result]);
							optionSelectBeanObj.setCorrectAnswer(false);
						}
						System.out.println("Pager Index is:- "+position);
						System.out.println("Pager map is:- "+position+clickedPosition);
						// Each click replaces the page's entry, so only the latest pick is kept
						// and getView marks just that option.
						optionSelectBeanMap.put(position, optionSelectBeanObj);
						// Resets every other row on screen to the default box, so at most one option
						// per page shows a right or wrong mark; getView marks the rows off screen.
						for (int i = 0; i < optionList.size(); i++)
						{
							// Child indexes are offset by the first visible position: with options
							// 2 to 6 on screen, option 4 is child 2, while options off screen give
							// null and are skipped.
							View row = optionListView.getChildAt(i - optionListView.getFirstVisiblePosition());
							if (i != clickedPosition && row != null)
							{
								ImageView imgView = (ImageView) row.findViewById(R.id.ivResultBox);
								imgView.setBackgroundResource(R.drawable.default_ans_box);
							}
						}
					}
				});
				container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The page object is the View returned by instantiateItem, so the cast always holds.
			container.removeView((View) object);
		}
	}
	
	/**
	 * Lists one page's options and draws each row's mark from optionSelectBeanMap under
	 * parentPagerIndex, so a recycled row shows the stored pick rather than whatever mark its
	 * reused view last held.
	 */
	public class MyBaseAdapter extends BaseAdapter
    {
		List<String> myList = new ArrayList<String>();
		Context context;
		LayoutInflater inflater;
		boolean isClicked = false;
		String correctAnswer;
		int clickPosition;
		
		private int parentPagerIndex;

		public MyBaseAdapter(Context context, List<String> myList,String correctAnswer,int parentPagerIndex)
		{
			this.myList = myList;
			this.context = context;
			inflater = LayoutInflater.from(this.context);
            this.correctAnswer = correctAnswer;
			this.parentPagerIndex = parentPagerIndex;
		}

		@Override
		public int getCount()
		{
			return myList.size();
		}

		@Override
		public String getItem(int position)
		{
			return myList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position,View convertView,ViewGroup parent)
		{
			MyViewHolder mViewHolder = null;
			// The holder caches the row's views in the tag, so recycled rows skip the findViewById
			// lookups.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.list_item108, parent, false);
				mViewHolder = new MyViewHolder(convertView);
				convertView.setTag(mViewHolder);
			}
			else
			{
				mViewHolder = (MyViewHolder) convertView.getTag();
			}
			
			mViewHolder.tvOption.setText(Html.fromHtml(myList.get(position)));
			System.out.println("Pager index "+pager.getCurrentItem()+", Option index is:- "+position);
			// Every branch sets the box background, which is needed because a recycled convertView
			// may still carry another option's mark.
			if(optionSelectBeanMap.containsKey(parentPagerIndex))
			{
				OptionSelectBean beanObj = optionSelectBeanMap.get(parentPagerIndex);
				System.out.println("Pager index contains key "+beanObj.getIndex()+", "+beanObj.isCorrectAnswer()+", option index"+position);
				// With a stored wrong pick at index 2, row 2 gets the wrong box and rows 0, 1 and
				// 3 get the default box.
				if(position == beanObj.getIndex())
				{					
					if(beanObj.isCorrectAnswer())
					{						
						System.out.println("set correct image to checkbox "+beanObj.getIndex()+", option index:- "+position);
						mViewHolder.ivResultBox.setBackgroundResource(R.drawable.right_ans_box);
					}
					if(!beanObj.isCorrectAnswer())
					{
						mViewHolder.ivResultBox.setBackgroundResource(R.drawable.wrong_ans_box);						
					}
				}
				else
				{
					mViewHolder.ivResultBox.setBackgroundResource(R.drawable.default_ans_box);
				}
			}
			else
			{
				mViewHolder.ivResultBox.setBackgroundResource(R.drawable.default_ans_box);	
			}
			return convertView;

		}

		private class MyViewHolder
		{
			TextView tvOption;
			ImageView ivResultBox;
			LinearLayout lloption;

			public MyViewHolder(View item)
			{
				tvOption = (TextView) item.findViewById(R.id.tvOption);
				ivResultBox = (ImageView) item.findViewById(R.id.ivResultBox);
				lloption = (LinearLayout) item.findViewById(R.id.lloption);
			}
		}
    }
	
	
	
	/**
	 * Replaces the action bar contents with custom_actionbar: back finishes the activity, home
	 * opens the shared pop-up menu, and the title is fixed to "Grammar".
	 */
	public void setActionBar() 
	{
		ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_actionbar, null);

		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(false);
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(actionBarLayout);
		ab.setDisplayShowCustomEnabled(true);
		TextView tvTitle = (TextView) actionBarLayout.findViewById(R.id.tvTitle);
		ivBack = (ImageView) actionBarLayout.findViewById(R.id.ivBack);
		ivHome = (ImageView) actionBarLayout.findViewById(R.id.ivHome);

		ivHome.setVisibility(View.VISIBLE);
		ivBack.setVisibility(View.VISIBLE);

		ivHome.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Util.showPopUpMenu(GrammerMainActivity.this, v);

			}
		});

		ivBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

			}
		});

		tvTitle.setText("Grammar");

		// Clears the Toolbar's content insets so the custom view spans the full width; the cast
		// depends on the support action bar hosting the custom view inside a Toolbar.
		Toolbar parent = (Toolbar) actionBarLayout.getParent();
		parent.setContentInsetsAbsolute(0, 0);

	}

}
