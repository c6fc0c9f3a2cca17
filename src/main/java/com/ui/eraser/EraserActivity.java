/*
 * Hosts an EraserFragment, passing it the launching intent's extras, with a toolbar, undo and redo
 * buttons with count badges, a save button and an adaptive banner. Undo and redo move the last
 * entry between the fragment's four parallel edit lists and their redo lists, then redraw and
 * refresh the badges and button states. The back key and the toolbar close icon both open a
 * confirmation dialog instead of leaving at once. Save waits briefly, then runs the fragment's
 * MaskTask.
 */
package com.ui.eraser;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gifmaker.videobanner.animated.R;

import unnamed.ActivityUtils;
import unnamed.AdManager2;
import unnamed.BaseCompatActivity;
import androidx.core.content.ContextCompat;
import unnamed.ConfirmDialog;
import unnamed.EditListener;
import unnamed.EraserFragment;
import unnamed.ExitConfirmListener;
import androidx.fragment.app.FragmentTransaction;
import unnamed.PremiumManager;

public class EraserActivity extends BaseCompatActivity implements View.OnClickListener {

    public ImageView undoButton;
    public ImageView redoButton;
    public TextView undoCountView;
    public TextView redoCountView;
    public TextView saveButton;
    public static final int defaultValue = 0x0;
    /**
     * Must be set to an EraserFragment from outside this class before undo and redo do anything;
     * onClick casts it to that type.
     */
    public EditListener editorFragment=null;
    public Toolbar toolbar;
    public FrameLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);

        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // mutate gives this toolbar its own copy, so the white filter (-1 is opaque white)
            // does not tint other users of the drawable.
            Drawable widgetDrawable = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross).mutate();
            widgetDrawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(widgetDrawable);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // With home-as-up enabled, the close icon reaches onOptionsItemSelected as
                // android.R.id.home.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

        }

        undoButton = (ImageView) findViewById(R.id.img_undo);
        redoButton = (ImageView) findViewById(R.id.img_redo);
        undoCountView = (TextView) findViewById(R.id.undoCount);
        redoCountView = (TextView) findViewById(R.id.redoCount);
        saveButton = (TextView) findViewById(R.id.btnSave);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        bannerContainer = (FrameLayout) findViewById(R.id.bannerAdView);
        // The banner loads only if the layout has this container; onResume hides it for premium
        // users.
        if(bannerContainer!=null)
            AdManager2.getInstance().loadAdaptiveBannerAd(bannerContainer, this, true, AdManager2.BannerPosition.BOTH, null);

        // The intent must carry extras, since getString is called on them directly; the whole
        // bundle becomes the fragment's arguments.
        Bundle extra = getIntent().getExtras();
        String imageUrl = extra.getString("img_path");

        EraserFragment fragment1 = new EraserFragment();
        fragment1.setArguments(extra);
        FragmentTransaction transaction1 =  getSupportFragmentManager().beginTransaction();
        transaction1.setCustomAnimations(R.anim.fade_in,  R.anim.fade_out);
        // The class-name tag lets showExitDialog and the save handler find this fragment again.
        transaction1.replace(R.id.content_main, fragment1, EraserFragment.class.getName());
        transaction1.commit();
    }

    /**
     * Exactly 0.5f marks the button as disabled and any other alpha makes it clickable; callers
     * pass 0.5f or 1.0f.
     */
    public void setUndoAlpha(float f) {
        undoButton.setAlpha(f);
        if (f == 0.5f) {
            undoButton.setClickable(false);
        } else {
            undoButton.setClickable(true);
        }
    }


    public void setRedoAlpha(float f) {
        redoButton.setAlpha(f);
        if (f == 0.5f) {
            redoButton.setClickable(false);
        } else {
            redoButton.setClickable(true);
        }
    }

    /**
     * A count of zero or less hides its badge; otherwise it is formatted through the text_int
     * string.
     */
    public void updateCounts(int undoCount, int redoCount) {

        if (undoCount <= 0) {
            undoCountView.setVisibility(View.GONE);
        } else {
            undoCountView.setVisibility(View.VISIBLE);
            undoCountView.setText(String.format(getString(R.string.text_int), undoCount));
        }
        if (redoCount <= 0) {
            redoCountView.setVisibility(View.GONE);
        } else {
            redoCountView.setVisibility(View.VISIBLE);
            redoCountView.setText(String.format(getString(R.string.text_int), redoCount));
        }
    }

    /**
     * Does nothing if the tagged fragment is missing. The dialog text and ExitConfirmListener come
     * from the fragment, and the dialog is shown only while the fragment's activity is valid and
     * the fragment is added.
     */
    public final void showExitDialog(){
        EraserFragment fragment = (EraserFragment)(getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName()));
        if(fragment != null){
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(fragment.getString(R.string.dialog_confirm),
                    fragment.getString(R.string.stop_editing_dialog),
                    fragment.getString(R.string.yes), fragment.getString(R.string.no));
            confirmDialog.listener = new ExitConfirmListener(fragment);
            if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                Dialog dialog = confirmDialog.createDialog(fragment.activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty while the home
     * button still works.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
        }
            // The superclass still sees the home item after the dialog has been opened, and its
            // result is returned.
            return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_undo: {
                if (EraserActivity.this.editorFragment != null) {
                    EraserFragment fragment = (EraserFragment)EraserActivity.this.editorFragment;
                    fragment.paths.size();
                    // Any undo or redo turns the wand off.
                    fragment.wandActive = false;
                    int size = fragment.paths.size();
                    if (size != 0) {
                        // When one path is left, undo greys itself out before removing it, e.g.
                        // size 1 dims the button and then removes index 0.
                        if (size == 1 && ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.setUndoAlpha(0.5f);
                        }
                        size--;
                        // Move the last entry of every undo stack onto its redo stack
                        fragment.redoPointHistory.add(fragment.pointHistory.remove(size));
                        // modes pairs with undoSizes and widths with redoWidths; all four lists
                        // are indexed together, so they must stay the same length.
                        fragment.undonePaths.add(fragment.paths.remove(size));
                        fragment.undoSizes.add(fragment.modes.remove(size));
                        fragment.redoWidths.add(fragment.widths.remove(size));
                        if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.setRedoAlpha(1.0f);
                        }
                        // Redrawing after the move makes the canvas match the shortened path list.
                        fragment.redrawAll(false);
                    }
                    if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                        // The badges show how many steps can now be undone and redone.
                        fragment.activity.updateCounts(fragment.paths.size(), fragment.undonePaths.size());
                    }
                }
                break;
            }
            case R.id.img_redo: {
                if (EraserActivity.this.editorFragment != null) {
                    EraserFragment fragment = (EraserFragment)EraserActivity.this.editorFragment;
                    fragment.wandActive = false;
                    int size = fragment.undonePaths.size();
                    if (size != 0) {
                        // Mirrors undo: with one redo step left, the redo button greys out before
                        // that step moves back.
                        if (size == 1 && ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.setRedoAlpha(0.5f);
                        }
                        size--;
                        // Move the last entry of every redo stack back onto its undo stack
                        fragment.pointHistory.add(fragment.redoPointHistory.remove(size));
                        fragment.paths.add(fragment.undonePaths.remove(size));
                        fragment.modes.add(fragment.undoSizes.remove(size));
                        fragment.widths.add(fragment.redoWidths.remove(size));
                        if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.setUndoAlpha(1.0f);
                        }
                        fragment.redrawAll(false);
                    }
                    if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                        fragment.activity.updateCounts(fragment.paths.size(), fragment.undonePaths.size());
                    }
                }
                break;
            }
            case R.id.btnSave: {
                // Saving waits 300 ms and then looks up the fragment again by tag, so no MaskTask
                // starts if the fragment has gone in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EraserFragment fragment = (EraserFragment)(getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName()));
                        if(fragment != null){
                            fragment.new MaskTask().execute();
                        }
                    }
                }, 300);

                break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the banner hides as soon as the user is premium.
        if(PremiumManager.getInstance().isPremium()){
            if(bannerContainer!=null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }
}
