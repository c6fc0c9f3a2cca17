/*
 * Serializable holder pairing a category name with its list of quote strings, exposed through
 * plain getters and setters.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class QuoteCategory implements Serializable {

    private String quot_category ;
    /**
     * The list stays null until a setter is called, and the getter returns the stored reference
     * itself.
     */
    private ArrayList<String> quote_list = null;

    public String getQuot_category() {
        return quot_category;
    }

    public ArrayList<String> getQuote_list() {
        return quote_list;
    }

    public void setQuot_category(String quot_category) {
        this.quot_category = quot_category;
    }

    public void setQuote_list(ArrayList<String> quote_list) {
        this.quote_list = quote_list;
    }


    @Override
    public String toString() {
        // The output includes every quote in the list, so a large category yields a long string.
        return "Quote{" +
                "quot_category='" + quot_category + '\'' +
                ", quote_list=" + quote_list +
                '}';
    }

}
