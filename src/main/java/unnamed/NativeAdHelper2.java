/*
 * Shows native ads inside a caller's FrameLayout, using either ads loaded through the ads SDK's
 * AdLoader or house-ad entries read from the AdManager2 singleton. refreshAd is the entry point.
 * It first inflates a house-ad layout and fills it from a shuffled house-ad entry. Unless told to
 * show house ads only, it then replaces that view with a cached SDK ad and calls
 * requestNewNativeAd to load more. Loaded ads build up in nativeAds, while recentlyUpdated queues
 * the indices of ads loaded but not yet shown; refreshAd consumes that queue from the head, and
 * requestNewNativeAd stops loading once three are pending. The populate methods bind ad assets to
 * child views found by ID, optionally start a random YoYo animation, and for house ads attach
 * click listeners that open the entry's URL and record tracking.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gifmaker.videobanner.animated.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

/**
 * All state is held in public fields that callers and the ad-loader callback change directly. The
 * constructor leaves the activity field unset, so callers must assign it before any method
 * inflates views, loads images or opens a browser.
 */
public class NativeAdHelper2 {
    public static final String TAG = "x21";
    /**
     * Used for layout inflation, for the Glide loaders, for the validity checks and for starting
     * the browser intent. Click listeners read it at click time, not when they are created.
     */
    public Activity activity;
    /**
     * Cache of loaded SDK ads. A new ad is appended unless it matches an already shown entry,
     * which it then replaces in place. When the cache holds more than 10 ads on a load, it is
     * pruned down to the entries still queued in recentlyUpdated.
     */
    public ArrayList<UnifiedNativeAd> nativeAds;
    /**
     * Queue of indices into nativeAds for ads loaded but not yet shown by refreshAd, oldest first.
     * Every value must stay a valid position in nativeAds, which is why the pruning step rebuilds
     * this list with remapped indices.
     */
    public ArrayList<Integer> recentlyUpdated;
    /**
     * Created once with the ad unit id and reused by every requestNewNativeAd call. Each call
     * registers its listeners and options on it again and then builds a fresh AdLoader.
     */
    public AdLoader.Builder adLoaderBuilder;

    /**
     * The context and ad unit id go only into the loader builder. The nativeAdId later passed to
     * refreshAd is used only for logging.
     */
    public NativeAdHelper2(Context applicationContext, String nativeAdId) {
        nativeAds = new ArrayList<>();
        recentlyUpdated = new ArrayList<>();
        adLoaderBuilder = new AdLoader.Builder(applicationContext, nativeAdId);
    }

