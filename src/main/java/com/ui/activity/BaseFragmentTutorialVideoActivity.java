/*
 * Host screen for the tutorial video fragment, opened with EXTRA_FRAGMENT_SIGNUP set to 5 and a
 * "bundle" extra that becomes the fragment's arguments. The toolbar home action first closes a
 * full-screen custom view inside the fragment's web view, and finishes only when none is showing.
 * The save item is debounced for one second and starts a storage permission check through Dexter.
 * A result code of 1 from a launched activity is passed back to this screen's caller as RESULT_OK,
 * and the screen then finishes.
 */
package com.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gifmaker.videobanner.animated.R;
import com.karumi.dexter.Dexter;
import com.ui.fragment.TutorialVideoFragment;

import java.util.ArrayList;

import unnamed.ActivityPermissionErrorListener;
import unnamed.ActivityPermissionListener;
import unnamed.ActivityUtils;
import unnamed.AppPromotion;
import unnamed.BaseActivity2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.PremiumFragment;
import unnamed.PremiumManager;

public class BaseFragmentTutorialVideoActivity extends BaseActivity2 implements View.OnClickListener {

    public boolean restoredState = false;
    public TextView titleView;
    public ImageView moreAppButton;
    public static boolean showAddNewItem;
    public static boolean showSaveItem;
    /**
     * Debounce flag for the save item: cleared when a save tap is accepted and set back by a
     * delayed runnable one second later.
     */
    public boolean saveEnabled = true;

    public void onCreate(Bundle savedInstanceState) {
        Fragment mCurrentFragment = null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (savedInstanceState != null) {
            restoredState = savedInstanceState.getBoolean("isStateSaved", false);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolBarTitle);
        moreAppButton = (ImageView) findViewById(R.id.btnMoreApp);

        titleView.setText("");

        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        int fragmentSignup = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);
        // Only the value 5 creates a fragment; any other value leaves the host layout empty.
        switch (fragmentSignup) {
            case 5:
                mCurrentFragment = new TutorialVideoFragment();
                break;
        }

        if (mCurrentFragment != null) {
            mCurrentFragment.setArguments(getIntent().getBundleExtra("bundle"));
            if (!restoredState) {
                FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
                // On a fresh start the fragment is tagged with TutorialVideoFragment's class name
                // so onOptionsItemSelected can look it up. After recreation it is skipped because
                // the fragment manager has already restored it.
                ft.add(R.id.layoutFHostFragment, mCurrentFragment, TutorialVideoFragment.class.getName());
                ft.commit();
            }
            invalidateOptionsMenu();
        }
        try {
            YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        moreAppButton.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the activity directly instead of first popping any
        // fragment back stack.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);

        //Enlarge the title of the save menu item
        try {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem mi = menu.getItem(i);
                if (mi.getItemId() == R.id.menu_save) {
                    // The span covers the whole title at 1.2 times the normal size. A null title
                    // would throw here, and the catch then leaves the menu with its plain titles.
                    SpannableString s = new SpannableString(menu.getItem(i).getTitle().toString());
                    s.setSpan(new RelativeSizeSpan(1.2f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mi.setTitle(s);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Showing either requested item also hides the more-apps button. Each flag is reset after
        // one use, as in BaseFragmentActivity.
        if (showAddNewItem) {
            menu.findItem(R.id.menu_add_new).setVisible(true);
            moreAppButton.setVisibility(View.INVISIBLE);
            showAddNewItem = false;
        } else {
            menu.findItem(R.id.menu_add_new).setVisible(false);
        }
        if (showSaveItem) {
            menu.findItem(R.id.menu_save).setVisible(true);
            moreAppButton.setVisibility(View.INVISIBLE);
            showSaveItem = false;
        } else {
            menu.findItem(R.id.menu_save).setVisible(false);
        }

        return true;
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                TutorialVideoFragment tutorialVideoFragment = (TutorialVideoFragment) getSupportFragmentManager().findFragmentByTag(TutorialVideoFragment.class.getName());
                if (tutorialVideoFragment != null) {
                    // A non-null customView means the fragment is showing full-screen content, so
                    // home restores the web view instead of leaving the screen.
                    if (tutorialVideoFragment.customView != null) {
                        tutorialVideoFragment.webView.setVisibility(View.VISIBLE);
                        tutorialVideoFragment.customViewContainer.setVisibility(View.GONE);

                        // Hide the custom view and remove it from container.
                        tutorialVideoFragment.customView.setVisibility(View.GONE);
                        tutorialVideoFragment.customViewContainer.removeView(tutorialVideoFragment.customView);
                        // The callback is notified after the view is removed, and customView is
                        // cleared last because the lines above still use it. The next home press
                        // then takes the finish path.
                        tutorialVideoFragment.customViewCallback.onCustomViewHidden();
                        tutorialVideoFragment.customView = null;
                    } else {
                        // The fragment's own activity is finished only when it is still alive and
                        // the fragment is attached.
                        if (ActivityUtils.isActivityAlive(tutorialVideoFragment.activity)) {
                            if (tutorialVideoFragment.isAdded()) {
                                tutorialVideoFragment.activity.finish();
                            }
                        }
                    }
                } else {
                    // With no tutorial fragment present, the screen simply finishes.
                    finish();
                }
                break;
            case R.id.menu_save:
                if (saveEnabled) {
                    // Example: taps at 0 ms and 400 ms. The first tap clears saveEnabled and runs
                    // the permission check, the second is ignored, and the runnable posted by the
                    // first tap re-enables saving at 1000 ms.
                    saveEnabled = false;

                    if (ActivityUtils.isActivityAlive(this)) {
                        ArrayList<String> requiredPermissions = new ArrayList<>();
                        // Read access is requested on every version; write access is added only
                        // below Android 10 (API 29).
                        requiredPermissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                            requiredPermissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        // onSameThread delivers the permission callbacks on the calling thread,
                        // which here is the main thread.
                        Dexter.withContext(this).withPermissions(requiredPermissions)
                                .withListener(new ActivityPermissionListener(this))
                                .withErrorListener(new ActivityPermissionErrorListener(this))
                                .onSameThread().check();
                    }
                }
                // Posted on every save tap, including ignored ones, so saving is re-enabled one
                // second after a tap whatever the permission flow does.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveEnabled = true;
                    }
                }, 1000);
                break;
            case R.id.menu_add_new:
                FragmentManager fragmentManager = getSupportFragmentManager();
                break;
        }

        // After any branch, the event also goes to the base implementation, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PremiumFragment premiumFragment = (PremiumFragment) getSupportFragmentManager().findFragmentByTag(PremiumFragment.class.getName());
        if (premiumFragment != null) {
            premiumFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Result code 1 equals Activity.RESULT_FIRST_USER. It is passed on to this screen's caller
        // as RESULT_OK with the same data, and this screen then closes.
        if (resultCode == 1) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (PremiumManager.getInstance().isPurchasedAdFree()) {
            // Ad-free users get the button hidden on every resume; INVISIBLE keeps its layout
            // space.
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMoreApp:
                AppPromotion.getInstance().openAppStore(this);
                break;
        }
    }
}
