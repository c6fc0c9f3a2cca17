/*
 * Zoom control that drives an EditorFragment through listener. The bar shows the static
 * AppConstants.ZOOM, truncated to int, when the view is built and whenever the fragment becomes
 * visible. Each user move of the bar calls zoomIn or zoomOut once, by comparing with zoomProgress;
 * button presses call the same steps, and ending a drag or touch calls removeSticker. Landscape
 * uses a vertical bar and adds a cancel button that pops the back stack.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.gifmaker.videobanner.animated.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

public class ZoomFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, View.OnTouchListener {

  public SeekBar portraitSeekBar;
  public VerticalSeekBar landscapeSeekBar;
  /**
   * Holds the last bar position the user set, starting at AppConstants.ZOOM when the fragment is
   * constructed; only onProgressChanged updates it.
   */
  public int zoomProgress = (int) AppConstants.ZOOM;
  /**
   * Must be an EditorFragment, since every use casts it; once onDestroy or onDetach clears it, the
   * callbacks skip the editor.
   */
  public EditListener listener;
  public ImageView cancelButton;
  public ImageView zoomInButton;
  public ImageView zoomOutButton;

  /**
   * setProgress here reports fromUser false, so zoomProgress keeps its last user value, and the
   * null checks cover calls outside the view's lifetime.
   */
  public void syncProgress() {
    try {
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        if (portraitSeekBar != null) {
          portraitSeekBar.setProgress((int) AppConstants.ZOOM);
        }
      } else {
        if (landscapeSeekBar != null) {
          landscapeSeekBar.setProgress((int) AppConstants.ZOOM);
        }
      }
    } catch (Throwable tr) {
      tr.printStackTrace();
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      if (listener != null) {
        int newProgress = seekBar.getProgress();

        // Whichever side of 15 the value falls, the outcome is the same: zoom in only when the new
        // position is above zoomProgress, otherwise zoom out, and store it. For example, with last
        // 20, a new 35 gives zoomIn and stores 35, and a following 30 gives zoomOut.
        boolean scaleUp = false;

        if (newProgress > 15) {
          if (newProgress > zoomProgress) {
            scaleUp = true;
            zoomProgress = newProgress;
          } else {
            scaleUp = false;
            zoomProgress = newProgress;
          }
        } else {
          if (newProgress > zoomProgress) {
            scaleUp = true;
            zoomProgress = newProgress;
          } else {
            scaleUp = false;
            zoomProgress = newProgress;
          }
        }

        // There is one step per event however far the bar moved, and an unchanged position counts
        // as zoom out.
        if (scaleUp) {
          ((EditorFragment) listener).zoomIn();
        } else {
          ((EditorFragment) listener).zoomOut();
        }
      }
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (listener != null) {
      ((EditorFragment) listener).removeSticker();
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Only ACTION_DOWN selects a button; other actions switch on NO_ID and match no case, so one
    // press is one zoom step.
    switch (motionEvent.getAction() == MotionEvent.ACTION_DOWN ? view.getId() : View.NO_ID) {
      case R.id.btnZoomIn:
        if (listener != null) {
          ((EditorFragment) listener).zoomIn();
        }
        break;
      case R.id.btnZoomOut:
        if (listener != null) {
          ((EditorFragment) listener).zoomOut();
        }
        break;
    }

    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      if (listener != null) {
        ((EditorFragment) listener).removeSticker();
      }
    }
    // Consuming every event keeps the buttons' own click handling from running.
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.text_zoom_ui_control_fragment, container, false);

    // Failures are logged and the view is still returned; onViewCreated relies on these fields for
    // the same orientation, and cancelButton exists only in landscape.
    try {
      zoomInButton = view.findViewById(R.id.btnZoomIn);
      zoomOutButton = view.findViewById(R.id.btnZoomOut);

      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        portraitSeekBar = view.findViewById(R.id.uiControl);
        portraitSeekBar.setProgress((int) AppConstants.ZOOM);
      } else {
        cancelButton = view.findViewById(R.id.btnCancel);
        landscapeSeekBar = view.findViewById(R.id.sbControl);
        landscapeSeekBar.setProgress((int) AppConstants.ZOOM);
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }

    return view;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    zoomInButton.setOnTouchListener(this);
    zoomOutButton.setOnTouchListener(this);

    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      portraitSeekBar.setOnSeekBarChangeListener(this);
    } else {
      cancelButton.setOnClickListener(this);
      landscapeSeekBar.setOnSeekBarChangeListener(this);
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.btnCancel) {
      try {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
          fragmentManager.popBackStack();
        } else {
          getChildFragmentManager().getBackStackEntryCount();
        }
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      float zoom = args.getFloat("zoom");
    }
  }

  @Override
  public void onDestroyView() {
    // Unhooking listeners and dropping view references lets the destroyed views be collected while
    // the fragment lives on, and the checks skip views this orientation never found.
    super.onDestroyView();

    if (portraitSeekBar != null) {
      portraitSeekBar.setOnSeekBarChangeListener(null);
      portraitSeekBar = null;
    }

    if (landscapeSeekBar != null) {
      landscapeSeekBar.setOnSeekBarChangeListener(null);
      landscapeSeekBar = null;
    }

    if (cancelButton != null) {
      cancelButton.setOnClickListener(null);
      cancelButton = null;
    }

    if (zoomInButton != null) {
      zoomInButton.setOnTouchListener(null);
      zoomInButton = null;
    }

    if (zoomOutButton != null) {
      zoomOutButton.setOnTouchListener(null);
      zoomOutButton = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (listener != null) {
      listener = null;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (listener != null) {
      listener = null;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Re-shows the zoom each time the fragment becomes visible, since the shared AppConstants.ZOOM
    // may have changed while it was hidden.
    if (isVisibleToUser) {
      syncProgress();
    }
  }
}
