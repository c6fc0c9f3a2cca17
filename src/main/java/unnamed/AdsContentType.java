/*
 * Content-provider entries that pair a URI match code with a base path and a derived MIME-style
 * content type.
 */
package unnamed;

public enum AdsContentType {

    ADVERTISE(0x1, "tbl_ob_ads_master", false);

    public String contentType;
    public String uriBasePath;
    public int uriCode;

    AdsContentType(int uriCode, String uriBasePath, Boolean isItem) {
        this.uriCode = uriCode;
        this.uriBasePath = uriBasePath;
        // isItem picks the item or dir prefix. ADVERTISE passes false, so it gets the dir form.
        this.contentType = isItem ? StringUtils.concat("vnd.android.cursor.item/", uriBasePath) : StringUtils.concat("vnd.android.cursor.dir/", uriBasePath);
    }

}
