/*
 * Pages through a list of image file names read from MySharedPrefrence, showing each as a zoomable
 * TouchImageView inside an ExtendedViewPager and loading it from the assets folder. The left and
 * right arrow icons mirror the pager position: the left arrow is hidden on the first page and the
 * right arrow on the last. onCreate, the page-change listener and the two click handlers each
 * recompute that visibility. The action bar carries the chapter name and is hidden in landscape
 * and shown in portrait, both at creation and on configuration changes.
 */
package com.com.raldebex.Infographic;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.raldebex.Util.MySharedPrefrence;
import com.com.raldebex.Util.Util;
import com.com.raldebex.extendedpager.ExtendedViewPager;
import com.com.raldebex.extendedpager.TouchImageView;
import com.garriza.raldebex.communicateinenglish1.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class InfographicMainActivity extends AppCompatActivity {
    List<String> imageList = new ArrayList<>();
    ExtendedViewPager mViewPager;
    int pageSelectedIndex = 0;
    private ImageView ivLeftSwipe, ivRightSwipe, ivPauseSLides, ivPlaySlides, ivHome,ivBack;
    private PagerAdapter pagerAdapter;
    private boolean pageEnd = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show_screen_145);

        setActionBar();

        // This must run before the adapter is set, because the adapter's getCount and
        // instantiateItem read this field directly.
        imageList = getImageList();
        System.out.println("Image list size is:- " + imageList.size());


        // Creation handles only landscape. Portrait keeps the bar that setActionBar just
        // configured.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            this.getSupportActionBar().hide();
        }


        /* Setting Adapter to ViewPager */
        mViewPager = (ExtendedViewPager) findViewById(R.id.pager);
        // The listener is a field initialiser, so it already exists when onCreate runs.
        mViewPager.setOnPageChangeListener(listener);
        mViewPager.setAdapter(new TouchImageAdapter(this));


        ivLeftSwipe = (ImageView) findViewById(R.id.ivLeftSwipe);
        ivPauseSLides = (ImageView) findViewById(R.id.ivPauseSLides);
        ivPlaySlides = (ImageView) findViewById(R.id.ivPlaySlides);
        ivRightSwipe = (ImageView) findViewById(R.id.ivRightSwipe);

        // Before any paging the current item is 0, so the left arrow always starts hidden.
        if (mViewPager.getCurrentItem() == 0) {
            ivLeftSwipe.setVisibility(View.INVISIBLE);
        } else {
            ivLeftSwipe.setVisibility(View.VISIBLE);
        }

        // With one image, 0 == 1 - 1 hides the right arrow too. With an empty list the target is
        // -1, which never matches, so the right arrow stays visible.
        if (mViewPager.getCurrentItem() == imageList.size() - 1) {
            ivRightSwipe.setVisibility(View.INVISIBLE);
        } else {
            ivRightSwipe.setVisibility(View.VISIBLE);
        }



    }

    /**
     * The images to page through; SlideShowActivity pages the slide-show list instead.
     */
    protected List<String> getImageList() {
        return MySharedPrefrence.getExerciseInfographicList(this);
    }

    /**
     * Reads a text asset line by line and joins the lines without separators, so "a\nb" comes back
     * as "ab". On any exception it returns the text read so far, which is an empty string if the
     * asset could not be opened.
     */
    public String ReadFromfile(String fileName)
    {
        StringBuilder returnString = new StringBuilder();
        InputStream in 							= null;
        InputStreamReader input 				= null;
        BufferedReader reader 					= null;
        try {
            in = this.getResources().getAssets().open(fileName,AssetManager.ACCESS_RANDOM);
            input = new InputStreamReader(in);
            reader = new BufferedReader(input);

            String line = null;
            while ((line = reader.readLine()) != null)
            {
                returnString.append(line);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        finally
        {
            try
            {
                if (input != null)input.close();
                if (in != null)	in.close();
                if (reader != null)reader.close();
            }
            catch (Exception e2)
            {
                e2.getMessage() ;
            }
        }
        return returnString.toString();
    }

    /**
     * Only onPageSelected does work. It keeps the arrows correct when the user swipes instead of
     * tapping them.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener()
    {
        boolean callHappened = false;

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            System.out.println("On page scrolled method called");
            // The check reads getCurrentItem rather than the position argument and applies the
            // same first and last tests as onCreate.
            if (mViewPager.getCurrentItem() == 0) {
                ivLeftSwipe.setVisibility(View.INVISIBLE);
            } else {
                ivLeftSwipe.setVisibility(View.VISIBLE);
            }

            if (mViewPager.getCurrentItem() == imageList.size() - 1)
            {
                ivRightSwipe.setVisibility(View.INVISIBLE);
            }
            else
            {
                ivRightSwipe.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The ViewPager builds one TouchImageView per page as it needs it and removes it in
     * destroyItem. The view itself is the page key, so isViewFromObject is a plain identity
     * comparison.
     */
    class TouchImageAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public TouchImageAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The view is created before loading, so it is returned even when loading fails. In
            // that case it is never added to the container and that page shows nothing.
            TouchImageView img = new TouchImageView(container.getContext());

            try {
                System.out.println("Infographic image path:- "+imageList.get(position));
                // The file name is appended to a fixed asset folder, so an entry "x.png" is opened
                // as "CIE1/151/x.png".
                InputStream in = getAssets().open("CIE1/151/" + imageList.get(position));
                Drawable d = Drawable.createFromStream(in, null);
                // The stream can be closed right after createFromStream because the drawable holds
                // the decoded image.
                in.close();
                img.setImageDrawable(d);
                container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * This steps back one page with smooth scrolling unless it is already on page 0, then rereads
     * the position. Moving back always leaves at least one page ahead, so the right arrow is only
     * ever shown here, never hidden.
     */
    public void onLeftClick(View view) {
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }
        if (mViewPager.getCurrentItem() == 0) ivLeftSwipe.setVisibility(View.INVISIBLE);
        else ivLeftSwipe.setVisibility(View.VISIBLE);

        if (mViewPager.getCurrentItem() < imageList.size() - 1) ivRightSwipe.setVisibility(View.VISIBLE);
    }

    /**
     * On the last page a tap does nothing. Otherwise it advances one page and updates both arrows
     * from the new position.
     */
    public void onRightClick(View view)
    {
        if (mViewPager.getCurrentItem() < imageList.size() - 1)
        {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            if (mViewPager.getCurrentItem() == imageList.size() - 1) {
                ivRightSwipe.setVisibility(View.INVISIBLE);
            } else {
                ivRightSwipe.setVisibility(View.VISIBLE);
            }
            if (mViewPager.getCurrentItem() > 0) {
                ivLeftSwipe.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Other orientation values, such as undefined, leave the action bar unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            this.getSupportActionBar().hide();
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            this.getSupportActionBar().show();
        }
    }

    /**
     * Builds the same custom bar as the help screen, with a back icon that finishes and a home
     * icon that opens the popup menu. Nothing here catches failures, so a missing support action
     * bar or a parent that is not a Toolbar makes onCreate throw.
     */
    public void setActionBar() {
        ViewGroup actionBarView = (ViewGroup) this.getLayoutInflater().inflate(R.layout.custom_actionbar, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);



        TextView title = (TextView) actionBarView.findViewById(R.id.tvTitle);

        ivBack = (ImageView) actionBarView.findViewById(R.id.ivBack);
        ivHome = (ImageView) actionBarView.findViewById(R.id.ivHome);

        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showPopUpMenu(InfographicMainActivity.this, v);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title is the chapter name stored in shared preferences, not a fixed string resource.
        title.setText(MySharedPrefrence.getShar_chapterName(this));

        Toolbar parent = (Toolbar)actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

}
