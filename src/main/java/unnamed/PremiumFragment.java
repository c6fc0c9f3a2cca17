package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.gifmaker.videobanner.animated.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

/**
 * Implements View.OnClickListener for every button and card wired in onViewCreated, and
 * BillingManager.BillingListener so billing results come back to this fragment; callbacks that
 * touch views post their work with runOnUiThread first.
 */
public class PremiumFragment extends BaseFragment4 implements View.OnClickListener, BillingManager.BillingListener {

    private LinearLayout layOneMonths, laySixMonths, layTwelveMonths, layOneTime;
    private TextView txtOneTimePrice, txtOneTimeCurrency, txtOneTimeOffer, txtOneTimePurchaseHeaderText;
    private TextView txtSixMonthlyPrice, txtMonthlyPrice, txtYearlyPrice;
    private TextView txtAppNamePro, txtSubsDescription;
    private RelativeLayout layTwelveMonthOfferLabel, laySixMonthOfferLabel, layOneMonthOfferLabel;
    private DecimalFormat decimalFormat;
    /**
     * Static, so every instance shares one value; onCreate sets it from the
     * DEFAULT_PURCHASE_SELECTION resource, and setDefaultSelection and showCombinedLayout read it
     * back, treating 4 as the one-time option and 1 to 3 as the subscription plans.
     */
    public static int defaultPurchaseSelection;
    private RelativeLayout containerSubPurchase;
    private RelativeLayout containerOneTimePurchase;
    private Gson gson;
    private TextView keywordSixMonths;
    private TextView keywordOneMonth;
    private TextView keywordTwelveMonths;
    private TextView txtOneMonthLabel;
    private TextView txtOneMonthPrice;
    private TextView txtPerMonthLabel;
    private TextView txtOneMonthCurrency;
    private TextView txtSixMonthLabel;
    private TextView txtSixMonthFullPrice;
    private TextView txtPerSixMonthLabel;
    private TextView txtSixMonthPrice;
    private TextView txtSixMonthCurrency;
    private TextView txtTwelveMonthFullPrice;
    private TextView txtTwelveMonthLabel;
    private TextView txtPerTwelveMonthLabel;
    private TextView txtTwelveMonthPrice;
    private TextView txtTwelveMonthCurrency;
    /**
     * Asset paths of the feature card images. PremiumCardAdapter holds this same list instance, so
     * clearing it in onDestroyView also empties the adapter's data and keeps onViewCreated from
     * appending a second copy of the eight paths when the view is recreated.
     */
    public ArrayList<String> premiumCardList = new ArrayList<>();
    private RecyclerView listAllPremium;
    private PremiumCardAdapter premiumAdapter;
    private ImageView btnClose;
    private TextView tempButton;
    private String purchase_text_nothing_to_restore = "";
    private String purchase_text_restored_successfully = "";
    private String purchase_restore_try_again = "";
    /**
     * Selected plan code: 1 monthly, 2 six-month, 3 twelve-month, 0 after the one-time card is
     * chosen, or the resource default. getCurrentPurchaseId, getSelectedSkuDetails,
     * updateSelectedPlanUi and highlightSelectedPlan all switch on it and treat any other value as
     * no subscription selected.
     */
    private int SUBSCRIPTION_TYPE = 0;
    private String appNAME = "CardMaker";
    private Purchase purchaseToConsume = null;
    private ShimmerFrameLayout shimmerEffect;
    private String PURCHASE_ID_AD_FREE = "";
    private String MONTHLY_PURCHASE_ID = "";
    private String SIX_MONTHLY_PURCHASE_ID = "";
    private String TWELVE_MONTHLY_PURCHASE_ID = "";
    private String PURCHASE_TYPE_INAPP = "";
    private String PURCHASE_TYPE_SUB = "";
    private String PURCHASE_TYPE_BOTH = "";
    private String APPLICATION_PURCHASE_TYPE = "";
    /**
     * Set to PURCHASE_TYPE_INAPP or PURCHASE_TYPE_SUB on each click and by setDefaultSelection,
     * recording which kind of product the user is currently looking at.
     */
    private String CURRANT_PURCHASE_TYPE = "";
    private String COME_FROM = "";
    private boolean isPurchaseButtonClick = false;
    /**
     * Armed just before a purchase flow is launched and cleared by showCelebrationDialog or by the
     * failure callbacks, so the success dialog in handlePurchase2 appears for a purchase started
     * on this screen rather than for one found by a background query or a restore.
     */
    private boolean isCelebrationDialogShow = false;

    private String PaymentKey = "";
    private String btnContinue = "";
    private String btnManageSubscriptions = "";
    private String btnResubscribe = "";

    private String btnConsume_ = "";
    private String MONTHLY_PURCHASE_AMOUNT = "";
    private String SIX_MONTHLY_PURCHASE_AMOUNT = "";
    private String TWELVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = "";
    private String PER_MONTH_OF_MONTH = "";

    private String PER_MONTH_OF_SIX_MONTHLY = "";
    private String PER_MONTH_OF_TWELVE_MONTHLY = "";

    private String PRICE_CURRENCY = "";
    private String app_subs_description = "";
    private String app_name_pro = "";
    private String app_subs_description_monthly_price = "";
    private String app_subs_description_six_monthly_price = "";
    private String app_subs_description_yearly_price = "";
    private String btn_buy = "";

    private String in_app_price = "";
    private String REMOVE_ADS_AMOUNT = "";
    private String LIFE_TIME_OFFER_LABEL = "";
    private String LIFE_TIME_OFFER = "";
    private String SIX_MONTH_OFFER_LABEL = "";
    private String TWELVE_MONTH_OFFER_LABEL = "";
    private String SIX_MONTH_OFFER = "";
    private String TWELVE_MONTH_OFFER = "";

    private String errNoUnableToConnect = "";
    private String terms_of_use_link = "";
    private String privacy_policy_link = "";

    private TextView txtViewTermsOfUseLink;
    private TextView txtViewPrivacyPolicyLink;
    private LinearLayout containerLinkClick;

    private LinearLayout viewAllPurchase;
    private TextView txtViewRestorePurchase;
    private TextView btnRestoreSubs;
    private TextView txtViewNoCommitTagLine;

    private LinearLayout containerSubsDetails;
    private LinearLayout laySuccessOneTimePurchased;
    private LinearLayout relativeWhiteSimmerBg;
    private Button btnConsume;
    private Button btnSubsPurchase;
    private Button btnInAppPurchase;

    /**
     * handler and runnable form the auto-scroll loop built in onCreateView; cleanUp removes the
     * pending callback and nulls both.
     */
    Handler handler;
    Runnable runnable;
    /**
     * With these values the list moves 6 pixels every 50 ms, about 120 pixels per second; a larger
     * scrollStep or a smaller durationInMS makes it faster.
     */
    private int scrollStep = 6;
    int durationInMS = 50;

