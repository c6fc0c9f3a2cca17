/*
 * Gson-mapped font family: every field is a boxed or object type, so any of them can be null after
 * parsing, and the getters for the list and the corrupted flag turn null into safe defaults;
 * setAllValues overwrites one catalog with another's values.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A font family (catalog) with its list of font files.
 */
public class FontCatalog implements Serializable {

    /**
     * Matches the catalog_id of the FontItem files in fontList.
     */
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("is_offline")
    @Expose
    private Integer isOffline;

    /**
     * The initializer only covers a missing key; an explicit JSON null or setFontList(null) still
     * leaves null here, which getFontList repairs.
     */
    @SerializedName("font_list")
    @Expose
    private ArrayList<FontItem> fontList = new ArrayList<>();

    /**
     * Set when fonts of this catalog were removed on the server (deleted-font sync), so the
     * cached copy is incomplete and the catalog is downloaded again when picked.
     */
    @SerializedName("is_corrupted_catalog")
    @Expose
    private Boolean corruptedCatalog = false;

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * Never null: a catalog read from JSON without a list gets an empty one.
     */
    public ArrayList<FontItem> getFontList() {
        // Lazily replaces null so callers can call size() or iterate without a check.
        if (fontList == null) {
            fontList = new ArrayList<>();
        }
        return fontList;
    }

    public void setFontList(ArrayList<FontItem> fontList) {
        this.fontList = fontList;
    }

    /** False when the flag was never stored. */
    public boolean getCorruptedCatalog() {
        return corruptedCatalog != null && corruptedCatalog;
    }

    public void setCorruptedCatalog(boolean corruptedCatalog) {
        this.corruptedCatalog = corruptedCatalog;
    }

    /** Copies every value of the given catalog into this one (the font list by reference). */
    public void setAllValues(FontCatalog other) {
        if (other == null) {
            return;
        }
        // Ids, flags and name are replaced even when the source has them null, so this becomes an
        // exact copy rather than a merge.
        this.catalogId = other.catalogId;
        this.name = other.name;
        this.isFree = other.isFree;
        this.isOffline = other.isOffline;
        // After this both catalogs share one list; adding a font through either shows in the
        // other.
        this.fontList = other.fontList;
        this.corruptedCatalog = other.corruptedCatalog;
    }
}
