/*
 * Displays one chapter's images as a swipeable, zoomable slideshow with left and right arrow
 * buttons. onCreate reads the stored JSON chapter list, picks the bean at the index passed in the
 * "exerciseClickPosition" extra and keeps its image file names in imageList, which the pager
 * adapter, the page listener and both arrow handlers all read. The arrows are kept in step with
 * the pager: the left arrow is hidden on the first page and the right arrow on the last. In
 * landscape the action bar is hidden so the images get the full screen.
 */
package com.com.raldebex.GkSlideShow;

import android.content.Context;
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
import com.com.raldebex.bean.SlideShowBean;
import com.com.raldebex.extendedpager.ExtendedViewPager;
import com.com.raldebex.extendedpager.TouchImageView;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class gkSlideShow extends AppCompatActivity {

    ExtendedViewPager mViewPager;
    private PagerAdapter pagerAdapter;
    private ImageView ivBack, ivHome, ivLeftSwipe, ivPauseSLides, ivPlaySlides, ivRightSwipe;
    List<String> imageList = new ArrayList<>();
    List<SlideShowBean> GK_SlideShowBean_List = new ArrayList<>();
    int pageSelectedIndex = 0;
    private boolean pageEnd = false;
    private String chapterName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show_screen_145);

        Gson gson = new Gson();
        String jsonText = MySharedPrefrence.getGkSlideShowList(this);
        // Gson needs the TypeToken to know the elements are SlideShowBean objects; a raw List type
        // would give generic maps instead.
        GK_SlideShowBean_List = gson.fromJson(jsonText, new TypeToken<List<SlideShowBean>>() {
        }.getType());

        // The extra must be present and hold a decimal integer string such as "2"; a missing
        // bundle or key, or text that is not a number, stops onCreate with an exception, and the
        // index must also lie within the parsed list.
        Bundle b = getIntent().getExtras();
        String position = b.getString("exerciseClickPosition");
        System.out.println("position is:- " + position);
        int index = Integer.parseInt(position);
        SlideShowBean beanObj = GK_SlideShowBean_List.get(index);
        imageList = beanObj.getSlideShowList();
        chapterName = beanObj.getCampaign_name();

        setActionBar();

        // Only the starting orientation is checked here; later orientation changes reported to
        // onConfigurationChanged are handled there.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        }

        System.out.println("Image list size is:- " + imageList.size());
        mViewPager = (ExtendedViewPager) findViewById(R.id.pager);
        mViewPager.setOnPageChangeListener(listener);
        mViewPager.setAdapter(new TouchImageAdapter(this));

        ivLeftSwipe = (ImageView) findViewById(R.id.ivLeftSwipe);
        ivPauseSLides = (ImageView) findViewById(R.id.ivPauseSLides);
        ivPlaySlides = (ImageView) findViewById(R.id.ivPlaySlides);
        ivRightSwipe = (ImageView) findViewById(R.id.ivRightSwipe);

        // The pager starts on page 0, so the left arrow starts hidden; the right arrow is hidden
        // too only when the chapter has one image (size 1, last index 0).
        if (mViewPager.getCurrentItem() == 0) {
            ivLeftSwipe.setVisibility(View.INVISIBLE);
        } else {
            ivLeftSwipe.setVisibility(View.VISIBLE);
        }
        if (mViewPager.getCurrentItem() == imageList.size() - 1) {
            ivRightSwipe.setVisibility(View.INVISIBLE);
        } else {
            ivRightSwipe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the arrows in step after any page change, whether from a swipe or from setCurrentItem
     * in the arrow handlers; with 4 images, landing on page 3 hides the right arrow and shows the
     * left.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        boolean callHappened;

        @Override
        public void onPageSelected(int arg0) {
            System.out.println("On page scrolled method called");
            if (mViewPager.getCurrentItem() == 0) {
                ivLeftSwipe.setVisibility(View.INVISIBLE);
            } else {
                ivLeftSwipe.setVisibility(View.VISIBLE);
            }
            if (mViewPager.getCurrentItem() == imageList.size() - 1) {
                ivRightSwipe.setVisibility(View.INVISIBLE);
            } else {
                ivRightSwipe.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Steps one page back unless already on the first; setCurrentItem updates the current item at
     * once even while the scroll animates, so the checks below see the new page. From page 1 it
     * moves to 0, hides the left arrow, and shows the right arrow because 0 is below the last
     * index.
     */
    public void onLeftClick(View v) {

        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }
        if (mViewPager.getCurrentItem() == 0) {
            ivLeftSwipe.setVisibility(View.INVISIBLE);
        } else {
            ivLeftSwipe.setVisibility(View.VISIBLE);
        }
        if (mViewPager.getCurrentItem() < imageList.size() - 1) {
            ivRightSwipe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Steps one page forward only when not on the last page; with 3 images, from page 1 it moves
     * to page 2, equal to size - 1, so the right arrow hides and the left shows, and on page 2 a
     * tap does nothing.
     */
    public void onRightClick(View v) {

        if (mViewPager.getCurrentItem() < imageList.size() - 1) {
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
        }
    }

    /**
     * Replaces the default action bar with the custom_actionbar layout showing back and home
     * icons; back finishes this activity and home opens the popup menu from Util.
     */
    public void setActionBar() {
        ViewGroup v = (ViewGroup) getLayoutInflater().inflate(
                R.layout.custom_actionbar, null);
        ActionBar bar = getSupportActionBar();
        bar.setHomeButtonEnabled(false);
        bar.setDisplayHomeAsUpEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(v);
        bar.setDisplayShowCustomEnabled(true);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        ivBack = (ImageView) v.findViewById(R.id.ivBack);
        ivHome = (ImageView) v.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        ivHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.showPopUpMenu(gkSlideShow.this, v);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title is the chapter name stored in preferences, not chapterName taken from the
        // bean.
        tvTitle.setText(MySharedPrefrence.getShar_chapterName(this));

        // The custom view sits inside the action bar's Toolbar; zeroing its content insets lets
        // the custom view span the full width.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * Builds one TouchImageView per page from the app assets under CIE1/151, using the file name
     * at that position in imageList; the page count is the size of imageList.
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
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = new TouchImageView(container.getContext());
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            try {
                System.out.println("slide show image Path is CIE1/151/" + imageList.get(position));
                // A name slide1.png at position 0 is read from the asset path CIE1/151/slide1.png;
                // the stream is closed once the drawable is decoded.
                InputStream in = getAssets().open("CIE1/151/" + imageList.get(position));
                Drawable d = Drawable.createFromStream(in, null);
                in.close();
                img.setImageDrawable(d);
                container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }
    }
}