    /**
     * Static entry point, run on the UI thread by onQueryPurchasesResponse. It walks the purchase
     * list, applies each completed purchase whose product id matches one of this screen's ids,
     * opens the manage-purchase dialog for a pending one, and resets premium status when nothing
     * completed. A null or empty list resets with false so the current plan selection stays; a
     * non-empty list without a completed purchase resets with true and returns to the default
     * plan.
     */
    public static void handleQueryPurchases(PremiumFragment fragment, List list) {
        if (list != null && list.size() > 0) {
            int purchaseCount = list.size();
            Purchase pendingPurchase = null;
            boolean hasManagePurchase = false;
            boolean isPurchasedItem = false;
            for (int i1 = 0; i1 < list.size(); i1++) {
                Purchase itemPurchase = (Purchase) list.get(i1);
                if (itemPurchase != null) {
                    // In the billing library's Purchase.PurchaseState, 1 is PURCHASED and 2 is
                    // PENDING; any other state is ignored.
                    if (itemPurchase.getPurchaseState() == 1) { // Purchase success
                        ArrayList<String> oSkus = itemPurchase.getSkus();
                        if (oSkus.size() > 0) {
                            String log = oSkus.toString();
                            // Every product id of a purchase is checked, so a purchase listing
                            // several matching ids calls handlePurchase2 once per id; the ad-free
                            // id is applied as an in-place one-time purchase, the three
                            // subscription ids are not.
                            for (String key : oSkus) {
                                if (key != null && !key.isEmpty()) {
                                    if (fragment.PURCHASE_ID_AD_FREE.equals(key)) {
                                        fragment.handlePurchase2(itemPurchase, true);
                                    } else if (fragment.getPurchaseIdForType(1).equals(key)) {
                                        fragment.handlePurchase2(itemPurchase, false);
                                    } else if (fragment.getPurchaseIdForType(2).equals(key)) {
                                        fragment.handlePurchase2(itemPurchase, false);
                                    } else if (fragment.getPurchaseIdForType(3).equals(key)) {
                                        fragment.handlePurchase2(itemPurchase, false);
                                    }
                                }
                            }
                        }
                        // A completed purchase counts even if none of its ids matched this screen,
                        // which is enough to skip the reset below.
                        isPurchasedItem = true;
                    } else if (itemPurchase.getPurchaseState() == 2) {
                        // Only the last pending purchase in the list is kept for the dialog.
                        pendingPurchase = itemPurchase;
                        hasManagePurchase = true;
                    } else {
                        int invalid = itemPurchase.getPurchaseState();
                    }
                }
            }

            // The dialog opens even when completed purchases were found in the same list.
            if (hasManagePurchase && pendingPurchase != null) {
                BillingManager.getInstance().showManagePurchaseDialog(pendingPurchase);
            }

            // Reached when the list held only pending or other states; passing true sends the
            // selection back to the default plan.
            if (!isPurchasedItem) {
                fragment.resetPurchaseStatus(true);
            }
        } else {
            fragment.resetPurchaseStatus(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads every string resource the screen needs once, while the fragment has a context, so
        // later callbacks can format text without lookups; onViewCreated depends on the purchase
        // ids, type strings and price templates cached here.
        super.onCreate(savedInstanceState);

        // COME_FROM keeps its empty string when no arguments were passed, and becomes null when
        // the bundle lacks the key.
        if (getArguments() != null)
            COME_FROM = getArguments().getString("come_from");

        getGson();
        // Keeps at most two fraction digits; cleanUp releases it.
        decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        setToolbarTitle(R.string.drawer_premium);

        appNAME = getString(R.string.app_name);
        PURCHASE_ID_AD_FREE = getString(R.string.PURCHASE_ID_AD_FREE);
        MONTHLY_PURCHASE_ID = getString(R.string.MONTHLY_PURCHASE_ID);
        SIX_MONTHLY_PURCHASE_ID = getString(R.string.SIX_MONTHLY_PURCHASE_ID);
        TWELVE_MONTHLY_PURCHASE_ID = getString(R.string.TWELVE_MONTHLY_PURCHASE_ID);

        PURCHASE_TYPE_INAPP = getString(R.string.INAPP);
        PURCHASE_TYPE_SUB = getString(R.string.SUBS);
        PURCHASE_TYPE_BOTH = getString(R.string.BOTH);
        APPLICATION_PURCHASE_TYPE = getString(R.string.APPLICATION_PURCHASE_TYPE);

        // Integer.parseInt throws NumberFormatException when the resource is not a plain integer,
        // failing fragment creation. The chained assignment gives the instance selection and the
        // shared static default the same value; a resource value of 3, for example, preselects the
        // twelve-month plan.
        SUBSCRIPTION_TYPE = defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));

        PaymentKey = getString(R.string.PaymentKey);
        btnContinue = getString(R.string.btnContinue);
        btnManageSubscriptions = getString(R.string.btnManageSubscriptions);
        btnResubscribe = getString(R.string.btnResubscribe);
        btnConsume_ = getString(R.string.btnConsume);
        MONTHLY_PURCHASE_AMOUNT = getString(R.string.MONTHLY_PURCHASE_AMOUNT);
        SIX_MONTHLY_PURCHASE_AMOUNT = getString(R.string.SIX_MONTHLY_PURCHASE_AMOUNT);
        TWELVE_MONTHLY_PURCHASE_AMOUNT = getString(R.string.TWELVE_MONTHLY_PURCHASE_AMOUNT);
        LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = getString(R.string.LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY);
        PER_MONTH_OF_MONTH = getString(R.string.PER_MONTH_OF_MONTH);
        PER_MONTH_OF_SIX_MONTHLY = getString(R.string.PER_MONTH_OF_SIX_MONTHLY);
        PER_MONTH_OF_TWELVE_MONTHLY = getString(R.string.PER_MONTH_OF_TWELVE_MONTHLY);
        PRICE_CURRENCY = getString(R.string.PRICE_CURRENCY);
        app_subs_description = getString(R.string.app_subs_description);
        app_name_pro = getString(R.string.app_name_pro);
        app_subs_description_monthly_price = getString(R.string.app_subs_description_monthly_price);
        app_subs_description_six_monthly_price = getString(R.string.app_subs_description_six_monthly_price);
        app_subs_description_yearly_price = getString(R.string.app_subs_description_yearly_price);
        btn_buy = getString(R.string.btn_buy);
        in_app_price = getString(R.string.in_app_price);
        REMOVE_ADS_AMOUNT = getString(R.string.REMOVE_ADS_AMOUNT);
        LIFE_TIME_OFFER_LABEL = getString(R.string.LIFE_TIME_OFFER_LABEL);
        LIFE_TIME_OFFER = getString(R.string.LIFE_TIME_OFFER);
        SIX_MONTH_OFFER_LABEL = getString(R.string.SIX_MONTH_OFFER_LABEL);
        TWELVE_MONTH_OFFER_LABEL = getString(R.string.TWELVE_MONTH_OFFER_LABEL);
        SIX_MONTH_OFFER = getString(R.string.SIX_MONTH_OFFER);
        TWELVE_MONTH_OFFER = getString(R.string.TWELVE_MONTH_OFFER);

        errNoUnableToConnect = getString(R.string.err_no_unable_to_connect);
        terms_of_use_link = getString(R.string.terms_of_use_link);
        privacy_policy_link = getString(R.string.privacy_policy_link);

        purchase_text_restored_successfully = getString(R.string.purchase_text_restored_successfully);
        purchase_text_nothing_to_restore = getString(R.string.purchase_text_nothing_to_restore);
        purchase_restore_try_again = getString(R.string.purchase_restore_try_again);

        // Passing true copies the default into SUBSCRIPTION_TYPE again and derives
        // CURRANT_PURCHASE_TYPE from the enabled options.
        setDefaultSelection(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views and starts the auto-scroll loop; listeners, list content and prices
        // are attached later in onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_premium_redesign, container, false);

        keywordSixMonths = rootView.findViewById(R.id.keywordSixMonths);
        keywordOneMonth = rootView.findViewById(R.id.keywordOneMonth);
        keywordTwelveMonths = rootView.findViewById(R.id.keywordTwelveMonths);
        layOneMonths = rootView.findViewById(R.id.layOneMonths);
        txtOneMonthPrice = rootView.findViewById(R.id.txtOneMonthPrice);
        txtPerMonthLabel = rootView.findViewById(R.id.txtPerMonthLabel);
        txtOneMonthLabel = rootView.findViewById(R.id.txtOneMonthLabel);
        txtOneMonthLabel = rootView.findViewById(R.id.txtOneMonthLabel);
        txtOneMonthCurrency = rootView.findViewById(R.id.txtOneMonthCurrency);
        laySixMonths = rootView.findViewById(R.id.laySixMonths);
        txtSixMonthFullPrice = rootView.findViewById(R.id.txtSixMonthFullPrice);
        txtSixMonthPrice = rootView.findViewById(R.id.txtSixMonthPrice);
        txtPerSixMonthLabel = rootView.findViewById(R.id.txtPerSixMonthLabel);
        txtSixMonthLabel = rootView.findViewById(R.id.txtSixMonthLabel);
        txtSixMonthCurrency = rootView.findViewById(R.id.txtSixMonthCurrency);
        layTwelveMonths = rootView.findViewById(R.id.layTwelveMonths);
        txtTwelveMonthFullPrice = rootView.findViewById(R.id.txtTwelveMonthFullPrice);
        txtTwelveMonthPrice = rootView.findViewById(R.id.txtTwelveMonthPrice);
        txtPerTwelveMonthLabel = rootView.findViewById(R.id.txtPerTwelveMonthLabel);
        txtTwelveMonthLabel = rootView.findViewById(R.id.txtTwelveMonthLabel);
        txtTwelveMonthCurrency = rootView.findViewById(R.id.txtTwelveMonthCurrency);

        btnInAppPurchase = rootView.findViewById(R.id.btnInAppPurchase);
        btnConsume = rootView.findViewById(R.id.btnConsume);
        btnSubsPurchase = rootView.findViewById(R.id.btnSubsPurchase);

        containerSubPurchase = rootView.findViewById(R.id.containerSubPurchase);
        containerOneTimePurchase = rootView.findViewById(R.id.containerOneTimePurchase);
        txtOneTimePurchaseHeaderText = rootView.findViewById(R.id.txtOneTimePurchaseHeaderText);
        txtOneTimeCurrency = rootView.findViewById(R.id.txtOneTimeCurrency);
        txtOneTimePrice = rootView.findViewById(R.id.txtOneTimePrice);
        txtOneTimeOffer = rootView.findViewById(R.id.txtOneTimeOffer);
        layOneTime = rootView.findViewById(R.id.layOneTime);

        layTwelveMonthOfferLabel = rootView.findViewById(R.id.layTwelveMonthOfferLabel);
        laySixMonthOfferLabel = rootView.findViewById(R.id.laySixMonthOfferLabel);
        layOneMonthOfferLabel = rootView.findViewById(R.id.layOneMonthOfferLabel);

        listAllPremium = rootView.findViewById(R.id.listAllPremium);
        btnClose = rootView.findViewById(R.id.btnClose);
        tempButton = rootView.findViewById(R.id.tempButton);
        shimmerEffect = rootView.findViewById(R.id.shimmer_view_container);
        txtYearlyPrice = rootView.findViewById(R.id.txtYearlyPrice);
        txtSixMonthlyPrice = rootView.findViewById(R.id.txtSixMonthlyPrice);
        txtMonthlyPrice = rootView.findViewById(R.id.txtMonthlyPrice);
        txtAppNamePro = rootView.findViewById(R.id.txtAppNamePro);
        txtSubsDescription = rootView.findViewById(R.id.txtSubsDescription);

        containerSubsDetails = rootView.findViewById(R.id.containerSubsDetails);
        laySuccessOneTimePurchased = rootView.findViewById(R.id.laySuccessOneTimePurchased);
        relativeWhiteSimmerBg = rootView.findViewById(R.id.relativeWhiteSimmerBg);

        txtViewTermsOfUseLink = rootView.findViewById(R.id.txtViewTermsOfUseLink);
        txtViewPrivacyPolicyLink = rootView.findViewById(R.id.txtViewPrivacyPolicyLink);
        containerLinkClick = rootView.findViewById(R.id.containerLinkClick);

        viewAllPurchase = rootView.findViewById(R.id.viewAllPurchase);

        txtViewRestorePurchase = rootView.findViewById(R.id.txtViewRestorePurchase);
        btnRestoreSubs = rootView.findViewById(R.id.btn_restore_subs);
        txtViewNoCommitTagLine = rootView.findViewById(R.id.txtViewNoCommitTagLine);

        // The no-argument Handler binds to the looper of the thread running onCreateView, the main
        // thread, so the runnable and its smoothScrollBy calls run there.
        handler = new Handler();
        // The runnable reschedules itself every durationInMS and stops once onDestroyView nulls
        // listAllPremium or cleanUp removes it and nulls handler.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Check if the RecyclerView is not null and if the handler is not null
                if (listAllPremium != null && handler != null) {
                    // Scroll the RecyclerView smoothly by scrollStep pixels
                    listAllPremium.smoothScrollBy(scrollStep, 0);

                    // Continue to schedule the next run after "durationInMS" milliseconds
                    handler.postDelayed(this, durationInMS);
                }
            }
        };

        // Check if both the handler and runnable are not null
        if (handler != null && runnable != null) {
            // Schedule the first run after a 1-second (1000 ms) delay
            handler.postDelayed(runnable, 1000);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Wires the screen in a fixed order: feature card list, click listeners, the layout for
        // the enabled purchase options, the state of any saved purchase, and last the
        // BillingManager setup and product query, so results from that query find the views
        // already prepared.
        super.onViewCreated(view, savedInstanceState);

        // Use ActivityUtils to check if the activity is alive before initializing the list
        if (ActivityUtils.isActivityAlive(baseActivity) && isAdded()) {
            // The eight paths are appended on every call; onDestroyView clears the list so a
            // recreated view starts from empty.
            if (listAllPremium != null) {
                premiumCardList.add("premium_card/img_remove_ads.png");
                premiumCardList.add("premium_card/img_premium_templates.png");
                premiumCardList.add("premium_card/img_remove_watermark.png");
                premiumCardList.add("premium_card/ic_unlimited_fonts.png");
                premiumCardList.add("premium_card/img_audio.png");
                premiumCardList.add("premium_card/ic_unlimited_graphics.png");
                premiumCardList.add("premium_card/unique_shape_cropping.png");
                premiumCardList.add("premium_card/priority_customer_support.png");

                // The adapter casts this provider to GlideImageLoader when binding, so it must
                // stay a GlideImageLoader.
                ImageRequestManager mediaProvider = new GlideImageLoader(baseActivity.getApplicationContext());
                premiumAdapter = new PremiumCardAdapter(mediaProvider, premiumCardList);

                // Use a GridLayoutManager with 2 rows and horizontal orientation
                GridLayoutManager layoutManager = new GridLayoutManager(baseActivity, 2, GridLayoutManager.HORIZONTAL, false);
                listAllPremium.setLayoutManager(layoutManager);

                listAllPremium.setAdapter(premiumAdapter);

                // Set up touch and scroll listeners
                listAllPremium.addOnItemTouchListener(new PremiumTouchListener(this));
                listAllPremium.addOnScrollListener(new AutoScrollOnIdleListener(this));
            }
        }

        // Set up the close button click listener
        if (btnClose != null) {
            // All clickable views share this fragment as their listener; onClick tells them apart
            // by view id.
            btnClose.setOnClickListener(this);
        }

        // Set up the button click listeners
        if (layOneTime != null) {
            layOneTime.setOnClickListener(this);
        }

        if (layOneMonths != null) {
            layOneMonths.setOnClickListener(this);
        }

        if (laySixMonths != null) {
            laySixMonths.setOnClickListener(this);
        }

        if (layTwelveMonths != null) {
            layTwelveMonths.setOnClickListener(this);
        }

        if (btnInAppPurchase != null) {
            btnInAppPurchase.setOnClickListener(this);
        }

        if (btnConsume != null) {
            btnConsume.setOnClickListener(this);
        }

        if (btnSubsPurchase != null) {
            btnSubsPurchase.setOnClickListener(this);
        }

        if (tempButton != null) {
            tempButton.setOnClickListener(this);
        }

        if (txtViewTermsOfUseLink != null) {
            txtViewTermsOfUseLink.setOnClickListener(this);
        }

        if (txtViewPrivacyPolicyLink != null) {
            txtViewPrivacyPolicyLink.setOnClickListener(this);
        }

        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase.setOnClickListener(this);
        }

        if (btnRestoreSubs != null) {
            btnRestoreSubs.setOnClickListener(this);
        }

        // isInAppOnly is tested first, so while it returns true the one-time layout is chosen and
        // the other branches are not reached.
        if (isInAppOnly()) {
            showOneTimeLayout();
        } else if (isSubsOnly()) {
            showSubsLayout();
        } else if (isBothOptionsEnabled()) {
            showCombinedLayout();
        }

