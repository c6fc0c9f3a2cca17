/*
 * A Serializable holder pairing a font's display name and file path with its loaded Typeface, each
 * with a getter and setter. The name defaults to "Text" only through the no-argument constructor;
 * the three-argument constructor overwrites it, even with null.
 */
package unnamed;

import android.graphics.Typeface;

import java.io.Serializable;

public class FontInfo implements Serializable {
    private String fontName = "Text";
    private String fontPath;
    private Typeface typeface;

    public FontInfo(String fontName, String fontPath, Typeface typeface) {
        this.fontName = fontName;
        this.typeface = typeface;
        this.fontPath = fontPath;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontPath() {
        return fontPath;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public FontInfo() {
    }
}