    /**
     * Both bounds are inclusive. For example, randInt(1, 4) calls nextInt(4), which gives 0..3,
     * and adding 1 gives 1..4. It needs max >= min, because a bound of zero or less makes nextInt
     * throw IllegalArgumentException. A new Random is created on each call.
     */
    public static int randInt(int min, int max) {
        BitmapUtils.debugLog(TAG, " randInt : ");
        Random rand = new Random();
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Picks a layout from the type and from whether the ad has an advertiser, inflates it, binds
     * the ad and swaps it into the container before making both views visible. Any Throwable
     * thrown on the way is caught and hides both views instead, for example a null activity, an
     * unknown type or a missing view ID.
     */
    public final void showNativeAd(FrameLayout nativeContainerParent,
                                   View nativeAdParentView,
                                   UnifiedNativeAd nativeAd,
                                   int nativeAdType, boolean isAnimation) {

        BitmapUtils.debugLog(TAG, " displayLiveNative : ");
        try {

            BitmapUtils.debugLog(TAG, " isInstallNativeAd : ");
            boolean isInstallAdTypeAd = false;
            // An ad with no advertiser is treated as an install ad. A null ad leaves the flag
            // false, takes the content layout, and then fails inside the populate step, which ends
            // in the catch below.
            if ((nativeAd != null) && (nativeAd.getAdvertiser() == null)) {
                isInstallAdTypeAd = true;
            }
            BitmapUtils.debugLog(TAG, " getNativeAdLayout : ");
            int nativeAdLayout;
            // Only the small type uses the install flag to choose a layout; both large types
            // inflate the same layout whatever the flag says. Any value other than 1, 2 or 3
            // leaves the resource ID at 0.
            switch (nativeAdType) {
                case 1: // small
                    nativeAdLayout = isInstallAdTypeAd ? R.layout.ob_admob_ad_small_install_native : R.layout.ob_admob_ad_small_content_native;
                    break;
                case 2: // large
                    nativeAdLayout = isInstallAdTypeAd ? R.layout.ob_admob_ad_large_native : R.layout.ob_admob_ad_large_native;
                    break;
                case 3: // large v2
                    nativeAdLayout = isInstallAdTypeAd ? R.layout.ob_admob_ad_large_native_v2 : R.layout.ob_admob_ad_large_native_v2;
                    break;
                default:
                    // Inflating resource ID 0 throws Resources.NotFoundException, so an unknown
                    // type ends in the catch block and the views are hidden.
                    nativeAdLayout = 0;
                    break;
            }


            // Inflated with a null root, so the layout's own root layout params are not applied.
            // The cast requires each of these layouts to have a UnifiedNativeAdView as its root.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(nativeAdLayout, null);
            // The view is bound before it is attached. A binding failure therefore leaves the
            // container's old child in place, and the catch then hides the container.
            populateNativeAds(nativeAdType, isInstallAdTypeAd, nativeAd, adView, isAnimation);

            // Drops whatever was shown before, such as the house-ad view that refreshAd placed
            // here a moment earlier.
            nativeContainerParent.removeAllViews();
            nativeContainerParent.addView(adView);
            BitmapUtils.debugLog(TAG, " showNativeParentView : ");
            showNativeParentView(nativeContainerParent, nativeAdParentView);
        } catch (Throwable e) {
            hideNativeParentView(nativeContainerParent, nativeAdParentView);
            e.printStackTrace();
        }
    }

    /**
     * Either argument may be null; each non-null one is made visible.
     */
    private void showNativeParentView(FrameLayout containerParent, View nativeAdParentView) {
        if (containerParent != null) {
            containerParent.setVisibility(View.VISIBLE);
        }
        if (nativeAdParentView != null) {
            nativeAdParentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden views give up their layout space. Null arguments
     * are skipped.
     */
    public final void hideNativeParentView(FrameLayout nativeAdContainer, View nativeAdParentView) {
        BitmapUtils.debugLog(TAG, " hideNativeParentView : ");
        if (nativeAdContainer != null) {
            nativeAdContainer.setVisibility(View.GONE);
        }
        if (nativeAdParentView != null) {
            nativeAdParentView.setVisibility(View.GONE);
        }
    }

    /**
     * With isForLangVoice true, the method picks from 5..12: eight short effects of 700 ms that
     * repeat once or twice. With false it picks from 1..4: four 1350 ms effects that repeat
     * forever. Every value in either range has a case. Both callers in this class pass true.
     */
    public final void playRandomAnimation(View rootLayout, boolean isForLangVoice) {
        BitmapUtils.debugLog(TAG, " loadRandomAnimation : ");
        try {
            int randVal;
            if (isForLangVoice) {
                randVal = randInt(5, 12);
            } else {
                randVal = randInt(1, 4);
            }
            switch (randVal) {
                // Cases 1 to 4 loop forever on the given view until something else stops the
                // animation.
                case 1:
                    YoYo.with(Techniques.Flash)
                            .duration(1350)
                            .repeat(YoYo.INFINITE)
                            .playOn(rootLayout);
                    break;
                case 2:
                    YoYo.with(Techniques.FadeIn)
                            .duration(1350)
                            .repeat(YoYo.INFINITE)
                            .playOn(rootLayout);
                    break;
                case 3:
                    YoYo.with(Techniques.Shake)
                            .duration(1350)
                            .repeat(YoYo.INFINITE)
                            .playOn(rootLayout);
                    break;
                case 4:
                    YoYo.with(Techniques.BounceIn)
                            .duration(1350)
                            .repeat(YoYo.INFINITE)
                            .playOn(rootLayout);
                    break;

                // Cases 5 to 12 match cases 1 to 8 of playRandomNativeAnimation in the same order
                // with the same timings, so a change to one list should be made in the other too.
                case 5:
                    YoYo.with(Techniques.Flash)
                            .duration(700)
                            .repeat(1)
                            .playOn(rootLayout);
                    break;
                case 6:
                    YoYo.with(Techniques.FadeIn)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
                case 7:
                    YoYo.with(Techniques.Landing)
                            .duration(700)
                            .repeat(1)
                            .playOn(rootLayout);
                    break;
                case 8:
                    YoYo.with(Techniques.FlipInX)
                            .duration(700)
                            .repeat(1)
                            .playOn(rootLayout);
                    break;
                case 9:
                    YoYo.with(Techniques.Shake)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
                case 10:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
                case 11:
                    YoYo.with(Techniques.RubberBand)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
                case 12:
                    YoYo.with(Techniques.StandUp)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks one of eight short effects at random and plays it on the ad view. Any failure is
     * printed and ignored.
     */
    public final void playRandomNativeAnimation(UnifiedNativeAdView rootLayout) {
        BitmapUtils.debugLog(TAG, " loadRandomAnimation : ");
        try {
            int randVal = randInt(1, 8);
            switch (randVal) {
                case 1:
                    YoYo.with(Techniques.Flash)
                            .duration(700)
                            .repeat(1)
                            .playOn(rootLayout);
                    break;
                case 2:
                    YoYo.with(Techniques.FadeIn)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
                case 3:
                    YoYo.with(Techniques.Landing)
                            .duration(700)
                            .repeat(1)
                            .playOn(rootLayout);
                    break;
                case 4:
                    YoYo.with(Techniques.FlipInX)
                            .duration(700)
                            .repeat(1)
                            .playOn(rootLayout);
                    break;
                case 5:
                    YoYo.with(Techniques.Shake)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
                case 6:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
                case 7:
                    YoYo.with(Techniques.RubberBand)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
                case 8:
                    YoYo.with(Techniques.StandUp)
                            .duration(700)
                            .repeat(2)
                            .playOn(rootLayout);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the icon, headline, body, advertiser and call-to-action views. The layout must contain
     * these IDs and layNativeLogo, or a null view throws and showNativeAd hides the container.
     * Headline, body and call-to-action text are set without null checks.
     */
    private void populateSmallContentNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, boolean isAnimation) {
        BitmapUtils.debugLog(TAG, " populateSmallContentNativeAdView : ");

        RelativeLayout layNativeLogo = adView.findViewById(R.id.layNativeLogo);

        // Registers each asset view with the ad view, so the ads SDK knows which child shows which
        // asset.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_text_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_text_body));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_text_advertiser));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // With no icon, the icon view stays INVISIBLE and keeps its space, while its logo wrapper
        // is removed from the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
            layNativeLogo.setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
            layNativeLogo.setVisibility(View.VISIBLE);
        }


        // Ads routed here by showNativeAd always have an advertiser, because a null advertiser
        // selects the install layout. This null branch is reached only when populateNativeAds is
        // called directly.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        if (isAnimation) {
            playRandomNativeAnimation(adView);
        }
        // Called last, so the ad is attached once every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Binds the headline, call to action, icon, star rating and store views. This layout shows no
     * body and no advertiser.
     */
    private void populateSmallInstallNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, boolean isAnimation) {
        BitmapUtils.debugLog(TAG, " populateSmallInstallNativeAdView : ");
        RelativeLayout layNativeLogo = (RelativeLayout) adView.findViewById(R.id.layNativeLogo);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_text_headline));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
            layNativeLogo.setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
            layNativeLogo.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the rating bar's space, so the row layout does not shift when an ad has
        // no rating.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // The store text itself is never shown. A non-null store only turns on a fixed drawable
        // from the app's resources.
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getStoreView()).setImageResource(R.drawable.ob_admob_ad_google_play);
        }
        if (isAnimation) {
            playRandomNativeAnimation(adView);
        }
        adView.setNativeAd(nativeAd);

    }

    /**
     * Types 2 and 3 share one binder. Any other type does nothing at all, so the view is never
     * bound and setNativeAd is never called.
     */
    public final void populateNativeAds(int nativeAdType, boolean isInstallAd, UnifiedNativeAd ads, UnifiedNativeAdView adView, boolean isAnimation) {
        BitmapUtils.debugLog(TAG, " populateNativeAds : ");
        switch (nativeAdType) {
            case 1: // small
                if (isInstallAd) {
                    populateSmallInstallNativeAdView(ads, adView, isAnimation);
                } else {
                    populateSmallContentNativeAdView(ads, adView, isAnimation);
                }
                break;
            case 2: // large
            case 3: // large v2
                if (isInstallAd) {
                    populateCommonUnifiedNativeAdView(ads, adView, isAnimation);
                } else {
                    populateCommonUnifiedNativeAdView(ads, adView, isAnimation);
                }
                break;
        }
    }

    /**
     * Binds media, headline, body, call to action, icon, price, star rating and store. The large
     * layouts must contain all of these IDs plus layNativeLogo and progressBar.
     */
    public final void populateCommonUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, boolean isAnimation) {
        BitmapUtils.debugLog(TAG, " populateCommonUnifiedNativeAdView : ");
        MediaView adMediaView = adView.findViewById(R.id.ad_media);
        // Only video content is handed to the MediaView here; for ads without video,
        // setMediaContent is not called. The MediaView is still registered below in either case.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            BitmapUtils.debugLog(TAG, " populateCommonUnifiedNativeAdView : nativeAd hasVideoContent !!");
            adMediaView.setMediaContent(nativeAd.getMediaContent());
        } else {
            BitmapUtils.debugLog(TAG, " populateCommonUnifiedNativeAdView : nativeAd has not VideoContent !!");
        }
        RelativeLayout layNativeLogo = (RelativeLayout) adView.findViewById(R.id.layNativeLogo);
        ProgressBar progressBar = (ProgressBar) adView.findViewById(R.id.progressBar);
        adView.setMediaView(adMediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_text_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_text_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_text_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Every asset here comes from the loaded ad object itself, so the layout's loading spinner
        // is hidden straight away.
        progressBar.setVisibility(View.GONE);
        // Unlike the small layouts, a missing icon here is GONE, so the space it would take is
        // released.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
            layNativeLogo.setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
            layNativeLogo.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // As in the small install layout, a non-null store shows a fixed drawable rather than the
        // store text.
        if (nativeAd.getStore() == null) {
            BitmapUtils.debugLog(TAG, "populateCommonUnifiedNativeAdView : nativeAd.getStore()= NULL");
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            BitmapUtils.debugLog(TAG, " populateCommonUnifiedNativeAdView : nativeAd.getStore()");
            ((ImageView) adView.getStoreView()).setImageResource(R.drawable.ob_admob_ad_google_play);
            adView.getStoreView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            BitmapUtils.debugLog(TAG, " populateCommonUnifiedNativeAdView : nativeAd.getStarRating()= NULL");
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            BitmapUtils.debugLog(TAG, " populateCommonUnifiedNativeAdView : nativeAd.getStarRating()");
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (isAnimation) {
            playRandomNativeAnimation(adView);
        }
        // Attached after all asset views are registered and filled, as in the small binders.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Fills a house-ad layout from a HouseAdApp, not from a NativeAd. The spinner stays visible
     * until the logo load succeeds or fails.
     */
    public final void populateSmallHomeNativeAdView(View convertView, HouseAdApp appInfo, boolean isAnimation) {
        BitmapUtils.debugLog(TAG, " populateSmallHomeNativeAdView : ");
        // convertView is one of the home layouts that refreshAd inflates. It must contain these
        // five IDs, or a null view throws, which refreshAd's inner catch absorbs.
        ProgressBar progressBar = convertView.findViewById(R.id.progressBar);
        ImageView imgAds = convertView.findViewById(R.id.ad_app_icon);
        TextView txtAddTitle = convertView.findViewById(R.id.ad_text_headline);
        TextView txtAddDstitle = convertView.findViewById(R.id.ad_text_body);
        Button btn_call_to_action = convertView.findViewById(R.id.ad_call_to_action);

        txtAddTitle.setText(appInfo.getName());
        txtAddDstitle.setText(appInfo.getAppDescription());
        progressBar.setVisibility(View.VISIBLE);
        // A new loader is built on each call from the activity field.
        GlideImageLoader imageLoader = new GlideImageLoader(activity);
        // Both callbacks return false, which tells Glide the event was not handled here, so Glide
        // still applies the image or its error handling to the target.
        imageLoader.loadImage(imgAds, appInfo.getAppLogoThumbnailImg(), new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);

                return false;
            }


        });

        // Each clickable view gets its own listener carrying the entry's ad id and URL. The
        // listener reacts only to the view IDs it recognizes, and all four of these qualify.
        txtAddTitle.setOnClickListener(new AdViewClickListener(appInfo.getAdsId(), appInfo.getUrl()));
        imgAds.setOnClickListener(new AdViewClickListener(appInfo.getAdsId(), appInfo.getUrl()));
        txtAddDstitle.setOnClickListener(new AdViewClickListener(appInfo.getAdsId(), appInfo.getUrl()));
        btn_call_to_action.setOnClickListener(new AdViewClickListener(appInfo.getAdsId(), appInfo.getUrl()));
        // Always uses the short, finite animation set.
        if (isAnimation) {
            playRandomAnimation(convertView, true);
        }
    }