        // getAlreadyPurchasedId returns the first non-empty product id of the saved purchase, or
        // an empty string when premium is not flagged or nothing is saved, in which case the cards
        // keep the layout just chosen.
        String alreadyPurchasedId = getAlreadyPurchasedId();
        if (!alreadyPurchasedId.isEmpty()) {
            // A saved ad-free purchase hides all offer containers and leaves only the purchased
            // panel.
            if (PURCHASE_ID_AD_FREE.equals(alreadyPurchasedId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                showPurchaseSuccessState();
                if (viewAllPurchase != null) {
                    viewAllPurchase.setVisibility(View.GONE);
                }
                if (relativeWhiteSimmerBg != null) {
                    relativeWhiteSimmerBg.setVisibility(View.GONE);
                }
                hideSubsContainers();

                Purchase purchaseInAppDetails = getGson().fromJson(PremiumManager.getInstance().getPurchaseJson(), Purchase.class);
                String tag = AdManager2.TAG;

                if (btnConsume != null) {
                    btnConsume.setVisibility(View.GONE);
                }
            } else if (getPurchaseIdForType(1).equals(alreadyPurchasedId)) {
                // A saved subscription selects its plan card so updateSelectedPlanUi can label the
                // button Manage or Resubscribe for it; a saved six-month id, for example, sets
                // SUBSCRIPTION_TYPE to 2.
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                SUBSCRIPTION_TYPE = 1;
                updateSelectedPlanUi();
            } else if (getPurchaseIdForType(2).equals(alreadyPurchasedId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                SUBSCRIPTION_TYPE = 2;
                updateSelectedPlanUi();
            } else if (getPurchaseIdForType(3).equals(alreadyPurchasedId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                SUBSCRIPTION_TYPE = 3;
                updateSelectedPlanUi();
            }
        }

        // Registers this fragment, as the listener, together with the host activity before the
        // product lists and the inventory query are handed to BillingManager.
        BillingManager.getInstance().init(this, baseActivity);

        // The id lists follow the same option checks as the layout choice; subscription ids whose
        // resources are empty are left out, while the ad-free id is added as it is.
        ArrayList<String> inAppSku = new ArrayList<>();
        ArrayList<String> subsSku = new ArrayList<>();

        if (isInAppOnly()) {
            inAppSku.add(PURCHASE_ID_AD_FREE);
        } else if (isSubsOnly()) {
            String monthly = getPurchaseIdForType(1);
            if (monthly != null && !monthly.isEmpty()) {
                subsSku.add(monthly);
            }
            String sixMonthly = getPurchaseIdForType(2);
            if (sixMonthly != null && !sixMonthly.isEmpty()) {
                subsSku.add(sixMonthly);
            }
            String yearly = getPurchaseIdForType(3);
            if (yearly != null && !yearly.isEmpty()) {
                subsSku.add(yearly);
            }
        } else if (isBothOptionsEnabled()) {
            inAppSku.add(PURCHASE_ID_AD_FREE);
            String monthly = getPurchaseIdForType(1);
            if (monthly != null && !monthly.isEmpty()) {
                subsSku.add(monthly);
            }
            String sixMonthly = getPurchaseIdForType(2);
            if (sixMonthly != null && !sixMonthly.isEmpty()) {
                subsSku.add(sixMonthly);
            }
            String yearly = getPurchaseIdForType(3);
            if (yearly != null && !yearly.isEmpty()) {
                subsSku.add(yearly);
            }
        }

        // Both lists are set before the query, so it covers exactly the products the chosen layout
        // shows.
        BillingManager.getInstance().setSkuLists(inAppSku, subsSku);
        BillingManager.getInstance().queryInventory(true);
    }


    @Override
    public void onResume() {
        // Refreshes owned purchases each time the screen returns to the foreground, except while
        // BillingManager flags a purchase flow as active.
        super.onResume();
        hideToolbar();

        if (!BillingManager.getInstance().purchaseFlowActive) {
            BillingManager.getInstance().queryPurchases(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. Plan cards only change the selection and redraw; the two
        // purchase buttons read cached product details from PremiumManager and start
        // BillingManager flows; restore and the two policy links delegate to BillingManager.
        switch (v.getId()) {
            case R.id.btnClose:
                if (ActivityUtils.isActivityAlive(baseActivity) && isAdded()) {
                    // Closing finishes the whole host activity, not only this fragment.
                    baseActivity.finish();
                }
                break;
            case R.id.btnInAppPurchase:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                if (isInAppAvailable()) {
                    // The details are whatever onSkuDetailsResponse last saved for the ad-free
                    // product.
                    SkuDetails skuDetailsToUse = getGson().fromJson(
                            PremiumManager.getInstance().getRemoveAdsDetailsJson(), SkuDetails.class);
                    String existingPurchaseToken = getPurchaseToken();
                    // Arming the flag before the launch lets handlePurchase2 show the success
                    // dialog when the purchase comes back.
                    isCelebrationDialogShow = true;
                    BillingManager.getInstance().launchPurchaseFlow(baseActivity, "inapp", PURCHASE_ID_AD_FREE, skuDetailsToUse, "", 1, existingPurchaseToken);
                }
                break;

            case R.id.btnConsume: {
                String tag = AdManager2.TAG;
                break;
            }
            case R.id.btnSubsPurchase:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                // Reads the saved purchase to decide between managing an owned plan and buying the
                // selected one.
                Purchase mainActivePurchase = getGson().fromJson(PremiumManager.getInstance().getPurchaseJson(), Purchase.class);
                if (mainActivePurchase != null) {
                    String alreadyPurchasedId = "";
                    ArrayList<String> oSkus = mainActivePurchase.getSkus();
                    if (oSkus.size() > 0) {
                        for (String key : oSkus) {
                            if (key != null && key.length() > 0) {
                                alreadyPurchasedId = key;
                                break;
                            }
                        }
                    }

                    // When the saved purchase's first product id equals the selected plan's id the
                    // plan is already owned, so instead of buying again the store's subscription
                    // page for that product and this package is opened, and the dialog flag is
                    // cleared.
                    if (!alreadyPurchasedId.isEmpty() && getCurrentPurchaseId().equals(alreadyPurchasedId)) {
                        if (ActivityUtils.isActivityAlive(baseActivity) && isAdded()) {
                            isCelebrationDialogShow = false;
                            Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + getCurrentPurchaseId() + "&package=" + baseActivity.getPackageName());
                            BillingManager.getInstance().openUri(uri);
                        }
                    } else {
                        // Any other saved plan leads to a subscription flow for the selected plan
                        // with its cached details.
                        if (isSubsAvailable()) {
                            launchSubsPurchase(getCurrentPurchaseId(), getSelectedSkuDetails());
                        }
                    }
                } else {
                    // With no saved purchase the selected plan is bought directly.
                    if (isSubsAvailable()) {
                        launchSubsPurchase(getCurrentPurchaseId(), getSelectedSkuDetails());
                    }
                }
                break;

            // Clicking the plan already selected only sets the purchase type; choosing another one
            // clears the one-time highlight and redraws all three cards.
            case R.id.layOneMonths:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                if (SUBSCRIPTION_TYPE != 1) {
                    SUBSCRIPTION_TYPE = 1;
                    deselectOneTimeOption();
                    updateSelectedPlanUi();
                }
                break;
            case R.id.layTwelveMonths:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                if (SUBSCRIPTION_TYPE != 3) {
                    SUBSCRIPTION_TYPE = 3;
                    deselectOneTimeOption();
                    updateSelectedPlanUi();
                }
                break;
            case R.id.laySixMonths:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                if (SUBSCRIPTION_TYPE != 2) {
                    SUBSCRIPTION_TYPE = 2;
                    deselectOneTimeOption();
                    updateSelectedPlanUi();
                }
                break;
            // When this branch runs it selects the one-time card: SUBSCRIPTION_TYPE 0 matches no
            // plan, the subscription cards are greyed and the one-time card highlighted.
            case R.id.layOneTime:
                if (!isInAppAvailable()) {
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                    SUBSCRIPTION_TYPE = 0;
                    resetSubscriptionOptions();
                    deselectOneTimeOption();
                    highlightOneTimeOption();
                }
                break;
            // Restore sets queryInProgress so the callback that ends the query shows its message:
            // handlePurchase2 reports success, resetPurchaseStatus reports nothing to restore,
            // onQueryPurchasesFailed and onBillingClientRetryFailed ask to try again; each clears
            // the flag so the message appears once.
            case R.id.txtViewRestorePurchase:
            case R.id.btn_restore_subs:
                BillingManager.getInstance().queryInProgress = true;
                BillingManager.getInstance().queryPurchases(true);
                break;
            // The terms and privacy URIs come from string resources cached in onCreate and are
            // opened only while the activity is alive and the fragment attached.
            case R.id.txtViewTermsOfUseLink:
                if (ActivityUtils.isActivityAlive(baseActivity) && isAdded()) {
                    Uri uri = Uri.parse(terms_of_use_link);
                    BillingManager.getInstance().openUri(uri);
                }
                break;
            case R.id.txtViewPrivacyPolicyLink:
                if (ActivityUtils.isActivityAlive(baseActivity) && isAdded()) {
                    Uri uri = Uri.parse(privacy_policy_link);
                    BillingManager.getInstance().openUri(uri);
                }
                break;
        }
    }

    /**
     * Greys the one-time card and hides its purchase and consume buttons; callers that want it
     * selected call highlightOneTimeOption afterwards, which shows the purchase button again.
     */
    public final void deselectOneTimeOption() {
        hideOneTimeButtons();

        if (layOneTime != null)
            layOneTime.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_round_rect_gray_new));
        if (txtOneTimePurchaseHeaderText != null)
            txtOneTimePurchaseHeaderText.setTextColor(Color.BLACK);
        if (txtOneTimePrice != null)
            txtOneTimePrice.setTextColor(Color.BLACK);
        if (txtOneTimeCurrency != null)
            txtOneTimeCurrency.setTextColor(Color.BLACK);
        if (txtOneTimeOffer != null)
            txtOneTimeOffer.setTextColor(Color.WHITE);
        if (txtOneTimeOffer != null)
            txtOneTimeOffer.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_sky_blue));
    }

    /**
     * Returns all three subscription cards to their unselected look and hides the subscribe button
     * and the discount badges; updateSelectedPlanUi calls it first and then restyles only the
     * chosen card, so one card ends up highlighted.
     */
    public final void resetSubscriptionOptions() {
        hideSubsPurchaseButton();
        if (keywordTwelveMonths != null && keywordSixMonths != null && keywordOneMonth != null) {
            keywordOneMonth.setVisibility(View.GONE);
            keywordSixMonths.setVisibility(View.GONE);
            keywordTwelveMonths.setVisibility(View.GONE);
        }

        // Each card is restyled only when the activity is alive, the fragment attached and all of
        // that card's views exist, so a card with a missing view keeps its previous colours.
        if (ActivityUtils.isActivityAlive(baseActivity) && isAdded() && txtOneMonthLabel != null && txtOneMonthPrice != null && txtPerMonthLabel != null && txtOneMonthCurrency != null && layOneMonths != null) {
            txtOneMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
            txtOneMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
            txtPerMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
            txtOneMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
            layOneMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_gray));
        }

        if (ActivityUtils.isActivityAlive(baseActivity) && isAdded() && txtSixMonthLabel != null && txtPerSixMonthLabel != null && txtSixMonthPrice != null && txtSixMonthFullPrice != null && txtSixMonthCurrency != null && laySixMonths != null) {
            txtSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
            txtPerSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
            txtSixMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
            txtSixMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
            txtSixMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
            laySixMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_gray));
        }

        if (ActivityUtils.isActivityAlive(baseActivity) && isAdded() && txtTwelveMonthLabel != null && txtPerTwelveMonthLabel != null && txtTwelveMonthPrice != null && txtTwelveMonthFullPrice != null && txtTwelveMonthCurrency != null && layTwelveMonths != null) {
            txtTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
            txtPerTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
            txtTwelveMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
            txtTwelveMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
            txtTwelveMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
            layTwelveMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_gray));
        }
    }

    /**
     * Fills the one-time card from the cached ad-free details, using the store's localized price
     * string; with nothing cached, or a parse that gives null, it falls back to the amount string
     * from resources. The offer badge text is the same on both paths.
     */
    public final void updateOneTimePriceText() {
        if (btnInAppPurchase != null) {
            // The label is fixed here, independent of the btnContinue resource.
            btnInAppPurchase.setText("Continue");
        }

        if (!PremiumManager.getInstance().getRemoveAdsDetailsJson().isEmpty()) {
            SkuDetails skuDetailsSelected = getGson().fromJson(PremiumManager.getInstance().getRemoveAdsDetailsJson(), SkuDetails.class);
            if (skuDetailsSelected != null) {
                if (txtOneTimePrice != null) {
                    txtOneTimePrice.setText(skuDetailsSelected.getPrice());
                    txtOneTimeOffer.setText(String.format(LIFE_TIME_OFFER_LABEL, LIFE_TIME_OFFER));
                }
            } else {
                setOneTimeFallbackPrice();
            }
        } else {
            setOneTimeFallbackPrice();
        }
    }

    public final void setOneTimeFallbackPrice() {
        if (txtOneTimePrice != null)
            txtOneTimePrice.setText(LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY);
        if (txtOneTimeOffer != null)
            txtOneTimeOffer.setText(String.format(LIFE_TIME_OFFER_LABEL, LIFE_TIME_OFFER));
    }

    /**
     * Fills the three subscription cards from cached product details, using resource fallbacks for
     * any plan with nothing cached. The monthly price in micros is kept in oneMonthlyPrice because
     * the six-month and twelve-month discount badges are computed against it; it stays 0 when
     * monthly details are missing.
     */
    public final void updatePriceLabels() {
        long oneMonthlyPrice = 0;

        if (!PremiumManager.getInstance().getMonthlyDetailsJson().isEmpty()) {
            SkuDetails skuDetailsMonthly = getGson().fromJson(PremiumManager.getInstance().getMonthlyDetailsJson(), SkuDetails.class);
            if (skuDetailsMonthly != null) {
                oneMonthlyPrice = skuDetailsMonthly.getPriceAmountMicros();
                float price = oneMonthlyPrice / 1000000L;
                // The monthly card is filled only when its views exist and the store gave a
                // non-empty currency code and a price string; otherwise the card keeps its earlier
                // text and no fallback is applied.
                if (txtOneMonthCurrency != null && txtOneMonthPrice != null && txtMonthlyPrice != null && skuDetailsMonthly.getPriceCurrencyCode() != null && !skuDetailsMonthly.getPriceCurrencyCode().isEmpty() && skuDetailsMonthly.getPrice() != null && app_subs_description_monthly_price != null) {
                    txtOneMonthCurrency.setText(skuDetailsMonthly.getPriceCurrencyCode()); // price currency
                    txtOneMonthPrice.setText(formatPrice(price, skuDetailsMonthly.getPrice()));
                    txtMonthlyPrice.setText(String.format(app_subs_description_monthly_price, skuDetailsMonthly.getPriceCurrencyCode() + " " + formatPrice(price, skuDetailsMonthly.getPrice())));
                }
            } else {
                setMonthlyFallbackPrice();
            }
        } else {
            setMonthlyFallbackPrice();
        }

        if (!PremiumManager.getInstance().getSixMonthDetailsJson().isEmpty()) {
            SkuDetails skuDetailsSixMonthly = getGson().fromJson(PremiumManager.getInstance().getSixMonthDetailsJson(), SkuDetails.class);
            if (skuDetailsSixMonthly != null) {
                long sixMonthlyPrices = skuDetailsSixMonthly.getPriceAmountMicros();
                float price = sixMonthlyPrices / 1000000L;
                // The per-month figure divides the full price by six and rounds up: 29,990,000
                // micros gives 29.99 / 6 = 4.998, shown as 5.
                float perMonthPrice = (float) sixMonthlyPrices / 1000000 / 6;
                if (txtSixMonthCurrency != null && txtSixMonthPrice != null && txtSixMonthFullPrice != null && txtSixMonthlyPrice != null && keywordSixMonths != null) {
                    txtSixMonthCurrency.setText(skuDetailsSixMonthly.getPriceCurrencyCode()); // price currency
                    txtSixMonthPrice.setText(String.valueOf((int) Math.ceil(perMonthPrice)));
                    txtSixMonthFullPrice.setText(formatPrice(price, skuDetailsSixMonthly.getPrice()));
                    txtSixMonthlyPrice.setText(String.format(app_subs_description_six_monthly_price, skuDetailsSixMonthly.getPriceCurrencyCode() + " " + formatPrice(price, skuDetailsSixMonthly.getPrice())));
                    // The badge compares six monthly payments with the six-month price: 10,000,000
                    // monthly and 48,000,000 six-month micros give 60 against 48, so 20, shown
                    // through SIX_MONTH_OFFER_LABEL as 20%.
                    int percent = calculateDiscountPercent(1, oneMonthlyPrice, 2, sixMonthlyPrices);
                    keywordSixMonths.setText(String.format(SIX_MONTH_OFFER_LABEL, percent + "%"));
                }
            } else {
                setSixMonthFallbackPrice();
            }
        } else {
            setSixMonthFallbackPrice();
        }

        if (!PremiumManager.getInstance().getTwelveMonthDetailsJson().isEmpty()) {
            SkuDetails skuDetailsYearly = getGson().fromJson(PremiumManager.getInstance().getTwelveMonthDetailsJson(), SkuDetails.class);
            if (skuDetailsYearly != null) {
                long twelveMonthlyPrices = skuDetailsYearly.getPriceAmountMicros();
                float price = twelveMonthlyPrices / 1000000L;
                // Same rounding over twelve months: 59,990,000 micros gives 59.99 / 12 = 4.999,
                // shown as 5.
                float perMonthPrice = (float) twelveMonthlyPrices / 1000000 / 12;
                if (txtTwelveMonthCurrency != null && txtTwelveMonthPrice != null && txtTwelveMonthFullPrice != null && txtYearlyPrice != null && keywordTwelveMonths != null) {
                    txtTwelveMonthCurrency.setText(skuDetailsYearly.getPriceCurrencyCode()); // price currency
                    txtTwelveMonthPrice.setText(String.valueOf((int) Math.ceil(perMonthPrice)));
                    txtTwelveMonthFullPrice.setText(formatPrice(price, skuDetailsYearly.getPrice()));
                    txtYearlyPrice.setText(String.format(app_subs_description_yearly_price, skuDetailsYearly.getPriceCurrencyCode() + " " + formatPrice(price, skuDetailsYearly.getPrice())));
                    // Compared with twelve monthly payments: 10,000,000 monthly and 96,000,000
                    // yearly micros give 120 against 96, a 20% badge.
                    int percent = calculateDiscountPercent(1, oneMonthlyPrice, 3, twelveMonthlyPrices);
                    keywordTwelveMonths.setText(String.format(TWELVE_MONTH_OFFER_LABEL, percent + "%"));
                }
            } else {
                setTwelveMonthFallbackPrice();
            }
        } else {
            setTwelveMonthFallbackPrice();
        }
        // The app name and description lines are filled on every call, whichever plans had cached
        // details.
        if (txtAppNamePro != null)
            txtAppNamePro.setText(String.format(app_name_pro, appNAME));
        if (txtSubsDescription != null)
            txtSubsDescription.setText(String.format(app_subs_description, appNAME));
    }

    /**
     * Uses resource strings for currency and amount; the description gets the amount without the
     * currency code that the store path puts in front of it.
     */
    public final void setMonthlyFallbackPrice() {
        if (txtOneMonthCurrency != null && txtOneMonthPrice != null && txtMonthlyPrice != null) {
            txtOneMonthCurrency.setText(PRICE_CURRENCY);
            txtOneMonthPrice.setText(MONTHLY_PURCHASE_AMOUNT);
            txtMonthlyPrice.setText(String.format(app_subs_description_monthly_price, MONTHLY_PURCHASE_AMOUNT));
        }
    }

    /**
     * The badge uses the fixed SIX_MONTH_OFFER text instead of a computed percentage.
     */
    public final void setSixMonthFallbackPrice() {
        if (txtSixMonthCurrency != null && txtSixMonthPrice != null && txtSixMonthFullPrice != null && txtSixMonthlyPrice != null && keywordSixMonths != null) {
            txtSixMonthCurrency.setText(PRICE_CURRENCY);
            txtSixMonthPrice.setText(PER_MONTH_OF_SIX_MONTHLY);
            txtSixMonthFullPrice.setText(SIX_MONTHLY_PURCHASE_AMOUNT);
            txtSixMonthlyPrice.setText(String.format(app_subs_description_six_monthly_price, SIX_MONTHLY_PURCHASE_AMOUNT));
            keywordSixMonths.setText(String.format(SIX_MONTH_OFFER_LABEL, SIX_MONTH_OFFER));
        }
    }

    public final void setTwelveMonthFallbackPrice() {
        if (txtTwelveMonthCurrency != null && txtTwelveMonthPrice != null && txtTwelveMonthFullPrice != null && txtYearlyPrice != null && keywordTwelveMonths != null) {
            txtTwelveMonthCurrency.setText(PRICE_CURRENCY);
            txtTwelveMonthPrice.setText(PER_MONTH_OF_TWELVE_MONTHLY);
            txtTwelveMonthFullPrice.setText(TWELVE_MONTHLY_PURCHASE_AMOUNT);
            txtYearlyPrice.setText(String.format(app_subs_description_yearly_price, TWELVE_MONTHLY_PURCHASE_AMOUNT));
            keywordTwelveMonths.setText(String.format(TWELVE_MONTH_OFFER_LABEL, TWELVE_MONTH_OFFER));
        }
    }

    /**
     * Redraws the plan cards for SUBSCRIPTION_TYPE and sets the subscribe button label. Without
     * the premium flag, or when the saved purchase is another plan, the label is btnContinue with
     * the shimmer running; when the saved purchase is the selected plan the label is
     * btnManageSubscriptions with the shimmer stopped if it auto-renews, or btnResubscribe with
     * the shimmer running if not.
     */
    public final void updateSelectedPlanUi() {
        resetSubscriptionOptions();

        // The subscribe button is made visible for every plan code, 0 and 4 included, so callers
        // that want it hidden must hide it afterwards, as showCombinedLayout does.
        showSubsButton();

        switch (SUBSCRIPTION_TYPE) {
            case 1: {
                // Monthly plan selected
                if (ActivityUtils.isActivityAlive(baseActivity) && isAdded() && keywordSixMonths != null && keywordTwelveMonths != null && keywordOneMonth != null && txtOneMonthLabel != null && txtPerMonthLabel != null && txtOneMonthPrice != null && txtOneMonthCurrency != null && layOneMonths != null) {
                    // The monthly plan shows no discount badge; the six-month and twelve-month
                    // cases show only their own badge.
                    keywordSixMonths.setVisibility(View.GONE);
                    keywordTwelveMonths.setVisibility(View.GONE);
                    keywordOneMonth.setVisibility(View.GONE);

                    txtOneMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                    txtPerMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                    txtOneMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                    txtOneMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                    layOneMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_blue));
                }
                break;
            }

            case 2: {
                // 6-Month plan selected
                if (ActivityUtils.isActivityAlive(baseActivity) && isAdded() && keywordSixMonths != null && keywordTwelveMonths != null && keywordOneMonth != null && txtSixMonthLabel != null && txtPerSixMonthLabel != null && txtSixMonthPrice != null && txtSixMonthCurrency != null && txtSixMonthFullPrice != null && laySixMonths != null) {
                    keywordSixMonths.setVisibility(View.VISIBLE);
                    keywordTwelveMonths.setVisibility(View.GONE);
                    keywordOneMonth.setVisibility(View.GONE);

                    txtSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                    txtPerSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                    txtSixMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                    txtSixMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                    txtSixMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                    laySixMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_blue));
                }
                break;
            }

            case 3: {
                // 12-Month plan selected
                if (ActivityUtils.isActivityAlive(baseActivity) && isAdded() && keywordSixMonths != null && keywordTwelveMonths != null && keywordOneMonth != null && txtTwelveMonthLabel != null && txtPerTwelveMonthLabel != null && txtTwelveMonthPrice != null && txtTwelveMonthFullPrice != null && txtTwelveMonthCurrency != null && layTwelveMonths != null) {
                    keywordTwelveMonths.setVisibility(View.VISIBLE);
                    keywordSixMonths.setVisibility(View.GONE);
                    keywordOneMonth.setVisibility(View.GONE);

                    txtTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                    txtPerTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                    txtTwelveMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                    txtTwelveMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                    txtTwelveMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                    layTwelveMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_blue));
                }
                break;
            }
        }

        // Empty when SUBSCRIPTION_TYPE is not 1 to 3, which sends the comparison below to the
        // Continue label.
        String activePurchaseId = getCurrentPurchaseId();

        if (PremiumManager.getInstance().isPurchased()) {
            Purchase mainActivePurchase = getGson().fromJson(PremiumManager.getInstance().getPurchaseJson(), Purchase.class);
            if (mainActivePurchase != null) {
                String alreadyPurchasedId = "";
                ArrayList<String> oSkus = mainActivePurchase.getSkus();
                if (oSkus.size() > 0) {
                    for (String key : oSkus) {
                        if (key != null && key.length() > 0) {
                            alreadyPurchasedId = key;
                            break;
                        }
                    }
                }

                // An empty first id or a different plan means the selected plan is not owned.
                if (alreadyPurchasedId.isEmpty() || !activePurchaseId.equals(alreadyPurchasedId)) {
                    if (btnSubsPurchase != null) {
                        btnSubsPurchase.setText(btnContinue);
                        if (shimmerEffect != null) {
                            shimmerEffect.showShimmer(true);
                        }
                    }
                } else {
                    if (mainActivePurchase.isAutoRenewing()) {
                        if (btnSubsPurchase != null) {
                            btnSubsPurchase.setText(btnManageSubscriptions);
                        }
                        if (shimmerEffect != null) {
                            shimmerEffect.hideShimmer();
                        }

                        // highlightSelectedPlan also hides the one-time container and buttons, so
                        // owning the selected subscription takes the one-time offer out of view.
                        highlightSelectedPlan();
                    } else {
                        if (btnSubsPurchase != null) {
                            btnSubsPurchase.setText(btnResubscribe);
                        }
                        if (shimmerEffect != null) {
                            shimmerEffect.showShimmer(true);
                        }

                        highlightSelectedPlan();
                    }
                }
            }
        } else {
            if (btnSubsPurchase != null) {
                btnSubsPurchase.setText(btnContinue);
                if (shimmerEffect != null) {
                    shimmerEffect.showShimmer(true);
                }
            }
        }
    }

    /**
     * Returns the store price string, removing a literal ".00" when price has no fractional part:
     * price 4.0 with "4.00" gives "4", while price 4.5 leaves "4.50" as it is. Only that exact
     * substring is removed, so a price written with a comma separator comes back unchanged.
     */
    public final String formatPrice(float price, String skuPrice) {
        if (price % 1 == 0) {
            // If the division result is a whole number, show without decimals
            return skuPrice.replace(".00", "");
        } else {
            // Otherwise keep the store price as it is
            return skuPrice;
        }
    }

    /**
     * Returns the percentage saved by buying dealPlan instead of repeating originPlan, rounded up.
     * Plan codes map to 1, 6 and 12 months, and the deal's count is divided by the origin's with
     * integer division, so the result is exact only when the origin count divides the deal count,
     * as in the calls here where the origin is always the monthly plan.
     */
    public final int calculateDiscountPercent(int originPlan, long originPrice, int dealPlan, long dealPrice) {
        int originMultiplier = 0;

        switch (originPlan) {
            case 1:
                originMultiplier = 1;
                break;
            case 2:
                originMultiplier = 6;
                break;
            case 3:
                originMultiplier = 12;
                break;
        }

        int dealMultiplier = 0;

        switch (dealPlan) {
            case 1:
                dealMultiplier = 1;
                break;
            case 2:
                dealMultiplier = 6;
                break;
            case 3:
                dealMultiplier = 12;
                break;
        }

        int multiply = dealMultiplier / originMultiplier;

        float originAmount = (float) originPrice / 1000000;
        float dealAmount = (float) dealPrice / 1000000;

        float originDealAmount = originAmount * multiply;

        // With origin 1 at 10,000,000 micros and deal 3 at 96,000,000: multiply is 12,
        // originDealAmount 120, dealAmount 96, and 100 - 80 = 20. Math.ceil rounds a fractional
        // saving up, so 19.2 becomes 20; a deal dearer than the repeated price gives a negative
        // number.
        float percent = 100 - ((dealAmount / originDealAmount) * 100);

        return (int) Math.ceil(percent);
    }

    /**
     * Creates the Gson lazily, so calls after cleanUp has nulled it build a new instance instead
     * of failing.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Parses the selected plan's cached details on every call; returns null for the one-time codes
     * 0 and 4 or any other value.
     */
    public final SkuDetails getSelectedSkuDetails() {
        SkuDetails skuDetails = null;
        switch (SUBSCRIPTION_TYPE) {
            case 1:
                skuDetails = getGson().fromJson(PremiumManager.getInstance().getMonthlyDetailsJson(), SkuDetails.class);
                break;
            case 2:
                skuDetails = getGson().fromJson(PremiumManager.getInstance().getSixMonthDetailsJson(), SkuDetails.class);
                break;
            case 3:
                skuDetails = getGson().fromJson(PremiumManager.getInstance().getTwelveMonthDetailsJson(), SkuDetails.class);
                break;
        }

        return skuDetails;
    }

    /**
     * Maps SUBSCRIPTION_TYPE to its plan's product id, empty when no subscription plan is
     * selected.
     */
    public final String getCurrentPurchaseId() {
        String currentID = "";

        switch (SUBSCRIPTION_TYPE) {
            case 1:
                currentID = getPurchaseIdForType(1);
                break;
            case 2:
                currentID = getPurchaseIdForType(2);
                break;
            case 3:
                currentID = getPurchaseIdForType(3);
                break;
        }
        return currentID;
    }

    /**
     * The one mapping from plan code to product id used throughout the screen; codes other than 1
     * to 3 give an empty string.
     */
    public final String getPurchaseIdForType(int type) {
        switch (type) {
            case 1:
                return MONTHLY_PURCHASE_ID;
            case 2:
                return SIX_MONTHLY_PURCHASE_ID;
            case 3:
                return TWELVE_MONTHLY_PURCHASE_ID;
        }
        return "";
    }

    public final boolean isBothOptionsEnabled() {
        return true;
    }

    public final boolean isInAppOnly() {
        return true;
    }

    public final boolean isSubsOnly() {
        return true;
    }

    public final boolean isInAppAvailable() {
        return true;
    }

    public final boolean isSubsAvailable() {
        return true;
    }

    /**
     * Estimates from the purchase time alone whether a subscription is still within its period:
     * the purchase date plus one month, six months or one year, chosen by product id, must not be
     * earlier than now. A null or zero time, a null or empty id, or an id matching no plan returns
     * false.
     */
    public final Boolean isPurchaseStillValid(Long nativePurchaseTime, String nativePurchaseId) {

        if (nativePurchaseTime != null) {
            if (nativePurchaseTime == 0) {
                return false;
            }
        } else {
            return false;
        }

        if (nativePurchaseId != null) {
            if (nativePurchaseId.equals("")) {
                return false;
            }
        } else {
            return false;
        }

        Date currantTime = new Date();
        // The time is in epoch milliseconds as Date expects; Calendar.add clamps month ends, so a
        // monthly purchase on day 31 expires on the last day of a shorter following month.
        Date purchaseDate = new Date(nativePurchaseTime);
        Date nextPurchaseDate;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        Calendar cal = Calendar.getInstance();

        cal.setTime(purchaseDate);

        String reportDate = "";

        // Periods are calendar units rather than day counts, so a month here is 28 to 31 days
        // depending on the start date.
        if (nativePurchaseId.equals(getPurchaseIdForType(1))) {
            cal.add(Calendar.MONTH, 1);
            nextPurchaseDate = cal.getTime();
            reportDate = sdf.format(nextPurchaseDate);
            return !nextPurchaseDate.before(currantTime);
        } else if (nativePurchaseId.equals(getPurchaseIdForType(2))) {
            cal.add(Calendar.MONTH, 6);
            nextPurchaseDate = cal.getTime();
            reportDate = sdf.format(nextPurchaseDate);
            return !nextPurchaseDate.before(currantTime);
        } else if (nativePurchaseId.equals(getPurchaseIdForType(3))) {
            cal.add(Calendar.YEAR, 1);
            nextPurchaseDate = cal.getTime();
            reportDate = sdf.format(nextPurchaseDate);
            return !nextPurchaseDate.before(currantTime);
        } else {
            return false;
        }
    }

    /**
     * Shows both the one-time card and the subscription cards. Prices are filled before
     * updateSelectedPlanUi styles the selected card, and the closing button choice must come last
     * because updateSelectedPlanUi always makes the subscribe button visible; when in-app purchase
     * is available the one-time button wins and the subscribe button is hidden again.
     */
    public final void showCombinedLayout() {
        showPurchaseContainers();
        if (containerOneTimePurchase != null)
            containerOneTimePurchase.setVisibility(View.VISIBLE);
        showRestoreOptions();
        updateOneTimePriceText();

        deselectOneTimeOption();

        // The one-time card is highlighted when the default selection is 4 or in-app purchase is
        // available.
        if (defaultPurchaseSelection == 4 || isInAppAvailable()) {
            highlightOneTimeOption();
        }

        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubPurchase != null)
            containerSubPurchase.setVisibility(View.VISIBLE);
        hideEmptyPlanOptions();
        updatePriceLabels();
        updateSelectedPlanUi();

        if (isInAppAvailable()) {
            showInAppButton();
            hideSubsPurchaseButton();
        } else if (isSubsAvailable()) {
            showSubsButton();
            hideOneTimeButtons();
        }
    }

    /**
     * Shows only the one-time offer: subscription containers and the subscribe button are hidden,
     * the price text refreshed and the card selected; plan-card styling and subscription prices
     * are left untouched.
     */
    public final void showOneTimeLayout() {
        showPurchaseContainers();
        hideSubsContainers();
        hideSubsPurchaseButton();
        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.GONE);
        if (containerOneTimePurchase != null)
            containerOneTimePurchase.setVisibility(View.VISIBLE);
        showInAppButton();
        showRestoreOptions();
        updateOneTimePriceText();
        deselectOneTimeOption();
        highlightOneTimeOption();
    }

    /**
     * Shows only the subscription cards: one-time containers and buttons are hidden, cards with
     * empty product ids removed, prices filled and the selected plan redrawn, in that order so the
     * highlight lands on filled cards.
     */
    public final void showSubsLayout() {
        showPurchaseContainers();
        hideOneTimeContainers();
        hideOneTimeButtons();

        showRestoreOptions();

        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubPurchase != null)
            containerSubPurchase.setVisibility(View.VISIBLE);
        showSubsButton();
        hideEmptyPlanOptions();
        updatePriceLabels();
        updateSelectedPlanUi();
    }

    /**
     * Starts a subscription flow for the given product with the saved purchase token, empty when
     * nothing is saved. When a subscription is already saved its product id is passed too, so
     * BillingManager gets the old product alongside the new one; the flag is armed on both paths
     * so the success dialog follows.
     */
    public final void launchSubsPurchase(String subsPurchaseId, SkuDetails selectedSkuDetails) {

        String alreadyPurchasedId = getAlreadyPurchasedId();
        String existingPurchaseToken = getPurchaseToken();

        if (!alreadyPurchasedId.isEmpty()) {
            isCelebrationDialogShow = true;
            BillingManager.getInstance().launchPurchaseFlow(baseActivity, subsPurchaseId, "subs", selectedSkuDetails, alreadyPurchasedId, 1, existingPurchaseToken);
        } else {
            isCelebrationDialogShow = true;
            BillingManager.getInstance().launchPurchaseFlow(baseActivity, "subs", subsPurchaseId, selectedSkuDetails, "", 1, existingPurchaseToken);
        }
    }

    /**
     * Paints the selected card blue with no null or lifecycle checks, so it must run only while
     * the card views exist; it is reached from updateSelectedPlanUi when the selected plan is
     * already owned.
     */
    public final void highlightSelectedPlan() {
        hideOneTimeContainers();
        hideOneTimeButtons();

        switch (SUBSCRIPTION_TYPE) {
            case 1: {
                txtOneMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                txtPerMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtOneMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                txtOneMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                layOneMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_blue));
                break;
            }

            case 2: {
                txtSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                txtPerSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtSixMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtSixMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                txtSixMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                laySixMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_blue));
                break;
            }

            case 3: {
                txtTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                txtPerTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtTwelveMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtTwelveMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                txtTwelveMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                layTwelveMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_blue));
                break;
            }
        }
    }

    /**
     * Shows the in-app button first, so it appears even when some card views are missing; the card
     * itself is styled only when all six views exist.
     */
    public final void highlightOneTimeOption() {
        showInAppButton();

        if (containerOneTimePurchase != null && layOneTime != null && txtOneTimePurchaseHeaderText != null && txtOneTimePrice != null && txtOneTimeCurrency != null && txtOneTimeOffer != null) {
            containerOneTimePurchase.setVisibility(View.VISIBLE);

            layOneTime.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_round_rect_blue));
            txtOneTimePurchaseHeaderText.setTextColor(getResources().getColor(R.color.color_blue));
            txtOneTimePrice.setTextColor(getResources().getColor(R.color.color_blue));
            txtOneTimeCurrency.setTextColor(getResources().getColor(R.color.color_blue));
            txtOneTimeOffer.setTextColor(Color.WHITE);
            txtOneTimeOffer.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_save_blue));
        }
    }

    /**
     * With false it changes nothing, which lets resetPurchaseStatus keep the current choice; with
     * true it restores the default plan code and derives the purchase type from the enabled
     * options, mapping defaults 1 to 3 to subscriptions and 4 to the one-time product.
     */
    public final void setDefaultSelection(boolean canGotoDefaultSelection) {
        if (canGotoDefaultSelection) {
            SUBSCRIPTION_TYPE = defaultPurchaseSelection;

            if (isInAppOnly()) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
            } else if (isSubsOnly()) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
            } else if (isBothOptionsEnabled()) {
                if (defaultPurchaseSelection == 1 || defaultPurchaseSelection == 2 || defaultPurchaseSelection == 3) {
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                } else if (defaultPurchaseSelection == 4) {
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                }
            }
        }
    }

    /**
     * Shows the purchased panel and hides the restore links and tagline; callers hide the offer
     * containers themselves.
     */
    public final void showPurchaseSuccessState() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.VISIBLE);
        }

        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase.setVisibility(View.GONE);
        }

        if (btnRestoreSubs != null) {
            btnRestoreSubs.setVisibility(View.GONE);
        }

        if (txtViewNoCommitTagLine != null) {
            txtViewNoCommitTagLine.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the card and its offer label for each plan whose product id resource is empty, so a
     * plan without an id is never offered; both views must exist for either to be hidden.
     */
    public final void hideEmptyPlanOptions() {
        if (MONTHLY_PURCHASE_ID == null || MONTHLY_PURCHASE_ID.isEmpty()) {
            if (layOneMonths != null && layOneMonthOfferLabel != null) {
                layOneMonths.setVisibility(View.GONE);
                layOneMonthOfferLabel.setVisibility(View.GONE);
            }
        }

        if (SIX_MONTHLY_PURCHASE_ID == null || SIX_MONTHLY_PURCHASE_ID.isEmpty()) {
            if (laySixMonths != null && laySixMonthOfferLabel != null) {
                laySixMonths.setVisibility(View.GONE);
                laySixMonthOfferLabel.setVisibility(View.GONE);
            }
        }

        if (TWELVE_MONTHLY_PURCHASE_ID == null || TWELVE_MONTHLY_PURCHASE_ID.isEmpty()) {
            if (layTwelveMonths != null && layTwelveMonthOfferLabel != null) {
                layTwelveMonths.setVisibility(View.GONE);
                layTwelveMonthOfferLabel.setVisibility(View.GONE);
            }
        }
    }

    public final void showSubsButton() {
        if (btnSubsPurchase != null)
            btnSubsPurchase.setVisibility(View.VISIBLE);
    }

    /**
     * Showing the purchase button always hides the consume button as well.
     */
    public final void showInAppButton() {
        if (btnInAppPurchase != null)
            btnInAppPurchase.setVisibility(View.VISIBLE);
        if (btnConsume != null)
            btnConsume.setVisibility(View.GONE);
    }

    public final void hideSubsPurchaseButton() {
        if (btnSubsPurchase != null)
            btnSubsPurchase.setVisibility(View.GONE);
    }

    public final void hideOneTimeButtons() {
        if (btnInAppPurchase != null)
            btnInAppPurchase.setVisibility(View.GONE);
        if (btnConsume != null)
            btnConsume.setVisibility(View.GONE);
    }

    /**
     * Also hides the purchased panel, so a screen showing only subscriptions has no one-time
     * content at all.
     */
    public final void hideOneTimeContainers() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        }
        if (containerOneTimePurchase != null)
            containerOneTimePurchase.setVisibility(View.GONE);
    }

    public final void hideSubsContainers() {
        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.GONE);
        if (containerSubPurchase != null)
            containerSubPurchase.setVisibility(View.GONE);
    }

    /**
     * Hides the purchased panel and shows the restore controls and tagline, the reverse of
     * showPurchaseSuccessState.
     */
    public final void showRestoreOptions() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        }
        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase.setVisibility(View.VISIBLE);
        }
        if (btnRestoreSubs != null) {
            btnRestoreSubs.setVisibility(View.VISIBLE);
        }
        if (txtViewNoCommitTagLine != null) {
            txtViewNoCommitTagLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the outer purchase views visible again after showPurchasedState or a saved ad-free
     * purchase hid them.
     */
    public final void showPurchaseContainers() {
        if (viewAllPurchase != null)
            viewAllPurchase.setVisibility(View.VISIBLE);
        if (relativeWhiteSimmerBg != null)
            relativeWhiteSimmerBg.setVisibility(View.VISIBLE);
    }

    /**
     * Only the service-unavailable code shows the connection error; other codes are ignored here.
     */
    @Override
    public void onSkuDetailsFailed(BillingResult billingResult, String skuDetailsResponseData) {
        // 2: service unavailable
        if (billingResult != null && billingResult.getResponseCode() == 2 && ActivityUtils.isActivityAlive(baseActivity)) {
            showSnackbar(errNoUnableToConnect);
        }
    }

    /**
     * Caches the returned product details in PremiumManager and then redraws prices on the UI
     * thread. For a subscription the user owns without auto-renew, a returned price higher than
     * the cached one is not saved; that product goes to BillingManager's price-change dialog
     * instead of the follow-up purchase query, and onPriceChangeConfirmationResult saves the new
     * details only when the user accepts.
     */
    @Override
    public void onSkuDetailsResponse(List<SkuDetails> skuDetailList) {
        int skuCount = skuDetailList.size();

        String alreadyPurchasedId = "";

        Purchase mainActivePurchase = getGson().fromJson(PremiumManager.getInstance().getPurchaseJson(), Purchase.class);
        if (mainActivePurchase != null) {
            ArrayList<String> oSkus = mainActivePurchase.getSkus();

            // alreadyPurchasedId stays empty for an auto-renewing saved purchase, so that plan's
            // details are always overwritten below.
            if (oSkus.size() > 0 && !mainActivePurchase.isAutoRenewing()) {
                for (String key : oSkus) {
                    if (key != null && key.length() > 0) {
                        alreadyPurchasedId = key;
                        break;
                    }
                }
            }
        }

        if (skuDetailList.size() > 0) {
            SkuDetails milllySubsSkuDetails = null;

            for (SkuDetails itemSkuDetails : skuDetailList) {
                if (itemSkuDetails != null) {

                    String sku = itemSkuDetails.getSku();
                    String price = itemSkuDetails.getPrice();
                    String currencyCode = itemSkuDetails.getPriceCurrencyCode();
                    long originalPrice = itemSkuDetails.getPriceAmountMicros();
                    String title = itemSkuDetails.getTitle();

                    // The ad-free product stores both its price string and its full JSON under
                    // separate preference keys, committing each write.
                    if (PURCHASE_ID_AD_FREE.equals(sku)) {
                        PremiumManager pricePrefs = PremiumManager.getInstance();
                        pricePrefs.editor.putString("purchase_price", price);
                        pricePrefs.editor.commit();

                        PremiumManager detailsPrefs = PremiumManager.getInstance();
                        String removeAdsJson = getGson().toJson(itemSkuDetails);
                        detailsPrefs.editor.putString("remove_ads_purchase_details", removeAdsJson);
                        detailsPrefs.editor.commit();

                    } else if (getPurchaseIdForType(1).equals(sku)) {
                        long responsePrice = originalPrice / 1000000;
                        try {
                            // New details are saved directly unless this is the plan the user owns
                            // without auto-renew.
                            if (alreadyPurchasedId.isEmpty() || !getPurchaseIdForType(1).equals(alreadyPurchasedId)) {
                                PremiumManager.getInstance().setMonthlyDetailsJson(getGson().toJson(itemSkuDetails));
                            } else {
                                String oldSavedJson = PremiumManager.getInstance().getMonthlyDetailsJson();
                                SkuDetails tempSkuDetails = getGson().fromJson(oldSavedJson, SkuDetails.class);
                                // Keeps the new details when the cached price is equal or higher:
                                // cached 5,990,000 and new 4,990,000 micros saves the new one,
                                // while cached 4,990,000 and new 5,990,000 keeps the old one and
                                // marks the product for the price-change dialog.
                                if (tempSkuDetails == null || tempSkuDetails.getPriceAmountMicros() >= originalPrice) {
                                    PremiumManager.getInstance().setMonthlyDetailsJson(getGson().toJson(itemSkuDetails));
                                } else {
                                    milllySubsSkuDetails = itemSkuDetails;
                                }
                            }
                        } catch (Throwable t) {
                            // A failure while reading or writing cached details is reported with
                            // the saved text, and the loop goes on to the next product.
                            logPriceParseError(1, t);
                        }
                    } else if (getPurchaseIdForType(2).equals(sku)) {
                        long responsePrice = originalPrice / 1000000 / 6;
                        try {
                            if (alreadyPurchasedId.isEmpty() || !getPurchaseIdForType(2).equals(alreadyPurchasedId)) {
                                PremiumManager.getInstance().setSixMonthDetailsJson(getGson().toJson(itemSkuDetails));
                            } else {
                                String oldSavedJson = PremiumManager.getInstance().getSixMonthDetailsJson();
                                SkuDetails tempSkuDetails = getGson().fromJson(oldSavedJson, SkuDetails.class);
                                if (tempSkuDetails == null || tempSkuDetails.getPriceAmountMicros() >= originalPrice) {
                                    PremiumManager.getInstance().setSixMonthDetailsJson(getGson().toJson(itemSkuDetails));
                                } else {
                                    milllySubsSkuDetails = itemSkuDetails;
                                }
                            }
                        } catch (Throwable t) {
                            logPriceParseError(2, t);
                        }
                    } else if (getPurchaseIdForType(3).equals(sku)) {
                        long responsePrice = originalPrice / 1000000 / 12;
                        try {
                            if (alreadyPurchasedId.isEmpty() || !getPurchaseIdForType(3).equals(alreadyPurchasedId)) {
                                PremiumManager.getInstance().setTwelveMonthDetailsJson(getGson().toJson(itemSkuDetails));
                            } else {
                                String oldSavedJson = PremiumManager.getInstance().getTwelveMonthDetailsJson();
                                SkuDetails tempSkuDetails = getGson().fromJson(oldSavedJson, SkuDetails.class);
                                if (tempSkuDetails == null || tempSkuDetails.getPriceAmountMicros() >= originalPrice) {
                                    PremiumManager.getInstance().setTwelveMonthDetailsJson(getGson().toJson(itemSkuDetails));
                                } else {
                                    milllySubsSkuDetails = itemSkuDetails;
                                }
                            }
                        } catch (Throwable t) {
                            logPriceParseError(3, t);
                        }
                    }
                }
            }

            // A raised price of the owned subscription needs the user's confirmation first
            if (milllySubsSkuDetails != null) {
                // Only the last raised product found reaches the dialog; when no price was raised,
                // owned purchases are queried again instead.
                BillingManager.getInstance().showPriceChangeDialog(milllySubsSkuDetails);
            } else {
                BillingManager.getInstance().queryPurchases(true);
            }

            // Price views are redrawn only while the activity is alive and the fragment attached.
            if (ActivityUtils.isActivityAlive(baseActivity) && isAdded()) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateOneTimePriceText();
                        updatePriceLabels();
                    }
                });
            }
        }
    }

    /**
     * Saves the confirmed product's details under its plan so the next updatePriceLabels shows the
     * new price; the ad-free or an unknown id is ignored.
     */
    @Override
    public void onPriceChangeConfirmationResult(BillingResult billingResult, SkuDetails skuDetails) {
        // 0: OK
        if (billingResult.getResponseCode() == 0 && skuDetails != null && skuDetails.getSku() != null && !skuDetails.getSku().isEmpty()) {
            String sku = skuDetails.getSku();
            if (getPurchaseIdForType(1).equals(sku)) {
                PremiumManager.getInstance().setMonthlyDetailsJson(getGson().toJson(skuDetails));
            } else if (getPurchaseIdForType(2).equals(sku)) {
                PremiumManager.getInstance().setSixMonthDetailsJson(getGson().toJson(skuDetails));
            } else if (getPurchaseIdForType(3).equals(sku)) {
                PremiumManager.getInstance().setTwelveMonthDetailsJson(getGson().toJson(skuDetails));
            }
        }
    }

    /**
     * Builds a Crashlytics report for a failed read or write of cached details, attaching the
     * saved JSON of the plan given by type (1 month, 2 six months, 3 twelve months) and the
     * throwable's message, with -1 as the response code.
     */
    public final void logPriceParseError(int type, Throwable t) {
        String savedString = "";
        if (type == 1) {
            savedString = "Price Details of".concat(" MONTH : ").concat(PremiumManager.getInstance().getMonthlyDetailsJson());
        } else if (type == 2) {
            savedString = "Price Details of".concat(" SIX_MONTH : ").concat(PremiumManager.getInstance().getSixMonthDetailsJson());
        } else if (type == 3) {
            savedString = "Price Details of".concat(" TWELVE_MONTH : ").concat(PremiumManager.getInstance().getTwelveMonthDetailsJson());
        } else {
            savedString = "Price Details of";
        }
        String debugMessage = savedString;
        String errorMessage = StringUtils.newBuilder("Query Inventory getting a crash while parsing Json from session.\n --Crash Report: ").append(t.getMessage()).toString();
        String logger = "InAppBilling";
        String prefix = "Query Inventory";
        String methodName = "onSkuDetailsResponse()";
        String suffix = appNAME;
        String log = ActivityUtils.formatLog(logger, prefix, methodName, errorMessage, -1, suffix, debugMessage);

        if (FirebaseCrashlytics.getInstance() != null) {
            StringUtils.logToCrashlytics(log, FirebaseCrashlytics.getInstance());
        }
    }

    /**
     * Moves the purchase list onto the UI thread before handleQueryPurchases touches views; if the
     * activity is gone the list is dropped.
     */
    @Override
    public void onQueryPurchasesResponse(List<Purchase> purchases) {
        if (ActivityUtils.isActivityAlive(baseActivity)) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PremiumFragment.handleQueryPurchases(PremiumFragment.this, purchases);
                }
            });
        }
    }

    /**
     * Applies one owned purchase: its JSON is saved first so getAlreadyPurchasedId,
     * getPurchaseToken and updateSelectedPlanUi read it, then the success dialog and restore
     * message may appear, and last the screen switches to the purchased state for the in-place
     * (ad-free) case or redraws the subscription cards otherwise.
     */
    public final void handlePurchase2(Purchase mPurchase, boolean isInplace) {

        PremiumManager.getInstance().setPurchaseJson(getGson().toJson(mPurchase));

        // The dialog needs the flag armed by a launch plus either an auto-renewing purchase or the
        // one-time product; a non-renewing subscription shows no dialog and leaves the flag armed.
        if (isCelebrationDialogShow) {
            if (mPurchase.isAutoRenewing()) {
                showCelebrationDialog();
            } else if (isInplace) {
                showCelebrationDialog();
            }
        }

        if (BillingManager.getInstance().queryInProgress) {
            BillingManager.getInstance().queryInProgress = false;
            showSnackbar(purchase_text_restored_successfully);
        }

        if (isInplace) {
            showPurchasedState(mPurchase);
        } else {
            markSubscribedAndRefresh();
        }
    }

    /**
     * Turns premium on in every shared singleton before redrawing, because updateSelectedPlanUi
     * reads PremiumManager.isPurchased to choose the button label; resetPurchaseStatus turns the
     * same flags off.
     */
    public final void markSubscribedAndRefresh() {
        PremiumManager.getInstance().setPurchased(true);
        FontManager.getInstance().autoSync = true;
        ShapeCropManager.getInstance().showGrid = true;
        AdManager2.getInstance().setPurchaseAdFree(true);
        Singleton.getInstance().initialized = true;
        AppConfig.getInstance().isPremium = true;

        updateSelectedPlanUi();
    }

    /**
     * Handles a failed billing call: it disarms the dialog, ends a pending restore with the retry
     * message, builds a log line and then acts on the response code. qi names the failed step, 0
     * for connection or flow launch and 1 for the purchase query; other values leave the location
     * text empty.
     */
    @Override
    public void onQueryPurchasesFailed(int billingResponseCode, String message, int qi) {
        isCelebrationDialogShow = false;
        if (BillingManager.getInstance().queryInProgress) {
            BillingManager.getInstance().queryInProgress = false;
            showSnackbar(purchase_restore_try_again);
        }

        String errLocation = "";
        String errDesc = "";
        String errAPI = "";

        if (qi == 0) {
            errLocation = "establishConnection ";
            errAPI = "onPurchasesUpdated()";
            errDesc = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";

        } else if (qi == 1) {
            errLocation = "queryPurchasesAsync ";
            errAPI = "onQueryPurchasesResponse()";
            errDesc = "Error occurred while QueryPurchase failed.";
        }

        String logger = "InAppBilling";
        String suffix = appNAME;

        String log = ActivityUtils.formatLog(logger, errLocation, errAPI, errDesc, billingResponseCode, suffix, message);

        // These are the billing library's BillingResponseCode values: -2 feature not supported, -1
        // service disconnected, 2 service unavailable, 4 item unavailable and 8 item not owned
        // show the message; 1 is user cancel, 7 item already owned and 3 billing unavailable.
        switch (billingResponseCode) {
            case -2:
            case -1:
            case 2:
            case 4:
            case 8: {
                showSnackbar(message);
                break;
            }
            case 1: {
                // user canceled
                break;
            }
            case 7: {
                // item already owned
                if (isInAppAvailable()) {
                    // An already-owned product is applied as a granted purchase without a Purchase
                    // object.
                    showPurchasedState(null);
                } else {
                    markSubscribedAndRefresh();
                }
                break;
            }

            case 3: {
                // billing unavailable: keep a saved subscription only while its period lasts
                if (FirebaseCrashlytics.getInstance() != null) {
                    StringUtils.logToCrashlytics(log, FirebaseCrashlytics.getInstance());
                }
                // Only a flagged premium state is checked: the saved purchase's first id and its
                // purchase time decide, and missing JSON, no id or a zero time resets at once. A
                // monthly purchase saved 40 days ago fails isPurchaseStillValid and resets, one
                // saved 10 days ago is kept; a saved id matching none of the three plans, such as
                // the ad-free product, is left as it is.
                if (PremiumManager.getInstance().isPurchased()) {
                    String savedJson = PremiumManager.getInstance().getPurchaseJson();
                    if (savedJson != null && !savedJson.isEmpty()) {
                        Purchase savedPurchase = getGson().fromJson(savedJson, Purchase.class);

                        String alreadyPurchasedId = "";
                        if (savedPurchase != null) {
                            ArrayList<String> oSkus = savedPurchase.getSkus();
                            if (oSkus.size() > 0) {
                                for (String key : oSkus) {
                                    if (key != null && key.length() > 0) {
                                        alreadyPurchasedId = key;
                                        break;
                                    }
                                }
                            }
                        }

                        long oPurchaseTime = 0;
                        if (savedPurchase != null) {
                            if (savedPurchase.getPurchaseTime() != 0) {
                                oPurchaseTime = savedPurchase.getPurchaseTime();
                            }
                        }

                        if (!alreadyPurchasedId.isEmpty() && oPurchaseTime != 0) {
                            if (getPurchaseIdForType(1).equals(alreadyPurchasedId)) {
                                if (!isPurchaseStillValid(savedPurchase.getPurchaseTime(), MONTHLY_PURCHASE_ID)) {
                                    resetPurchaseStatus(false);
                                }
                            } else if (getPurchaseIdForType(2).equals(alreadyPurchasedId)) {
                                if (!isPurchaseStillValid(savedPurchase.getPurchaseTime(), SIX_MONTHLY_PURCHASE_ID)) {
                                    resetPurchaseStatus(false);
                                }
                            } else if (getPurchaseIdForType(3).equals(alreadyPurchasedId)) {
                                if (!isPurchaseStillValid(savedPurchase.getPurchaseTime(), TWELVE_MONTHLY_PURCHASE_ID)) {
                                    resetPurchaseStatus(false);
                                }
                            }
                        } else {
                            resetPurchaseStatus(false);
                        }
                    } else {
                        resetPurchaseStatus(false);
                    }
                }
                break;
            }

            // Any other code is only logged to Crashlytics.
            default:
                if (FirebaseCrashlytics.getInstance() != null) {
                    StringUtils.logToCrashlytics(log, FirebaseCrashlytics.getInstance());
                }
                break;
        }
    }

    /**
     * Anchors the snackbar to btnConsume, so nothing appears once onDestroyView has nulled it, or
     * when the text is null or empty; an error while showing is printed and swallowed.
     */
    public final void showSnackbar(String str) {
        try {
            if (str != null && !str.isEmpty() && btnConsume != null && ActivityUtils.isActivityAlive(baseActivity) && isAdded()) {
                Snackbar.make(btnConsume, str, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reports success and then resets premium status on the UI thread with true, sending the
     * screen back to the default plan and offer layout.
     */
    public void onConsumeFinished(String jsonOfOriginal, int resultCode) {
        String consumePurchaseSuccessMsg = getString(R.string.purchase_success);
        showSnackbar(consumePurchaseSuccessMsg);

        if (ActivityUtils.isActivityAlive(baseActivity)) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetPurchaseStatus(true);
                }
            });
        }
    }

    /**
     * Turns premium on in the shared singletons and replaces every offer container and button with
     * the purchased panel.
     */
    public final void showPurchasedState(Purchase originalPurchase) {

        PremiumManager.getInstance().setPurchased(true);
        FontManager.getInstance().autoSync = true;
        ShapeCropManager.getInstance().showGrid = true;
        AdManager2.getInstance().setPurchaseAdFree(true);
        Singleton.getInstance().initialized = true;
        AppConfig.getInstance().isPremium = true;

        hideOneTimeButtons();
        hideOneTimeContainers();
        hideSubsPurchaseButton();
        hideSubsContainers();

        if (containerSubsDetails != null) {
            containerSubsDetails.setVisibility(View.GONE);
        }

        if (viewAllPurchase != null) {
            viewAllPurchase.setVisibility(View.GONE);
        }

        if (relativeWhiteSimmerBg != null) {
            relativeWhiteSimmerBg.setVisibility(View.GONE);
        }

        showPurchaseSuccessState();

        String tag = AdManager2.TAG;
        if (btnConsume != null) {
            btnConsume.setVisibility(View.GONE);
        }
    }

    /**
     * The response code string itself is the snackbar text.
     */
    public void onConsumeFailed(String billingResponseCode) {
        showSnackbar(billingResponseCode);
    }

    /**
     * Disarms the success dialog since no purchase follows a failed launch, then shows the
     * message.
     */
    @Override
    public void onPurchaseFlowLaunchingFailed(String message) {
        isCelebrationDialogShow = false;
        showSnackbar(message);
    }

    /**
     * Always shows the connection error; when the failed action is the RetryAction constant at
     * ordinal 1 and a restore is pending, it also ends the restore with the retry message, so
     * reordering RetryAction changes which action does this.
     */
    @Override
    public void onBillingClientRetryFailed(BillingManager.RetryAction action) {
        isCelebrationDialogShow = false;

        if (ActivityUtils.isActivityAlive(baseActivity)) {
            showSnackbar(errNoUnableToConnect);
        }

        if (action.ordinal() == 1 && BillingManager.getInstance().queryInProgress) {
            BillingManager.getInstance().queryInProgress = false;
            showSnackbar(purchase_restore_try_again);
        }
    }

    /**
     * Clears the flag before showing, so one purchase gives one dialog; style 0 is
     * DialogFragment.STYLE_NORMAL, paired with a full-screen light theme, and the class name
     * serves as the fragment tag.
     */
    public final void showCelebrationDialog() {
        isCelebrationDialogShow = false;
        if (ActivityUtils.isActivityAlive(baseActivity) && isAdded()) {
            FragmentManager fm = baseActivity.getSupportFragmentManager();
            if (fm != null) {
                PurchaseSuccessDialogFragment dialogFragment = new PurchaseSuccessDialogFragment();
                dialogFragment.setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialogFragment.show(fm, PurchaseSuccessDialogFragment.class.getName());
            }
        }
    }

    /**
     * Returns the saved purchase's token only while premium is flagged, otherwise an empty string,
     * which the launch calls pass on as it is.
     */
    public final String getPurchaseToken() {
        if (PremiumManager.getInstance().isPurchased()) {
            String savedJson = PremiumManager.getInstance().getPurchaseJson();
            if (savedJson != null) {
                Purchase savedPurchase = getGson().fromJson(savedJson, Purchase.class);
                if (savedPurchase != null && savedPurchase.getPurchaseToken() != null && !savedPurchase.getPurchaseToken().isEmpty()) {
                    return savedPurchase.getPurchaseToken();
                }
            }
        }
        return "";
    }

    /**
     * First non-empty product id of the saved purchase while premium is flagged; empty when not
     * flagged, nothing is saved, or every id is empty.
     */
    public final String getAlreadyPurchasedId() {
        String alreadyPurchasedId = "";
        if (PremiumManager.getInstance().isPurchased()) {
            String savedJson = PremiumManager.getInstance().getPurchaseJson();
            if (savedJson != null) {
                Purchase savedPurchase = getGson().fromJson(savedJson, Purchase.class);
                ArrayList<String> oSkus;
                if (savedPurchase != null) {
                    oSkus = savedPurchase.getSkus();
                    if (oSkus.size() > 0) {
                        String dk = StringUtils.newBuilder(" >>> getAlreadyPurchasedId <<< : purchase.getSkus() -> ").append(savedPurchase.getSkus()).toString();

                        for (String key : oSkus) {
                            if (key != null && key.length() > 0) {
                                alreadyPurchasedId = key;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return alreadyPurchasedId;
    }

    /**
     * Clears the saved purchase under the purchased_detail key, turns premium off in every shared
     * singleton, optionally restores the default plan, ends a pending restore with the
     * nothing-to-restore message and rebuilds the offer layout. With purchaseFromTop true
     * SUBSCRIPTION_TYPE returns to the default; with false the current selection is kept.
     */
    public final void resetPurchaseStatus(boolean purchaseFromTop) {

        PremiumManager premiumManager = PremiumManager.getInstance();
        premiumManager.editor.putString("purchased_detail", "");
        premiumManager.editor.commit();
        PremiumManager.getInstance().setPurchased(false);
        AdManager2.getInstance().setPurchaseAdFree(false);
        FontManager.getInstance().autoSync = false;
        ShapeCropManager.getInstance().showGrid = false;
        Singleton.getInstance().initialized = false;
        AppConfig.getInstance().isPremium = false;

        setDefaultSelection(purchaseFromTop);

        if (BillingManager.getInstance().queryInProgress) {
            BillingManager.getInstance().queryInProgress = false;
            showSnackbar(purchase_text_nothing_to_restore);
        }

        if (isInAppOnly()) {
            showOneTimeLayout();
        } else if (isSubsOnly()) {
            showSubsLayout();
        } else if (isBothOptionsEnabled()) {
            showCombinedLayout();
        }
    }

    /**
     * Drops references into the destroyed view hierarchy and detaches their listeners; nulling
     * listAllPremium also stops the auto-scroll runnable at its next run, since it reschedules
     * only while the list is set. Fields left alone here are reassigned by the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clean up the list
        if (listAllPremium != null) {
            listAllPremium.setAdapter(null);
            listAllPremium.removeAllViews();
            listAllPremium = null;
        }

        // Set the btnClose variable to null
        if (btnClose != null) {
            btnClose.setOnClickListener(null);
            btnClose = null;
        }

        if (premiumAdapter != null) {
            premiumAdapter = null;
        }

        // Clearing matters because onViewCreated appends the eight paths again when the view is
        // created anew.
        if (premiumCardList != null) {
            premiumCardList.clear();
        }

        // Clean up the temp button
        if (tempButton != null) {
            tempButton.setOnClickListener(null);
            tempButton = null;
        }

        // Clean up the layTwelveMonths variable
        if (layTwelveMonths != null) {
            layTwelveMonths.setOnClickListener(null);
            layTwelveMonths.removeAllViews();
            layTwelveMonths = null;
        }

        // Clean up the laySixMonths variable
        if (laySixMonths != null) {
            laySixMonths.setOnClickListener(null);
            laySixMonths.removeAllViews();
            laySixMonths = null;
        }

        // Clean up the layOneMonths variable
        if (layOneMonths != null) {
            layOneMonths.setOnClickListener(null);
            layOneMonths.removeAllViews();
            layOneMonths = null;
        }

        // Clean up the txtTwelveMonthLabel variable
        if (txtTwelveMonthLabel != null) {
            txtTwelveMonthLabel = null;
        }

        // Clean up the txtPerTwelveMonthLabel variable
        if (txtPerTwelveMonthLabel != null) {
            txtPerTwelveMonthLabel = null;
        }

        // Clean up the txtTwelveMonthPrice variable
        if (txtTwelveMonthPrice != null) {
            txtTwelveMonthPrice = null;
        }

        // Clean up the txtTwelveMonthFullPrice variable
        if (txtTwelveMonthFullPrice != null) {
            txtTwelveMonthFullPrice = null;
        }

        // Clean up the txtSixMonthLabel variable
        if (txtSixMonthLabel != null) {
            txtSixMonthLabel = null;
        }

        // Clean up the txtPerSixMonthLabel variable
        if (txtPerSixMonthLabel != null) {
            txtPerSixMonthLabel = null;
        }

        // Clean up the txtSixMonthPrice variable
        if (txtSixMonthPrice != null) {
            txtSixMonthPrice = null;
        }

        // Clean up the txtSixMonthFullPrice variable
        if (txtSixMonthFullPrice != null) {
            txtSixMonthFullPrice = null;
        }

        // Clean up the txtOneMonthLabel variable
        if (txtOneMonthLabel != null) {
            txtOneMonthLabel = null;
        }

        // Clean up the txtPerMonthLabel variable
        if (txtPerMonthLabel != null) {
            txtPerMonthLabel = null;
        }

        // Clean up the txtOneMonthPrice variable
        if (txtOneMonthPrice != null) {
            txtOneMonthPrice = null;
        }

        // Clean up the txtOneMonthCurrency variable
        if (txtOneMonthCurrency != null) {
            txtOneMonthCurrency = null;
        }

        // Clean up the txtSixMonthCurrency variable
        if (txtSixMonthCurrency != null) {
            txtSixMonthCurrency = null;
        }

        // Clean up the txtTwelveMonthCurrency variable
        if (txtTwelveMonthCurrency != null) {
            txtTwelveMonthCurrency = null;
        }

        if (keywordTwelveMonths != null) {
            keywordTwelveMonths = null;
        }

        if (keywordSixMonths != null) {
            keywordSixMonths = null;
        }


        if (btnSubsPurchase != null) {
            btnSubsPurchase.setOnClickListener(null);
            btnSubsPurchase = null;
        }

        if (btnInAppPurchase != null) {
            btnInAppPurchase.setOnClickListener(null);
            btnInAppPurchase = null;
        }

        if (containerSubsDetails != null) {
            containerSubsDetails = null;
        }

        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.removeAllViews();
            laySuccessOneTimePurchased = null;
        }

        if (relativeWhiteSimmerBg != null) {
            relativeWhiteSimmerBg.removeAllViews();
            relativeWhiteSimmerBg = null;
        }

        if (btnConsume != null) {
            btnConsume.setOnClickListener(null);
            btnConsume = null;
        }

        if (containerSubPurchase != null) {
            containerSubPurchase.removeAllViews();
            containerSubPurchase = null;
        }

        if (layTwelveMonthOfferLabel != null) {
            layTwelveMonthOfferLabel.removeAllViews();
            layTwelveMonthOfferLabel = null;
        }
        if (laySixMonthOfferLabel != null) {
            laySixMonthOfferLabel.removeAllViews();
            laySixMonthOfferLabel = null;
        }
        if (layOneMonthOfferLabel != null) {
            layOneMonthOfferLabel.removeAllViews();
            layOneMonthOfferLabel = null;
        }

        if (txtAppNamePro != null) {
            txtAppNamePro = null;
        }

        if (txtSubsDescription != null) {
            txtSubsDescription = null;
        }

        if (txtMonthlyPrice != null) {
            txtMonthlyPrice = null;
        }

        if (txtSixMonthlyPrice != null) {
            txtSixMonthlyPrice = null;
        }

        if (txtYearlyPrice != null) {
            txtYearlyPrice = null;
        }

        if (txtViewTermsOfUseLink != null) {
            txtViewTermsOfUseLink.setOnClickListener(null);
            txtViewTermsOfUseLink = null;
        }

        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase.setOnClickListener(null);
            txtViewRestorePurchase = null;
        }

        if (txtViewNoCommitTagLine != null) {
            txtViewNoCommitTagLine = null;
        }

        if (btnRestoreSubs != null) {
            btnRestoreSubs.setOnClickListener(null);
            btnRestoreSubs = null;
        }

        if (txtViewPrivacyPolicyLink != null) {
            txtViewPrivacyPolicyLink.setOnClickListener(null);
            txtViewPrivacyPolicyLink = null;
        }

        if (containerLinkClick != null) {
            containerLinkClick = null;
        }
    }

    /**
     * Resets BillingManager when the fragment is destroyed, then releases helper objects; cleanUp
     * runs again from onDetach and copes with the repeat because each step checks for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance().reset();
        cleanUp();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cleanUp();
    }

    /**
     * Releases helper objects and cancels the pending auto-scroll callback; afterwards getGson
     * builds a fresh Gson on demand, while premiumCardList and appNAME stay null.
     */
    public final void cleanUp() {
        if (gson != null) {
            gson = null;
        }

        if (decimalFormat != null) {
            decimalFormat = null;
        }

        if (purchaseToConsume != null) {
            purchaseToConsume = null;
        }

        if (appNAME != null) {
            appNAME = null;
        }

        if (premiumCardList != null) {
            premiumCardList.clear();
            premiumCardList = null;
        }

        if (shimmerEffect != null) {
            shimmerEffect.onDetachedFromWindow();
            shimmerEffect = null;
        }

        // cleanup handler
        if (handler != null && runnable != null) {
            // Removing the callback drops the scheduled run, so the loop cannot fire after the
            // fragment is gone.
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
    }

    /**
     * Product and purchase queries are started from onViewCreated and onResume, so setup
     * completion needs no handling here.
     */
    @Override
    public void onBillingClientSetupFinished() {
    }

    /**
     * A failed price-change confirmation leaves the cached details as they were.
     */
    @Override
    public void onPriceChangeConfirmationFailed(String message) {
    }

    /**
     * Feeds image asset paths to the two-row horizontal grid; positions wrap around the list so
     * the auto scroll passes the same cards several times.
     */
    public class PremiumCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<String> cardList = new ArrayList<>();
        public ImageRequestManager mediaProvider;

        public PremiumCardAdapter(ImageRequestManager mediaProvider, ArrayList<String> cardList) {
            this.mediaProvider = mediaProvider;
            this.cardList = cardList;
        }

        // The card list is repeated so the auto scroll runs longer
        @Override
        public int getItemCount() {
            // Eight paths give 40 positions; an empty list gives none.
            return cardList.size() * 5;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PremiumCardHolder) {
                PremiumCardHolder cardHolder = (PremiumCardHolder) holder;
                ArrayList<String> list = cardList;
                if (list != null && list.size() > 0 && mediaProvider != null && cardHolder.imgPremiumCard != null) {
                    // Position 17 with eight paths maps to index 1, the second card.
                    int index = position % cardList.size();
                    String cardPath = cardList.get(index);
                    if (cardPath == null || cardPath.length() <= 0) {
                        cardPath = null;
                    }
                    if (cardPath != null) {
                        // The provider is cast to GlideImageLoader to call loadImage with a
                        // listener, so any other implementation would fail here.
                        ImageRequestManager provider = mediaProvider;
                        AppCompatImageView imageView = cardHolder.imgPremiumCard;
                        // Both callbacks return false, leaving Glide to set the image or handle
                        // the failure in its usual way.
                        RequestListener loadListener = new RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                Drawable drawable = (Drawable) resource;
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }
                        };
                        ((GlideImageLoader) provider).loadImage(imageView, cardPath, loadListener);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates card_premium without attaching it to the parent, as RecyclerView requires
            // of new item views.
            View view = StringUtils.inflate(parent, R.layout.card_premium, parent, false);
            return new PremiumCardHolder(view);
        }

        /**
         * Holds the image view found by id premiumCard; if the layout lacks it, binding skips the
         * load for that item.
         */
        public class PremiumCardHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView imgPremiumCard;

            public PremiumCardHolder(View view) {
                super(view);
                imgPremiumCard = (AppCompatImageView) view.findViewById(R.id.premiumCard);
            }
        }
    }
}
