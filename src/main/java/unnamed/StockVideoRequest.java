/*
 * Gson body holding the search text and the page number. Both fields are boxed and stay null until
 * they are set.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the stock-video search (getVideosFromPixabay): the search text and the page wanted.
 */
public class StockVideoRequest implements Serializable {

    @SerializedName("search_query")
    @Expose
    private String searchQuery;

    @SerializedName("page")
    @Expose
    private Integer page;

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
