/*
 * A DialogCallback that holds a StockVideoFragment and adds no methods of its own.
 */
package unnamed;

public class UsageRightsListener implements DialogCallback {

    public final StockVideoFragment fragment;

    public UsageRightsListener(StockVideoFragment fragment) {
        this.fragment = fragment;
    }

}
