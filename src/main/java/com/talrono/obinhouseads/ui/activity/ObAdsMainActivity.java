/*
 * Hosts three ad tabs, Featured, Apps and Games, in a non-swipeable ViewPager joined to a
 * TabLayout under a toolbar. onCreate reads the toolbar colour, title, font resource and app id
 * from the launching intent, styles the toolbar, then fills the pager adapter. The inner
 * PagerAdapter keeps parallel fragment and title lists and records the fragment shown as primary,
 * which onResume uses to resume that tab. onDestroy detaches the adapter and drops the view
 * references.
 */
package com.talrono.obinhouseads.ui.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.talrono.obinhouseads.ui.view.ObAdsNonSwipeableViewPager;

import java.util.ArrayList;

import unnamed.AdsAppsFragment;
import androidx.core.content.ContextCompat;
import com.gifmaker.videobanner.animated.R;
import unnamed.CompatActivity;
import unnamed.FeaturedAdsFragment;
import androidx.core.content.res.ResourcesCompat;
import unnamed.GamesAdsFragment;

/**
 * Main Activity to show Featured, Apps & Games Tabs
 */
public class ObAdsMainActivity extends CompatActivity {

    public ObAdsNonSwipeableViewPager viewPager;
    public PagerAdapter adapter;
    public TextView titleView;
    public LinearLayout rootView;
    public int appId = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_ads_activity_main);

        viewPager = findViewById(R.id.viewpager);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        titleView = (TextView) findViewById(R.id.toolbar_title);

        adapter = new PagerAdapter(getSupportFragmentManager());
        int toolbarTextColor = ContextCompat.getColor(ObAdsMainActivity.this, R.color.textColor);
        String toolbarTitle = getString(R.string.ob_ads_name);

        int titleFontPath = 0;
        Intent intent = getIntent();
        if (intent != null) {
            // The colour extra is an ARGB int; without it the textColor resource read above is
            // kept.
            toolbarTextColor = intent.getIntExtra("PARAM_TOOLBAR_TEXT_COLOR", toolbarTextColor);
            toolbarTitle = intent.getStringExtra("PARAM_TOOLBAR_TITLE");
            // A zero font id is passed to ResourcesCompat and any failure is caught below, keeping the
            // default typeface.
            titleFontPath = intent.getIntExtra("PARAM_TITLE_FONT_PATH", 0);
            appId = intent.getIntExtra("PARAM_APP_ID", appId);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // On Lollipop and newer, finishAfterTransition lets any shared element exit transition
        // play before the activity closes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ObAdsMainActivity.this.finishAfterTransition();
                } else {
                    ObAdsMainActivity.this.finish();
                }
            }
        });

        // The up arrow is tinted with the same colour as the title text; SRC_ATOP keeps the icon's
        // shape.
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(toolbarTextColor, PorterDuff.Mode.SRC_ATOP);
        }

        titleView.setText(toolbarTitle);
        titleView.setTextColor(toolbarTextColor);
        try {
            Typeface typeFaceOrientation = ResourcesCompat.getFont(this, titleFontPath);
            titleView.setTypeface(typeFaceOrientation);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The pager first gets an empty adapter so the TabLayout can attach; setupWithViewPager
        // listens for adapter changes, so the tabs are rebuilt when the filled adapter is set
        // below.
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // A fresh adapter replaces the empty one; fragments and titles must be added in the same
        // order because both lists are read by the same position.
        adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new FeaturedAdsFragment());
        adapter.titles.add("Featured");
        adapter.fragments.add(new AdsAppsFragment());
        adapter.titles.add("Apps");
        adapter.fragments.add(new GamesAdsFragment());
        adapter.titles.add("Games");

        viewPager.setAdapter(adapter);

    }


    @Override
    public void onDestroy() {
        // Clears the adapter first so the pager stops using it before the references are dropped.
        super.onDestroy();
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (titleView != null) {
            titleView = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (appId != 0) {
            appId = 0;
        }
    }

    /**
     * Calls onResume directly on the visible tab's fragment, if it is one of the three tab types.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            Fragment fragment = adapter.currentFragment;
            if (fragment != null) {
                if (fragment instanceof FeaturedAdsFragment) {
                    fragment.onResume();
                } else if (fragment instanceof AdsAppsFragment) {
                    fragment.onResume();
                } else if (fragment instanceof GamesAdsFragment) {
                    fragment.onResume();
                }
            }
        }
    }


    /**
     * A FragmentPagerAdapter whose fragments and titles lists are indexed together; getCount is
     * taken from fragments only, so titles must hold at least as many entries.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment currentFragment;

        public PagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Get the Fragment at the given position
         */
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // attached, so the list entry is the instance used the first time.
            return fragments.get(position);
        }

        /**
         * Get Size (Number of Tab)
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Keeps a reference to the page the pager marks as primary, which onResume reads.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
