/*
 * Gson model of a track's credit note: four independent strings, each null when its key is absent,
 * with plain accessors and no checks.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Credit note of a server music track (MusicTrack "credit_note"): artist, instruments, the site
 * it comes from and the promotion text shown in the credit dialog.
 */
public class MusicCreditInfo implements Serializable {

    @SerializedName("artist")
    @Expose
    private String artist;

    @SerializedName("instruments")
    @Expose
    private String instruments;

    @SerializedName("site_name")
    @Expose
    private String siteName;

    /**
     * Free text kept as the reply sends it; nothing here formats or shortens it.
     */
    @SerializedName("music_promoted")
    @Expose
    private String musicPromoted;

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getInstruments() {
        return instruments;
    }

    public void setInstruments(String instruments) {
        this.instruments = instruments;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getMusicPromoted() {
        return musicPromoted;
    }

    public void setMusicPromoted(String musicPromoted) {
        this.musicPromoted = musicPromoted;
    }
}
