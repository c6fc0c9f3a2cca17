/*
 * Hosts a single EditorFragment. The "bundle" extra from the launching intent becomes the
 * fragment's arguments, and the fragment is found again by its class-name tag so that activity
 * results and back presses can be passed to it. Destroying the activity cancels all of the app's
 * notifications.
 */
package com.ui.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;

import unnamed.BaseActivity;
import unnamed.EditorFragment;
import androidx.fragment.app.FragmentTransaction;

public class LandScapEditorActivity extends BaseActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        this.setContentView(R.layout.activity_temp);
        // The fragment is added only on first creation; after a recreation, the fragment manager
        // restores the existing one under the same tag, so no duplicate is created.
        if (savedInstanceState == null) {
            EditorFragment frag = new EditorFragment();
            frag.setArguments(bundle);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layoutFHostFragment, frag, EditorFragment.class.getName());
            transaction.commit();
        }
    }

    /**
     * Results are passed to the fragment only if one is found under the tag used in onCreate;
     * otherwise they stop here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment frag = this.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (frag != null) {
            ((EditorFragment) frag).onActivityResult(requestCode, resultCode, data);
        }
    }
  /**
   * super is never called, so the activity does not close itself here; leaving the screen is left
   * entirely to the fragment's handleBackPress.
   */
  public  void  onBackPressed(){
      Fragment frag = this.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
      if (frag != null) {
          ((EditorFragment) frag).handleBackPress();
      }
    }

    /**
     * Notifications are cancelled before super.onDestroy, while the context is still fully usable.
     */
    public void onDestroy() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        super.onDestroy();
    }
}
