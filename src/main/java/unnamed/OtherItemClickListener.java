/*
 * Opens a selected house ad's URL from the host fragment's activity and reports the tap to
 * AppPromotion. This only happens when the ad has an id and a URL longer than one character.
 */
package unnamed;

public class OtherItemClickListener implements LinkListener {

    public final GamesAdsFragment host;

    public OtherItemClickListener(GamesAdsFragment host) {
        this.host = host;
    }

    @Override
    public void onLinkSelected(HouseAdApp advertise) {

        if (advertise.getAdsId() != null && advertise.getUrl() != null && advertise.getUrl().length() > 1) {
            BitmapUtils.openUrl(host.activity, advertise.getUrl());
            AppPromotion.getInstance().trackAppInstall(advertise.getAdsId(), 7, true);
        }
    }
}
