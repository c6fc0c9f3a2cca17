/*
 * Gson model of one page of article items. The page body under "data" holds the LearnItem list and
 * the next-page flag.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the design-tips / tool articles list: the articles and whether a next page exists.
 */
public class SampleResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private SampleData data;

    public SampleData getData() {
        return data;
    }

    public void setData(SampleData data) {
        this.data = data;
    }

    public static class SampleData implements Serializable {

        /**
         * Null, not empty, when "result" is missing from the reply.
         */
        @SerializedName("result")
        @Expose
        private ArrayList<LearnItem> result;

        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        public ArrayList<LearnItem> getResult() {
            return result;
        }

        public void setResult(ArrayList<LearnItem> result) {
            this.result = result;
        }

        /**
         * Boxed, so it reads null when the key is absent; unboxing it would throw.
         */
        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public void setIsNextPage(Boolean isNextPage) {
            this.isNextPage = isNextPage;
        }
    }
}
