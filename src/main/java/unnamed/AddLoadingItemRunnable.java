/*
 * Appends a placeholder stock item to the end of the fragment's list, then reports the insert at
 * the new last index to the adapter if one is set; any throwable is caught and printed, so a
 * failure here never escapes run.
 */
package unnamed;

public class AddLoadingItemRunnable implements Runnable {

  public final StockVideoFragment fragment;

  public AddLoadingItemRunnable(StockVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    try {
      if (fragment.stockItems == null) {
        return;
      }

      // -11 is the id of the loading placeholder item
      if (fragment.stockItems.size() != 0) {
        // A null last entry also stops the add, which keeps getId below from throwing.
        if (fragment.stockItems.get(fragment.stockItems.size() - 1)== null) {
          return;
        }
        if (fragment.stockItems.get(fragment.stockItems.size() - 1).getId() == -11) {
          return;
        }
      }
      fragment.stockItems.add(new StockVideoItem(-11));
      if (fragment.imageAdapter != null) {
        fragment.imageAdapter.notifyItemInserted(fragment.stockItems.size() - 1);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
