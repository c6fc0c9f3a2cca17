/*
 * Hosts one of several font help screens in a single activity, picked by the integer extra
 * "EXTRA_FRAGMENT_SIGNUP" from 1 to 7, and passes the "bundle" extra to it as fragment arguments.
 * onCreate sets up a toolbar with an empty title and a back icon that closes the activity. Whether
 * state was saved is read back from the saved bundle, so that on recreation the fragment is not
 * added a second time. Two static flags make the menu's add-new and save items visible for one
 * menu preparation only.
 */
package com.talrono.obfontpicker.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseGboardFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSamsungFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSwiftFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontTutorialVideoFragment;

import androidx.fragment.app.FragmentTransaction;
import com.gifmaker.videobanner.animated.R;
import unnamed.ViewIds2;
import unnamed.BaseActivity;
import unnamed.FontInstallFragment;
import unnamed.FontMyKeyboardFragment;
import unnamed.FontDownloadFragment;
import unnamed.BitmapUtils;
import unnamed.BaseFragment;

public class ObFontBaseFragmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores true.
     */
    private static final String VARIABLE_IS_SAVED = "isStateSaved";

    public Toolbar toolbar;
    public TextView titleView;
    /**
     * Set from outside; onPrepareOptionsMenu shows the matching item once and then clears the
     * flag, so each request shows the item once.
     */
    public static boolean showAddNewMenu;
    public static boolean showSaveMenu;

    public BaseFragment currentFragment;

    /**
     * True only when the activity is recreated from a bundle written by onSaveInstanceState.
     */
    public boolean isStateSaved = false;

    @java.lang.Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BitmapUtils.trace();
        getSupportFragmentManager();
    }

    @java.lang.Override
    public void onBackPressed() {
        super.onBackPressed();
        BitmapUtils.trace();
    }

    @java.lang.Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapUtils.trace();
        setContentView(R.layout.ob_font_base_activity);

        if (savedInstanceState != null) {
            isStateSaved = savedInstanceState.getBoolean(VARIABLE_IS_SAVED, false);
        } else {
            BitmapUtils.trace();
        }

// --------------------- ToolBar initialization ------------------------
        toolbar = findViewById(ViewIds2.toolbar);
        titleView = findViewById(ViewIds2.toolBarTitle);

        String str = "";
        titleView.setText(str);

        toolbar.setNavigationIcon(R.drawable.ob_font_ic_back_white);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists from API 21; older devices simply finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(str);
        }

// ----------------------ToolBar initialization ends--------------------
        switch (getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0)) {
            case 1:
                currentFragment = new ObFontTutorialVideoFragment();
                break;

            case 2:
                currentFragment = new FontDownloadFragment();
                break;

            case 3:
                currentFragment = new FontInstallFragment();
                break;

            case 4:
                currentFragment = new FontMyKeyboardFragment();
                break;

            case 5:
                currentFragment = new ObFontHowToUseGboardFragment();
                break;

            case 6:
                currentFragment = new ObFontHowToUseSamsungFragment();
                break;

            case 7:
                currentFragment = new ObFontHowToUseSwiftFragment();
                break;

            default:
                currentFragment = null;
                break;
        }

        if (currentFragment != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            currentFragment.setArguments(bundle);
            currentFragment.getClass().getName();
            BitmapUtils.trace();

            // After recreation the fragment manager restores the earlier fragment itself, so
            // committing again would stack a duplicate.
            if (!isStateSaved) {
                BaseFragment fragment = currentFragment;
                BitmapUtils.trace();

                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
                // Replace rather than add clears any fragment already in the host container, and
                // the class name serves as the tag.
                fTransaction.replace(ViewIds2.layoutFHostFragment, fragment, fragment.getClass().getName());
                fTransaction.commit();
            }

            // Forces onPrepareOptionsMenu to run again so that fragment-set menu flags take
            // effect.
            invalidateOptionsMenu();
        } else {
            BitmapUtils.trace();
        }
    }

    @java.lang.Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu must contain menu_add_new and menu_save, because onPrepareOptionsMenu
        // looks both up.
        getMenuInflater().inflate(R.menu.ob_font_menu_base, menu);
        BitmapUtils.trace();
        return super.onCreateOptionsMenu(menu);
    }

    @java.lang.Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtils.trace();
        // Drops view references once the activity is destroyed.
        if (titleView != null) {
            titleView = null;
        }
        if (toolbar != null) {
            toolbar = null;
        }
    }

    @java.lang.Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @java.lang.Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each item is hidden unless its flag is set; a set flag is cleared here, so the item
        // disappears on the next menu preparation.
        if (showAddNewMenu) {
            menu.findItem(ViewIds2.menu_add_new).setVisible(true);
            showAddNewMenu = false;
        } else
            menu.findItem(ViewIds2.menu_add_new).setVisible(false);

        if (showSaveMenu) {
            menu.findItem(ViewIds2.menu_save).setVisible(true);
            showSaveMenu = false;
        } else
            menu.findItem(ViewIds2.menu_save).setVisible(false);

        return true;
    }

    @java.lang.Override
    public void onResume() {
        super.onResume();
    }

    @java.lang.Override
    public void onSaveInstanceState(Bundle outState) {
        // Always stores true, and does so before super, so any recreation from this bundle skips
        // the fragment transaction in onCreate.
        outState.putBoolean(VARIABLE_IS_SAVED, true);
        super.onSaveInstanceState(outState);
        BitmapUtils.trace();
    }

    @java.lang.Override
    public void onClick(View v) {
    }
}
