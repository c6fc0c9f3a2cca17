/*
 * Shows a splash screen with a progress bar while a countdown runs, then either shows one house ad
 * for ten more seconds or goes straight to NEWBusinessCardMainActivity. onCreate shuffles the ads
 * and fills the ad panel from the first one, then starts a five-second countdown when the stored
 * "is_login" flag is set, or a ten-second one that sets it. When that countdown ends,
 * showAdOrNavigate picks between the ad panel and navigation. navigateToMain proceeds only when
 * adFinished and isResumed are both true, so the timers, the skip button and onResume all call it
 * and the last of them switches screens.
 */
package com.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;
import com.ui.ForegroundService;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ActivityUtils;
import unnamed.AppLogoLoadListener;
import unnamed.AppPromotion;
import unnamed.AppVersionManager;
import unnamed.BannerImageLoadListener;
import unnamed.BaseCompatActivity;
import unnamed.HouseAdApp;
import unnamed.ImageRequestManager;
import unnamed.NotificationHelper;
import unnamed.PremiumManager;
import unnamed.GlideImageLoader;

public class SplashActivity extends BaseCompatActivity implements View.OnClickListener {
	
    public static String tag = SplashActivity.class.getSimpleName();
    public TextView appNameView;
    public TextView appSubDetailView;
    public Button installButton;
    public TextView countDownView;
    public ProgressBar progressBar;
    /**
     * Set true when a countdown ends or the ad is skipped; together with isResumed it gates
     * navigateToMain.
     */
    public boolean adFinished = false;
    /**
     * Follows onPause and onResume, so navigation requested while the activity is in the
     * background waits until onResume calls navigateToMain again.
     */
    public boolean isResumed = true;
    public ImageView appLogoView, bannerView;
    public LinearLayout skipAdButton;
    public RelativeLayout installLayout, splashView, launcherAdView;
    /**
     * Filled from AppPromotion in onCreate unless the user is premium; after shuffling only
     * element 0 is shown, installed or tracked.
     */
    public ArrayList<HouseAdApp> adList = new ArrayList<>();

    public CountDownTimer skipCountDownTimer;
    /**
     * Created only in showAdOrNavigate and stays null until the ad panel is shown.
     */
    public CountDownTimer adCountDownTimer;
    public ImageRequestManager imageLoader;
    public RelativeLayout rootView;

    public static boolean isActivityValid(SplashActivity splashActivity) {
        return ActivityUtils.isActivityValid(splashActivity);
    }

    /**
     * Calls with either flag false do nothing, so callers set the flags first. Posting to a
     * Handler on the current looper runs startActivity and finish on a later loop pass, not inside
     * the timer or click callback that asked for them.
     */
    public final void navigateToMain() {
        if (adFinished && isResumed) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent startSplashAct = new Intent(SplashActivity.this, NEWBusinessCardMainActivity.class);
                    startActivity(startSplashAct);
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnInstall:
            case R.id.btnLayInstall:
                // Install acts only on the first ad, opening its URL and reporting the install
                // with that ad's id.
                if (adList != null && adList.size() != 0 && adList.get(0) != null) {
                    ActivityUtils.openUrl(SplashActivity.this,
                            adList.get(0).getUrl());
                    AppPromotion.getInstance().trackAppInstall(adList.get(0).getAdsId(),
                            6, false);

                }
                break;
            case R.id.btnSkipAd:
                // If the ad timer was never created, adFinished is left unchanged, so
                // navigateToMain leaves only if a countdown had already finished.
                if (adCountDownTimer != null) {
                    adCountDownTimer.cancel();
                    adFinished = true;
                }
                navigateToMain();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any image load; the later casts to GlideImageLoader rely on this concrete
        // type.
        imageLoader = new GlideImageLoader(this.getApplicationContext());
        setContentView(R.layout.activity_splash);
        rootView=(RelativeLayout) findViewById(R.id.rootView);
        launcherAdView=(RelativeLayout) findViewById(R.id.launcherAdView);
        splashView=(RelativeLayout) findViewById(R.id.splashView);
        TextView loadingCounterView = (TextView) findViewById(R.id.loadingCounter);
        ProgressBar horizontalProgress = (ProgressBar) findViewById(R.id.horizontal_progress);
        TextView appVersionView = (TextView) findViewById(R.id.appVersion);

        NotificationHelper manager2 = new NotificationHelper(this);
        manager2.cancelNotification(333);

        PremiumManager premiumManager = PremiumManager.getInstance();
        String currentDate = ActivityUtils.getCurrentDate();
        // Stores today's date under "app_use_date"; commit writes it synchronously.
        premiumManager.editor.putString("app_use_date", currentDate);
        premiumManager.editor.commit();

        skipAdButton = (LinearLayout) findViewById(R.id.btnSkipAd);
        ImageView skipAdBtnLoader = (ImageView) findViewById(R.id.skipAdLoader);
        countDownView = (TextView) findViewById(R.id.countDown);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        appLogoView = (ImageView) findViewById(R.id.curveAppImageView);
        bannerView = (ImageView) findViewById(R.id.imgBanner);
        appNameView = (TextView) findViewById(R.id.txtAppName);
        appSubDetailView = (TextView) findViewById(R.id.txtAppSubDetail);
        installLayout = (RelativeLayout) findViewById(R.id.btnLayInstall);
        installButton = (Button) findViewById(R.id.btnInstall);
        AppVersionManager versionManager = new AppVersionManager(this);
        appVersionView.setText(versionManager.getVersionName());
        skipAdButton.setOnClickListener(this);
        installLayout.setOnClickListener(this);
        installButton.setOnClickListener(this);
        // The drawable is cast to Animatable and started only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((Animatable) skipAdBtnLoader.getDrawable()).start();
        }

