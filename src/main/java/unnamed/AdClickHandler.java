/*
 * Opens a house ad's URL and reports the click through AppPromotion with fixed arguments 7 and
 * true, unless the ad lacks an id or a usable URL.
 */
package unnamed;

/**
 * Callback for house ad clicks.
 */
public class AdClickHandler implements LinkListener {
    public final AdsAppsFragment host;

    public AdClickHandler(AdsAppsFragment host) {
        this.host = host;
    }

    @Override
    public void onLinkSelected(HouseAdApp ad) {
        // A URL of zero or one character counts as unusable, so nothing opens and nothing is
        // tracked.
        if (ad.getAdsId() == null || ad.getUrl() == null || ad.getUrl().length() <= 1) {
            return;
        }

        BitmapUtils.openUrl(this.host.activity, ad.getUrl());
        AppPromotion.getInstance().trackAppInstall(ad.getAdsId(), 7, true);
    }
}
