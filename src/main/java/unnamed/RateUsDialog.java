/*
 * Shows a rate-the-app dialog that walks the user through a confirm question, then either a rate
 * screen that opens the store link or a feedback screen that hands typed text to a listener. A
 * Builder holds every text, flag and the listener, and the dialog reads it directly, so edits to
 * the Builder after create() still reach the dialog. Callers go through showWithType, which picks
 * the animation style and decides from saved preferences in RateUsSessionManager whether to show
 * at all. onCreate then builds the views for that style, and onClick moves between screens and
 * writes the rate status, app version and feedback date back to preferences.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.RenderMode;
import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class RateUsDialog extends BaseDialog implements View.OnClickListener {
    public Context context;
    public ImageView ratingIcon;
    public RelativeLayout feedbackIconLayout;
    public ImageView feedbackIcon;
    public TextView titleText;
    public TextView subTitleText;
    public EditText feedbackInput;
    public LinearLayout confirmButtons;
    public Button noButton;
    public Button yesButton;
    public Button rateButton;
    public Button feedbackButton;
    public KonfettiView konfettiView;
    public LottieAnimationView headerLottie;
    public LottieAnimationView ratingLottie;
    public ConstraintLayout headerConstraint;
    public RelativeLayout lottieHeader;
    public ImageView closeButton;

    public Handler handler;
    public ArrayList<Integer> colors = new ArrayList<>();
    public Builder builder;
    /**
     * Must be set before the first show(), because onCreate reads it to choose the layout and a
     * Dialog's onCreate runs only on the first show.
     */
    public AnimationType animationType = AnimationType.KONFETTI;

    /**
     * Captured once when the dialog is built, so every date check in shouldShowDialog compares
     * against construction time, not the moment of the call.
     */
    public Date currentDate = new Date();

    public RateUsDialog(Context context, Builder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
    }

    /**
     * Starts loading the named asset as the header animation and attaches listeners that receive
     * this dialog; nothing happens when the header view is missing or the context is no longer
     * valid.
     */
    public final void playLottie(String json) {
        if (headerLottie != null && RateUsAppUtils.isContextValid(context)) {
            LottieCompositionFactory.fromAsset(context, json).addListener(new HeaderCompositionListener(this));
            HeaderCompositionLoadedListener loadedListener = new HeaderCompositionLoadedListener(this);
            // Software rendering is set here only when a composition is already loaded; onCreate
            // sets it unconditionally for the first load.
            if (headerLottie.getComposition() != null) {
                headerLottie.setRenderMode(RenderMode.SOFTWARE);
            }
            headerLottie.addLottieOnCompositionLoadedListener(loadedListener);
        }
    }

    /**
     * Returns true only when the stored rate status allows it, the app has been launched at least
     * twice, five minutes of the session have passed and a day has passed since the dialog last
     * appeared.
     */
    public boolean shouldShowDialog() {
        // Breaking out of this block skips the status rejection and goes on to the launch and
        // timing checks below.
        rateStatusCheck:
        {
            if (RateUsSessionManager.getInstance().getRateStatus() != 0) {
                // Status 2 with a saved feedback date gets a second chance: feedback saved on day
                // D lets the dialog be considered again from day D+7.
                if (RateUsSessionManager.getInstance().getRateStatus() == 2 && !RateUsSessionManager.getInstance().preferences.getString("obrateusdialog_last_feedback_given_date", "").isEmpty()) {
                    Date feedbackDate = RateUsAppUtils.parseDate(RateUsSessionManager.getInstance().preferences.getString("obrateusdialog_last_feedback_given_date", ""));
                    Date feedbackDueDate = RateUsAppUtils.addDaysInDate(7, feedbackDate);
                    // enough time has passed since the last feedback to ask again
                    if (feedbackDate != null && feedbackDueDate != null && currentDate != null
                            && (currentDate.equals(feedbackDueDate) || currentDate.after(feedbackDueDate))) {
                        break rateStatusCheck;
                    }
                }
                // Any non-zero status that did not break out ends here: status 1 falls through
                // only when the saved version differs from the current version code, and every
                // other status, including 2 inside its seven days or with no saved date, returns
                // false.
                if (RateUsSessionManager.getInstance().getRateStatus() != 1 || RateUsSessionManager.getInstance().preferences.getInt("obrateusdialog_app_version", 0)
                        == RateUsSessionManager.getInstance().getAppVersionCode().intValue()) {
                    return false;
                }
            }
        }

        int numberOfLaunches = RateUsSessionManager.getInstance().preferences.getInt("obrateusdialog_number_of_app_launches", 0);
        // With fewer than two recorded launches the method returns false without any date work.
        if (numberOfLaunches >= 2) {

            Date sessionStartDate = RateUsAppUtils.parseDateTime(RateUsSessionManager.getInstance().sessionStartTime);
            Date addedSessionDate;
            if (sessionStartDate == null) {
                addedSessionDate = null;
            } else {
                // Uses the shared calendar in RateUsAppUtils to add five minutes, then formats and
                // parses the result back; a session starting at 10:00 makes the dialog eligible
                // from 10:05.
                RateUsAppUtils.calendar.setTime(sessionStartDate);
                RateUsAppUtils.calendar.add(Calendar.MINUTE, 5);
                String addedTime = RateUsAppUtils.dateTimeFormat.format(RateUsAppUtils.calendar.getTime());
                Log.i("ObRateUsAppUtils", "addMinutesInDate: calendar " + addedTime);
                addedSessionDate = RateUsAppUtils.parseDateTime(addedTime);
            }

            if (sessionStartDate != null && addedSessionDate != null && currentDate != null
                    && (currentDate.equals(addedSessionDate) || currentDate.after(addedSessionDate))) {

                // An empty saved show date means the dialog has never been recorded as shown, so
                // the one-day spacing is skipped and the method returns true.
                if (!RateUsSessionManager.getInstance().preferences.getString("obrateusdialog_last_dialog_show_date", "").isEmpty()) {
                    Date lastShowDate = RateUsAppUtils.parseDate(RateUsSessionManager.getInstance().preferences.getString("obrateusdialog_last_dialog_show_date", ""));
                    // Last shown on day D means the dialog may show again from day D+1, including
                    // exactly at that parsed date.
                    Date nextShowDate = RateUsAppUtils.addDaysInDate(1, lastShowDate);
                    if (!(lastShowDate != null && nextShowDate != null && currentDate != null
                            && (currentDate.equals(nextShowDate) || currentDate.after(nextShowDate)))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Three paths: with persistence disabled it always shows and stores nothing; with the session
     * check bypassed it shows for status 0, or for status 1 after a version change, ignoring
     * launches and timing; otherwise shouldShowDialog decides. The two persistent paths record
     * today as the last show date before showing.
     */
    public void showWithType(AnimationType type) {

        this.animationType = type;

        // Prevents a second show and a second saved show date while the dialog is already on
        // screen.
        if (!isShowing()) {

            if (builder.disablePersistence) {
                show();
            } else if (builder.bypassSessionCheck) {
                if ((RateUsSessionManager.getInstance().getRateStatus() == 0 || (RateUsSessionManager.getInstance().getRateStatus() == 1 && RateUsSessionManager.getInstance().preferences.getInt("obrateusdialog_app_version", 0)
                        != RateUsSessionManager.getInstance().getAppVersionCode()))) {
                    RateUsSessionManager.getInstance().saveLastDialogShowDate();

                    show();
                }
            } else if (shouldShowDialog()) {
                RateUsSessionManager.getInstance().saveLastDialogShowDate();

                show();
            }
        }
    }

    /**
     * Switches to the rate screen: hides the confirm buttons and feedback input and shows the
     * subtitle and rate button.
     */
    public final void showThankYou() {
        // Returns before any change if onCreate has not yet found these views, so the screen is
        // left as it is.
        if (titleText == null || subTitleText == null || rateButton == null || feedbackInput == null || feedbackButton == null || confirmButtons == null)
            return;

        // In the Lottie style both the header and the rating animations are swapped, and the
        // static icons are hidden so the rating animation takes their place.
        if (animationType == AnimationType.LOTTIE) {
            playLottie("ob_rate_us_header_thank_you.json");

            if (ratingLottie != null && RateUsAppUtils.isContextValid(context)) {
                LottieCompositionFactory.fromAsset(context, "ob_rate_us_stares.json").addListener(new RatingCompositionListener(this));
                RatingCompositionLoadedListener loadedListener = new RatingCompositionLoadedListener(this);
                if (ratingLottie.getComposition() != null) {
                    ratingLottie.setRenderMode(RenderMode.SOFTWARE);
                }
                ratingLottie.addLottieOnCompositionLoadedListener(loadedListener);
            }

            if (ratingIcon != null) ratingIcon.setVisibility(View.GONE);
            if (feedbackIconLayout != null) feedbackIconLayout.setVisibility(View.GONE);

            if (ratingLottie != null) ratingLottie.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            // A -50 px top margin pulls the title up over the rating animation; the params object
            // is changed in place.
            params.setMargins((int) 0, -50, (int) 0, (int) 0);

        }

        // A ratio of "1:.45" keeps the header height at 0.45 of its width, so a 1000 px wide
        // header becomes 450 px high; any failure while editing the constraints is printed and the
        // screen carries on without the resize.
        if (headerConstraint != null && lottieHeader != null) {
            try {
                ConstraintSet set = new ConstraintSet();
                set.clone(headerConstraint);

                Log.i("ObRateUsDialog", "addJsonToPlayer: aspectRatio: 1:.45");
                set.getConstraint(lottieHeader.getId()).layout.dimensionRatio = "1:.45";

                set.applyTo(headerConstraint);
                lottieHeader.invalidate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        // Confetti on this screen only runs when the session check is bypassed; that path also
        // picks the after-purchase subtitle instead of the normal one.
        if (builder.bypassSessionCheck) {

            if (handler != null && konfettiView != null)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing running systems first stops a second burst from stacking on top
                        // of one already playing.
                        konfettiView.getActiveSystems().clear();

                        KonfettiView view = konfettiView;
                        ParticleSystem konfettiBuilder = new ParticleSystem(view);

                        konfettiBuilder.addColors(colors);
                        konfettiBuilder.setDirection(0, 359);
                        konfettiBuilder.setSpeed(1, 5);
                        konfettiBuilder.setFadeOutEnabled(true);
                        konfettiBuilder.setTimeToLive(700L);
                        konfettiBuilder.addShapes(Shape.Square.INSTANCE);
                        konfettiBuilder.addSizes(new Size(10, 5));
                        konfettiBuilder.setPosition(-50f, konfettiView.getWidth() + 50F, -50f, -50f);
                        // Emits 150 particles per second for 600000 ms, which is ten minutes
                        // unless the systems are cleared sooner.
                        konfettiBuilder.streamFor(150, 600000);

                    }
                }, 100);

            if (builder.rateSubTitleAfterPurchase != null) {
                subTitleText.setText(builder.rateSubTitleAfterPurchase);
            }

        } else {
            if (builder.rateSubTitle != null) {
                subTitleText.setText(builder.rateSubTitle);

            }
        }

        // Title and button text are replaced together, only when both are set; otherwise the
        // layout's own texts stay.
        if (builder.rateTitle != null && builder.rateButtonText != null) {
            titleText.setText(builder.rateTitle);
            rateButton.setText(builder.rateButtonText);
        }
        subTitleText.setVisibility(View.VISIBLE);
        feedbackInput.setVisibility(View.GONE);
        rateButton.setVisibility(View.VISIBLE);
        feedbackButton.setVisibility(View.GONE);
        confirmButtons.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The no answer leads to the feedback screen; status 2 is what later lets shouldShowDialog
        // ask again seven days after feedback is saved.
        if (id == RateUsIds.dialog_confirm_rating_no) {
            if (!builder.disablePersistence)
                RateUsSessionManager.getInstance().setRateStatus(2);

            // Stops any confetti from the confirm screen before the feedback layout appears.
            if (konfettiView != null) konfettiView.getActiveSystems().clear();

            if (animationType == AnimationType.LOTTIE) {
                if (feedbackIconLayout != null && feedbackIcon != null && ratingIcon != null) {
                    feedbackIconLayout.setVisibility(View.VISIBLE);
                    feedbackIcon.setImageResource(R.drawable.ob_rate_us_lottie_img_feedback);
                    ratingIcon.setVisibility(View.GONE);
                }
                if (ratingLottie != null) ratingLottie.setVisibility(View.GONE);
            } else if (animationType == AnimationType.KONFETTI) {
                if (lottieHeader != null) if (feedbackIcon != null) {
                    feedbackIcon.setVisibility(View.GONE);
                    lottieHeader.setVisibility(View.GONE);
                }
                if (ratingIcon != null) {
                    ratingIcon.setVisibility(View.VISIBLE);
                }
            }

            playLottie("ob_rate_us_header_feedback.json");

            if (headerConstraint != null && lottieHeader != null) {
                try {
                    ConstraintSet set = new ConstraintSet();
                    set.clone(headerConstraint);

                    Log.i("ObRateUsDialog", "addJsonToPlayer: aspectRatio: 1:.38");
                    // The feedback header uses a slightly flatter ratio than the thank-you screen:
                    // a 1000 px wide header becomes 380 px high.
                    set.getConstraint(lottieHeader.getId()).layout.dimensionRatio = "1:.38";

                    set.applyTo(headerConstraint);
                    lottieHeader.invalidate();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (titleText == null || subTitleText == null || rateButton == null || feedbackInput == null || feedbackButton == null || confirmButtons == null)
                return;

            // Any missing Builder text leaves the previous screen's texts and visibility in place,
            // so the feedback screen is never half-filled.
            if (builder.feedbackTitle == null || builder.feedbackSubTitle == null || builder.appName == null || builder.sendFeedbackText == null || builder.feedbackHint == null)
                return;

            titleText.setText(builder.feedbackTitle);
            // feedbackSubTitle is a format string and appName its argument, so a placeholder in
            // the text is replaced by the app name.
            subTitleText.setText(String.format(builder.feedbackSubTitle, builder.appName));
            feedbackButton.setText(builder.sendFeedbackText);
            feedbackInput.setHint(builder.feedbackHint);

            subTitleText.setVisibility(View.VISIBLE);
            feedbackInput.setVisibility(View.VISIBLE);
            rateButton.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.VISIBLE);
            confirmButtons.setVisibility(View.GONE);
        } else if (id == RateUsIds.dialog_confirm_rating_yes) {
            showThankYou();
        } else if (id == RateUsIds.dialog_rating_btn_rate) {
            // Storing status 1 together with the current version code makes both show paths skip
            // the dialog until the version code changes.
            if (!builder.disablePersistence) {
                RateUsSessionManager.getInstance().setRateStatus(1);

                RateUsSessionManager sessionManager = RateUsSessionManager.getInstance();
                int appVersion = RateUsSessionManager.getInstance().getAppVersionCode();
                Log.i("ObRateUsSessionManager", "AppVersion changed to: " + appVersion);
                sessionManager.editor.putInt("obrateusdialog_app_version", appVersion);
                sessionManager.editor.commit();
            }
            // The dialog is dismissed only when the context is valid; a null market link still
            // dismisses without opening anything.
            if (RateUsAppUtils.isContextValid(context)) {
                Context context = this.context;
                String marketUrl = builder.marketUrl;
                if (marketUrl != null) {
                    Uri uri = Uri.parse(marketUrl);
                    if (RateUsAppUtils.isContextValid(context)) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException anfe) {
                            // A device with nothing to handle the link shows this toast, and the
                            // dialog is still dismissed right after.
                            Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                dismiss();
            }
        } else if (id == RateUsIds.dialog_rating_btn_feedback) {
            String feedback;
            if (feedbackInput != null) {
                // Text is trimmed first, so input of only spaces counts as empty and shakes the
                // field instead of being sent.
                feedback = feedbackInput.getText().toString().trim();
                if (TextUtils.isEmpty(feedback) && RateUsAppUtils.isContextValid(context)) {
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    feedbackInput.startAnimation(shake);
                    return;
                }
            } else return;
            // The feedback date is saved only when a listener exists and persistence is on;
            // without a listener the text is dropped and the dialog just closes.
            if (builder.feedbackListener != null) {
                builder.feedbackListener.onFeedback(feedback);
                if (!builder.disablePersistence) {
                    RateUsSessionManager sessionManager = RateUsSessionManager.getInstance();
                    String feedbackDate = RateUsAppUtils.dateFormat.format(new Date());
                    Log.i("ObRateUsSessionManager", "LastFeedbackGivenDate changed to: " + feedbackDate);
                    sessionManager.editor.putString("obrateusdialog_last_feedback_given_date", feedbackDate);
                    sessionManager.editor.commit();
                }
            }
            dismiss();
        } else if (id == RateUsIds.dialog_rating_close) {
            // Closing stores status 0, the one status that neither show path rejects on status
            // grounds alone.
            if (!builder.disablePersistence)
                RateUsSessionManager.getInstance().setRateStatus(0);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseDialog (an AlertDialog) installs its content in super.onCreate, and a window
        // feature can only be requested before any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the layout's own shape visible around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        if (animationType == AnimationType.KONFETTI)
            setContentView(R.layout.include_ob_rate_us_dialog_konfttie);
        else
            setContentView(R.layout.include_ob_rate_us_dialog_lottie);

        // Created on the thread running onCreate; the confetti runnables posted to it run there
        // too.
        handler = new Handler();

        ratingIcon = findViewById(RateUsIds.dialog_rating_icon);
        feedbackIconLayout = findViewById(RateUsIds.lay_feedback_icon);
        feedbackIcon = findViewById(RateUsIds.img_feedback);

        titleText = findViewById(RateUsIds.dialog_rating_title);
        subTitleText = findViewById(RateUsIds.dialog_rating_sub_title);
        feedbackInput = findViewById(RateUsIds.dialog_rating_feedback);
        confirmButtons = findViewById(RateUsIds.dialog_confirm_rating_buttons);
        noButton = findViewById(RateUsIds.dialog_confirm_rating_no);
        yesButton = findViewById(RateUsIds.dialog_confirm_rating_yes);
        rateButton = findViewById(RateUsIds.dialog_rating_btn_rate);
        feedbackButton = findViewById(RateUsIds.dialog_rating_btn_feedback);

        konfettiView = findViewById(RateUsIds.viewKonfetti);
        headerLottie = findViewById(RateUsIds.lottie_player);
        headerConstraint = findViewById(RateUsIds.lay_constraint_header);
        lottieHeader = findViewById(RateUsIds.lay_lottie_header);
        ratingLottie = findViewById(RateUsIds.lottie_player_rating);

        closeButton = findViewById(RateUsIds.dialog_rating_close);

        // Cleared first so a repeated onCreate does not append the same four colors again.
        colors.clear();
        colors.add(Color.parseColor("#EA3D50"));
        colors.add(Color.parseColor("#B4D95F"));
        colors.add(Color.parseColor("#0191B4"));
        colors.add(Color.parseColor("#FDB813"));

        // Together with the key listener below, this leaves the dialog's own buttons as the only
        // way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, on both the press and the release.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // With an invalid context everything below is skipped: no animations, icons, click
        // listeners or texts are set.
        if (!RateUsAppUtils.isContextValid(context)) return;

        if (headerLottie != null) {
            headerLottie.setRenderMode(RenderMode.SOFTWARE);
            headerLottie.loop(true);
            headerLottie.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if (ratingLottie != null) {
            ratingLottie.setImageAssetsFolder("obrateusimages");
            ratingLottie.setRenderMode(RenderMode.SOFTWARE);
            ratingLottie.loop(true);
            ratingLottie.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        playLottie("ob_rate_us_header_confirm_rating.json");

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        Drawable drawable = context.getPackageManager().getApplicationIcon(applicationInfo);
        Log.i("ObRateUsDialog", "init: drawable " + drawable);
        Log.i("ObRateUsDialog", "init: builder.drawable  " + builder.icon);

        if (ratingIcon != null) {
            ratingIcon.setVisibility(View.VISIBLE);

            // The Konfetti style shows the Builder's icon, falling back to the installed app's
            // icon; the Lottie style always uses a bundled logo.
            if (animationType == AnimationType.KONFETTI)
                ratingIcon.setImageDrawable(builder.icon != null ? builder.icon : drawable);
            else if (animationType == AnimationType.LOTTIE)
                ratingIcon.setImageResource(R.drawable.ob_rate_us_app_logo_with_shadow);
        }
        if (feedbackIconLayout != null) feedbackIconLayout.setVisibility(View.GONE);
        if (ratingLottie != null) ratingLottie.setVisibility(View.GONE);

        // Click handling is attached only when all five buttons exist, so a layout missing any of
        // them leaves every button inert.
        if (noButton != null && yesButton != null && rateButton != null && feedbackButton != null && closeButton != null) {
            noButton.setOnClickListener(this);
            yesButton.setOnClickListener(this);
            rateButton.setOnClickListener(this);
            feedbackButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }

        // With the session check bypassed the confirm question is skipped and the dialog opens
        // directly on the rate screen.
        if (builder.bypassSessionCheck) {
            showThankYou();

        } else {
            if (animationType == AnimationType.LOTTIE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();

                params.setMargins((int) 0, (int) 0, (int) 0, 10);
                titleText.invalidate();
            }


            // Confirm-screen confetti is handed to ConfettiRunnable and started 100 ms after
            // onCreate.
            if (handler != null && konfettiView != null)
                handler.postDelayed(new ConfettiRunnable(this), 100);

            if (titleText == null || subTitleText == null || rateButton == null || feedbackInput == null || feedbackButton == null || confirmButtons == null)
                return;

            if (builder.appName == null || builder.confirmTitle == null || builder.confirmNoText == null || builder.confirmYesText == null)
                return;


            // confirmTitle is formatted with appName, in the same way the feedback subtitle is.
            titleText.setText(String.format(builder.confirmTitle, builder.appName));
            noButton.setText(builder.confirmNoText);
            yesButton.setText(builder.confirmYesText);
            subTitleText.setVisibility(View.GONE);
            feedbackInput.setVisibility(View.GONE);
            rateButton.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.GONE);
            confirmButtons.setVisibility(View.VISIBLE);
        }
    }

    public enum AnimationType {
        KONFETTI, LOTTIE
    }

    /**
     * Holds the dialog's flags, texts, icon, store link and feedback listener; the dialog keeps a
     * reference to it rather than copying the values.
     */
    public static class Builder {
        public final Context context;
        /**
         * When true, nothing is read from or written to preferences and showWithType always shows.
         */
        public boolean disablePersistence = false;
        /**
         * When true, showWithType ignores launches and timing, and the dialog opens on the rate
         * screen with the after-purchase subtitle.
         */
        public boolean bypassSessionCheck = false;
        public String marketUrl;
        public Drawable icon;
        public String appName;
        public String confirmTitle;
        public String confirmYesText;
        public String confirmNoText;
        public String rateTitle;
        public String feedbackTitle;
        public String feedbackHint;
        public String rateButtonText;
        public String rateSubTitle;
        public String rateSubTitleAfterPurchase;
        public String feedbackSubTitle;
        public String sendFeedbackText;
        public OnFeedbackListener feedbackListener;

        public Builder(Context context) {
            this.context = context;
            marketUrl = "market://details?id=" + context.getPackageName();
            // With an invalid context every text stays null, and the null guards in onCreate and
            // onClick then leave the layout's own texts unchanged.
            if (RateUsAppUtils.isContextValid(context)) {
                confirmTitle = context.getString(R.string.obrateus_dialog_confirm_rating_title);
                confirmNoText = context.getString(R.string.obrateus_dialog_confirm_no);
                confirmYesText = context.getString(R.string.obrateus_dialog_confirm_yes);
                rateTitle = context.getString(R.string.obrateus_dialog_title_rate);
                rateSubTitle = context.getString(R.string.obrateus_dialog_sub_title_rate);
                rateButtonText = context.getString(R.string.obrateus_dialog_rate);
                rateSubTitleAfterPurchase = context.getString(R.string.obrateus_dialog_sub_title_rate_after_purchase);
                feedbackTitle = context.getString(R.string.obrateus_dialog_title_feedback);
                feedbackSubTitle = context.getString(R.string.obrateus_dialog_sub_title_feedback);
                sendFeedbackText = context.getString(R.string.obrateus_dialog_send_feedback);
                feedbackHint = context.getString(R.string.obrateus_dialog_feedback_hint);
            }
        }

        /**
         * Each call returns a new dialog that shares this Builder instance.
         */
        public RateUsDialog create() {
            return new RateUsDialog(context, this);
        }

        public interface OnFeedbackListener {
            void onFeedback(String feedback);
        }
    }
}
