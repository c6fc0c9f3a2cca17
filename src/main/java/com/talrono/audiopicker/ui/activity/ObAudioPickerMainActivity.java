/*
 * Presents a tabbed audio picker whose tabs are chosen once, at creation, from AppConfig flags,
 * with a toolbar whose title, title colour and back icon come from AppConfig when those values are
 * nonzero. onCreate fills a FragmentTabAdapter with matching fragment and title lists, adds a
 * single my-music tab if every flag is off, sets the tab mode from the tab count and binds the
 * tabs to the ViewPager. A chosen audio file goes back to the caller under result code 44444,
 * either from onFailed or by passing a child activity's result straight up. The banner ad and
 * more-apps button appear only when the app is not ad-free, and onResume closes the screen
 * whenever AppConfig.downloadFile is null or empty.
 */
package com.talrono.audiopicker.ui.activity;

import com.gifmaker.videobanner.animated.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.AdManager2;
import unnamed.AppConfig;
import unnamed.BaseCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.MusicCategoryFragment;
import unnamed.MyDownloadAudioFragment;
import unnamed.MyMusicFragment;
import unnamed.PermissionUtils;
import unnamed.ProgressCallback;
import unnamed.RecordAudioFragment;
import unnamed.SoundFragment;
import unnamed.TextToSpeechFragment;
import unnamed.ViewIds4;

public class ObAudioPickerMainActivity extends BaseCompatActivity implements ProgressCallback {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton, moreAppButton;
    public TextView titleView;
    public View fragmentHost;
    public FrameLayout bannerAdView;
    /**
     * Stays null if the activity was not valid during onCreate, and is cleared in onDestroy.
     */
    public FragmentTabAdapter adapter;

    /**
     * Progress reports from ProgressCallback are not shown on this screen.
     */
    @Override
    public void onProgress(long progress, long progressMax) {
    }

