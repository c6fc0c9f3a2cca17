/*
 * Final share screen for a saved image, GIF or video. onCreate reads the path, orientation and
 * ratio extras (the same keys FullScreenActivity reads), sizes the preview card, posts a
 * PreviewLoader, and sets up ads for non-premium users. Share buttons pass the file URI to
 * ActivityUtils.shareMedia. The back and home buttons and taps on the preview first store a code
 * in nextAction and then call showAdThenNavigate. That call either navigates at once or shows an
 * interstitial, and navigateNext only runs from the ad callbacks. onResume shows the rating dialog
 * and fills the promotion list, and onPause and onResume pause and resume the AdManager2 timer.
 */
package com.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.MyCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActivityUtils;
import unnamed.AdManager2;
import unnamed.AdMobInterstitialHandler;
import unnamed.AdPreloader;
import unnamed.AdvertiseAdapter;
import unnamed.ApiConstants;
import unnamed.AppPromotion;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.ConfirmDialog;
import unnamed.DeleteDialogListener;
import unnamed.FileUtils;
import unnamed.ImageRequestManager;
import androidx.core.view.NestedScrollingChild;
import unnamed.PremiumManager;
import unnamed.PreviewLoader;
import unnamed.RateButtonListener;
import unnamed.RateUsDialog;
import unnamed.ViewCompatHelper;
import unnamed.GlideImageLoader;

/**
 * The one onClick handles every button, and the interstitial callbacks decide when the stored
 * navigation is carried out.
 */
public class ShareImgActivity extends BaseActivity implements View.OnClickListener, AdMobInterstitialHandler.InterstitialListener {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Stays null if the launching intent has no "img_path" extra; it is used for the preview, for
     * sharing, and for the FullScreenActivity extras.
     */
    public String imagePath = null;
    public float imageRatioWidth = 1.0F;

    public float imageRatioHeight = 1.0F;

    public RelativeLayout templateContainer;
    public ProgressBar progressBar;
    public TextView loadingText;
    public ImageView templateImage;
    public ImageView facebookButton;
    public ImageView whatsappButton;
    public ImageView instagramButton;
    public ImageView shareButton;
    public ImageView emailButton;
    public ImageView messengerButton;
    public ImageView backButton;
    public ImageView homeButton;
    public ImageView rateButton;
    public ImageView playVideoIcon;
    public ImageView playGifIcon;
    public ImageView deleteButton;
    public ImageView rateUsButton;
    public CardView mainCardContainer;
    public MyCardView frontCard;
    /**
     * Defaults to 1 when the extra is missing; it is compared with
     * ApiConstants.ORIENTATION_PORTRAIT to decide whether the native ad is loaded.
     */
    public int orientation;
    public RecyclerView adRecyclerView;
    public ImageRequestManager imageLoader;
    public AdManager2 adHelper;
    public LinearLayout advertiseLayout;

    /**
     * If no interstitial is ready, navigation happens at once so the user is not held up.
     */
    public void notLoadedYetGoAhead() {
        navigateNext();
    }

    /**
     * Navigation waits until the interstitial is dismissed, then acts on the stored nextAction.
     */
    public void onAdClosed() {
        navigateNext();
    }

    /**
     * Nothing is done here; only the two callbacks above call navigateNext.
     */
    public void onAdFailedToLoad() {

    }

    /**
     * Creates the dialog once and reuses it. The first call builds and shows a non-cancelable
     * spinner (progress style 0); later calls refresh the message and show it again if it was
     * dismissed.
     */
    public void showProgressDialog() {
        String message = getString(R.string.loading_ad);
        ProgressDialog dialog = this.progressDialog;
        if (dialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            this.progressDialog.setMessage(message);
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else if (dialog.isShowing()) {
            this.progressDialog.setMessage(message);
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(message);
            this.progressDialog.show();
        }

    }

    /**
     * Dismisses only a dialog that is showing, and not while the activity is finishing.
     */
    public void hideProgressDialog() {
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing() && !this.isFinishing()) {
            this.progressDialog.dismiss();

        }

    }

