/*
 * Builds the settings screen and routes each row tap to a screen, store page, share sheet or
 * dialog. onCreateView binds the views, onViewCreated attaches the click and touch listeners to
 * them, and onResume refreshes the notification switch, the pro-status labels and the help row
 * each time the screen returns. onClick dispatches by view id; most rows go through
 * openSignupFragment, which starts BaseFragmentActivity with a number under EXTRA_FRAGMENT_SIGNUP,
 * and the social icons go through openUrl. The lifecycle order matters: listeners are attached to
 * fields bound in onCreateView, so they must be bound before onViewCreated runs.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.android.billingclient.api.Purchase;
import com.gifmaker.videobanner.animated.R;
import com.google.gson.Gson;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BaseFragmentTutorialVideoActivity;
import com.ui.user_guide.UserGuideActivity;

public class SettingsFragment extends BaseFragment4 implements View.OnClickListener {
    /**
     * Tag for this fragment; onDestroy and onDetach set it to null, so any read after those
     * callbacks sees null.
     */
    public static String TAG = "SettingFragment";

    private ImageView btnYouTube;
    private ImageView btnLinkIn;
    private ImageView btnInstagram;
    private ImageView btnFacebook;
    private ImageView btnTwitter;
    /**
     * Setting rows; onDestroyView unhooks each of these and sets it to null, and the next
     * onCreateView binds them again.
     */
    private LinearLayout btnMoreApp, btnFeedBack, btnRateUs, btnShare, btnAboutUs, btnPremium,
            btnUserGuide, btnHowToUSe, btnVideoTutorial, btnPrivacyPolicy;
    /**
     * Shows whether the app's notifications are enabled; onResume sets it from a system check
     * rather than from taps.
     */
    private SwitchCompat switchNotification;
    /**
     * Last rate dialog built in the btnRateUs case; each tap builds a new one and replaces it.
     */
    private RateUsDialog ratingDialog;
    /**
     * Result of the notification check from the latest onResume, also saved under the
     * open_notification key.
     */
    private boolean isSwitchOpenNotification;
    /**
     * Pro-status texts that onResume rewrites from PremiumManager and the saved purchase.
     */
    private TextView txtGetPurchase, txtPurchaseTitle;
    private ImageView imgGetPurchase;
    /**
     * Created once in onCreate and used in onResume to turn the stored purchase JSON back into a
     * Purchase object.
     */
    private Gson gson;

    public SettingsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // Each lookup must match an id in fragment_setting; a missing id leaves the field null,
        // and onViewCreated then fails when it sets a listener on it.
        btnYouTube = view.findViewById(R.id.btnYouTube);
        btnLinkIn = view.findViewById(R.id.btnLinkIn);
        btnTwitter = view.findViewById(R.id.btnTwitter);
        btnInstagram = view.findViewById(R.id.btnInstagram);
        btnFacebook = view.findViewById(R.id.btnFacebook);
        btnMoreApp = view.findViewById(R.id.btnMoreApp);
        btnFeedBack = view.findViewById(R.id.btnFeedBack);
        btnRateUs = view.findViewById(R.id.btnRateUs);
        btnShare = view.findViewById(R.id.btnShare);
        btnAboutUs = view.findViewById(R.id.btnAboutUs);
        btnPremium = view.findViewById(R.id.btnPremium);
        btnUserGuide = view.findViewById(R.id.btnUserGuide);
        btnHowToUSe = view.findViewById(R.id.btnHowToUSe);
        btnVideoTutorial = view.findViewById(R.id.btnVideoTutorial);
        btnPrivacyPolicy = view.findViewById(R.id.btnPrivacyPolicy);
        switchNotification = view.findViewById(R.id.switchNotification);
        txtGetPurchase = view.findViewById(R.id.txtGetPurchase);
        txtPurchaseTitle = view.findViewById(R.id.txtPurchaseTitle);
        imgGetPurchase = view.findViewById(R.id.imgGetPurchase);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle("Settings");

        btnPrivacyPolicy.setOnClickListener(this);
        btnMoreApp.setOnClickListener(this);
        btnFeedBack.setOnClickListener(this);
        btnRateUs.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnAboutUs.setOnClickListener(this);
        btnPremium.setOnClickListener(this);
        btnUserGuide.setOnClickListener(this);
        btnHowToUSe.setOnClickListener(this);
        btnVideoTutorial.setOnClickListener(this);
        // The switch must not flip on a tap; its checked state comes only from the system check in
        // onResume.
        switchNotification.setClickable(false);

        //social media links
        btnFacebook.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
        btnLinkIn.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        btnYouTube.setOnClickListener(this);

        // The switch only mirrors the system state; touching it opens the system notification settings
        switchNotification.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Skips the launch when the host activity is gone or the fragment is detached,
                // since the fragment's startActivity needs an attached fragment.
                if (ActivityUtils.isValidActivity(baseActivity) && isAdded()) {
                    // API 21 and later open the per-app notification page; the app_package and
                    // app_uid extras and the android.provider.extra.APP_PACKAGE key are all set,
                    // so settings apps that read either form get the package.
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", baseActivity.getPackageName());
                        intent.putExtra("app_uid", baseActivity.getApplicationInfo().uid);
                        intent.putExtra("android.provider.extra.APP_PACKAGE", baseActivity.getPackageName());

                        startActivity(intent);
                    } else {
                        // Below API 21 there is no notification page, so the app details screen is
                        // opened with a package: URI instead.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + baseActivity.getPackageName()));
                        startActivity(intent);
                    }
                }
                // Returning false leaves the event unconsumed, so the switch still receives its
                // normal touch handling.
                return false;
            }
        });

    }

    /**
     * Chooses the help row from the app_name string: one exact name shows btnHowToUSe and hides
     * btnUserGuide; any other name shows btnUserGuide and leaves btnHowToUSe as the layout set it.
     * onResume calls this at its end each time.
     */
    public void isShowFAQModule() {
        if (baseActivity.getString(com.karumi.dexter.R.string.app_name).equals("Video Flyer")) {
            btnHowToUSe.setVisibility(View.VISIBLE);
            btnUserGuide.setVisibility(View.GONE);
        } else {
            btnUserGuide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the row listeners and references when the view is torn down while the fragment may
     * live on. The social icons, the switch and the purchase views are not touched here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (btnAboutUs != null) {
            btnAboutUs.setOnClickListener(null);
            btnAboutUs = null;
        }

        if (btnShare != null) {
            btnShare.setOnClickListener(null);
            btnShare = null;
        }

        if (btnRateUs != null) {
            btnRateUs.setOnClickListener(null);
            btnRateUs = null;
        }

        if (btnFeedBack != null) {
            btnFeedBack.setOnClickListener(null);
            btnFeedBack = null;
        }

        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(null);
            btnMoreApp = null;
        }

        if (btnPremium != null) {
            btnPremium.setOnClickListener(null);
            btnPremium = null;
        }
        if (btnUserGuide != null) {
            btnUserGuide.setOnClickListener(null);
            btnUserGuide = null;
        }
        if (btnHowToUSe != null) {
            btnHowToUSe.setOnClickListener(null);
            btnHowToUSe = null;
        }

        if (btnVideoTutorial != null) {
            btnVideoTutorial.setOnClickListener(null);
            btnVideoTutorial = null;
        }

        if (btnPrivacyPolicy != null) {
            btnPrivacyPolicy.setOnClickListener(null);
            btnPrivacyPolicy = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (TAG != null) {
            TAG = null;
        }
    }

    /**
     * Runs each time the screen returns, so a change made in system settings or a completed
     * purchase shows up when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The notification check needs a live, attached host; when this fails the switch keeps its
        // previous state.
        if (ActivityUtils.isValidActivity(baseActivity) && isAdded()) {
            new NotificationSettingsHelper(baseActivity);
            isSwitchOpenNotification = new NotificationSettingsHelper(baseActivity).isNotificationEnabled();
            PremiumManager premiumManager = PremiumManager.getInstance();
            // Saves the fresh result under open_notification before the switch is updated.
            premiumManager.editor.putBoolean("open_notification", isSwitchOpenNotification);
            premiumManager.editor.commit();
            if (isSwitchOpenNotification) {
                switchNotification.setChecked(true);
            } else {
                switchNotification.setChecked(false);
            }
        }

        // Pro users get the pro title and a button text chosen from the stored purchase; everyone
        // else gets the unlock texts.
        if (PremiumManager.getInstance().isProUser()) {
            if (txtPurchaseTitle != null)
                txtPurchaseTitle.setText("You are PRO user");
            // With no stored purchase JSON, or a JSON that decodes to null, the button text and
            // icon stay as they were.
            if (PremiumManager.getInstance().getPurchaseJson() != null) {
                if (gson != null) {
                    Purchase purchase = gson.fromJson(PremiumManager.getInstance().getPurchaseJson(), Purchase.class);
                    if (purchase != null) {
                        // The first non-empty product id wins. For products ["", "x"], productId
                        // becomes "x". If there is none, it stays empty and the button falls back
                        // to Get Pro.
                        String productId = "";
                        for (String productIdStr : purchase.getProducts()) {
                            if (productIdStr != null && productIdStr.length() > 0) {
                                productId = productIdStr;
                                break;
                            }
                        }
                        if (!productId.isEmpty()) {
                            // An auto-renewing purchase offers managing the subscription; any
                            // other purchase offers resubscribing. Both cases show the icon.
                            if (purchase.isAutoRenewing()) {
                                if (txtGetPurchase != null && imgGetPurchase != null) {
                                    txtGetPurchase.setText(getString(R.string.btnManageSubscriptions));
                                    imgGetPurchase.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (txtGetPurchase != null && imgGetPurchase != null) {
                                    txtGetPurchase.setText(getString(R.string.btnResubscribe));
                                    imgGetPurchase.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (txtGetPurchase != null && imgGetPurchase != null) {
                                txtGetPurchase.setText("Get Pro");
                                imgGetPurchase.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        } else {
            // The unlock texts and the hidden icon are applied only when all three views are
            // present.
            if (txtGetPurchase != null) {
                if (txtPurchaseTitle != null && imgGetPurchase != null) {
                    txtPurchaseTitle.setText("Unlock all Features");
                    txtGetPurchase.setText("Get Pro");
                    imgGetPurchase.setVisibility(View.GONE);
                }
            }
        }
        // Re-applies the help row choice after the labels on each resume.
        isShowFAQModule();
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.btnPrivacyPolicy:
                // The number picks the screen BaseFragmentActivity opens, through
                // EXTRA_FRAGMENT_SIGNUP: 6 privacy policy, 9 about, 1 feedback, 12 how to use.
                openSignupFragment(6);
                break;
            case R.id.btnAboutUs:
                openSignupFragment(9);
                break;
            case R.id.btnMoreApp: {
                String developerId = getString(R.string.OB_LAB_DEVELOPER_ID);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + developerId));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    baseActivity.startActivity(intent);
                } catch (Throwable e) {
                    // Play Store app missing: fall back to the web link
                    ActivityUtils.openUrlInBrowser(baseActivity, baseActivity.getString(R.string.OB_LAB_PLAYSTORE_LINK));
                }
                break;
            }
            case R.id.btnFeedBack:
                openSignupFragment(1);
                break;
            case R.id.btnRateUs:
                // The dialog is built only while the activity is valid. Any failure while building
                // or showing it is printed and swallowed, so the tap cannot crash the screen.
                if (ActivityUtils.isValidActivity(baseActivity)) {
                    try {
                        if (ActivityUtils.isValidActivity(baseActivity)) {
                            RateUsDialog.Builder builder = new RateUsDialog.Builder(baseActivity);
                            builder.icon = ContextCompat.getDrawable(baseActivity, R.drawable.ob_rate_us_app_logo_with_shadow);
                            builder.appName = getString(com.karumi.dexter.R.string.app_name);
                            // RateUsDialog has no rating threshold: every feedback goes to the
                            // listener. The user asked for the dialog, so the session rules are
                            // bypassed.
                            builder.bypassSessionCheck = true;
                            builder.marketUrl = "http://play.google.com/store/apps/details?id=" + baseActivity.getPackageName();
                            // Feedback entered in the dialog is handed to FeedbackEmailListener,
                            // which holds this fragment.
                            builder.feedbackListener = new FeedbackEmailListener(this);

                            ratingDialog = builder.create();
                            ratingDialog.showWithType(RateUsDialog.AnimationType.LOTTIE);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btnShare: {
                // Shares plain text: share_email_body formatted with app_name, followed by the
                // store link for this package.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Application");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        String.format(baseActivity.getString(R.string.share_email_body),
                                baseActivity.getString(com.karumi.dexter.R.string.app_name))
                                + " http://play.google.com/store/apps/details?id=" + baseActivity.getPackageName());
                try {
                    // The chooser asks for a target each time; if no app can take the intent, a
                    // toast is shown instead.
                    baseActivity.startActivity(Intent.createChooser(shareIntent, "Share with.."));
                } catch (ActivityNotFoundException e) {
                    if (ActivityUtils.isValidActivity(baseActivity)) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case R.id.btnPremium:
                // Both branches open BaseFragmentActivity with 4; the non-pro branch also passes
                // an empty Bundle under the bundle extra.
                PremiumManager premiumManager = PremiumManager.getInstance();
                if (premiumManager.isProUser()) {
                    openSignupFragment(4);
                } else {
                    Bundle bundle = new Bundle();
                    Intent i = new Intent(baseActivity, BaseFragmentActivity.class);
                    i.putExtra("bundle", bundle);
                    i.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                    startActivity(i);
                }
                break;
            case R.id.btnUserGuide:
                // Opens the guide activity directly rather than through openSignupFragment.
                Intent intent = new Intent(baseActivity, UserGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.btnHowToUSe:
                openSignupFragment(12);
                break;
            case R.id.btnVideoTutorial:
                // A separate tutorial activity receives 5 under the same EXTRA_FRAGMENT_SIGNUP
                // key.
                Intent i = new Intent(baseActivity, BaseFragmentTutorialVideoActivity.class);
                i.putExtra("EXTRA_FRAGMENT_SIGNUP", 5);
                startActivity(i);
                break;

            // Each social icon opens its page through openUrl, which first checks that some app
            // can show it.
            case R.id.btnFacebook:
                openUrl("https://www.facebook.com/sampleapps/");
                break;
            case R.id.btnInstagram:
                openUrl("https://www.instagram.com/sampleapps/");
                break;
            case R.id.btnLinkIn:
                openUrl("https://in.linkedin.com/showcase/sampleapps");
                break;
            case R.id.btnTwitter:
                openUrl("https://twitter.com/sampleapps");
                break;
            case R.id.btnYouTube:
                openUrl("https://www.youtube.com/channel/sampleapps");
                break;
        }
    }


    /**
     * Starts BaseFragmentActivity with type under EXTRA_FRAGMENT_SIGNUP. It uses the fragment's
     * startActivity, so the fragment must be attached when this is called.
     */
    public final void openSignupFragment(int type) {
        Intent intent = new Intent(baseActivity, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", type);
        startActivity(intent);
    }

    /**
     * Opens str only when the activity is valid and str is non-empty, so an empty string does
     * nothing and str must not be null. The intent is resolved first and launched only when the
     * resolved activity is exported; otherwise the no-app toast appears instead of an exception.
     */
    public final void openUrl(String str) {
        if (ActivityUtils.isValidActivity(baseActivity) && str.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(str));
            ActivityInfo activityInfo = intent.resolveActivityInfo(
                    baseActivity.getPackageManager(), intent.getFlags());
            if (activityInfo != null && activityInfo.exported) {
                startActivity(intent);
            } else {
                Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
