/*
 * Drives the eraser tool bar. Each click first repaints all six icons and labels in their normal
 * look, then marks the clicked button as pressed. When editor is set, the click writes the tool
 * state straight into the EraserFragment (brushMode, touchDisabled, the brush view mode) and swaps
 * the child sub menu under R.id.sub_menu to match. Views are bound in onViewCreated, which ends by
 * selecting zoom, so zoom is the starting tool. The reset button asks for confirmation in a dialog
 * and rebuilds the bitmaps from patternBitmap only on the positive answer.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;

public class EraserMenuFragment2 extends BaseFragment2 implements View.OnClickListener {

    /**
     * Set in onAttach from the inherited baseActivity and used as the context for every color
     * lookup and for building the reset dialog.
     */
    public Activity activity;

    public ImageView eraserIcon;

    public ImageView autoIcon;

    public ImageView lassoIcon;

    public ImageView restoreIcon;

    public ImageView zoomIcon;

    public ImageView resetIcon;

    public TextView eraserLabel;

    public TextView autoLabel;

    public TextView lassoLabel;

    public TextView restoreLabel;

    public TextView zoomLabel;

    public TextView resetLabel;

    /**
     * Passed unchanged to each sub menu that selectSubMenu creates.
     */
    public EraserCallback options = null;

    /**
     * Cast to EraserFragment on each use. While it is null, clicks only change the highlights
     * (reset still shows its dialog), and no sub menu is swapped in.
     */
    public EditorCallback2 editor = null;

    /**
     * Puts all six icons and labels back in their unpressed look. It dereferences every view
     * field, so it only works after onViewCreated has bound them.
     */
    public final void resetToolButtons() {
        eraserIcon.setImageResource(R.drawable.er_ic_eraser);
        autoIcon.setImageResource(R.drawable.er_ic_auto);
        lassoIcon.setImageResource(R.drawable.er_ic_lasso);
        restoreIcon.setImageResource(R.drawable.er_ic_restore);
        zoomIcon.setImageResource(R.drawable.er_ic_zoom);
        resetIcon.setImageResource(R.drawable.er_ic_reset_all);

        eraserLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        autoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        lassoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        restoreLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        zoomLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        resetLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
    }

    /**
     * Shared by the zoom button and onViewCreated. Unlike the drawing tools, it leaves brushMode
     * unchanged, disables touch, sets brush view mode 0 and shows sub menu 0.
     */
    public final void selectZoom() {
        zoomIcon.setImageResource(R.drawable.er_ic_zoom_press);
        zoomLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.color_eraser_tool_label_press));

        if (this.editor != null) {
            EraserFragment eraser = (EraserFragment) this.editor;
            // Failures here are printed and ignored, so the sub menu below still switches.
            try {
                eraser.touchDisabled = true;
                eraser.brushView.setMode(0);
                eraser.brushView.invalidate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.selectSubMenu(0);
        }
    }

    /**
     * Replaces whatever child fragment is in R.id.sub_menu with a new EraserMenuFragment for index
     * i. The drawing tools pass the same number they store in brushMode (1, 4, 7 or 2), and zoom
     * passes 0. commit schedules the change rather than running it at once.
     */
    private void selectSubMenu(int i) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.sub_menu, EraserMenuFragment.newInstance(options, i), null);
        fragmentTransaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        // Clearing every highlight first leaves the switch below as the only place that decides
        // which button looks pressed.
        resetToolButtons();

        switch (view.getId()) {
            case R.id.btn_eraser:
                eraserIcon.setImageResource(R.drawable.er_ic_eraser_press);
                eraserLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.color_eraser_tool_label_press));

                if (this.editor != null) {
                    EraserFragment eraser = (EraserFragment) this.editor;
                    // Leaving brushMode 2, the mode that restore sets, calls redrawAll(false) with
                    // the new mode already stored, before the rest of the tool state is set.
                    if (eraser.brushMode == 2) {
                        eraser.brushMode = 1;
                        eraser.redrawAll(false);
                    }
                    eraser.touchDisabled = false;

                    eraser.brushMode = 1;
                    eraser.brushView.setMode(1);
                    eraser.brushView.invalidate();
                    selectSubMenu(1);
                }
                break;

            case R.id.btn_auto:
                autoIcon.setImageResource(R.drawable.er_ic_auto_press);
                autoLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.color_eraser_tool_label_press));
                if (this.editor != null) {
                    EraserFragment eraser = (EraserFragment) this.editor;
                    // wandActive is cleared only when switching here from another tool. Pressing
                    // auto again while brushMode is already 4 keeps it.
                    if (eraser.brushMode != 4) eraser.wandActive = false;
                    if (eraser.brushMode == 2) {
                        eraser.brushMode = 4;
                        eraser.redrawAll(false);
                    }

                    eraser.brushMode = 4;
                    eraser.touchDisabled = false;
                    eraser.brushView.setMode(2);
                    eraser.brushView.invalidate();
                    selectSubMenu(4);
                }
                break;

            case R.id.btn_lasso:
                lassoIcon.setImageResource(R.drawable.er_ic_lasso_press);
                lassoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));
                if (this.editor != null) {
                    EraserFragment eraser = (EraserFragment) this.editor;
                    // Same exit from brushMode 2 as in the eraser branch, but with 7 stored first.
                    if (eraser.brushMode == 2) {
                        eraser.brushMode = 7;
                        eraser.redrawAll(false);
                    }
                    eraser.touchDisabled = false;

                    eraser.brushMode = 7;
                    eraser.brushView.setMode(3);
                    eraser.brushView.invalidate();
                    selectSubMenu(7);
                }
                break;

            case R.id.btn_restore:
                restoreIcon.setImageResource(R.drawable.er_ic_restore_press);
                restoreLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));

                if (this.editor != null) {
                    EraserFragment eraser = (EraserFragment) this.editor;
                    // Without both bitmaps the tool state is left untouched, though sub menu 2 is
                    // still shown.
                    if (eraser.editBitmap != null && eraser.patternBitmap != null) {
                        try {
                            // This runs only when entering mode 2 from another mode. patternBitmap
                            // is drawn, washed with a translucent green (alpha 150 of 255), and
                            // the snapshot is drawn back on top. The pattern therefore shows
                            // tinted wherever the snapshot is transparent. Pressing restore again
                            // skips this step, so the tint is not stacked.
                            if (eraser.brushMode != 2) {
                                // This immutable copy holds editBitmap's pixels as they were
                                // before the draws below.
                                Bitmap copy = eraser.editBitmap.copy(
                                        eraser.editBitmap.getConfig(), false
                                );
                                eraser.editCanvas.drawBitmap(eraser.patternBitmap, 0, 0, null);
                                eraser.editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                                eraser.editCanvas.drawBitmap(copy, 0, 0, null);
                            }

                            eraser.touchDisabled = false;
                            eraser.brushMode = 2;
                            eraser.brushView.setMode(1);
                            eraser.brushView.invalidate();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    selectSubMenu(2);
                }
                break;

            case R.id.btn_zoom:
                selectZoom();
                break;

            case R.id.btn_reset:
                // The pressed look is reverted by the delayed task below, not by the dialog
                // answer.
                resetLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.color_eraser_tool_label_press));
                resetIcon.setImageResource(R.drawable.er_ic_reset_all_press);

                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(
                        getString(R.string.dialog_confirm),
                        getString(R.string.reset_dialog),
                        getString(R.string.yes),
                        getString(R.string.no)
                );

                // Called for any dialog action. Only the positive answer, with an editor set,
                // resets the image.
                confirmDialog.listener = new ConfirmDialogListener() {
                    @Override
                    public void onDialogAction(DialogInterface dialog, int i, Object o) {
                        // -1 is the positive button
                        if (i == -1 && editor != null) {
                            EraserFragment eraser = (EraserFragment) editor;
                            if (eraser.patternBitmap != null) {
                                try {
                                    // Order: clearAll, repaint editCanvas with patternBitmap,
                                    // recycle the old workBitmap, then replace it with a mutable
                                    // copy (true) of patternBitmap. Nulling workBitmap right after
                                    // recycle means that, if the copy throws, the field holds null
                                    // rather than a recycled bitmap.
                                    eraser.clearAll();
                                    eraser.editCanvas.drawBitmap(
                                            eraser.patternBitmap, 0, 0, null
                                    );

                                    if (eraser.workBitmap != null) {
                                        eraser.workBitmap.recycle();
                                        eraser.workBitmap = null;
                                    }

                                    eraser.workBitmap = eraser.patternBitmap.copy(
                                            eraser.patternBitmap.getConfig(), true
                                    );
                                    eraser.imageView.invalidate();
                                    // Cleared here just as on entering the auto tool from another
                                    // tool.
                                    eraser.wandActive = false;
                                } catch (Throwable ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                    }
                };

                // If createDialog returns null, nothing is shown.
                Dialog dialog = confirmDialog.createDialog(activity);
                if (dialog != null) dialog.show();

                (new Handler()).postDelayed(new Runnable() {
                    // Runs 150 ms after the click on the Handler made on the calling thread. It
                    // flashes the reset button pressed and then back to normal, whether or not the
                    // dialog has been answered.
                    public void run() {
                        resetIcon.setImageResource(R.drawable.er_ic_reset_all);
                        resetLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
                    }
                }, 150L);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners and view fields must be bound before resetToolButtons and selectZoom at the
        // end, since those dereference every icon and label.
        getView().findViewById(R.id.btn_eraser).setOnClickListener(this);
        getView().findViewById(R.id.btn_auto).setOnClickListener(this);
        getView().findViewById(R.id.btn_lasso).setOnClickListener(this);
        getView().findViewById(R.id.btn_restore).setOnClickListener(this);
        getView().findViewById(R.id.btn_zoom).setOnClickListener(this);
        getView().findViewById(R.id.btn_reset).setOnClickListener(this);

        eraserIcon = (ImageView) getView().findViewById(R.id.img_eraser);
        autoIcon = (ImageView) getView().findViewById(R.id.img_auto);
        lassoIcon = (ImageView) getView().findViewById(R.id.img_lasso);
        restoreIcon = (ImageView) getView().findViewById(R.id.img_restore);
        zoomIcon = (ImageView) getView().findViewById(R.id.img_zoom);
        resetIcon = (ImageView) getView().findViewById(R.id.img_reset);

        eraserLabel = (TextView) getView().findViewById(R.id.tv_eraser);
        autoLabel = (TextView) getView().findViewById(R.id.tv_auto);
        lassoLabel = (TextView) getView().findViewById(R.id.tv_lasso);
        restoreLabel = (TextView) getView().findViewById(R.id.tv_restore);
        zoomLabel = (TextView) getView().findViewById(R.id.tv_zoom);
        resetLabel = (TextView) getView().findViewById(R.id.tv_reset);

        resetToolButtons();
        // Zoom is the initial tool. If editor is already set, this also disables touch on it and
        // shows sub menu 0.
        selectZoom();
    }
}
