/*
 * Plain Gson body with one field per JSON key, named by @SerializedName. Renaming a Java field
 * keeps the wire name, while changing an annotation changes the JSON.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body for the in-house ads server: this app's id and platform, and for a sync the ad ids
 * known locally and the last sync time.
 */
public class AdvertiseRequest {

    @SerializedName("app_id")
    private Integer appId;

    @SerializedName("platform")
    private Integer platform;

    /**
     * Ids of the ads already stored on the device. The setter keeps the list it is given without
     * copying it, so later changes to that list show up when the request is serialized.
     */
    @SerializedName("advertise_id_list")
    private ArrayList<Integer> advertiseIdList;

    @SerializedName("last_sync_time")
    private String lastSyncTime;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public ArrayList<Integer> getAdvertiseIdList() {
        return advertiseIdList;
    }

    public void setAdvertiseIdList(ArrayList<Integer> advertiseIdList) {
        this.advertiseIdList = advertiseIdList;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
