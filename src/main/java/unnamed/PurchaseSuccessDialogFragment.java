/*
 * Shows a full-window celebration dialog after a purchase, then offers a rating prompt when it
 * closes. show adds the fragment through its own transaction. onCreateView inflates and caches the
 * views, onViewCreated wires both buttons and starts a one-time zoom-in on the card plus a
 * one-time confetti burst, and onActivityCreated styles the window. Either button dismisses the
 * dialog and opens the rating dialog, whose feedback path composes an email; onDestroyView
 * detaches the listeners and drops every cached view reference.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gifmaker.videobanner.animated.R;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class PurchaseSuccessDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Static, so every instance shares it; both onDestroy and onDetach reset it to null.
     */
    public static String TAG = "PurchaseSuccessDialogFragment";
    public ImageView closeButton;
    public CardView okButton;
    public CardView container;
    public KonfettiView konfettiView;
    /**
     * Guards the zoom-in animation. The layout listener fires on every layout pass and is never
     * removed, so this flag limits the animation to the first pass.
     */
    public boolean animationStarted = false;
    /**
     * Guards the delayed confetti so that each instance starts a single burst.
     */
    public boolean confettiStarted = false;

    // region API To show this dialog fragment
    @Override
    public void show(@NonNull FragmentManager fragmentManager, @NonNull String tag) {
        // Committing can fail, for example once the host's state has been saved. Any such
        // Throwable is replaced by one with a fixed message and logged, and the dialog is then
        // simply not shown.
        try {
            FragmentTransaction transactionCompat = fragmentManager.beginTransaction();
            transactionCompat.add(PurchaseSuccessDialogFragment.this, tag);
            transactionCompat.commit();
        } catch (Throwable throwable) {
            String errorMessage = "Can not perform this action after onSaveInstanceState : Issue Resolve";
            Throwable throwable1 = new Throwable(errorMessage);
            ActivityUtils.logException(throwable1);
        }
    }
    // endregion

    public final void showRateDialog(){
        try{
            // Returns without a rating dialog when the hosting activity is not alive.
            Activity activity = getLifecycleActivity();
            if (!ActivityUtils.isActivityAlive(activity)) {
                return;
            }

            RateUsDialog.Builder rateUsDialogBuilder = new RateUsDialog.Builder(activity);

            Drawable appIcon = ContextCompat.getDrawable(activity, R.drawable.ob_rate_us_app_logo_with_shadow);
            rateUsDialogBuilder.icon = appIcon;
            String appName = getString(com.karumi.dexter.R.string.app_name);
            rateUsDialogBuilder.appName = appName;

            rateUsDialogBuilder.bypassSessionCheck = true;

            rateUsDialogBuilder.disablePersistence = false;

            // The store listing address is built from the running package name, so it follows
            // whichever build is installed.
            String marketUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
            rateUsDialogBuilder.marketUrl = marketUrl;

            // Feedback from the rating dialog becomes an email whose subject places the app name
            // in parentheses after the word FeedBack.
            rateUsDialogBuilder.feedbackListener = new RateUsDialog.Builder.OnFeedbackListener() {
                @Override
                public void onFeedback(String message) {
                    String tag = TAG;
                    String emailTo = "support@mail.example";
                    String subject = StringUtils.startBuilder("FeedBack (").append(getString(com.karumi.dexter.R.string.app_name)).append(")").toString();
                    ActivityUtils.sendFeedbackEmail(getLifecycleActivity(), emailTo, subject, message);
                }
            };

            RateUsDialog rateUsDialog = rateUsDialogBuilder.create();
            rateUsDialog.showWithType(RateUsDialog.AnimationType.LOTTIE);

        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Window styling runs only when the dialog, its window and the activity all exist. It
            // sets the enter and exit animation style and a translucent dark backdrop, and it
            // clears the fullscreen flag.
            if (getDialog() != null
                    && getDialog().getWindow() != null
                    && ActivityUtils.isActivityAlive(getLifecycleActivity())) {

                WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
                layoutParams.windowAnimations = R.style.PurchaseDialogAnimation;
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getLifecycleActivity(), R.color.black_70_per)));
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both buttons share one path: dismiss, then prompt for a rating. Because of the
            // isShowing check, a tap that arrives after dismissal opens nothing further.
            case R.id.btnClose:
            case R.id.btnOk:
                try {
                    if (getDialog() != null && getDialog().isShowing()) {
                        getDialog().dismiss();
                        showRateDialog();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The content comes from onCreateView; the dialog is only the window that hosts it.
     */
    @Override
    public Dialog createDialog(Context context) {
        return new Dialog(context, getTheme());
    }

    /**
     * This dialog has no dialog buttons of its own; any button event just closes it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up here and listeners are attached later in onViewCreated, so that
        // method needs btnOk and btnClose to be present in this layout.
        View rootView = inflater.inflate(R.layout.dialog_purchase_successfull, container, false);
        okButton = (CardView) rootView.findViewById(R.id.btnOk);
        this.container = (CardView) rootView.findViewById(R.id.layContainer);

        closeButton = (ImageView) rootView.findViewById(R.id.btnClose);
        konfettiView = (KonfettiView) rootView.findViewById(R.id.viewKonfetti);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the listeners and view fields releases the fragment's hold on the destroyed
        // view hierarchy.
        super.onDestroyView();
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
        if (okButton != null) {
            okButton.setOnClickListener(null);
            okButton = null;
        }
        if (konfettiView != null) {
            konfettiView = null;
        }
        if (container != null) {
            container = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Add listeners
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Play the animation
        if (container != null && container.getViewTreeObserver() != null) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!animationStarted) {
                        animationStarted = true;
                        YoYo.with(Techniques.ZoomIn)
                                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .duration(500)
                                .delay(0)
                                .repeat(0)
                                .playOn(container);
                    }
                }
            });
        }

        // Play congratulation confetti
        if (konfettiView != null) {
            // Runs 100 ms later on this thread's looper; the emitter's horizontal span uses
            // konfettiView's width at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!confettiStarted) {
                        confettiStarted = true;
                        // Any particle systems already on the view are dropped before the new one
                        // is added.
                        konfettiView.getActiveSystems().clear();
                        ParticleSystem confettiSystem = new ParticleSystem(konfettiView);
                        int[] colors = {getResources().getColor(R.color.color_1), getResources().getColor(R.color.color_2), getResources().getColor(R.color.color_3), getResources().getColor(R.color.color_4)};
                        confettiSystem.addColors(colors);
                        // Particles leave in every direction from 0 to 359 degrees at speeds
                        // between 1 and 5, and they fade out over a 1500 ms lifetime.
                        confettiSystem.setDirection(0.0, 359.0);
                        confettiSystem.setSpeed(1f, 5f);
                        confettiSystem.setFadeOutEnabled(true);
                        confettiSystem.setTimeToLive(1500L);
                        confettiSystem.addShapes(Shape.Circle.INSTANCE, Shape.Square.INSTANCE);
                        confettiSystem.addSizes(new Size(10, 5f));
                        confettiSystem.setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f);
                        confettiSystem.streamFor(150, -2L);
                    }
                }
            }, 100);
        }
    }
}
