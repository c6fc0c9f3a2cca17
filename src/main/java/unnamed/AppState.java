/*
 * One lazily created singleton of public mutable fields for the stock-video and background
 * pickers. init copies the URLs from ApiConstants, and the session token, purchase flags and plan
 * type from PremiumManager. Nothing here refreshes these values afterwards, so a later purchase
 * shows up only if init runs again or a caller writes the fields.
 */
package unnamed;

import android.content.Context;

/**
 * Shared settings of the stock-video and background picker screens: server URLs, tokens, the
 * current search, the daily reward limit and the callbacks of the screen that opened them.
 * init (from BusinessCardApplication.onCreate) fills the URLs and the purchase state; the screens
 * write the rest before they open the pickers.
 */
public class AppState {
    public static AppState instance;

    /**
     * Stored for the life of the process once init runs.
     */
    public Context context;

    // Purchase state, copied from PremiumManager (the app's own record of it).
    public boolean purchased = false;
    public boolean isPurchased = false;
    public boolean premium = false;
    public int planType = 0;

    // Server and session.
    public String baseUrl = "";
    public String secondaryUrl = "";
    public String guestLoginUrl = "";
    public String stockVideoUrl = "";
    public String sessionToken = "";
    public String authToken = "";

    // Search state.
    public String searchTerm = "";
    public String searchQuery = "";
    public String stockTag = "";
    public String selectedTag = "";

    /** Stock-video searches a user may unlock per day by watching a rewarded ad. */
    public int rewardLimit = 3;
    public int adCount = 0;
    public int orientation = 1;
    public int openMode = 0;
    public int sourceId = 0;
    /**
     * Two different codes, so the opening screen can tell the two results apart in
     * onActivityResult.
     */
    public int searchRequestCode = 1211;
    public int previewRequestCode = 1212;

    // The screen that opened the pickers; it receives the chosen media and the upgrade taps.
    public AdCallback adCallback;
    public AdCallback backgroundCallback;

    /**
     * Same lazy pattern as AppConfig: the first call creates the instance, and later calls share
     * it.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        guestLoginUrl = ApiConstants.guestLoginUrl;
        stockVideoUrl = ApiConstants.pixabayVideosUrl;
        sessionToken = PremiumManager.getInstance().getSessionToken();
        // All three purchase fields take the same value from a single read.
        purchased = isPurchased = premium = PremiumManager.getInstance().isPurchased();
        planType = PremiumManager.getInstance().getPlanType();
    }

    public void setSearchTerm(String searchTerm) {
        // null becomes "", so readers can call String methods on searchTerm without a null check.
        this.searchTerm = searchTerm != null ? searchTerm : "";
    }
}
