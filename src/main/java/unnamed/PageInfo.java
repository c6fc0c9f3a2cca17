/*
 * Gson model for paging metadata. Boxed types leave an absent next-page flag or record total as
 * null instead of false or 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageInfo implements Serializable {


    @SerializedName("is_next_page")
    @Expose
    private Boolean isNextPage;

    @SerializedName("total_record")
    @Expose
    private Integer totalRecord;


    public Boolean getIsNextPage() {
        return isNextPage;
    }


    public Integer getTotalRecord() {
        return totalRecord;
    }


    public void setIsNextPage(Boolean isNextPage) {
        this.isNextPage = isNextPage;
    }


    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

}
