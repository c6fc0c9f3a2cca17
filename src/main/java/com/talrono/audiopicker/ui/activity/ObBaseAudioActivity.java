/*
 * Hosts a single fragment, chosen by the EXTRA_FRAGMENT_SIGNUP intent value, and gives it the
 * intent's "bundle" extra as its arguments. The fragment is added with its class name as its tag,
 * and onActivityResult and onBackPressed use that tag to find DownloadMoreMusicFragment and
 * TextToSpeechCreateFragment. The toolbar works as on the picker screen, and onFailed returns the
 * selected file under code 44444.
 */
package com.talrono.audiopicker.ui.activity;

import com.gifmaker.videobanner.animated.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import unnamed.AppConfig;
import unnamed.BaseCompatActivity;
import unnamed.DownloadMoreMusicFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ObCategoryMusicListFragment;
import unnamed.ProgressCallback;
import unnamed.TextToSpeechCreateFragment;
import unnamed.TrimAudioFragment;
import unnamed.ViewIds4;

public class ObBaseAudioActivity extends BaseCompatActivity implements ProgressCallback {

    public ImageView backButton, moreAppButton;
    public TextView titleView;
    public RelativeLayout toolBar;
    @Override
    public void onProgress(long progress, long progressMax) {
    }

    /**
     * The result code 44444 and the TRIM_FILE_* keys match what ObAudioPickerMainActivity passes
     * up to its own caller.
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

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view has focus. Nothing
     * happens if the service is unavailable.
     */
    public void hideKeyboard() {
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed only to DownloadMoreMusicFragment, found by its class-name tag. Other
        // hosted fragments do not get them through this method.
        FragmentManager fragmentManager = getSupportFragmentManager();
        DownloadMoreMusicFragment downloadMoreMusicFragment = (DownloadMoreMusicFragment) fragmentManager.findFragmentByTag(DownloadMoreMusicFragment.class.getName());
        if (downloadMoreMusicFragment != null) {
            downloadMoreMusicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden and the text-to-speech fragment's network library is released
        // before super handles the back press.
        hideKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        TextToSpeechCreateFragment textToSpeechCreateFragment = (TextToSpeechCreateFragment) fragmentManager.findFragmentByTag(TextToSpeechCreateFragment.class.getName());

        if (textToSpeechCreateFragment != null) {

            Log.i("ObBaseAudioActivity", "onBackPressed: getting Fragment for 00000000000000000000");
            textToSpeechCreateFragment.releaseNetworkLibrary();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obaudiopicker_activity_base);

        if (savedInstanceState != null) {
            boolean isStateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        }

        /*
         * Initialization of widgets
         */
        this.toolBar = (RelativeLayout) findViewById(ViewIds4.toolBar);
        this.backButton = (ImageView) findViewById(ViewIds4.btnBack);
        this.moreAppButton = (ImageView) findViewById(ViewIds4.btnMoreApp);
        this.titleView = (TextView) findViewById(ViewIds4.txtToolBarTitle);

        /*
         * procedure to handle click on backButton
         */
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*
         * procedure to handle click on moreAppButton
         */
        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.getInstance().inHouseAdsCallback != null) {
                    AppConfig.getInstance().inHouseAdsCallback.openInHouseAdsLibraryCallback();
                }
            }
        });
        try {
            com.daimajia.androidanimations.library.Techniques flip = Techniques.Pulse;
            YoYo.with(flip)
                    .duration(700)
                    .repeat(-1)
                    .playOn(moreAppButton);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        Fragment fragment = null;
        // 1 = category track list, 2 = more text-to-speech languages, 3 = download more,
        // 4 = text to speech. Any other value leaves the host empty.
        switch (getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0)) {
            case 1: {
                fragment = new ObCategoryMusicListFragment();
                break;
            }

            case 2: {
                fragment = new TrimAudioFragment();
                break;
            }

            case 3: {
                fragment = new DownloadMoreMusicFragment();
                break;
            }

            case 4: {
                fragment = new TextToSpeechCreateFragment();
                break;
            }

            default:
                break;
        }

        if (fragment != null) {


            // If the "bundle" extra is absent, getBundleExtra returns null and the fragment gets
            // no arguments.
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
            // The tag must stay the class name, because onActivityResult and onBackPressed look
            // fragments up by exactly this string.
            String tag = fragment.getClass().getName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransactionCompat = fragmentManager.beginTransaction();
            // Replace clears any earlier fragment out of the host container before adding this
            // one.
            fragmentTransactionCompat.replace(ViewIds4.layoutFHostFragment, fragment, tag);
            fragmentTransactionCompat.commit();
        }
    }

    @Override
    public void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here, and every selection falls through to super.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();


        try {
            // Hides the more-apps button on every resume while the app is ad-free.
            if (AppConfig.getInstance().isAdFree) {
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before super saves the rest of the state, and onCreate can read it
        // back after the activity is recreated.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
    }
}