    /**
     * Sharing and dialog buttons act right away. The back, home and preview buttons only record a
     * nextAction, which navigateNext reads later, possibly after an ad.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // nextAction must be set before showAdThenNavigate, because the ad callbacks call
                // navigateNext later without any argument.
                nextAction = NEXT_ACTION.BACK;

                showAdThenNavigate();
                break;
            case R.id.btnDel:
                try {
                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance(this.getString(R.string.dialog_confirm), this.getString(R.string.del_dialog), this.getString(R.string.delete), this.getString(R.string.no));
                    // The confirm dialog reports the user's choice through a DeleteDialogListener
                    // that holds this activity.
                    confirmDialog.listener = new DeleteDialogListener(this);
                    Dialog dialog = confirmDialog.createDialog(this);
                    if (dialog != null) {
                        dialog.show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // The email and messenger buttons get a listener but have no action.
            case R.id.btnEmail:
                break;
            case R.id.btnFB:
                // The file URI is sent to a specific target app package; the plain share button
                // below passes an empty package instead.
                ActivityUtils.shareMedia(this, FileUtils.getUriString(imagePath), "com.facebook.katana");
                break;
            case R.id.btnHome:
                nextAction = NEXT_ACTION.HOME;

                showAdThenNavigate();
                break;
            case R.id.btnInsta:
                ActivityUtils.shareMedia(this, FileUtils.getUriString(imagePath), "com.instagram.android");
                break;
            case R.id.btnMessenger:
                break;
            // Opens the rating dialog on demand with bypassSessionCheck true, unlike the automatic
            // one in onResume, which passes false.
            case R.id.btnRate:
                try {
                    if (ActivityUtils.isActivityAlive(this)) {
                        RateUsDialog.Builder builder = new RateUsDialog.Builder(this);
                        builder.icon = ContextCompat.getDrawable(this, R.drawable.ob_rate_us_app_logo_with_shadow);
                        builder.appName = this.getString(com.karumi.dexter.R.string.app_name);
                        builder.bypassSessionCheck = true;
                        builder.marketUrl = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
                        builder.feedbackListener = new RateButtonListener(this);
                        RateUsDialog rateDialog = builder.create();
                        rateDialog.setCancelable(false);
                        rateDialog.showWithType(RateUsDialog.AnimationType.LOTTIE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // Opens the store app through a market URI first; if no activity can handle it,
            // startActivity throws ActivityNotFoundException and the web listing URL is opened
            // instead.
            case R.id.btnRateUs: {
                String packageName = getPackageName();
                SimpleDateFormat dateFormat = ActivityUtils.dateFormat;
                try {
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (ActivityNotFoundException e) {
                    ActivityUtils.openUrl(this, "http://play.google.com/store/apps/details?id=" + packageName);
                }
                break;
            }
            case R.id.btnShare:
                ActivityUtils.shareMedia(this, FileUtils.getUriString(imagePath), "");
                break;
            case R.id.btnWP:
                ActivityUtils.shareMedia(this, FileUtils.getUriString(imagePath), "com.whatsapp");
                break;
            // Tapping the preview leads, possibly after an ad, to FullScreenActivity.
            case R.id.templateViewContainer:
                nextAction = NEXT_ACTION.EDIT;

                showAdThenNavigate();


                break;
        }

    }

    /**
     * Created lazily by showProgressDialog and dismissed by hideProgressDialog or onDestroy.
     */
    public ProgressDialog progressDialog;

