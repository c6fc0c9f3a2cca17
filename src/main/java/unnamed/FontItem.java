/*
 * Gson fills the five exposed fields from the catalog JSON; the path and typeface are set later by
 * the loading code, and a null from getTypeface is how the loaders tell that a font still needs
 * loading.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One font file of a catalog: its server url and file name, plus the local path and loaded
 * typeface once it has been downloaded (those two are never serialized).
 */
public class FontItem implements Serializable {

    @SerializedName("font_id")
    @Expose
    private Integer fontId;

    /** Id of the catalog (font family) this file belongs to. */
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("font_name")
    @Expose
    private String fontName;

    @SerializedName("font_file")
    @Expose
    private String fontFile;

    /**
     * Also used as the typeface cache key by the loaders.
     */
    @SerializedName("font_url")
    @Expose
    private String fontUrl;

    /**
     * transient keeps both out of Java serialization and, by Gson's default, out of JSON, so a
     * deserialized item always starts with them null.
     */
    private transient String fontPath;
    private transient Typeface typeface;

    public Integer getFontId() {
        return fontId;
    }

    public void setFontId(Integer fontId) {
        this.fontId = fontId;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public String toString() {
        // Leaves out catalogId and the local-only path and typeface.
        return "FontItem{fontId=" + fontId + ", fontName='" + fontName + "', fontFile='" + fontFile + "', fontUrl='" + fontUrl + "'}";
    }
}
