/*
 * Generic host screen that shows one fragment, chosen by the EXTRA_FRAGMENT_SIGNUP intent extra,
 * and passes it the "bundle" extra as its arguments. onCreate sets up the toolbar, adds the
 * fragment with its class name as tag unless the activity is being recreated, and starts a pulsing
 * more-apps button that opens the app store. Fragments request the add-new and save menu items
 * through the static flags. Activity results are forwarded to the premium and activity-result
 * fragments, found by that class-name tag.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.ui.fragment.PrivacyPolicyFragment;

import unnamed.AboutFragment;
import unnamed.ActivityResultFragment;
import unnamed.AppPromotion;
import unnamed.BaseActivity2;
import unnamed.BlogContentFragment;
import unnamed.EditorFragment;
import unnamed.FeedbackFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LoginFragment;
import unnamed.NoAdFragment;
import unnamed.PremiumFragment;
import unnamed.PremiumManager;
import unnamed.QuoteFragment;
import unnamed.SettingsFragment;
import unnamed.ThemeFragment;
import unnamed.VideoToolsFragment;

public class BaseFragmentActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * True when the activity is recreated from saved state. onSaveInstanceState writes true every
     * time, so any recreation with a saved bundle sets this flag.
     */
    public boolean restoredState = false;
    public TextView titleView;
    public ImageView moreAppButton;
    /**
     * One-shot requests to show menu items: set to true before the menu is rebuilt, then reset to
     * false by onPrepareOptionsMenu. They are static, so every instance of this activity shares
     * them.
     */
    public static boolean showAddNewItem;
    public static boolean showSaveItem;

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

        toolbar.setNavigationIcon(R.drawable.ic_editor_back_white);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Lollipop and later, finishAfterTransition lets an activity exit transition
                // play before closing; older versions simply finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        int fragmentSignup = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);
        // Values 5 and 6 both open PrivacyPolicyFragment. A value of 0 (the default when the extra
        // is missing) or any unlisted value leaves no fragment, so nothing is added and the menu
        // is not invalidated.
        switch (fragmentSignup) {
            case 1:
                mCurrentFragment = new FeedbackFragment();
                break;
            case 2:
                mCurrentFragment = new EditorFragment();
                break;
            case 3:
                mCurrentFragment = new SettingsFragment();
                break;
            case 4:
                mCurrentFragment = new PremiumFragment();
                break;
            case 5:
            case 6:
                mCurrentFragment = new PrivacyPolicyFragment();
                break;
            case 7:
                mCurrentFragment = new ThemeFragment();
                break;
            case 8:
                mCurrentFragment = new QuoteFragment();
                break;
            case 9:
                mCurrentFragment = new AboutFragment();
                break;
            case 10:
                mCurrentFragment = new VideoToolsFragment();
                break;
            case 11:
                mCurrentFragment = new BlogContentFragment();
                break;
            case 12:
                mCurrentFragment = new LoginFragment();
                break;
        }
        if (mCurrentFragment != null) {
            mCurrentFragment.setArguments(getIntent().getBundleExtra("bundle"));
            mCurrentFragment.getClass().getName();
            if (mCurrentFragment.getClass().getName().equals(NoAdFragment.class.getName())) {
                moreAppButton.setVisibility(View.GONE);
            } else {
                moreAppButton.setVisibility(View.VISIBLE);
            }
            // After recreation the fragment manager restores the fragment that was already added,
            // so adding it again would place a second copy in the host layout.
            if (!restoredState) {
                FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
                // The class name is used as the tag, which is how onActivityResult finds
                // PremiumFragment later.
                ft.add(R.id.layoutFHostFragment, mCurrentFragment, mCurrentFragment.getClass().getName());
                ft.commit();
            }
            invalidateOptionsMenu();
        }
        // A failed animation only prints its stack trace, so the click listener below is still
        // set.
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
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Example: a fragment sets showSaveItem to true and invalidates the menu. The save item
        // shows on that pass and the flag resets, so the next rebuild hides the item again unless
        // the flag is set anew.
        if (showAddNewItem) {
            menu.findItem(R.id.menu_add_new).setVisible(true);
            showAddNewItem = false;
        } else {
            menu.findItem(R.id.menu_add_new).setVisible(false);
        }
        if (showSaveItem) {
            menu.findItem(R.id.menu_save).setVisible(true);
            showSaveItem = false;
        } else {
            menu.findItem(R.id.menu_save).setVisible(false);
        }

        return true;
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand to fragments found by their class-name tags. Each lookup
        // returns null when that fragment is not in this activity, and the forward is then
        // skipped.
        PremiumFragment premiumFragment = (PremiumFragment) getSupportFragmentManager().findFragmentByTag(PremiumFragment.class.getName());
        if (premiumFragment != null) {
            premiumFragment.onActivityResult(requestCode, resultCode, data);
        }
        ActivityResultFragment activityResultFragment = (ActivityResultFragment) getSupportFragmentManager().findFragmentByTag(ActivityResultFragment.class.getName());
        if (activityResultFragment != null) {
            activityResultFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so an ad-free purchase hides the button once the screen comes
        // back. INVISIBLE keeps the button's layout space.
        if (PremiumManager.getInstance().isPurchasedAdFree()) {
            moreAppButton.setVisibility(View.INVISIBLE);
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
