/*
 * Handles item events from a MyArtFragment list: view taps, path selections and delete requests. A
 * view tap at position 0 calls launchSignupFragment for users without the ad-free purchase and
 * requestStoragePermission for the rest. A chosen path is stored on the fragment and opened at
 * once or after an interstitial, with the fragment as the ad callback. A delete request asks for
 * confirmation first, and on the positive button removes the file from storage and from the
 * fragment's list.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class ImageActionListener implements AdCallbacks {

    public final MyArtFragment fragment;


    public ImageActionListener(MyArtFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Only a non-null view at position 0 acts; every other position is ignored.
     */
    @Override
    public void notifyView(View view, int pos) {

        if (view != null) {
            switch (pos) {
                case 0: {


                    boolean adFreeEnabled = PremiumManager.getInstance().isPurchasedAdFree();
                    if (!adFreeEnabled) {
                        MyArtFragment.launchSignupFragment(fragment);

                    } else {
                        MyArtFragment.requestStoragePermission(fragment);

                    }

                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void notifyObject(int position, Object obj) {

    }

    /**
     * The path is stored on the fragment before the branch, so the ad-free path opens the value
     * just saved; without the purchase nothing opens here unless the activity is alive.
     */
    @Override
    public void notifyString(int pos, String obj) {
        this.fragment.selectedImagePath = obj;
        boolean isAdFree = PremiumManager.getInstance().isPurchasedAdFree();
        if (isAdFree) {
            fragment.openEditor(fragment.selectedImagePath);
        } else {
            if (ActivityUtils.isActivityAlive(fragment.activity)) {
                AdManager2.getInstance().showInterstitialAd(fragment.activity, fragment, AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, false);

            }
        }


    }
    /**
     * The dialog is shown whatever the Boolean is; any exception while building or showing it is
     * caught and printed.
     */
    @Override
    public void notifyBoolean(int position, Boolean isDelete) {
        String info="onItemChecked: position : " +  position + " isChecked : " + isDelete;


        try {
            String title = "Delete !!";
            String msg = "Are you sure you want to delete this image? ";

            ConfirmDialog dialog = ConfirmDialog.newInstance(title, msg, "Yes", "No");

            dialog.listener = new ConfirmDialogListener() {
                @Override
                public void onDialogAction(DialogInterface dialog, int which, Object obj) {
                    if (which == -1) {
                        // positive button: delete the selected image

                        if (fragment.fileStore != null) {
                            if (fragment.adapter != null) {
                                // Only positions above 0 are deleted; position 0, a missing file
                                // store or a missing adapter leaves the list unchanged with no
                                // message.
                                if (position > 0) {

                                    String filePath = "";
                                    if (fragment.imageFiles.get(position) != null) {
                                        filePath = fragment.imageFiles.get(position).getAbsolutePath();
                                    }
                                    // An empty path, from a null entry, shows the same failure
                                    // snackbar as a failed delete.
                                    if (!filePath.isEmpty()) {

                                        boolean isDeleted = fragment.fileStore.deleteFile(filePath);
                                        // The entry leaves imageFiles only after the file is
                                        // deleted from storage, so a failed delete keeps the list
                                        // and storage in step.
                                        if (isDeleted) {

                                            fragment.imageFiles.remove(position);
                                            fragment.adapter.notifyDataSetChanged();
                                            fragment.updateEmptyView();
                                        } else {
                                            String err = "Failed to delete this image. please try Again Later.";
                                            Snackbar.make(fragment.recyclerView, err, Snackbar.LENGTH_LONG).show();
                                        }
                                    } else {
                                        String err = "Failed to delete this image. please try Again Later.";
                                        Snackbar.make(fragment.recyclerView, err, Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                }
            };


            Dialog dialog1 = null;
            // The dialog is built and shown only while the host activity is alive.
            if (ActivityUtils.isActivityAlive(fragment.activity)) {
                dialog1 = dialog.createDialog(fragment.activity);
                if (dialog1 != null) {
                    dialog1.show();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


    }
}
