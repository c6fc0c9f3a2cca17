/*
 * Callback for a dialog click, passing the dialog, an int and a data object.
 */
package unnamed;

import android.content.DialogInterface;

public interface SaveDialogListener {

  public void onDialogClick(DialogInterface dialog, int i, Object data);

}
