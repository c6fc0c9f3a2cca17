package unnamed;

import android.view.View;

import com.cjt2325.cameralibrary.CaptureLayout;

/**
 * Click listener of the CaptureLayout: notifies the layout's listener, if any, then calls captureLayout.a()
 */
public class CaptureButtonClickListener implements View.OnClickListener{

  public final CaptureLayout captureLayout;

  public CaptureButtonClickListener(CaptureLayout captureLayout) {
    this.captureLayout = captureLayout;
  }

  /**
   * Handles the click.
   * @param view - current View
   */
  @Override
  public void onClick(View view) {
    // The layout's listener is optional; a() on the layout itself always runs after it.
    i70 captureListener = captureLayout.b;
    if (captureListener != null) {
      captureListener.a();
    }
    captureLayout.a();
  }

}
