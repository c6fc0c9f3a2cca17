/*
 * Opens an ad's URL in the host fragment's activity and records it through AppPromotion, but only
 * when the ad has an id and a URL longer than one character.
 */
package unnamed;

public class FirstFiveClickListener implements LinkListener {

    public final FeaturedAdsFragment host;

    public FirstFiveClickListener(FeaturedAdsFragment host) {
        this.host = host;
    }

    @Override
    public void onLinkSelected(HouseAdApp houseAdApp) {
        if (houseAdApp.getAdsId() != null && houseAdApp.getUrl() != null && houseAdApp.getUrl().length() > 1) {
            BitmapUtils.openUrl(host.activity, houseAdApp.getUrl());
            AppPromotion.getInstance().trackAppInstall(houseAdApp.getAdsId(), 7, true);
        }
    }
}
