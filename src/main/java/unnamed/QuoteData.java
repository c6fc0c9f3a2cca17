/*
 * Data holder for the parsed quote file. The field names are kept exactly as the JSON keys so the
 * file maps straight onto them. Both lists stay null unless they are filled, so readers must allow
 * for either one being absent.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contents of the bundled "quote.json": a flat quote list and/or quotes grouped by category.
 * Field names are the JSON keys.
 */
public class QuoteData implements Serializable {

    /**
     * Null by default, not empty: a file without this key leaves it null.
     */
    private ArrayList<String> quote_list = null;
    private ArrayList<QuoteCategory> quote_by_cat_list = null;

    public ArrayList<String> getQuoteList() {
        return quote_list;
    }

    public void setQuoteList(ArrayList<String> quoteList) {
        this.quote_list = quoteList;
    }

    public ArrayList<QuoteCategory> getQuoteByCatList() {
        return quote_by_cat_list;
    }

    public void setQuoteByCatList(ArrayList<QuoteCategory> quoteByCatList) {
        this.quote_by_cat_list = quoteByCatList;
    }
}
