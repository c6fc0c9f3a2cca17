/*
 * Drives the settings and help screens end to end under Robolectric: each test starts at the main
 * screen or at a BaseFragmentActivity built with a screen code, clicks through, and checks the
 * intents, dialogs, fragments, notifications or alarms that follow. host, hosted and
 * clickAndFollow work together: a screen code in the intent picks the hosted fragment, the main
 * looper is idled so the fragment transaction has run, and the intent of the next started screen
 * is handed to AppRun.next. Several checks read state held in singletons and shadows
 * (PremiumManager, ShadowDialog, the shadow package and notification managers), so the order of
 * steps matters: the mail app is registered before submitting, and the looper is idled before a
 * dialog or fragment is read.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.fcm.OBFirebaseMessagingService;
import com.core.reminder.broadcastreceiver.AlarmReceiver;
import com.gifmaker.videobanner.animated.R;
import com.google.firebase.messaging.RemoteMessage;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BaseFragmentTutorialVideoActivity;
import com.ui.user_guide.UserGuideActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.fragment.PrivacyPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import com.talrono.obinhouseads.ui.activity.ObAdsMainActivity;
import unnamed.AboutFragment;
import unnamed.AdsAppsFragment;
import unnamed.FeaturedAdsFragment;
import unnamed.GamesAdsFragment;
import unnamed.HouseAdApp;
import unnamed.AlarmScheduler;
import unnamed.BlogContentFragment;
import unnamed.FeedbackFragment;
import unnamed.LearnToolsFragment;
import unnamed.PremiumManager;
import unnamed.RateUsDialog;
import unnamed.RateUsIds;
import unnamed.SettingsFragment;

/** Settings and its entries, the learn articles, push messages and the reminder. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsHelpTest {

    /** BaseFragmentActivity as the app's own code starts it, with the screen code. */
    private static BaseFragmentActivity host(int code, Bundle bundle) {
        // The intent names BaseFragmentActivity explicitly, and the int under
        // EXTRA_FRAGMENT_SIGNUP selects which fragment it hosts; the tests below pass 3 to reach
        // the settings screen directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", code);
        // The bundle extra is optional, and a null bundle is left out of the intent entirely
        // instead of being put as a null extra.
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // setup() runs create, start, resume and makes the activity visible, so the hosted
        // fragment is attached before the caller reads it.
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    private static Fragment hosted(BaseFragmentActivity activity, Class<? extends Fragment> type) {
        // Fragment commits are posted to the main looper, so idling it first makes sure the
        // transaction has run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Every hosted screen sits in the container layoutFHostFragment, so comparing the class of
        // whatever sits there shows which screen the code opened.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
        assertNotNull("no fragment hosted", fragment);
        // This is exact class equality, so a subclass of the expected fragment would fail the
        // check.
        assertEquals(type, fragment.getClass());
        return fragment;
    }

    private static BaseFragmentActivity clickAndFollow(BaseFragmentActivity settings, int button) {
        // The click leaves only a recorded intent on the shadow; AppRun.next is given the source
        // screen and the expected class, and its result is used as the opened host.
        settings.findViewById(button).performClick();
        return (BaseFragmentActivity) AppRun.next(settings, BaseFragmentActivity.class);
    }

    /** A screen that the main screen's menu item opens. */
    private static android.app.Activity fromMainMenu(int item, Class<? extends android.app.Activity> type) throws Exception {
        // AppRun.startMain supplies the running main screen, and clickMenuItem on its shadow
        // passes the item to the menu handler as a tap would.
        com.ui.activity.NEWBusinessCardMainActivity main = AppRun.startMain();
        shadowOf(main).clickMenuItem(item);
        return AppRun.next(main, type);
    }

    @Test
    public void settingsEntriesOpenWhatTheirLabelsSay() throws Exception {
        // The settings item opens a fragment host rather than a screen of its own, which is why
        // the result is cast to BaseFragmentActivity.
        BaseFragmentActivity settings = (BaseFragmentActivity) fromMainMenu(R.id.start_menu_settings, BaseFragmentActivity.class);
        hosted(settings, SettingsFragment.class);
        AppRun.screenshot(settings, "settings");

        // Feedback: the typed text goes into an e-mail draft for the mail app.
        BaseFragmentActivity feedback = clickAndFollow(settings, R.id.btnFeedBack);
        hosted(feedback, FeedbackFragment.class);
        // Registered before the submit click, so an activity taking ACTION_SEND drafts of type
        // message/rfc822 can be resolved; the draft intent is then read from the feedback screen's
        // shadow.
        installMailApp();
        ((EditText) feedback.findViewById(R.id.feedback)).setText("The export button is hard to find");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // getNextStartedActivity removes the intent it returns, so each started intent is checked
        // exactly once and the next call sees the following one.
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // startsWith rather than equals, because the body may carry more text after what the user
        // typed.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The export button is hard to find"));

        // Share: a chooser around a plain-text share with the store link.
        settings.findViewById(R.id.btnShare).performClick();
        // The share is started from the settings screen itself, so its chooser intent is taken
        // from that screen's shadow.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must contain the store details path built from this package's name, so
        // the check follows whatever application id the build uses.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + settings.getPackageName()));

        // Rate: the rate-us dialog.
        settings.findViewById(R.id.btnRateUs).performClick();
        // The dialog appears after a posted step, so the looper is idled before ShadowDialog is
        // asked for the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateUsDialog);
        assertTrue(rate.isShowing());
        // Dismissed so the open dialog does not stay over the settings screen while the remaining
        // entries are clicked.
        rate.dismiss();

        // Privacy policy and about: their own screens.
        hosted(clickAndFollow(settings, R.id.btnPrivacyPolicy), PrivacyPolicyFragment.class);
        // Each of these opens a new host from the same settings instance, which stays the source
        // of all clicks in this test.
        hosted(clickAndFollow(settings, R.id.btnAboutUs), AboutFragment.class);

        // User guide, video tutorial and the developer's page in the store.
        View page = settings.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment).getView();
        page.findViewById(R.id.btnUserGuide).performClick();
        // The component holds a class name, so the expected class is compared by name.
        assertEquals(UserGuideActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.btnVideoTutorial).performClick();
        Intent tutorial = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaseFragmentTutorialVideoActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial screen receives code 5 under the same extra key that the fragment host
        // reads for its screen code.
        assertEquals(5, tutorial.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        page.findViewById(R.id.btnMoreApp).performClick();
        // Only the scheme and the developer-page prefix are checked; the id that follows it is
        // not.
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith("market://developer?id="));
    }

    /** A mail app that takes e-mail drafts, as the feedback screens look for. */
    static void installMailApp() throws Exception {
        // Registers a compose activity with the shadow package manager so that intent resolution
        // has a mail app to find.
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gmail);
        // The filter matches ACTION_SEND, the default category and the rfc822 mime type; an
        // implicit start is resolved only against filters that carry CATEGORY_DEFAULT, so that
        // category cannot be dropped.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("message/rfc822");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gmail, filter);
    }

    @Test
    public void rateUsNoSendsTheTypedFeedbackByMail() throws Exception {
        // Same entry path as the first test: the settings item of the main menu, checked to host
        // SettingsFragment.
        BaseFragmentActivity settings = (BaseFragmentActivity) fromMainMenu(R.id.start_menu_settings, BaseFragmentActivity.class);
        hosted(settings, SettingsFragment.class);
        // Registered before the dialog opens, because the send path of the dialog ends in a mail
        // draft that needs a resolvable mail activity.
        installMailApp();
        settings.findViewById(R.id.btnRateUs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RateUsDialog rate = (RateUsDialog) ShadowDialog.getLatestDialog();
        // The no answer is given first, and only after it is the feedback field filled in and the
        // send button pressed.
        rate.findViewById(RateUsIds.dialog_confirm_rating_no).performClick();
        ((EditText) rate.findViewById(RateUsIds.dialog_rating_feedback)).setText("More fonts please");
        // The first shown "Send feedback" button sends the feedback; it does not open the store.
        (rate.rateButton.getVisibility() == View.VISIBLE ? rate.rateButton : rate.feedbackButton).performClick();
        // The mail intent is recorded on the settings screen that owns the dialog, not on the
        // dialog.
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("More fonts please"));
    }

    @Test
    public void learnListsTheServersArticlesAndOpensOne() throws Exception {
        // The main screen's menu opens the tool guides.
        com.ui.activity.NEWBusinessCardMainActivity host = (com.ui.activity.NEWBusinessCardMainActivity) fromMainMenu(R.id.start_menu_learn_tools, com.ui.activity.NEWBusinessCardMainActivity.class);
        // The learn screen is a fragment in the main screen's mainContainer, not a new activity,
        // which is why fromMainMenu is asked for the main screen's own class.
        LearnToolsFragment learn = (LearnToolsFragment) host.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // Articles arrive asynchronously, and waiting on adapter, items and laid-out rows together
        // means the list is both loaded and bound before any row is clicked.
        AppRun.waitFor("articles", () -> learn.adapter != null && learn.items.size() >= 3 && learn.toolsList.getChildCount() >= 3);
        AppRun.screenshot(host, "learn-tools");
        // The first item must carry id 101 from the served data.
        assertEquals(101, (int) learn.items.get(0).getBlogId());

        RecyclerView list = learn.toolsList;
        // The second row is clicked, and its intent must carry id 102 and the title below, so rows
        // map to items by position.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        // Screen code 11 is what the fragment host turns into BlogContentFragment, as the steps
        // after it confirm.
        assertEquals(11, open.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        Bundle bundle = open.getBundleExtra("bundle");
        assertEquals(102, bundle.getInt("blog_id"));
        assertEquals("Trim a video background", bundle.getString("blog_title"));

        // The captured intent is used to build a fresh host, as the system would when launching
        // it.
        BaseFragmentActivity post = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        BlogContentFragment content = (BlogContentFragment) hosted(post, BlogContentFragment.class);
        WebView web = post.findViewById(R.id.content_web_view);
        // The post body reaches the WebView through loadDataWithBaseURL after an asynchronous
        // load, so the wait is on the shadow's record of that call.
        AppRun.waitFor("post", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("move both handles"));
        // A hidden error view means the post loaded without error.
        assertEquals(View.GONE, post.findViewById(R.id.errorView).getVisibility());

        // The search field filters the list by title; no match shows the empty view.
        EditText search = host.findViewById(R.id.search_tools);
        // The adapter's blogs list is read straight after setText with no idle, so the filtering
        // has already run by the time setText returns; gif leaves only the article with id 103.
        search.setText("gif");
        assertEquals(1, learn.adapter.blogs.size());
        assertEquals(103, (int) learn.adapter.blogs.get(0).getBlogId());
        // zzz matches no title, so the empty view shows.
        search.setText("zzz");
        assertEquals(View.VISIBLE, host.findViewById(R.id.emptyView).getVisibility());
        // Clearing the text brings back all three articles and hides the empty view again.
        search.setText("");
        assertEquals(3, learn.adapter.blogs.size());
        assertEquals(View.GONE, host.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void learnDesignListsTheDesignCatalogsArticles() throws Exception {
        // The design list asks getContentByCatalogId for learn_design_cat_id; only that catalog's posts show.
        com.ui.activity.NEWBusinessCardMainActivity host = (com.ui.activity.NEWBusinessCardMainActivity) fromMainMenu(R.id.start_menu_learn_design, com.ui.activity.NEWBusinessCardMainActivity.class);
        // LearnDesignFragment sits in the same mainContainer that the tools list uses.
        unnamed.LearnDesignFragment design = (unnamed.LearnDesignFragment) host.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // Waiting on both the items and the bound rows, so the row views read below exist.
        AppRun.waitFor("design articles", () -> design.items.size() >= 2 && design.recyclerView.getChildCount() >= 2);
        AppRun.screenshot(host, "learn-design");
        // Exactly two items: posts from any other catalog must not appear.
        assertEquals(2, design.items.size());
        assertEquals(201, (int) design.items.get(0).getBlogId());
        assertEquals(202, (int) design.items.get(1).getBlogId());
        // The title view of the first bound row must show the first post's title, so binding
        // follows item order.
        assertEquals("Pick colours that match", ((android.widget.TextView) design.recyclerView.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.errorView).getVisibility());
    }

    /**
     * Merges the app names of any number of lists into a sorted set, so comparisons ignore order,
     * duplicates and which part of a tab an app landed in.
     */
    private static java.util.Set<String> names(java.util.List<HouseAdApp>... lists) {
        java.util.Set<String> names = new java.util.TreeSet<>();
        for (java.util.List<HouseAdApp> list : lists) {
            for (HouseAdApp app : list) {
                names.add(app.getName());
            }
        }
        return names;
    }

    @Test
    public void moreAppsListsTheAdsServersAppsInThreeTabs() throws Exception {
        // The pulsing more-apps button of the fragment host opens the in-house app store.
        BaseFragmentActivity settings = host(3, null);
        // moreAppButton is a field of the fragment host, and clicking it starts ObAdsMainActivity.
        settings.moreAppButton.performClick();
        ObAdsMainActivity store = (ObAdsMainActivity) AppRun.next(settings, ObAdsMainActivity.class);
        // The pager adapter holds the three tab fragments in the order featured, apps, games.
        FeaturedAdsFragment featured = (FeaturedAdsFragment) store.adapter.fragments.get(0);
        AdsAppsFragment apps = (AdsAppsFragment) store.adapter.fragments.get(1);
        GamesAdsFragment games = (GamesAdsFragment) store.adapter.fragments.get(2);
        // Showing the third tab makes the pager create that page before the wait below reads its
        // lists.
        store.viewPager.setCurrentItem(2);
        // Expected names per tab; one app may appear in more than one tab, such as Photo Collage
        // Maker and Puzzle Blocks.
        java.util.Set<String> featuredNames = new java.util.TreeSet<>(java.util.List.of("Photo Collage Maker", "Poster Studio", "Puzzle Blocks"));
        java.util.Set<String> appNames = new java.util.TreeSet<>(java.util.List.of("Photo Collage Maker", "Logo Designer", "Poster Studio"));
        java.util.Set<String> gameNames = new java.util.TreeSet<>(java.util.List.of("Puzzle Blocks", "Word Garden"));
        // Each fragment splits its apps over several lists, and names() merges them so the check
        // does not depend on how many land in each part.
        AppRun.waitFor("three tabs", () -> names(featured.firstFiveAds, featured.otherAds).equals(featuredNames)
                && names(apps.firstItems, apps.otherItems).equals(appNames)
                && names(games.topApps, games.middleApps, games.restApps).equals(gameNames));
        AppRun.screenshot(store, "more-apps-games");
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheMainScreen() {
        // Keys with the gcm.n prefix give the RemoteMessage a notification part with a title and a
        // body; the data-only message further down has none of them.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New cards");
        data.putString("gcm.n.body", "Twenty new invitations are waiting");
        // create() runs onCreate, so the service has its context before a message arrives.
        OBFirebaseMessagingService service = Robolectric.buildService(OBFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts this notification under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        assertEquals("Twenty new invitations are waiting", shadowOf(notification).getContentText().toString());
        // getSavedIntent recovers the intent behind the PendingIntent, so the tap target is
        // checked without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NEWBusinessCardMainActivity.class.getName(), tap.getComponent().getClassName());

        // A data-only message posts nothing.
        manager.cancelAll();
        Bundle dataOnly = new Bundle();
        dataOnly.putString("card", "12");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertNull(shadowOf(manager).getNotification(0));
    }

    @Test
    public void reminderAlarmPostsItsNotificationUnlessSwitchedOff() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar when = Calendar.getInstance();
        // One hour ahead, so the alarm time lies in the future.
        when.add(Calendar.HOUR, 1);

        // The application starts a free user with the reminder off; Settings shows the system's
        // notification state and stores it as the reminder switch.
        assertFalse(PremiumManager.getInstance().getThreeDayFlag());
        // Opening settings with code 3 writes the system's notification state into the flag;
        // notifications are enabled here, so the flag becomes true.
        host(3, null);
        assertTrue(PremiumManager.getInstance().getThreeDayFlag());
        // Scheduled after settings stored the flag; the second half shows that with the flag false
        // the same call leaves no alarm.
        new AlarmScheduler(app).scheduleThreeDayAlarm(when);
        // Robolectric's getNextScheduledAlarm returns the next alarm and removes it from the
        // shadow's list.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm's PendingIntent is unpacked to get the broadcast it would deliver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // Calling onReceive directly with that broadcast plays the alarm going off.
        new AlarmReceiver().onReceive(app, fired);
        // The receiver posts its reminder under id 333.
        Notification notification = shadowOf(manager).getNotification(333);
        assertNotNull(notification);
        assertEquals(NEWBusinessCardMainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Notifications switched off in the system: Settings stores that, the alarm is cancelled
        // and a late broadcast posts nothing.
        manager.cancelAll();
        // Switched off before the second visit to settings, which then stores false as the
        // reminder switch.
        shadowOf(manager).setNotificationsEnabled(false);
        host(3, null);
        new AlarmScheduler(app).scheduleThreeDayAlarm(when);
        // With the switch off the scheduler leaves no alarm at all.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        // The old broadcast is still delivered, and the receiver posts nothing because the switch
        // is off.
        new AlarmReceiver().onReceive(app, fired);
        assertNull(shadowOf(manager).getNotification(333));
    }
}
