/*
 * Stores a ColorFragment list item and its holder when created; onClick reads neither field.
 */
package unnamed;

import android.view.View;

/**
 * Click listener for a list cell; performs no action.
 */
public class ViewClickListener implements View.OnClickListener {
  public final ColorFragment.ListPresenterItem listItem;
  public final ColorFragment.ListPresenterItemHolder contentListener;

  public ViewClickListener(
      ColorFragment.ListPresenterItem listItem,
      ColorFragment.ListPresenterItemHolder contentListener) {
    this.listItem = listItem;
    this.contentListener = contentListener;
  }

  @Override
  public void onClick(View v) {
  }
}
