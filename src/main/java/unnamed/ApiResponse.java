/*
 * Gson model of the blog reply. The status fields come from BaseResponse, and data holds the
 * entries.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getBlogContentByIdForUser: under "data" the blog entries; each one carries the post
 * as a JSON string in "blog_json".
 */
public class ApiResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private ArrayList<BlogContent> data;

    /**
     * Null when the reply has no "data" key.
     */
    public ArrayList<BlogContent> getData() {
        return data;
    }

    public void setData(ArrayList<BlogContent> data) {
        this.data = data;
    }

    public static class BlogContent implements Serializable {

        @SerializedName("blog_id")
        @Expose
        private Integer blogId;

        /**
         * Kept as raw text rather than a nested object, so reading the post needs a second JSON
         * parse. setBlogJson lets a caller replace the text.
         */
        @SerializedName("blog_json")
        @Expose
        private String blogJson;

        public Integer getBlogId() {
            return blogId;
        }

        public String getBlogJson() {
            return blogJson;
        }

        public void setBlogJson(String blogJson) {
            this.blogJson = blogJson;
        }
    }
}
