/*
 * Shows one infographic as a swipeable series of zoomable images. onCreate decodes the saved
 * infographic list from shared preferences and picks the entry whose index arrives as the
 * "exerciseClickPosition" string extra. It then takes that entry's image file names, and
 * TouchImageAdapter loads each page's image from the app assets as the pager asks for it. The left
 * and right arrow icons follow one rule wherever they are updated (onCreate, the two click
 * handlers and the page listener): left is hidden on the first page and right is hidden on the
 * last. The action bar is hidden in landscape, both at creation and on later rotations.
 */
package com.com.raldebex.GkInfographic;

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
import com.com.raldebex.bean.SlideShowBean;
import com.com.raldebex.extendedpager.ExtendedViewPager;
import com.com.raldebex.extendedpager.TouchImageView;
import com.garriza.raldebex.communicateinenglish1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class gkInfographic extends AppCompatActivity {

    ExtendedViewPager mViewPager;
    private ImageView ivBack, ivHome, ivLeftSwipe, ivPauseSLides, ivPlaySlides, ivRightSwipe;
    /**
     * Holds the chosen infographic's image file names. The adapter's getCount reads this field
     * live, so it has to be filled before the adapter is set on the pager.
     */
    List<String> imageList = new ArrayList<>();
    List<SlideShowBean> GK_InfographicBean_List = new ArrayList<>();
    /**
     * Taken from the bean's campaign name, while the action bar title comes from shared
     * preferences instead.
     */
    private String chapterName;
    private PagerAdapter pagerAdapter;
    int pageSelectedIndex = 0;
    private boolean pageEnd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show_screen_145);

        Gson gson = new Gson();
        String jsonText = MySharedPrefrence.getGkInfographicListList(this);
        GK_InfographicBean_List = gson.fromJson(jsonText, new TypeToken<List<SlideShowBean>>() {}.getType());

        // In landscape the action bar is hidden
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        }

        // Getting the position
        String position = getIntent().getExtras().getString("exerciseClickPosition");
        System.out.println("position is:- " + position);

        int index = Integer.parseInt(position);
        SlideShowBean bean = GK_InfographicBean_List.get(index);

        imageList = bean.getSlideShowList();
        chapterName = bean.getCampaign_name();

        setActionBar();

        System.out.println("Image list size is:- " + imageList.size());

        mViewPager = (ExtendedViewPager) findViewById(R.id.pager);
        // The listener field is initialised along with the instance, before onCreate runs, so it
        // is already set here.
        mViewPager.setOnPageChangeListener(listener);
        mViewPager.setAdapter(new TouchImageAdapter(this));

        ivLeftSwipe = (ImageView) findViewById(R.id.ivLeftSwipe);
        ivPauseSLides = (ImageView) findViewById(R.id.ivPauseSLides);
        ivPlaySlides = (ImageView) findViewById(R.id.ivPlaySlides);
        ivRightSwipe = (ImageView) findViewById(R.id.ivRightSwipe);

        // A freshly adapted pager starts at item 0, so the left arrow begins hidden. With a single
        // image the right arrow is hidden too, since 0 equals size - 1.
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
     * Reads a text asset line by line and joins the lines with no separator, so "a\nb" comes back
     * as "ab". Any exception is swallowed and whatever was read so far is returned, which is an
     * empty string if the asset cannot be opened.
     */
    public String ReadFromfile(String fileName) {
        StringBuilder returnString = new StringBuilder();
        InputStream inputstream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedreader = null;

        try {
            inputstream = getResources().getAssets().open(fileName,
                    AssetManager.ACCESS_RANDOM);
            inputStreamReader = new InputStreamReader(inputstream);
            bufferedreader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedreader.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (inputStreamReader != null)
                    inputStreamReader.close();
                if (inputstream != null)
                    inputstream.close();
                if (bufferedreader != null)
                    bufferedreader.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Steps back one page with a smooth scroll unless already on the first page. setCurrentItem
     * updates getCurrentItem at once, so the checks below see the new page; for example, with 5
     * images, going from page 1 to page 0 hides the left arrow.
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
        // On the last page the right arrow is left as it is; otherwise it is shown, since there is
        // then a page to the right.
        if (mViewPager.getCurrentItem() >= imageList.size() - 1) {
        } else {
            ivRightSwipe.setVisibility(View.VISIBLE);
        }
    }

    public void onRightClick(View v) {

        // Does nothing on the last page. For example, with 4 images a click on page 2 moves to
        // page 3 and hides the right arrow.
        if (mViewPager.getCurrentItem() < imageList.size() - 1) {

            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            if (mViewPager.getCurrentItem() == imageList.size() - 1) {
                ivRightSwipe.setVisibility(View.INVISIBLE);

            } else {
                ivRightSwipe.setVisibility(View.VISIBLE);

            }

            // After a step right the page is at least 1, so the left arrow only ever needs showing
            // here.
            if (mViewPager.getCurrentItem() <= 0) {

            } else {
                ivLeftSwipe.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Runs on each page change, whether from a swipe or from setCurrentItem in the arrow handlers,
     * and applies the same arrow rule. The selected index arg0 matches getCurrentItem at this
     * point.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        boolean callHappened = false;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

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
    };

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
     * ViewPager asks for pages as it needs them. Each page is a TouchImageView that also serves as
     * its own key object, which isViewFromObject compares by identity and destroyItem removes from
     * the container.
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
            TouchImageView img = new TouchImageView(container.getContext());
            Drawable d = null;
            try {

                System.out.println("Infographic image path:- " + imageList.get(position));
                // Image names are relative to the "CIE1/151/" asset folder, and the stream is
                // closed once the drawable is decoded.
                InputStream in = getAssets().open("CIE1/151/" + imageList.get(position));
                d = Drawable.createFromStream(in, null);
                in.close();

                img.setImageDrawable(d);
                // The view is added only when loading succeeds. If an exception occurs, it is
                // returned without being added, so that page stays blank.
                container.addView(img, ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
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
     * Installs the custom action bar: back finishes this screen, home opens the popup menu from
     * Util, and the title is the chapter name from shared preferences. The Toolbar insets are
     * zeroed so the layout spans the full width.
     */
    public void setActionBar() {

        ViewGroup viewActionBar = (ViewGroup) this.getLayoutInflater().inflate(
                R.layout.custom_actionbar, null);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(viewActionBar);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView tvTitle = (TextView) viewActionBar.findViewById(R.id.tvTitle);
        ivBack = (ImageView) viewActionBar.findViewById(R.id.ivBack);
        ivHome = (ImageView) viewActionBar.findViewById(R.id.ivHome);

        ivHome.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showPopUpMenu(gkInfographic.this, v);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.setText(MySharedPrefrence.getShar_chapterName(this));
        Toolbar parent = (Toolbar) viewActionBar.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }


}
