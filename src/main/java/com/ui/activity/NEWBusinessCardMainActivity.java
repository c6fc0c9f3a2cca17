/*
 * Runs the app's main browsing screen and reuses this one activity for several lists. The launch
 * intent's extras decide which fragment fills the container, and menu items start new copies of
 * this activity with other extras. The hosted list fragment keeps the chosen card. As the
 * interstitial listener, this activity calls back into whichever list fragment is added so that it
 * opens the editor. The activity also registers itself with the shared InAppUpdateManager and
 * passes its resume events on to it.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;

import java.util.List;

import unnamed.AdMobInterstitialHandler;
import unnamed.BaseActivity;
import unnamed.CategoryListFragment;
import unnamed.FeedbackDialog;
import unnamed.FeedbackSubmitHandler;
import unnamed.InAppUpdateManager;
import unnamed.LearnDesignFragment;
import unnamed.LearnToolsFragment;
import unnamed.SampleImageListFragment;
import unnamed.SampleImgListFragment2;
import unnamed.SampleImgListFragment;

/**
 * The main screen: a toolbar with the app name over a container that hosts the template browser
 * fragments. A card tapped in a hosted list comes back here through editCurrentItem (directly, or
 * after the card-click interstitial) and opens the editor for that card.
 */
public class NEWBusinessCardMainActivity extends BaseActivity
        implements AdMobInterstitialHandler.InterstitialListener, InAppUpdateManager.UpdateCallback {

    public static final String TAG = "NEWBusinessCardMainAct";

    public Toolbar toolbar;
    /**
     * Spinner shown while the card-click interstitial loads; findViewById leaves it null if the
     * layout lacks it, and the show and hide methods allow for that.
     */
    public ProgressBar adProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_business_card_main);
        toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        adProgress = (ProgressBar) findViewById(R.id.mainAdProgress);
        toolbar.setTitle(R.string.app_name);
        // The toolbar is the screen's bar; under a theme that already has one, that one is used.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
            getSupportActionBar().setTitle(R.string.app_name);
        }

        // The categories, or, when a category was tapped (CategoryListFragment starts this screen
        // again with its catalog id), that category's templates.
        if (savedInstanceState == null) {
            // A catalog id of 0, the default when the extra is absent, means no category was
            // picked, so the category list is shown.
            int catalogId = getIntent().getIntExtra("catalog_id", 0);
            Fragment browser = catalogId != 0
                    ? SampleImageListFragment.newInstance(null, 0, catalogId, 0)
                    : new CategoryListFragment();
            // My designs: the export notification (notification_id true: its newest design opens
            // full screen) and the menu (false) start this screen with the notification_id extra,
            // which the fragment reads from its arguments.
            if (getIntent().hasExtra("notification_id")) {
                // The whole extras bundle becomes the fragment's arguments, including the
                // notification_id boolean.
                browser = new SampleImgListFragment2();
                browser.setArguments(getIntent().getExtras());
            }
            // The learn article lists (menu): 1 design tips, 2 tool guides.
            int learn = getIntent().getIntExtra("learn", 0);
            // The checks run in order and a later one wins: an intent with catalog_id 5 and learn
            // 2 shows LearnToolsFragment. Any learn value other than 1 gives the tools list.
            if (learn != 0) {
                browser = learn == 1 ? new LearnDesignFragment() : new LearnToolsFragment();
            }
            getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, browser).commit();
        }

        InAppUpdateManager updateManager = InAppUpdateManager.getInstance();
        // The singleton's callback now points at this activity, replacing whichever screen set it
        // before, so each new copy of this screen takes over update callbacks.
        updateManager.callback = this;
        updateManager.init(this, InAppUpdateManager.updateRequestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        InAppUpdateManager.getInstance().onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.start_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.start_menu_my_designs) {
            // My designs opens a new copy of this activity instead of swapping the fragment here,
            // so back returns to the list shown now.
            startActivity(new Intent(this, NEWBusinessCardMainActivity.class).putExtra("notification_id", false));
            return true;
        }
        if (item.getItemId() == R.id.start_menu_feedback) {
            // The entered text is mailed to support by FeedbackSubmitHandler.
            FeedbackDialog.InputDialog.show(this, getString(R.string.start_feedback), new FeedbackSubmitHandler(this));
            return true;
        }
        if (item.getItemId() == R.id.start_menu_learn_design || item.getItemId() == R.id.start_menu_learn_tools) {
            startActivity(new Intent(this, NEWBusinessCardMainActivity.class)
                    .putExtra("learn", item.getItemId() == R.id.start_menu_learn_design ? 1 : 2));
            return true;
        }
        if (item.getItemId() == R.id.start_menu_settings) {
            // The settings screen is a BaseFragmentActivity, chosen by the EXTRA_FRAGMENT_SIGNUP
            // value it receives.
            startActivity(new Intent(this, BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 3));
            return true;
        }
        // Items not matched above get the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the editor for the card selected in the hosted list. The list fragment holds the
     * selection and builds the editor's extras (json id, sample image, size, free flags).
     */
    public void editCurrentItem() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The first fragment of either list type, in the manager's order, wins. The isAdded check
        // skips fragments that are no longer attached. With neither list added, nothing opens.
        for (Fragment fragment : fragments) {
            if (fragment instanceof SampleImgListFragment && fragment.isAdded()) {
                ((SampleImgListFragment) fragment).gotoEditScreen();
                return;
            }
            if (fragment instanceof SampleImageListFragment && fragment.isAdded()) {
                ((SampleImageListFragment) fragment).gotoEditScreen();
                return;
            }
        }
    }

    // Card-click interstitial: whichever way it ends, the user goes on to the editor.

    @Override
    public void notLoadedYetGoAhead() {
        editCurrentItem();
    }

    @Override
    public void onAdClosed() {
        editCurrentItem();
    }

    @Override
    public void onAdFailedToLoad() {
        // Only hides the spinner.
        hideProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        if (adProgress != null) {
            adProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (adProgress != null) {
            adProgress.setVisibility(View.GONE);
        }
    }
}
