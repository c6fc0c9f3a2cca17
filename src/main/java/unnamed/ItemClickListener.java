/*
 * Callback that receives a result item together with its index.
 */
package unnamed;

public interface ItemClickListener {

    void onIndexedResult(int index, Object item);
}