        // The splash panel shows first; showAdOrNavigate later swaps it for the ad panel.
        splashView.setVisibility(View.VISIBLE);
        launcherAdView.setVisibility(View.GONE);

        if (!PremiumManager.getInstance().isPremium()) {
            adList.clear();
            adList.addAll(AppPromotion.getInstance().getAdvertises());
            int count = adList.size();
            // Shuffling puts a random ad at index 0, which is the only one used afterwards.
            Collections.shuffle(adList);

            if (adList != null && adList.size() != 0 && adList.get(0) != null) {

                appNameView.setText(adList.get(0).getName());
                appSubDetailView.setText(adList.get(0).getAppDescription());
                // Color.parseColor throws on a malformed color string; the catch keeps onCreate
                // running, but the calls after the failing one are skipped, so a bad text color
                // also leaves the button text and background unchanged.
                try {
                    installButton.setTextColor(Color.parseColor(adList.get(0).getCtaTextColor() != null ? adList.get(0).getCtaTextColor() : "#FFFFFF"));
                    installButton.setText(adList.get(0).getCtaText() != null ? adList.get(0).getCtaText() : "Install");
                    ((GradientDrawable) installButton.getBackground().getCurrent()).setColor(Color.parseColor(adList.get(0).getCtaBgColor() != null ? adList.get(0).getCtaBgColor() : "#5FCE4E"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // The progress bar is shown before the logo and banner loads, whose listeners
                // receive this activity.
                progressBar.setVisibility(View.VISIBLE);
                ((GlideImageLoader) imageLoader).loadImage(appLogoView, adList.get(0).getAppLogoThumbnailImg(), new AppLogoLoadListener(SplashActivity.this));
                String featureImgUrl = null;
                // Content type 2 uses the GIF feature graphic and any other or null type uses the
                // compressed image; if the chosen field is null or empty, featureImgUrl stays null
                // and is still passed to the loader.
                if (adList.get(0).getContentType() != null && adList.get(0).getContentType().intValue() == 2) {
                    if (adList.get(0).getFeatureGraphicGif() != null && adList.get(0).getFeatureGraphicGif().length() > 0){
                        featureImgUrl = adList.get(0).getFeatureGraphicGif();
                    }
                } else if (adList.get(0).getFgCompressedImg() != null && adList.get(0).getFgCompressedImg().length() > 0){
                    featureImgUrl = adList.get(0).getFgCompressedImg();
                }
                ((GlideImageLoader) imageLoader).loadImage(bannerView, featureImgUrl, new BannerImageLoadListener(SplashActivity.this));
            }
        }
        // The flag is false until the ten-second branch below has finished once.
        if(PremiumManager.getInstance().preferences.getBoolean("is_login", false)){
            // The cast applies to millisUntilFinished before the division, and integer division
            // floors, so 3999 ms remaining gives 5 - 3 = 2 and ticks run the bar from 0 up to 4.
            horizontalProgress.setMax(4);
            skipCountDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isActivityValid(SplashActivity.this)) {
                        return;
                    }
                    // Reset on every tick so that navigateToMain, called from onResume during the
                    // countdown, does nothing.
                    adFinished = false;
                    horizontalProgress.setProgress(5 - (int) millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    if (isActivityValid(SplashActivity.this)) {

                        loadingCounterView.setText("Let's Go...");
                        adFinished = true;
                        showAdOrNavigate(SplashActivity.this);
                    }

                }
            }.start();
        }else {
            // Same scheme over ten seconds: 7000 ms remaining gives 10 - 7 = 3, with ticks
            // reaching 9.
            horizontalProgress.setMax(9);
            skipCountDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isActivityValid(SplashActivity.this)) {
                        return;
                    }
                    adFinished = false;
                    horizontalProgress.setProgress(10 - (int) millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    if (isActivityValid(SplashActivity.this)) {
                        loadingCounterView.setText("Let's Go...");
                        adFinished = true;
                        // Clearing the list makes showAdOrNavigate skip the ad panel on this run,
                        // and setting "is_login" moves later launches onto the five-second branch.
                        adList.clear();
                        PremiumManager locManager = PremiumManager.getInstance();
                        locManager.editor.putBoolean("is_login", true);
                        locManager.editor.commit();
                        showAdOrNavigate(SplashActivity.this);
                    }

                }
            }.start();
        }

        // The service is started on every creation, whatever the countdown does.
        startService(new Intent(getBaseContext(), ForegroundService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Timers are cancelled first so that no tick or finish callback runs after the views below
        // are released.
        if (skipCountDownTimer != null) {
            skipCountDownTimer.cancel();
            skipCountDownTimer = null;
        }

        if(splashView!=null) {
            splashView.removeAllViews();
            splashView=null;
        }

        if(launcherAdView!=null) {
            launcherAdView.removeAllViews();
            launcherAdView=null;
        }

        if (skipAdButton != null) {
            skipAdButton.setOnClickListener(null);
            skipAdButton.removeAllViews();
            skipAdButton = null;
        }

        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
            adCountDownTimer = null;
        }

        if (countDownView != null) {
            countDownView = null;
        }

        // Image views are handed to the loader's clearImage before the loader reference is dropped
        // further down.
        if (appLogoView != null) {
            appLogoView.setOnClickListener(null);
            ((GlideImageLoader) imageLoader).clearImage(appLogoView);
        }

        if (bannerView != null) {
            bannerView.setOnClickListener(null);
            ((GlideImageLoader) imageLoader).clearImage(bannerView);
        }

        if (appNameView != null) {
            appNameView = null;
        }

        if (appSubDetailView != null) {
            appSubDetailView = null;
        }

        if (installLayout != null) {
            installLayout.removeAllViews();
            installLayout = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (installButton != null) {
            installButton = null;
        }

        if(rootView!=null)
        {
            rootView.removeAllViews();
            rootView=null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }

        if (tag != null) {
            tag = null;
        }

        if (adList != null) {
            adList.clear();
            adList = null;
        }

        // Both flags are reset, so any later navigateToMain call does nothing.
        adFinished = false;
        isResumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, navigation requests are held back until onResume.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Completes a navigation that became due while the activity was paused.
        navigateToMain();
    }

    /**
     * Premium users navigate at once. Others see the ad panel only if adList still holds entries;
     * with an empty or null list the method navigates directly.
     */
    public static void showAdOrNavigate(SplashActivity splashActivity) {

        PremiumManager.getInstance().isPremium();
        if (PremiumManager.getInstance().isPremium()) {
            splashActivity.navigateToMain();
        } else {
            if (splashActivity.adList != null
                    && splashActivity.adList.size() > 0)
            {
                // Show the house ad for ten seconds before moving on
                splashActivity.adFinished = false;
                // Hides the splash panel, slides the ad panel in, then runs a second ten-second
                // countdown with adFinished held false until it ends.
                splashActivity.splashView.setVisibility(View.GONE);
                Animation slideUpAnim = AnimationUtils.loadAnimation(splashActivity, R.anim.slide_up);
                splashActivity.launcherAdView.startAnimation(slideUpAnim);
                splashActivity.launcherAdView.setVisibility(View.VISIBLE);
                splashActivity.adCountDownTimer = new CountDownTimer(10000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        if (!isActivityValid(splashActivity)) {
                            return;
                        }

                        if (splashActivity.countDownView != null)
                            splashActivity.countDownView.setText((millisUntilFinished / 1000) < 5 ? String.valueOf(millisUntilFinished / 1000) : String.valueOf(5));

                        // The skip button stays hidden while more than four whole seconds remain
                        // and appears from there on, e.g. hidden at 6000 ms and shown at 4999 ms,
                        // which floors to 4.
                        if ((millisUntilFinished / 1000) > 4) {
                            if (splashActivity.skipAdButton != null)
                                splashActivity.skipAdButton.setVisibility(View.GONE);
                        }else if ((millisUntilFinished / 1000) <= 4) {
                            if (splashActivity.skipAdButton != null)
                                splashActivity.skipAdButton.setVisibility(View.VISIBLE);
                        }

                    }

                    public void onFinish() {
                        if (splashActivity.countDownView != null)
                            splashActivity.countDownView.setText("0");
                        // If the activity is paused at this point, navigation waits for onResume.
                        splashActivity.adFinished = true;
                        splashActivity.navigateToMain();
                    }

                };
                splashActivity.adCountDownTimer.start();
            } else {
                splashActivity.navigateToMain();
            }
        }
    }
}