    /**
     * Fills a large house-ad layout with a logo and a banner image, each with its own spinner that
     * stays visible until that image loads or fails. It hides the rating, price and store views,
     * which house entries do not fill.
     */
    public final void populateLargeHomeNativeAdView(View convertView, HouseAdApp appInfo, boolean isAnimation) {
        BitmapUtils.debugLog(TAG, " populateLargeHomeNativeAdView : ");
        ProgressBar progressBar = convertView.findViewById(R.id.progressBar);
        ProgressBar bannerProgressBar = convertView.findViewById(R.id.progressBarBanner);
        ImageView imgAdsLogo = convertView.findViewById(R.id.ad_app_icon);
        ImageView imgAds = convertView.findViewById(R.id.ad_image);
        TextView txtAddTitle = convertView.findViewById(R.id.ad_text_headline);
        TextView txtAddDstitle = convertView.findViewById(R.id.ad_text_body);
        Button btn_call_to_action = convertView.findViewById(R.id.ad_call_to_action);
        // These three IDs must exist in every large home layout, or the null lookup throws here.
        convertView.findViewById(R.id.ad_stars).setVisibility(View.GONE);
        convertView.findViewById(R.id.ad_text_price).setVisibility(View.GONE);
        convertView.findViewById(R.id.ad_store).setVisibility(View.GONE);

        progressBar.setVisibility(View.VISIBLE);

        GlideImageLoader imageLoader = new GlideImageLoader(activity);
        // Both the logo and the banner load at IMMEDIATE priority.
        imageLoader.loadImageWithPriority(imgAdsLogo, appInfo.getAppLogoThumbnailImg(), new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // A failed logo is removed from the layout rather than left as an empty frame.
                imgAdsLogo.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                imgAdsLogo.setVisibility(View.VISIBLE);
                return false;
            }


        }, Priority.IMMEDIATE);

        // The banner source depends on the content type. Type 2 uses the GIF feature graphic; any
        // other type, including null, uses the compressed image. For example, type 2 with an empty
        // GIF field leaves imageUrl null with no fallback to the compressed image, and null is
        // passed to the loader as is.
        String imageUrl = null;
        // The null check comes first because the comparison with 2 unboxes the value.
        if (appInfo.getContentType() != null && appInfo.getContentType() == 2) {
            if (appInfo.getFeatureGraphicGif() != null && appInfo.getFeatureGraphicGif().length() > 0) {
                imageUrl = appInfo.getFeatureGraphicGif();
            }
        } else {
            if (appInfo.getFgCompressedImg() != null && appInfo.getFgCompressedImg().length() > 0) {
                imageUrl = appInfo.getFgCompressedImg();
            }
        }
        bannerProgressBar.setVisibility(View.VISIBLE);
        GlideImageLoader imageLoader2 = new GlideImageLoader(activity);
        imageLoader2.loadImageWithPriority(imgAds, imageUrl, new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // A failed banner is removed along with its spinner.
                imgAds.setVisibility(View.GONE);
                bannerProgressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                bannerProgressBar.setVisibility(View.GONE);
                imgAds.setVisibility(View.VISIBLE);
                return false;
            }


        }, Priority.IMMEDIATE);
        txtAddTitle.setText(appInfo.getName());
        txtAddDstitle.setText(appInfo.getAppDescription());
        // Caps the title at two lines and the body at three, each cut off at the end with an
        // ellipsis.
        txtAddTitle.setMaxLines(2);
        txtAddTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtAddDstitle.setMaxLines(3);
        txtAddDstitle.setEllipsize(TextUtils.TruncateAt.END);
        txtAddTitle.setOnClickListener(new AdViewClickListener(appInfo.getAdsId(), appInfo.getUrl()));
        txtAddDstitle.setOnClickListener(new AdViewClickListener(appInfo.getAdsId(), appInfo.getUrl()));
        imgAdsLogo.setOnClickListener(new AdViewClickListener(appInfo.getAdsId(), appInfo.getUrl()));
        imgAds.setOnClickListener(new AdViewClickListener(appInfo.getAdsId(), appInfo.getUrl()));
        btn_call_to_action.setOnClickListener(new AdViewClickListener(appInfo.getAdsId(), appInfo.getUrl()));
        if (isAnimation) {
            playRandomAnimation(convertView, true);
        }
    }

    /**
     * Runs in two phases. First it shows a house ad for the given type, or hides the views when
     * none is available. Then, unless isShowHomeAdOnly is set, it replaces that house ad with a
     * cached SDK ad and requests another one. The nativeAdId argument is only logged.
     */
    public final void refreshAd(final FrameLayout nativeContainerParent,
                                final View nativeAdParentView,
                                final String nativeAdId,
                                int nativeAdType,
                                boolean isAnimation,
                                boolean isShowHomeAdOnly) {
        BitmapUtils.debugLog(TAG, "refreshAd: " + nativeAdId + "\t" + "nativeAdType: " + nativeAdType);
        // With no usable activity, nothing is inflated, shown or hidden.
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        if (nativeContainerParent == null) {
            return;
        }
        try {
            // The inner try keeps a failure in the house-ad phase from skipping the SDK-ad phase
            // below.
            try {
                int home_res = 0;

                // A type outside 1..3 leaves home_res at 0, so the house-ad phase is skipped. The
                // SDK-ad phase still runs, and its showNativeAd then fails on layout 0 and hides
                // the views.
                switch (nativeAdType) {
                    case 1: // small
                        BitmapUtils.debugLog(TAG, " refreshAd : CONST_NATIVE_AD_TYPE_SMALL '");
                        home_res = R.layout.ob_admob_ad_small_home_native;
                        break;
                    case 2: // large
                        BitmapUtils.debugLog(TAG, " refreshAd : CONST_NATIVE_AD_TYPE_LARGE ");
                        home_res = R.layout.ob_admob_ad_large_home_native;
                        break;
                    case 3: // large v2
                        BitmapUtils.debugLog(TAG, " refreshAd : CONST_NATIVE_AD_TYPE_LARGE_V2 ");
                        home_res = R.layout.ob_admob_ad_large_home_native_v2;
                        break;
                }

                if (home_res != 0) {
                    BitmapUtils.debugLog(TAG, " refreshAd : home_res !=0 ");
                    nativeContainerParent.removeAllViews();
                    View homeViewLayout = activity.getLayoutInflater().inflate(home_res, null);
                    nativeContainerParent.addView(homeViewLayout);


                    // The house-ad list comes from the AdManager2 singleton. A null or empty list
                    // hides the views for now, though a cached SDK ad may still be shown below.
                    if (AdManager2.getInstance().getAdvertise() != null && AdManager2.getInstance().getAdvertise().size() > 0) {
                        BitmapUtils.debugLog(TAG, "refreshAd 1 : getAdvertise size : " + AdManager2.getInstance().getAdvertise().size());
                        // Shuffles the shared list in place, so taking element 0 picks a random
                        // entry. Other readers of the list also see the new order.
                        Collections.shuffle(AdManager2.getInstance().getAdvertise());

                        HouseAdApp appInfo = AdManager2.getInstance().getAdvertise().get(0);
                        // A null entry at the front counts the same as an empty list and hides the
                        // views.
                        if (appInfo != null) {
                            switch (nativeAdType) {
                                case 1: // small
                                    BitmapUtils.debugLog(TAG, " refreshAd : nativeAdType = CONST_NATIVE_AD_TYPE_SMALL ");
                                    // Reads element 0 again, which is the same entry as appInfo,
                                    // since the list has not changed since the shuffle.
                                    populateSmallHomeNativeAdView(homeViewLayout, AdManager2.getInstance().getAdvertise().get(0), isAnimation);
                                    break;
                                case 2: // large
                                case 3: // large v2
                                    BitmapUtils.debugLog(TAG, " refreshAd : nativeAdType = CONST_NATIVE_AD_TYPE_LARGE & CONST_NATIVE_AD_TYPE_LARGE_V2 ");
                                    populateLargeHomeNativeAdView(homeViewLayout, AdManager2.getInstance().getAdvertise().get(0), isAnimation);
                                    break;

                            }
                            BitmapUtils.debugLog(TAG, " showNativeParentView : ");
                            // The views become visible before the images finish loading; the
                            // spinners cover that gap.
                            showNativeParentView(nativeContainerParent, nativeAdParentView);
                        } else {
                            BitmapUtils.debugLog(TAG, "refreshAd 2 : appList size : " + 0);
                            hideNativeParentView(nativeContainerParent, nativeAdParentView);
                        }
                    } else {
                        BitmapUtils.debugLog(TAG, "refreshAd 2 : appList size : " + 0);
                        hideNativeParentView(nativeContainerParent, nativeAdParentView);
                    }
                } else {
                    // Nothing is shown or hidden on this path, so the container keeps its earlier
                    // content and visibility.
                    BitmapUtils.debugLog(TAG, " refreshAd : home_res is Zero");

                }
            } catch (Throwable e) {
                e.printStackTrace();
            }


            // When the cache is empty, nothing is shown here. The requestNewNativeAd call below
            // passes false for isOnlyRequestNativeAd, so the first ad that arrives into an empty
            // cache is shown then.
            if (!isShowHomeAdOnly) {
                BitmapUtils.debugLog(TAG, " refreshAd : isShowHomeAdOnly = FALSE");
                if ((nativeAds != null) && !nativeAds.isEmpty()) {

                    BitmapUtils.debugLog(TAG, " UnifiedNativeAd List Size : " + nativeAds.size());
                    // The pending queue is used only if its head is a valid index. For example,
                    // with three cached ads and a queue of [2, 0], ad 2 is shown and the queue
                    // becomes [0].
                    if (recentlyUpdated != null && recentlyUpdated.size() > 0 && nativeAds.size() > recentlyUpdated.get(0)) {

                        BitmapUtils.debugLog(TAG, "UnifiedNativeAd recentlyUpdated Before Selection : " + recentlyUpdated.toString());
                        showNativeAd(nativeContainerParent, nativeAdParentView, nativeAds.get(recentlyUpdated.get(0)), nativeAdType, isAnimation);

                        // remove(int) drops the head of the queue by position, not the value 0.
                        recentlyUpdated.remove(0);
                        BitmapUtils.debugLog(TAG, "UnifiedNativeAd recentlyUpdated After Selection : " + recentlyUpdated.toString());

                    } else {
                        BitmapUtils.debugLog(TAG, "refreshAd : recentlyUpdated != null && recentlyUpdated.size() > 0 && listUnifiedNativeAds.size() > recentlyUpdated.get(0)");
                        BitmapUtils.debugLog(TAG, "refreshAd : Used native ad will show");

                        // Without a usable queued index, any cached ad may be shown again. For
                        // example, with one cached ad, randInt(0, 0) always returns index 0.
                        int randNativeAd = randInt(0, nativeAds.size() - 1);
                        showNativeAd(nativeContainerParent, nativeAdParentView, nativeAds.get(randNativeAd), nativeAdType, isAnimation);
                    }
                }
                // A new request is made after every SDK-ad refresh. requestNewNativeAd returns
                // early once three ads are pending.
                requestNewNativeAd(false, nativeContainerParent, nativeAdParentView, nativeAdType, isAnimation);
            } else {
                BitmapUtils.debugLog(TAG, "refreshAd: *********** ELSE ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads one more native ad unless three or more loaded ads are still waiting to be shown. When
     * an ad arrives, an empty cache takes it as the first entry and shows it unless
     * isOnlyRequestNativeAd is set. A non-empty cache is first pruned if it holds more than 10
     * ads, then checked for a duplicate, and the new ad either replaces a shown duplicate or is
     * appended. In both of those cases its index is queued as pending.
     */
    public final void requestNewNativeAd(final boolean isOnlyRequestNativeAd,
                                         final FrameLayout nativeContainerParent,
                                         final View nativeAdParentView,
                                         final int nativeAdType,
                                         final boolean isAnimation) {
        BitmapUtils.debugLog(TAG, " requestNewNativeAd : ");
        // The limit counts pending indices in recentlyUpdated, not the total size of nativeAds.
        int NATIVE_MAX_LIMITS = 3;
        if (recentlyUpdated == null || recentlyUpdated.size() >= NATIVE_MAX_LIMITS) {
            BitmapUtils.debugLog(TAG, " requestNewNativeAd : Already loaded native ad count : " + (recentlyUpdated != null ? recentlyUpdated.size() : 0));
            return;
        }
        BitmapUtils.debugLog(TAG, " requestNewNativeAd : List size is less then " + NATIVE_MAX_LIMITS);

        if (adLoaderBuilder != null) {
            BitmapUtils.debugLog(TAG, " requestNewNativeAd : Builder obj getting ..");

            // The callback captures this call's container, type and flags, so the ad that arrives
            // is shown with these arguments.
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ads) {
                    BitmapUtils.infoLog(TAG, "UnifiedNativeAdView onUnifiedNativeAdLoaded()");
                    // The first ad goes into an empty cache through the else branch further down;
                    // every later ad takes this branch.
                    if ((nativeAds != null) && !nativeAds.isEmpty()) {
                        // keep at most 10 loaded ads; only recently updated ones survive the cleanup
                        if (recentlyUpdated != null && nativeAds != null && nativeAds.size() > 10) {
                            BitmapUtils.debugLog(TAG, " onUnifiedNativeAdLoaded : listUnifiedNativeAds.size() exceed NATIVE_MAX_LIMITS");
                            ArrayList<UnifiedNativeAd> listUnifiedNativeAdsTemp = new ArrayList<>();
                            ArrayList<Integer> recentlyUpdatedTemp = new ArrayList<>();
                            // Worked example: with 12 cached ads and a queue of [7, 3], ads 3 and
                            // 7 are copied in ascending order to positions 0 and 1, the queue
                            // becomes [0, 1], and the other ten are destroyed. Queue order is not
                            // kept, so ad 3 is now shown before ad 7. An empty queue destroys
                            // every cached ad.
                            for (int i = 0; i < nativeAds.size(); i++) {
                                if (!recentlyUpdated.isEmpty() && recentlyUpdated.contains(i)) {
                                    BitmapUtils.debugLog(TAG, " onUnifiedNativeAdLoaded : added ListUnifiedNativeAds &  RecentlyUpdated list into TEMP List");
                                    listUnifiedNativeAdsTemp.add(nativeAds.get(i));
                                    recentlyUpdatedTemp.add(listUnifiedNativeAdsTemp.size() - 1);
                                } else {
                                    if (nativeAds.get(i) != null) {
                                        // Releases the SDK resources of each dropped ad before the
                                        // lists are rebuilt.
                                        destroyNativeAds(nativeAds.get(i));
                                        BitmapUtils.infoLog(TAG, "UnifiedNativeAd: Native Ad Destroy Successfully >  Index: " + i);
                                    }
                                }
                            }
                            // The lists are cleared and refilled rather than replaced, so the
                            // field references stay the same objects.
                            nativeAds.clear();
                            recentlyUpdated.clear();

                            BitmapUtils.debugLog(TAG, " onUnifiedNativeAdLoaded : addALL list from TEMP to Original");
                            nativeAds.addAll(listUnifiedNativeAdsTemp);
                            recentlyUpdated.addAll(recentlyUpdatedTemp);

                            BitmapUtils.debugLog(TAG, " onUnifiedNativeAdLoaded : Remaining listUnifiedNativeAds : " + nativeAds.size());
                            BitmapUtils.debugLog(TAG, " onUnifiedNativeAdLoaded : Remaining recentlyUpdated : " + recentlyUpdated.size());
                        }
                        BitmapUtils.debugLog(TAG, " Add in to array");
                        // Two ads count as duplicates when their headline, body and call to action
                        // are all non-null and equal, and their star rating, price, advertiser and
                        // store match under null-equals-null rules.
                        boolean isNativeInList = false;
                        for (int i = 0; i < nativeAds.size(); i++) {
                            if ((nativeAds.get(i) != null) && (nativeAds.get(i).getHeadline() != null) && (nativeAds.get(i).getBody() != null) && (nativeAds.get(i).getCallToAction() != null) &&
                                    (ads.getHeadline() != null) && (ads.getBody() != null) && (ads.getCallToAction() != null)) {
                                BitmapUtils.debugLog(TAG, " onUnifiedNativeAdLoaded : Information not getting NULL");
                                if (((nativeAds.get(i).getHeadline().equals(ads.getHeadline())) &&
                                        (nativeAds.get(i).getBody().equals(ads.getBody())) &&
                                        (nativeAds.get(i).getCallToAction().equals(ads.getCallToAction()))) &&
                                        isStarRatingSame(nativeAds.get(i), ads) &&
                                        isPriceSame(nativeAds.get(i), ads) &&
                                        isAdvertiserSame(nativeAds.get(i), ads) &&
                                        isStoreSame(nativeAds.get(i), ads)) {
                                    // A duplicate that is still pending is left alone and the
                                    // search goes on. If no later entry qualifies, the new ad is
                                    // appended as a separate entry.
                                    if (recentlyUpdated.contains(i)) {
                                        isNativeInList = false;
                                        BitmapUtils.debugLog(TAG, "UnifiedNativeAd Not Exist in List: ");
                                    } else {
                                        // A duplicate that has already been shown is destroyed and
                                        // replaced in its slot, and that index is queued as
                                        // pending again.
                                        isNativeInList = true;
                                        BitmapUtils.infoLog(TAG, "UnifiedNativeAd Already Exist in List item no: " + i);
                                        BitmapUtils.infoLog(TAG, "UnifiedNativeAd Already Exist in List item no: contains : " + recentlyUpdated.contains(i));
                                        destroyNativeAds(nativeAds.get(i));
                                        nativeAds.set(i, ads);

                                        if (nativeAds != null && nativeAds.size() > 0) {
                                            recentlyUpdated.add(i);
                                            BitmapUtils.debugLog(TAG, "UnifiedNativeAd recentlyUpdated recently update index : " + recentlyUpdated.toString());
                                        }
                                        break;
                                    }
                                } else {
                                    BitmapUtils.debugLog(TAG, "UnifiedNativeAd Not Exist in List: ");
                                }
                            } else {
                                BitmapUtils.debugLog(TAG, "UnifiedNativeAd Not Exist in List: ");
                            }
                        }
                        if (!isNativeInList) {
                            BitmapUtils.infoLog(TAG, "UnifiedNativeAd Add in List ");

                            // Appended at the end, so its index is the old size. For example, with
                            // four cached ads it lands at index 4 and 4 is queued.
                            nativeAds.add(ads);

                            if (nativeAds != null && nativeAds.size() > 0) {
                                recentlyUpdated.add(nativeAds.size() - 1);
                                BitmapUtils.debugLog(TAG, "UnifiedNativeAd recentlyUpdated recently update index : " + recentlyUpdated.toString());
                            }
                        }

                    } else {
                        BitmapUtils.debugLog(TAG, " First Native Ad Added.");
                        // The first ad is not queued in recentlyUpdated. If it is not shown here,
                        // refreshAd later reaches it through the random fallback, since the queue
                        // is empty.
                        nativeAds.add(ads);
                        if (!isOnlyRequestNativeAd) {
                            BitmapUtils.debugLog(TAG, " onUnifiedNativeAdLoaded : isOnlyRequestNativeAd = false");
                            showNativeAd(nativeContainerParent, nativeAdParentView, ads, nativeAdType, isAnimation);
                        }
                    }
                }

            });
            // Videos start muted. The ad may bring several images, and custom mute is requested.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setRequestMultipleImages(true).setRequestCustomMuteThisAd(true).build();
            // The options are set on the shared builder again for every request.
            adLoaderBuilder.withNativeAdOptions(adOptions);

            // After this listener is set, the builder makes a new AdLoader and loads with the
            // shared request from AdManager2.
            adLoaderBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    BitmapUtils.infoLog(TAG, "UnifiedNativeAdView onAdFailedToLoad():" + errorCode);
                    switch (errorCode) {
                        case 0:
                            BitmapUtils.debugLog(TAG, " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INTERNAL_ERROR");
                            break;
                        case 1:
                            BitmapUtils.debugLog(TAG, " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INVALID_REQUEST");
                            break;
                        case 2:
                            BitmapUtils.debugLog(TAG, "UnifiedNativeAdView onAdFailedToLoad : > ERROR_CODE_NETWORK_ERROR");

                            break;
                        case 3:
                            BitmapUtils.debugLog(TAG, " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_NO_FILL ");
                            break;
                    }
                    // On a failure, the views are hidden only for display requests and only when
                    // no house ads exist. A house ad that refreshAd may have shown stays visible.
                    if (!isOnlyRequestNativeAd) {
                        if (AdManager2.getInstance().getAdvertise() == null || AdManager2.getInstance().getAdvertise().size() == 0) {

                            hideNativeParentView(nativeContainerParent, nativeAdParentView);
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    BitmapUtils.debugLog(TAG, "UnifiedNativeAdView onAdLoaded()");
                    super.onAdLoaded();

                }

            }).build().loadAd(AdManager2.getInstance().getAdRequest());

        }
    }


    /**
     * Null-tolerant; a destroyed ad is not used again by this class, because every caller drops or
     * replaces its cache slot.
     */
    private void destroyNativeAds(UnifiedNativeAd ads) {

        BitmapUtils.debugLog(TAG, " destroyNativeAds : ");
        if (ads != null) {
            ads.destroy();
            BitmapUtils.infoLog(TAG, "UnifiedNativeAd: Single Ad Destroy Successfully.");
        }
    }

    /**
     * Treats two null ratings as equal and a single null as unequal. Non-null ratings are compared
     * with equals; for example, 4.5 and 4.5 match, while null and 4.0 do not.
     */
    private boolean isStarRatingSame(UnifiedNativeAd native1, UnifiedNativeAd native2) {
        BitmapUtils.debugLog(TAG, " isStarRatingSame : ");
        if (native1.getStarRating() == null && native2.getStarRating() == null) {
            return true;
        } else if (native1.getStarRating() != null && native2.getStarRating() != null &&
                native1.getStarRating().equals(native2.getStarRating())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same null-equals-null comparison as the rating check, applied to the price text.
     */
    private boolean isPriceSame(UnifiedNativeAd native1, UnifiedNativeAd native2) {
        BitmapUtils.debugLog(TAG, " isPriceSame : ");
        if (native1.getPrice() == null && native2.getPrice() == null) {
            return true;
        } else if (native1.getPrice() != null && native2.getPrice() != null &&
                native1.getPrice().equals(native2.getPrice())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same comparison applied to the advertiser name. The content or install layout choice depends
     * on this value being null.
     */
    private boolean isAdvertiserSame(UnifiedNativeAd native1, UnifiedNativeAd native2) {
        BitmapUtils.debugLog(TAG, " isAdvertiserSame : ");
        if (native1.getAdvertiser() == null && native2.getAdvertiser() == null) {
            return true;
        } else if (native1.getAdvertiser() != null && native2.getAdvertiser() != null &&
                native1.getAdvertiser().equals(native2.getAdvertiser())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same comparison applied to the store text.
     */
    private boolean isStoreSame(UnifiedNativeAd native1, UnifiedNativeAd native2) {
        BitmapUtils.debugLog(TAG, " isStoreSame : ");
        if (native1.getStore() == null && native2.getStore() == null) {
            return true;
        } else if (native1.getStore() != null && native2.getStore() != null &&
                native1.getStore().equals(native2.getStore())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This is an inner class, not a static one, so each click reads the outer activity as it is at
     * click time. Each instance holds one house ad's URL and ad id.
     */
    public class AdViewClickListener implements View.OnClickListener {
        public String url = "";
        public int adsId = 0;

        public AdViewClickListener(int adsId, String url) {
            BitmapUtils.debugLog(TAG, " AdViewClickListener : ");
            this.url = url;
            this.adsId = adsId;
        }

        @Override
        public void onClick(View v) {
            BitmapUtils.debugLog(TAG, " onClick : ");
            // Only clicks on the five ad asset IDs act; a view with any other ID ignores the
            // click.
            int vID = v.getId();
            if (vID == R.id.ad_text_headline ||
                    vID == R.id.ad_text_body ||
                    vID == R.id.ad_app_icon ||
                    vID == R.id.ad_image ||
                    vID == R.id.ad_call_to_action) {

                // openBrowser does nothing for an invalid activity or an empty URL.
                openBrowser(activity, url);

                // Tracking is recorded after openBrowser returns, whatever it did, since no result
                // comes back from it.
                AppPromotion.getInstance().trackAppInstall(adsId, 5, false);
            }
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. If no app resolves it, or the resolved activity is
     * not exported, a long toast is shown instead. An invalid activity, or a null or empty URL,
     * ends the method silently.
     */
    private void openBrowser(Activity activity, String url) {
        BitmapUtils.debugLog(TAG, " openBrowser : ");
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        if (url != null && url.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            ActivityInfo activityInfo = intent.resolveActivityInfo(activity.getPackageManager(),
                    intent.getFlags());
            if (activityInfo != null && activityInfo.exported) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}