    /**
     * Performs the navigation chosen by the last user action.
     */
    public final void navigateNext() {
        Intent intent;
        // Acts on the code stored by onClick. The initial value 0 matches no case, so nothing
        // happens before a navigating button is pressed.
        switch (nextAction) {
            case NEXT_ACTION.HOME:
                intent = new Intent(ShareImgActivity.this, NEWBusinessCardMainActivity.class);
                // These flags clear the whole task so the main screen starts in a fresh one, and
                // the "showDialog" extra 1 goes with it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("showDialog", 1);
                ShareImgActivity.this.startActivity(intent);
                break;
            case NEXT_ACTION.BACK:
                finish();

                break;
            // Passes the same four extras that FullScreenActivity reads in its onCreate.
            case NEXT_ACTION.EDIT:
                intent = new Intent(ShareImgActivity.this, FullScreenActivity.class);
                intent.putExtra("orientation", orientation);
                intent.putExtra("img_path", imagePath);
                intent.putExtra("image_ratio_width", imageRatioWidth);
                intent.putExtra("image_ratio_height", imageRatioHeight);
                startActivity(intent);
                break;
        }
    }

    public AdPreloader interstitialLoader;

    /**
     * Reads the extras before sizing the card and loading the preview, and attaches the click
     * listeners last, once every button has been found.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(getApplicationContext());
        interstitialLoader = new AdPreloader(ShareImgActivity.this);
        // Interstitials are preloaded only for users who have not bought premium.
        if (!PremiumManager.getInstance().isPurchased()) {
            interstitialLoader.preload();
        }

        adHelper = AdManager2.getInstance();
        this.setContentView(R.layout.activity_share_new);
        backButton = findViewById(R.id.btnBack);
        homeButton = findViewById(R.id.btnHome);
        rateButton = findViewById(R.id.btnRate);
        playVideoIcon = findViewById(R.id.icPlayVideo);
        playGifIcon = findViewById(R.id.icPlayGIF);
        templateContainer = findViewById(R.id.templateViewContainer);
        progressBar = findViewById(R.id.progressBar);
        loadingText = findViewById(R.id.txtLoading);
        templateImage = findViewById(R.id.templateView);
        frontCard = findViewById(R.id.layoutFHostFront);
        emailButton = findViewById(R.id.btnEmail);
        messengerButton = findViewById(R.id.btnMessenger);
        facebookButton = findViewById(R.id.btnFB);
        whatsappButton = findViewById(R.id.btnWP);
        instagramButton = findViewById(R.id.btnInsta);
        shareButton = findViewById(R.id.btnShare);
        rateUsButton = findViewById(R.id.btnRateUs);
        deleteButton = findViewById(R.id.btnDel);
        advertiseLayout = findViewById(R.id.layAdvertise);
        adRecyclerView = findViewById(R.id.listAllAd);
        Intent intent = this.getIntent();

        if (intent != null) {
            imagePath = intent.getStringExtra("img_path");
            orientation = intent.getIntExtra("orientation", 1);

            imageRatioWidth = intent.getFloatExtra("image_ratio_width", 1.0F);
            imageRatioHeight = intent.getFloatExtra("image_ratio_height", 1.0F);

        }


        // Uses float division on every call: width 4 and height 5 gives 0.8, and a height of 0
        // gives Infinity (or NaN for 0/0) rather than an exception.
        frontCard.setAspectRatio(imageRatioWidth / imageRatioHeight, imageRatioWidth, imageRatioHeight);

        // Posting the PreviewLoader to a Handler on the main thread delays it until after onCreate
        // returns and the layout is set.
        String path = imagePath;
        (new Handler()).post(new PreviewLoader(this, path));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adRecyclerView.setLayoutManager(layoutManager);
        // Disable nested scrolling of the ad list on every API level
        RecyclerView recyclerView = adRecyclerView;
        AtomicInteger nextGeneratedId = ViewCompatHelper.nextGeneratedId;
        if (Build.VERSION.SDK_INT >= 21) {
            recyclerView.setNestedScrollingEnabled(false);
        } else if (recyclerView instanceof NestedScrollingChild) {
            recyclerView.setNestedScrollingEnabled(false);
        }
        mainCardContainer = findViewById(R.id.card_view_main_container);

        // Non-premium users get a native ad only in portrait, while an interstitial is requested
        // for every orientation.
        if (!PremiumManager.getInstance().isPurchased()) {
            if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                AdManager2.getInstance().loadNativeAd(this, (FrameLayout) findViewById(R.id.adView_F), mainCardContainer, 2, false, false);
            }
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.SAVE);


            }
        }


        // Every one of the twelve buttons and the preview container goes to the single onClick
        // above.
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        templateContainer.setOnClickListener(this);
    }

    /**
     * Dismisses a dialog that is still showing and cancels the AdManager2 timer.
     */
    public void onDestroy() {
        super.onDestroy();
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing() && !this.isFinishing()) {
            this.progressDialog.dismiss();
        }
        if (AdManager2.getInstance() != null) {

            AdManager2.getInstance().cancelTimer();

        }
    }

    /**
     * Pauses the AdManager2 timer while the screen is in the background; onResume resumes it.
     */
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();

        }
    }

    public void onResume() {
        super.onResume();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resumeTimer();

        }

        // Offered on every resume with bypassSessionCheck false, so RateUsDialog applies its own
        // session rule, unlike the btnRate path.
        try {
            if (ActivityUtils.isActivityAlive(this)) {
                RateUsDialog.Builder builder = new RateUsDialog.Builder(this);
                builder.icon = ContextCompat.getDrawable(this, R.drawable.ob_rate_us_app_logo_with_shadow);
                builder.appName = this.getString(com.karumi.dexter.R.string.app_name);
                builder.bypassSessionCheck = false;
                builder.marketUrl = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
                builder.feedbackListener = new RateButtonListener(this);
                RateUsDialog rateDialog = builder.create();
                rateDialog.setCancelable(false);
                rateDialog.showWithType(RateUsDialog.AnimationType.LOTTIE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        ArrayList promoList;
        if (!PremiumManager.getInstance().isPurchased()) {

            if (adHelper == null) {

                adHelper = AdManager2.getInstance();

            }

            // Copying the promotions into a new list means the shuffle below reorders only this
            // screen's copy.
            promoList = new ArrayList<>(AppPromotion.getInstance().getAdvertises());

            // With no promotions, the whole section is hidden instead of showing an empty list.
            if (promoList.size() > 0) {

                Collections.shuffle(promoList);
                AdvertiseAdapter adapter = new AdvertiseAdapter(this, promoList, imageLoader);

                adRecyclerView.setAdapter(adapter);

            } else {

                this.advertiseLayout.setVisibility(View.GONE);

            }

        } else {

            // Premium users see neither the native-ad card nor the promotion section.
            if (mainCardContainer != null) {
                mainCardContainer.setVisibility(View.GONE);

            }

            if (advertiseLayout != null) {
                advertiseLayout.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Navigates directly for premium users, otherwise shows an interstitial ad first.
     */
    public final void showAdThenNavigate() {

        // Premium users navigate right away and never see an interstitial.
        if (PremiumManager.getInstance().isPurchased()) {
            navigateNext();

            return;
        }


        // isEditMode is true only for EDIT; HOME, BACK and the initial value 0 all pass false.
        boolean isEditMode = false;

        if (nextAction == NEXT_ACTION.HOME || nextAction == NEXT_ACTION.BACK) {

            isEditMode = false;

        } else if (nextAction == NEXT_ACTION.EDIT) {

            isEditMode = true;

        }


        // If the activity is no longer alive, no ad is shown and no navigation happens.
        if (ActivityUtils.isActivityAlive(ShareImgActivity.this)) {

            AdManager2.getInstance().showInterstitialAd(this, ShareImgActivity.this, AdMobInterstitialHandler.InterstitialType.SAVE, isEditMode);

        }

    }

    /**
     * Holds one of the NEXT_ACTION codes; it starts at 0, which matches none of them.
     */
    public int nextAction = 0;

    /**
     * Constant int codes, so navigateNext can switch on them as constant case labels.
     */
    public interface NEXT_ACTION {

        int HOME = 1;

        int BACK = 2;

        int EDIT = 3;

    }


}
