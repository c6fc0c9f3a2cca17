package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's stored user state: purchase, session token, unlocked items, eraser settings and the
 * reminder settings. Everything lives in one SharedPreferences file; init must run first (from
 * BusinessCardApplication.onCreate). Nothing is purchased until a purchase is stored.
 */
public class PremiumManager {

    public static PremiumManager instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /** The same preferences under the name some callers use. */
    public SharedPreferences prefs;
    public Context context;

    public static PremiumManager getInstance() {
        if (instance == null) {
            instance = new PremiumManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(context.getPackageName() + ".premium", Context.MODE_PRIVATE);
        prefs = preferences;
        editor = preferences.edit();
    }

    // ---- purchase state ----

    public boolean isPurchased() {
        return preferences.getBoolean("is_purchased", false);
    }

    public void setPurchased(boolean purchased) {
        editor.putBoolean("is_purchased", purchased);
        editor.commit();
    }

    /** An active purchase removes the ads as well as the locks. */
    public boolean isPurchasedAdFree() {
        return isPurchased();
    }

    public boolean isPremium() {
        return isPurchased();
    }

    public boolean isPremiumUser() {
        return isPurchased();
    }

    public boolean isProUser() {
        return isPurchased();
    }

    /** The premium state, compared by the card lists to rebind their rows when it changes. */
    public boolean getUserState() {
        return isPurchased();
    }

    public String getPurchaseJson() {
        return preferences.getString("purchased_detail", null);
    }

    public void setPurchaseJson(String json) {
        editor.putString("purchased_detail", json);
        editor.commit();
    }

    public String getRemoveAdsDetailsJson() {
        return preferences.getString("remove_ads_purchase_details", "");
    }

    public String getMonthlyDetailsJson() {
        return preferences.getString("monthly_sku_details", "");
    }

    public void setMonthlyDetailsJson(String json) {
        editor.putString("monthly_sku_details", json);
        editor.commit();
    }

    public String getSixMonthDetailsJson() {
        return preferences.getString("six_month_sku_details", "");
    }

    public void setSixMonthDetailsJson(String json) {
        editor.putString("six_month_sku_details", json);
        editor.commit();
    }

    public String getTwelveMonthDetailsJson() {
        return preferences.getString("twelve_month_sku_details", "");
    }

    public void setTwelveMonthDetailsJson(String json) {
        editor.putString("twelve_month_sku_details", json);
        editor.commit();
    }

    /** The plan of the stored purchase: 1 when one is active, 0 otherwise. */
    public int getPlanType() {
        return isPurchased() ? 1 : 0;
    }

    // ---- session and server ----

    public String getSessionToken() {
        return preferences.getString("session_token", "");
    }

    public void setSessionToken(String token) {
        editor.putString("session_token", token);
        editor.commit();
    }

    /** Stores the session token of a guest-login response. */
    public void setToken(SessionResponse2 response) {
        if (response != null && response.getResponse() != null) {
            editor.putString("session_token", response.getResponse().getSessionToken());
            editor.commit();
        }
    }

    /** The content prefix URL the server returned; empty until one is stored. */
    public String getPrefixUrl() {
        return preferences.getString("prefix_url", "");
    }

    public String getLink() {
        return preferences.getString("link", "");
    }

    // ---- unlocked items ----

    /** Ids of the cards unlocked by a rewarded video. */
    public String[] getSelectedIds() {
        return getIds("rewarded_json_ids");
    }

    public void addRewardedId(String id) {
        addId("rewarded_json_ids", id);
    }

    public void setRewardTime(String time) {
        editor.putString("reward_time", time);
        editor.commit();
    }

    /** Ids of the stickers, images and backgrounds unlocked by a rewarded video. */
    public String[] getStickerFreeIds() {
        return getIds("free_image_ids");
    }

    public void unlockImage(String id) {
        addId("free_image_ids", id);
    }

    public void unlockBackground(String id) {
        addId("free_image_ids", id);
    }

    /** Ids of the stock videos bought one by one. */
    public String[] getPurchasedIds() {
        return getIds("purchased_ids");
    }

    public void addPurchasedId(String id) {
        addId("purchased_ids", id);
    }

    public String[] getIds(String key) {
        String stored = preferences.getString(key, "");
        return stored.isEmpty() ? new String[0] : stored.split(",");
    }

    public void addId(String key, String id) {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(getIds(key)));
        if (!ids.contains(id)) {
            ids.add(id);
            editor.putString(key, TextUtils.join(",", ids));
            editor.commit();
        }
    }

    // ---- eraser settings ----

    public float getEraserLastSize() {
        return preferences.getFloat("eraser_last_size", 30.0f);
    }

    public float getEraserSize() {
        return getEraserLastSize();
    }

    public int getEraserLastOffset() {
        return preferences.getInt("eraser_last_offset", 100);
    }

    public int getEraserOffset() {
        return getEraserLastOffset();
    }

    public int getEraserAutoLastThreshold() {
        return preferences.getInt("eraser_auto_last_threshold", 15);
    }

    public int getEraserThreshold() {
        return getEraserAutoLastThreshold();
    }

    // ---- reminders and flags ----

    public String getAppUseDate() {
        return preferences.getString("app_use_date", "");
    }

    /** Time of day of the three-day reminder, in "h:mm a" form. */
    public String getDaysReminderTime() {
        return preferences.getString("days_reminder_time", "7:00 PM");
    }

    /** The three-day reminder is set only while notifications are on. */
    public boolean getThreeDayFlag() {
        return preferences.getBoolean("open_notification", true);
    }

    public void setOpenNotification(boolean open) {
        editor.putBoolean("open_notification", open);
        editor.commit();
    }

    /** Marks that the user has edited a card at least once. */
    public void setEditedFlag(boolean edited) {
        editor.putBoolean("is_edited", edited);
        editor.commit();
    }
}
