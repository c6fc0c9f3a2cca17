/*
 * Touch listener for the crop screen that consumes every touch event by returning true, so none
 * reach the view's own touch handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ui.videcrop.VideoCropActivity;

public class VideoCropTouchListener implements View.OnTouchListener {

    public VideoCropTouchListener(VideoCropActivity videoCropActivity) {
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
