/*
 * Checks how a PRO template card unlocks under Robolectric. A test opens EditActivity with
 * proCard's extras and taps edit to reach the lock dialog. From there it either follows purchase
 * to the premium screen through openPremiumFromLock or tries the rewarded video. Purchases are
 * recorded directly on the PlayStoreBillingClient held by the singleton BillingManager, and
 * PremiumManager.isPremium shows whether the unlock took effect. Because both managers are
 * process-wide, the reset before each test and the hand-driven clock matter: idle moves main
 * looper time forward, while idleNow runs only what is already due.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.vending.billing.PlayStoreBillingClient;
import com.gifmaker.videobanner.animated.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ActivityUtils;
import unnamed.BillingManager;
import unnamed.PremiumManager;
import unnamed.PurchaseSuccessDialogFragment;
import unnamed.RateUsDialog;

/**
 * Premium: a PRO card's lock leads to the premium screen, which lists the store's prices; an
 * unpaid user stays locked; a purchase recorded by the billing stand-in unlocks.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumTest {

    /**
     * Runs before every test; setDurationScale is reached by reflection, and a scale of 0 makes
     * every animator jump to its end.
     */
    @Before
    public void freshBillingAndNoEndlessAnimations() throws Exception {
        // The billing manager is a process-wide singleton; each test connects a new store client.
        BillingManager.getInstance().billingClient = null;
        // The premium screen's toolbar button pulses for ever, and each frame moves the test clock
        // on; with animations off (the developer setting) it ends at once.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /** The extras SampleImageListFragment.openEditActivity gives a PRO (not free) online card. */
    static Intent proCard() {
        // Together, is_free 0 and sample_free 0 make the card locked; lockRules sets each of them
        // to 1 to show that either one alone removes the lock.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putExtra("orientation", 0);
        intent.putExtra("json_obj", "");
        // is_offline 0 marks an online card, with json id 101 and a sample size of 1080 by 1920
        // passed as floats.
        intent.putExtra("is_offline", 0);
        intent.putExtra("json_id", 101);
        intent.putExtra("sample_img", "");
        intent.putExtra("sample_width", 1080f);
        intent.putExtra("sample_height", 1920f);
        intent.putExtra("is_free", 0);
        intent.putExtra("sample_free", 0);
        return intent;
    }

    static void idle(int seconds) {
        // Moves the main looper clock forward and runs every task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs what is due now; the premium screen's card strip scrolls on its own, so no time passes. */
    static void idleNow() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(View view, String text) {
        // A match needs the view to be shown up the whole tree and its text to equal the given
        // text exactly.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth-first, and the first match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the PRO card's edit button; returns the premium screen the lock dialog leads to. */
    static BaseFragmentActivity openPremiumFromLock(EditActivity edit) {
        // On a locked card, edit opens the lock dialog after a short delay, so idle(1) lets it
        // appear.
        edit.findViewById(R.id.btnEdit).performClick();
        idle(1);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        lock.findViewById(R.id.btnPurchase).performClick();
        // The premium screen is selected by EXTRA_FRAGMENT_SIGNUP 4; this is checked before
        // AppRun.next launches it.
        assertEquals(4, shadowOf(edit).peekNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = (BaseFragmentActivity) AppRun.next(edit, BaseFragmentActivity.class);
        // A finger held on the feature strip stops its endless auto scroll (PremiumTouchListener),
        // which would otherwise keep the main looper busy for ever.
        host.findViewById(R.id.listAllPremium).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The billing manager connects to the store after its first 1 s retry delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Runs the connection callback that has just fallen due, so prices and purchases are
        // ready.
        idleNow();
        return host;
    }

    @Test
    public void unpaidUserSeesStorePricesAndStaysLocked() throws Exception {
        // From the start: the main screen's categories, Party, its PRO template (json id 103).
        EditActivity edit = BrowseTemplatesTest.openTemplate(2);
        // Template index 2 in Party is the PRO card with json id 103.
        assertEquals(103, edit.getIntent().getIntExtra("json_id", 0));
        idle(1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.proLabel).getVisibility());

        BaseFragmentActivity host = openPremiumFromLock(edit);
        StartTest.screenshot(host, "premium-1-plans");
        // The one-time price is read from the store after connecting, so $34.99 shows only if the
        // connection succeeded.
        assertEquals("$34.99", ((TextView) host.findViewById(R.id.txtOneTimePrice)).getText().toString());

        // Buy: the store sheet closes unpaid.
        host.findViewById(R.id.btnInAppPurchase).performClick();
        // The purchase flow's callback runs, but no purchase was recorded, so nothing unlocks and
        // the success layout stays gone.
        idleNow();
        assertFalse(PremiumManager.getInstance().isPremium());
        assertEquals(View.GONE, host.findViewById(R.id.laySuccessOneTimePurchased).getVisibility());

        // Restore finds nothing.
        host.findViewById(R.id.txtViewRestorePurchase).performClick();
        idleNow();
        // The restore message is looked for as text anywhere in the window, which is why shows
        // walks the decor view.
        assertTrue(shows(host.getWindow().getDecorView(), host.getString(R.string.purchase_text_nothing_to_restore)));
        assertFalse(PremiumManager.getInstance().isPremium());

        // Back on the card, the lock still holds.
        host.finish();
        // Tapping edit again shows the lock dialog once more.
        edit.findViewById(R.id.btnEdit).performClick();
        idle(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.proLabel).getVisibility());
    }

    @Test
    public void recordedPurchaseUnlocksAndCelebrates() throws Exception {
        // The controller is kept so the card can later be paused and resumed.
        ActivityController<EditActivity> card = Robolectric.buildActivity(EditActivity.class, proCard()).setup();
        EditActivity edit = card.get();
        idle(1);
        BaseFragmentActivity host = openPremiumFromLock(edit);

        // Buy, and the test pays in the store sheet.
        host.findViewById(R.id.btnInAppPurchase).performClick();
        ((PlayStoreBillingClient) BillingManager.getInstance().billingClient).recordPurchase("premium_lifetime");
        idleNow();
        assertTrue(PremiumManager.getInstance().isPremium());
        assertEquals(View.VISIBLE, host.findViewById(R.id.laySuccessOneTimePurchased).getVisibility());

        // The success dialog shows, and OK leads to rate-us.
        DialogFragment success = (DialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(PurchaseSuccessDialogFragment.class.getName());
        assertTrue(success.getDialog().isShowing());
        idle(1); // the confetti bursts 100 ms after the dialog opens
        StartTest.screenshot(host, "premium-2-success");
        // OK closes the success dialog and shows a RateUsDialog, which ShadowDialog sees as the
        // latest dialog.
        success.getDialog().findViewById(R.id.btnOk).performClick();
        idleNow();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateUsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Back on the card: the label is gone and edit no longer leads to the premium screen.
        host.finish();
        // Pausing and resuming the card lets it refresh its state before the label is checked.
        card.pause().resume();
        idle(1);
        assertNotEquals(View.VISIBLE, edit.findViewById(R.id.proLabel).getVisibility());
        edit.findViewById(R.id.btnEdit).performClick();
        // No activity was started, so edit no longer leads to the premium screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void restoreFindsAnEarlierPurchaseWithoutCelebrating() throws Exception {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, proCard()).setup().get();
        idle(1);
        BaseFragmentActivity host = openPremiumFromLock(edit);
        // Bought earlier (another device): only the store knows of it.
        ((PlayStoreBillingClient) BillingManager.getInstance().billingClient).recordPurchase("premium_lifetime");
        // Recording the purchase alone does not change PremiumManager; only the restore below asks
        // the store.
        assertFalse(PremiumManager.getInstance().isPremium());

        host.findViewById(R.id.txtViewRestorePurchase).performClick();
        idleNow();
        assertTrue(PremiumManager.getInstance().isPremium());
        assertTrue(shows(host.getWindow().getDecorView(), host.getString(R.string.purchase_text_restored_successfully)));
        // A restore unlocks without adding the success dialog fragment.
        assertNull(host.getSupportFragmentManager().findFragmentByTag(PurchaseSuccessDialogFragment.class.getName()));
    }

    @Test
    public void rewardedUnlockWithNoFillLeavesTheCardLocked() {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, proCard()).setup().get();
        idle(1);
        edit.findViewById(R.id.btnEdit).performClick();
        idle(1);
        Dialog lock = ShadowDialog.getLatestDialog();
        // The toast count is taken before the tap so the loop can wait for a new toast.
        int toasts = ShadowToast.shownToastCount();
        lock.findViewById(R.id.btnWatchVideo).performClick();
        // The ad answers no fill: the retry spinner stops and the user is told; nothing unlocks.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            // Steps the clock by 100 ms at most 200 times, 20 s in all, and stops as soon as a new
            // toast appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(edit.getString(R.string.obadmob_rewarded_ad_failt_to_load), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, lock.findViewById(R.id.progressRewardRetry).getVisibility());
        assertTrue(lock.isShowing());
        // No ids were unlocked, and reward_time keeps its default "0", so no reward date was
        // stored.
        assertEquals(0, PremiumManager.getInstance().getSelectedIds().length);
        assertEquals("0", PremiumManager.getInstance().preferences.getString("reward_time", "0"));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.proLabel).getVisibility());
    }

    @Test
    public void lockRules() {
        // A free card, and a card unlocked by an earlier reward, carry no PRO label.
        Intent free = proCard().putExtra("is_free", 1);
        // is_free 1 removes the label.
        assertNotEquals(View.VISIBLE, Robolectric.buildActivity(EditActivity.class, free).setup().get().findViewById(R.id.proLabel).getVisibility());
        Intent rewarded = proCard().putExtra("sample_free", 1);
        // sample_free 1 removes it as well.
        assertNotEquals(View.VISIBLE, Robolectric.buildActivity(EditActivity.class, rewarded).setup().get().findViewById(R.id.proLabel).getVisibility());

        // A reward was watched today: no second video, the lock leads straight to the premium screen.
        PremiumManager.getInstance().setRewardTime(ActivityUtils.getCurrentDate());
        EditActivity cooling = Robolectric.buildActivity(EditActivity.class, proCard()).setup().get();
        idle(1);
        // With a reward already dated today, edit starts the premium screen directly without a
        // dialog, so the started intent can be read right away.
        cooling.findViewById(R.id.btnEdit).performClick();
        Intent next = shadowOf(cooling).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }
}
