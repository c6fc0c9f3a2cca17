/*
 * Fragment that lets a user add their own font files. A click on the add button or its layout goes
 * through onAddFontClick, which opens sign-up when FontManager has cacheEnabled set and autoSync
 * clear. Otherwise it shows a confirmation dialog while the stored confirmation flag is false, or
 * else calls startCopyTask. startCopyTask opens a FilePicker whose result returns through
 * onActivityResult, where the picked URIs go to a FileCopyThread. That thread reports to the
 * listener built in onViewCreated, which copies each file into the font root and updates the
 * catalog, so the listener must exist before startCopyTask runs.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.io.File;
import java.util.ArrayList;

/**
 * Fragment that lets the user pick font files to add as custom fonts.
 */
public class FontCustomFragment extends BaseFragment {
    public static String logTag = "ObFontCustomFragment";
    public Activity activity;
    public FileManager helper;
    public String basePath = "";

    public LinearLayout rootLayout;
    public LinearLayout addFontLayout;
    public TextView proLabel;

    public FilePicker fontTask;
    public FragmentCallbacks proCallback;


    public FilePickerCallback listener;
    public Button addFontButton;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables from
        // resources are enabled for AppCompat and WrappedResources before this fragment inflates
        // its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        WrappedResources.vectorCompatEnabled = true;
    }

    /**
     * Opens the pro screen for non-pro users, otherwise starts the file picker,
     * asking for confirmation first if it was not given yet.
     */
    public static void onAddFontClick(FontCustomFragment fragment) {
        // Check if pro user
        if (FontManager.getInstance().cacheEnabled && !FontManager.getInstance().autoSync) {
            // The callback is cast to FontFragment, so FontManager's listener must be a
            // FontFragment or the cast throws ClassCastException; a null callback makes the click
            // do nothing.
            FragmentCallbacks proCallback = fragment.proCallback;
            if (proCallback != null) {
                ((FontFragment) proCallback).openSignUp();
            }
        } else if (FontCache.getInstance().prefs.getBoolean("ob_font_is_confirmation", false)) {
            // Confirmation was already given, so the picker opens straight away.
            fragment.startCopyTask();
        } else {
            // Show confirmation dialog
            try {
                // If the activity is gone, no dialog is shown and the click ends with no effect.
                if (BitmapUtils.isActivityAlive(fragment.activity)) {
                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance(
                            fragment.getString(R.string.ob_font_alert),
                            fragment.getString(R.string.ob_font_dialog_msg),
                            fragment.getString(R.string.ob_font_accept),
                            fragment.getString(R.string.ob_font_cancel)
                    );
                    confirmDialog.listener = new AddFontConfirmListener(fragment);
                    Dialog dialog = confirmDialog.createDialog(fragment.activity);
                    if (dialog != null) {
                        dialog.show();
                    } else {
                        BitmapUtils.trace();
                    }
                }
            } catch (Throwable t) {
                // Any failure while building or showing the dialog is only printed, so the click
                // ends without an exception.
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity is read only after super.onAttach has run; onCreate and the picker callback
        // depend on this field.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // helper is built from activity, so onAttach must have run first, which the fragment
        // lifecycle order provides.
        helper = new FileManager(activity);
        basePath = LogUtils.concat(new StringBuilder(), FontManager.fontDir, "/", 22071995);
        // The callback is captured once here, so a later change to FontManager's listener does not
        // reach this fragment.
        proCallback = FontManager.getInstance().listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated sets click listeners on addFontButton and addFontLayout without null
        // checks, so both ids must exist in this layout.
        View root = inflater.inflate(R.layout.ob_font_custom_fragment, container, false);

        rootLayout = root.findViewById(R.id.rootView);
        addFontLayout = root.findViewById(R.id.btnLayAddCustomFont);
        addFontButton = root.findViewById(R.id.btnAddCustomFont);
        proLabel = root.findViewById(R.id.proLabel);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BitmapUtils.trace();
        // Removing the click listener and clearing the fields lets the destroyed view hierarchy be
        // collected while the fragment object lives on.
        if (addFontButton != null) {
            addFontButton.setOnClickListener(null);
            addFontButton = null;
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (proLabel != null) {
            proLabel = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtils.trace();
        // releaseResources also runs from onDetach; its null checks make the second call change
        // nothing.
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BitmapUtils.trace();
        releaseResources();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Show "Pro" label for non-pro users
        if (FontManager.getInstance().cacheEnabled && !FontManager.getInstance().autoSync) {
            if (proLabel != null) {
                proLabel.setVisibility(View.VISIBLE);
            }
        } else {
            if (proLabel != null) {
                proLabel.setVisibility(View.GONE);
            }
        }

        addFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontCustomFragment.onAddFontClick(FontCustomFragment.this);
            }
        });

        addFontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontCustomFragment.onAddFontClick(FontCustomFragment.this);
            }
        });

        // Installed on each picker in startCopyTask. It receives the paths of the copied files and
        // FetchException messages alike; a copied font file joins the local "Text" catalog
        // (17122018), which the downloaded-fonts tab lists, and anything else is left out.
        listener = new FilePickerCallback() {
            @Override
            public void onFilePicked(String filePath) {
                File file = new File(filePath);
                // Anything that is not an existing regular file ends here without a message.
                if (!file.isFile()) {
                    return;
                }
                FontManager manager = FontManager.getInstance();
                // A fresh FileManager is made rather than reusing helper, which releaseResources
                // may already have set to null.
                FileManager files = new FileManager(activity);
                files.ensureDirectory(FontManager.fontRoot);
                // The copy keeps the original file name, so picked files that share a name target
                // the same destination path in the font root.
                if (!files.copyFile(file.getPath(), FontManager.fontRoot + "/" + file.getName())) {
                    showSnackbar(R.string.ob_font_err_try_again);
                    return;
                }
                FontItem item = new FontItem();
                item.setFontFile(file.getName());
                item.setFontName(file.getName());
                item.setFontUrl(BitmapUtils.toFileUri(FontManager.fontRoot + "/" + file.getName()));
                // downloadedFonts is emptied first, so it holds only this item when updateCatalog
                // runs.
                manager.downloadedFonts.clear();
                manager.downloadedFonts.add(item);
                manager.updateCatalog();
                showSnackbar(R.string.ob_font_download_success);
            }
        };
    }

    /**
     * Collects the picked file URIs and starts copying them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 7555 && resultCode == Activity.RESULT_OK) {
            // Only a picker started by startCopyTask gets its result handled; once
            // releaseResources has cleared fontTask, a late result is ignored.
            FilePicker picker = fontTask;
            if (picker != null) {
                ArrayList<String> uris = new ArrayList<>();
                if (data != null) {
                    // A single pick arrives as the data string and takes priority; ClipData is
                    // read only when there is no data string.
                    if (data.getDataString() != null) {
                        String dataString = data.getDataString();
                        BitmapUtils.log(FilePicker.TAG, "handleFileData: " + dataString);
                        uris.add(dataString);
                    } else if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        BitmapUtils.log(FilePicker.TAG, "handleFileData: Multiple files with ClipData");
                        for (int index = 0; index < clipData.getItemCount(); index++) {
                            ClipData.Item item = clipData.getItemAt(index);
                            BitmapUtils.log(FilePicker.TAG, LogUtils.newIndexedBuilder("Item [", index, "]: ").append(item.getUri().toString()).toString());
                            uris.add(item.getUri().toString());
                        }
                    }
                    // URIs in the uris extra are added on top of those taken from the data string
                    // or ClipData.
                    if (data.hasExtra("uris")) {
                        ArrayList<Uri> extraUris = data.getParcelableArrayListExtra("uris");
                        for (int index = 0; index < extraUris.size(); index++) {
                            uris.add(extraUris.get(index).toString());
                        }
                    }
                    // The copy thread starts only while the picker's context is still valid;
                    // otherwise the picked files are dropped.
                    if (PermissionUtil.isContextValid(picker.getContext())) {
                        Context context = picker.getContext();
                        ArrayList<PickedFile> files = new ArrayList<>();
                        for (String uri : uris) {
                            PickedFile file = new PickedFile();
                            file.path = uri;
                            // DIRECTORY_DOCUMENTS exists only from API 19, so older systems fall
                            // back to the downloads directory.
                            if (Build.VERSION.SDK_INT >= 19) {
                                file.directory = Environment.DIRECTORY_DOCUMENTS;
                            } else {
                                file.directory = Environment.DIRECTORY_DOWNLOADS;
                            }
                            file.fileType = "file";
                            files.add(file);
                        }
                        // The thread gets the picker's limit, which startCopyTask sets to 200, and
                        // the picker's callback, which is the listener from onViewCreated.
                        int maxFileCount = picker.maxFileCount;
                        FileCopyThread copyThread = new FileCopyThread(context, files, maxFileCount);
                        copyThread.callback = picker.callback;
                        copyThread.mode = 0;
                        copyThread.start();
                    }
                }
            }
        }
    }

    /**
     * Start the file picker to import fonts from selected files.
     */
    public final void startCopyTask() {
        // A new picker is made on every call and replaces any earlier one held in fontTask.
        fontTask = new FilePicker(this);
        // listener is set only in onViewCreated, so a call made before that installs a null
        // callback.
        fontTask.callback = listener;
        fontTask.maxFileCount = 200;

        try {
            fontTask.pickFile();
        } catch (FetchException e) {
            e.printStackTrace();

            if (fontTask.callback != null) {
                fontTask.callback.onFilePicked(e.getMessage());
            }
        }
    }

    /**
     * Show a snackbar with a message.
     */
    public final void showSnackbar(final int resId) {
        try {
            if (addFontButton != null && BitmapUtils.isActivityAlive(activity)) {
                // The snackbar is anchored to addFontButton, which is null after onDestroyView, so
                // messages from a copy that finishes later are not shown.
                Snackbar.make(addFontButton, resId, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The label is only ever hidden here, never shown again. If autoSync turned true while the
        // fragment was paused, the label disappears on return.
        if (FontManager.getInstance() != null && FontManager.getInstance().autoSync) {
            if (proLabel != null) {
                proLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Release resources and clean up references.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }

        if (helper != null) {
            helper = null;
        }

        // logTag is static, so clearing it affects every instance of this fragment.
        if (logTag != null) {
            logTag = null;
        }

        if (fontTask != null) {
            // Clearing the picker's callback stops the picker from reaching this fragment, but a
            // FileCopyThread that has already started keeps the listener it was given in
            // onActivityResult.
            fontTask.callback = null;
            fontTask = null;
        }

        if (listener != null) {
            listener = null;
        }

        if (basePath != null) {
            basePath = null;
        }
    }
}