    /**
     * Puts the file path, duration and title under the TRIM_FILE_* extras, returns them with code
     * 44444 and closes the picker. ObBaseAudioActivity uses the same code and keys, and
     * onActivityResult below only passes on results that carry that code.
     */
    @Override
    public void onFailed(String filepath, int duration, String title) {

        Intent intent = new Intent();
        intent.putExtra("TRIM_FILE_PATH", filepath);
        intent.putExtra("TRIM_FILE_DURATION", duration);
        intent.putExtra("TRIM_FILE_TITLE", title);
        setResult(44444, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The child's result intent is passed on unchanged only when both codes are 44444. Any
        // other result is dropped and the picker stays open.
        if (resultCode == 44444 && requestCode == 44444) {
            setResult(44444, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.obaudiopicker_activity_audio_picker_main);

        /*
         * View initialization of xml
         */
        fragmentHost = findViewById(ViewIds4.layoutFHostFragment);
        tabLayout = (TabLayout) findViewById(ViewIds4.tabLayout);
        viewPager = (ViewPager) findViewById(ViewIds4.viewpager);
        backButton = findViewById(ViewIds4.btnBack);
        moreAppButton = findViewById(ViewIds4.btnMoreApp);
        titleView = (TextView) findViewById(ViewIds4.txtToolBarTitle);
        bannerAdView = (FrameLayout) findViewById(ViewIds4.bannerAdView);

        /*
         * TabLayoutListener: This listener is called whenever user click on any tab
         */
        TabLayout.OnTabSelectedListener tabLayoutListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab changes reach PermissionUtils only while the activity is still valid.
                if (PermissionUtils.isActivityValid(ObAudioPickerMainActivity.this)) {
                    PermissionUtils.onTabSelected(ObAudioPickerMainActivity.this);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabLayoutListener);

        /*
         * Fetching of values from AppConfig
         */
        boolean isMusicScreen = AppConfig.getInstance().showMusicScreen;
        boolean isSoundScreen = AppConfig.getInstance().showSoundScreen;
        boolean isMyDownloadScreen = AppConfig.getInstance().showMyDownloadScreen;
        boolean isMyMusicScreen = AppConfig.getInstance().showMyMusicScreen;
        boolean isShowRecordingScreen =  AppConfig.getInstance().showRecordingScreen;
        boolean isShowTextToSpeechScreen =  AppConfig.getInstance().showTextToSpeechScreen;
        String appName = AppConfig.getInstance().appName;
        String downloadFile = AppConfig.getInstance().downloadFile;

        //titleValues
        int stringToolBarTitleInt = R.string.obaudiopicker_toolbar_title;
        int stringToolBarIconInt = R.drawable.obaudiopicker_ic_back_white;
        int stringToolBarColorTitleInt = ContextCompat.getColor(this, R.color.obaudiopicker_color_toolbar_title);

        //toolbar initialization
        stringToolBarTitleInt = AppConfig.getInstance().toolbarTitle != 0 ? AppConfig.getInstance().toolbarTitle : stringToolBarTitleInt;
        titleView.setText(stringToolBarTitleInt);

        stringToolBarColorTitleInt = AppConfig.getInstance().toolbarTitleColor != 0 ? AppConfig.getInstance().toolbarTitleColor : stringToolBarColorTitleInt;
        titleView.setTextColor(stringToolBarColorTitleInt);

        stringToolBarIconInt = AppConfig.getInstance().toolbarBackIcon != 0 ? AppConfig.getInstance().toolbarBackIcon : stringToolBarIconInt;
        backButton.setImageResource(stringToolBarIconInt);

        // When the activity is not valid, the else branch also runs, so the banner and the
        // more-apps button are hidden even when the app is not ad-free.
        if (!AppConfig.getInstance().isAdFree && PermissionUtils.isActivityValid(this)) {
            bannerAdView.setVisibility(View.VISIBLE);
            AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdView, this, true,AdManager2.BannerPosition.TOP,null);
        } else {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        }


        /*
         * Adapter
         */
        if (PermissionUtils.isActivityValid(this)) {
            this.adapter = new FragmentTabAdapter(getSupportFragmentManager());
            // Tab order is fixed: music, sound, downloads, my music, recording, text to speech.
            // Each block adds its fragment and its title together so both lists keep the same
            // index.
            if (isMusicScreen) {
                Fragment fragment = new MusicCategoryFragment();
                String title = getString(R.string.obaudiopicker_action_music);
                adapter.fragments.add(fragment);
                adapter.titles.add(title);
            }

            if (isSoundScreen) {
                Fragment fragment = new SoundFragment();
                String title = getString(R.string.obaudiopicker_action_sound);
                adapter.fragments.add(fragment);
                adapter.titles.add(title);
            }

            if (isMyDownloadScreen) {
                Fragment fragment = new MyDownloadAudioFragment();
                String title = getString(R.string.obaudiopicker_action_my_downloads);
                adapter.fragments.add(fragment);
                adapter.titles.add(title);
            }

            if (isMyMusicScreen) {
                Fragment fragment = new MyMusicFragment();
                String title = getString(R.string.obaudiopicker_action_my_music);
                adapter.fragments.add(fragment);
                adapter.titles.add(title);
            }

            if (isShowRecordingScreen) {

                Fragment fragment = new RecordAudioFragment();
                String title = getString(R.string.obaudiopicker_action_Recording);
                adapter.fragments.add(fragment);
                adapter.titles.add(title);
            }

            if (isShowTextToSpeechScreen) {

                Fragment fragment = new TextToSpeechFragment();
                String title = getString(R.string.obaudiopicker_action_text_to_speech);
                adapter.fragments.add(fragment);
                adapter.titles.add(title);
            }

            /*
             * fragmentHost hidden: Hiding fragment host layout
             */
            fragmentHost.setVisibility(View.GONE);

            if (adapter != null) {


                // Falls back to the "my music" tab when no tab is enabled
                if (adapter.getCount() == 0) {
                    Fragment fragment = new MyMusicFragment();
                    String title = getString(R.string.obaudiopicker_action_my_music);
                    adapter.fragments.add(fragment);
                    adapter.titles.add(title);
                }

                // With 1 tab, or with 4 to 6 tabs, the tabs scroll from the start edge. With 2 or
                // 3 tabs they are fixed and fill the width.
                if (adapter.getCount() == 1) {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_START);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else if (adapter.getCount() > 3) {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_START);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }

                viewPager.setAdapter(adapter);
            }

            // Keeps up to two pages on each side of the current one alive. From page 0, for
            // example, pages 0, 1 and 2 stay loaded.
            viewPager.setOffscreenPageLimit(2);
            // This runs after setAdapter, so the tabs are created from the adapter's page titles.
            tabLayout.setupWithViewPager(viewPager);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing unless a host has registered inHouseAdsCallback.
                    if (AppConfig.getInstance().inHouseAdsCallback != null) {
                        AppConfig.getInstance().inHouseAdsCallback.openInHouseAdsLibraryCallback();
                    }
                }
            });
            try {
                com.daimajia.androidanimations.library.Techniques flip = Techniques.Pulse;
                // The pulse runs for 700 ms and repeats without end (-1). Any failure is only
                // printed, so the rest of onCreate still completes.
                YoYo.with(flip)
                        .duration(700)
                        .repeat(-1)
                        .playOn(moreAppButton);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.obaudiopicker_menu_item, menu);
        return true;
    }

    @Override
    public void onDestroy() {


        // The widget, adapter and listener references are released before super.onDestroy.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }

        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(null);
            moreAppButton = null;
        }

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        if (fragmentHost != null) {
            fragmentHost = null;
        }

        if (bannerAdView != null) {
            bannerAdView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the home item closes the screen, but every item is reported as handled by returning
        // true.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This check runs on every resume, including the first one right after onCreate, so the
        // picker cannot stay open without a download file.
        if (AppConfig.getInstance().downloadFile == null || AppConfig.getInstance().downloadFile.isEmpty()) {
            finish();
        }


        try {
            // Re-applies the ad-free hiding on each resume, so a change to isAdFree made while
            // paused takes effect. It only hides, never shows again.
            if (AppConfig.getInstance().isAdFree) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }

                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Keeps page fragments and titles in two public lists that match by index. Callers must add to
     * both at the same time, because getPageTitle reads titles by page position and throws
     * IndexOutOfBoundsException if that list is shorter.
     */
    public static class FragmentTabAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        /**
         * Holds the page the pager last reported as primary. It is null until the first
         * setPrimaryItem call.
         */
        public Fragment primaryFragment;

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. FragmentPagerAdapter asks for it only when no fragment
            // is already attached for that position.
            return fragments.get(position);
        }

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
            if (primaryFragment != object) {
                primaryFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

}
