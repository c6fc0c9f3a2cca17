/*
 * Reports a changed text, flag or label for the item at pos.
 */
package unnamed;

public interface OnEmptyStateListener {

    void onTextChanged(int pos, String text);

    void onFlagChanged(int pos, Boolean flag);

    void onLabelChanged(int pos,String label);
}
