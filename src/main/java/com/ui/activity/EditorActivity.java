/*
 * Hosts the card editor screen. On first creation it puts an EditorFragment into the layout's host
 * container, with the launch intent's "bundle" extra as the fragment's arguments. Later it finds
 * the fragment again by its class-name tag and hands it activity results and back presses. Leaving
 * the screen clears every notification this app has posted.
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

/**
 * Portrait editor host, the twin of LandScapEditorActivity: hosts a single EditorFragment tagged
 * with its class name, and forwards results and back presses to it.
 */
public class EditorActivity extends BaseActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // The "bundle" extra (card, ids, picked video) becomes the fragment's arguments.
        Bundle bundle = intent.getBundleExtra("bundle");
        this.setContentView(R.layout.activity_temp);
        // After recreation the fragment manager restores the earlier fragment with its arguments,
        // so adding a new one here would stack a second editor.
        if (savedInstanceState != null) {
            return;
        }
        EditorFragment frag = new EditorFragment();
        frag.setArguments(bundle);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layoutFHostFragment, frag, EditorFragment.class.getName());
        transaction.commit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results pass through the activity's own handling first, then go straight to the tagged
        // fragment; with no fragment found, the result is dropped.
        Fragment frag = this.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (frag != null) {
            ((EditorFragment) frag).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Closing the screen is left to the fragment; without it back does nothing.
     */
    public void onBackPressed() {
        Fragment frag = this.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (frag != null) {
            ((EditorFragment) frag).handleBackPress();
        }
    }

    public void onDestroy() {
        // cancelAll removes all of this app's notifications, not only those posted from the
        // editor.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        super.onDestroy();
    }
}
