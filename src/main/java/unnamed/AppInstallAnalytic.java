/*
 * Gson body of four Integer fields, each under its own JSON key; any field left unset stays null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the install analytics call sent when a user follows an in-house ad.
 */
public class AppInstallAnalytic {

    @SerializedName("app_id")
    private Integer appId;

    @SerializedName("ads_id")
    private Integer adsId;

    @SerializedName("ads_format_id")
    private Integer adsFormatId;

    /**
     * An Integer rather than a boolean, so the value goes out as a JSON number.
     */
    @SerializedName("is_app_store")
    private Integer isAppStore;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Integer getAdsId() {
        return adsId;
    }

    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    public Integer getAdsFormatId() {
        return adsFormatId;
    }

    public void setAdsFormatId(Integer adsFormatId) {
        this.adsFormatId = adsFormatId;
    }

    public Integer getIsAppStore() {
        return isAppStore;
    }

    public void setIsAppStore(Integer isAppStore) {
        this.isAppStore = isAppStore;
    }
}
