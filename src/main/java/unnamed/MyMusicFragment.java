/*
 * Shows the device's stored audio files in a searchable list that depends on storage permission,
 * and opens an editor for a chosen file. On view creation an adapter is built over the songs list
 * and refreshList queries MediaStore; refreshList, onResume and the permission callback each
 * switch between the list, the empty view and the permission view. Search text from the EditText
 * watcher or a SearchView filters the adapter only while permission is held. startAudioEditor3
 * scans the given path for a content uri before openAudioEditor shows one of two editor fragments,
 * picked by an AppConfig flag.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener interfaces itself, so the adapter, the audio picker, the buttons and
 * SearchView query callbacks all report back to this one instance.
 */
public class MyMusicFragment extends BaseFragment3 implements ListStateListener, View.OnClickListener, PickerListener, SearchView.OnQueryTextListener {

    /**
     * showList, showEmptyView and showPermissionView each make one of recyclerView, emptyView and
     * permissionView visible and hide the other two.
     */
    public View emptyView;
    /**
     * Tapping it runs the storage permission request again through onClick.
     */
    public View permissionView;

    public View pickOtherAppButton;
    public View noneButton;
    /**
     * Hidden in onCreateView; a click on it finishes the host activity with result code 55555.
     */
    public View removeSoundButton;

    public RecyclerView recyclerView;

    /**
     * Set in onAttach. While it is null, queryAudioFiles returns an empty list and shows the empty
     * view.
     */
    public Context context;

    public TextView bottomPanelText;
    public ImageView importIcon;
    public AudioAdapter adapter;
    public EditText searchField;
    public RelativeLayout searchLayout;
    public ImageView clearButton;

    /**
     * The list handed to the adapter. refreshList clears and refills it, while onResume replaces
     * its items only when a query finds files.
     */
    public ArrayList<AudioItem> songs = new ArrayList<>();

    public String currentFilePath;
    public Snackbar snackbar;

    /**
     * True while startAudioEditor3 may start a new scan. It is set false when a scan is accepted
     * and back to true 500 ms after any call.
     */
    public boolean scanInProgress = true;
    /**
     * Filled by the scan callback before completion, so the editor receives the uri found by the
     * latest scan, or null if none was reported.
     */
    public Uri scannedUri = null;

    /**
     * Opens the editor for a file only after a media scan of its path. While scanInProgress is
     * false, calls are ignored, so a double tap within 500 ms starts a single scan. scannedUri is
     * reset first so that a uri from an earlier scan cannot reach this editor. onScanned stores
     * the uri, and both completion and error open the editor with whatever was stored, possibly
     * null.
     */
    @Override
    public void startAudioEditor3(View view, final String filepath, final String title, final String duration) {
        if (scanInProgress) {
            scanInProgress = false;
            scannedUri = null;
            try {
                Log.i("MyMusicFragment", "Stream-->" + filepath);
                // scanFile takes an array of paths, so the single file is wrapped in a one-element
                // array.
                final String[] fileNames = {filepath};
                // scan files to find its uri
                FileAccessHelper.scanFile(baseActivity, fileNames, null, new FileAccessHelper.FileAccessCallback() {
                    @Override
                    public void onScanCompleted() {
                        Log.i("MyMusicFragment", "onScanSuccess: ");
                        openAudioEditor(filepath, title, duration, scannedUri);
                    }

                    @Override
                    public void onScanned(String path, Uri uri) {
                        scannedUri = uri;
                    }

                    @Override
                    public void onScanError(String msg) {
                        LogUtils.logError("onError: msg: ", msg, "MyMusicFragment");
                        // The editor still opens on a scan error, with any uri this scan
                        // reported.
                        openAudioEditor(filepath, title, duration, scannedUri);
                    }
                });

            } catch (Exception e) {
                // A thrown exception is only printed. No editor opens, and scanInProgress stays
                // false until the delayed reset below.
                e.printStackTrace();
            }
        }
        // to avoid multipl request with some delay.
        new Handler().postDelayed(new Runnable() {
            // Using handler with postDelayed called runnable run method
            @Override
            public void run() {
                // The Handler is bound to the looper of the thread that created it, so the reset
                // runs there. Every call, accepted or ignored, schedules one such reset.
                scanInProgress = true;
            }
        }, 500); // wait for half second to update progress flag

    }


    /**
     * Builds the list of audio files from MediaStore's external audio table. A row is kept only if
     * it passes the SQL filter (duration above zero, MIME type audio/mpeg), passes the extension
     * check, and its file still exists on disk. So a path ending in .wav is kept only if
     * MediaStore lists it as audio/mpeg. With no context, no cursor or no rows, it calls
     * showEmptyView itself and returns an empty list.
     */
    public ArrayList<AudioItem> queryAudioFiles() {
        ArrayList<AudioItem> itemList = new ArrayList<AudioItem>();

        if (context != null) {

            ContentResolver scanner = context.getContentResolver();
            Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            String log = "GetAllMediaMp3Files()  " + audioUri;

            // Selects only the four columns read below. Sorting on TITLE_KEY orders rows by the
            // provider's normalized key of the title, ascending.
            Cursor cursor = scanner.query(audioUri, new String[]{
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.DATA},
                    MediaStore.Audio.Media.DURATION + ">0"
                            + " AND " + MediaStore.Audio.Media.MIME_TYPE + "='audio/mpeg'", null,
                    MediaStore.Audio.Media.TITLE_KEY + " ASC");


            if (cursor != null && cursor.getCount() > 0) {
                String path = null;
                //Index of the columns
                if (cursor.moveToFirst()) {
                    // The column indexes are looked up once before the loop, since every row
                    // shares the same projection.
                    int tindex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int aindex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int dindex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int sindex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

                    do {
                        //Getting the data for audio playlist
                        path = cursor.getString(sindex);

                        // The extension is taken from the DATA path and compared ignoring case, so
                        // MP3 and mp3 both pass.
                        String ext = TimeFormatter.getFileExtension(path);
                        Boolean isAllowed = false;
                        if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("wav") || ext.equalsIgnoreCase("amr") || ext.equalsIgnoreCase("mpeg")) {
                            isAllowed = true;
                        }

                        File audioFile = null;
                        // An empty path or a disallowed extension leaves audioFile null, and a
                        // path that no longer exists is set back to null, so only files present on
                        // disk become items.
                        if (path.length() > 0 && isAllowed) {
                            audioFile = new File(path);
                            if (!audioFile.exists()) {
                                audioFile = null;
                            }
                        }

                        if (audioFile != null) {
                            AudioItem audio = new AudioItem();
                            audio.setTitle(cursor.getString(tindex));
                            // The ARTIST column goes into the item's album-name field, and DATA is
                            // stored again as the item's data path.
                            audio.setAlbum_name(cursor.getString(aindex));
                            audio.setData(cursor.getString(sindex));
                            // MediaStore reports DURATION in milliseconds. The raw value is
                            // formatted by TimeFormatter into the string kept on the item.
                            audio.setDuration(TimeFormatter.formatDuration(cursor.getLong(dindex)));
                            itemList.add(audio);
                        }
                    } while (cursor.moveToNext());


                    log = log + itemList.toString();
                    cursor.close();

                    // all audio files populated
                } else {
                    showEmptyView();
                }
            } else {
                // With no cursor or zero rows, the empty view is shown from inside the query,
                // before the caller sees the empty result.
                showEmptyView();
            }

        } else {
            // Before onAttach, context is null and no query is attempted.
            showEmptyView();
        }


        return itemList;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.obaudiopicker_layout_mymusic_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerMyMusic);

        bottomPanelText = (TextView) view.findViewById(R.id.txtMusicDownload);


        pickOtherAppButton = view.findViewById(R.id.PickMusicOtherApp);

        emptyView = (View) view.findViewById(R.id.layoutEmptyView);
        permissionView = (View) view.findViewById(R.id.layoutPermission);


        noneButton = (View) view.findViewById(R.id.layoutNone);
        removeSoundButton = (View) view.findViewById(R.id.layoutRemoveOriginalSound);
        bottomPanelText = (TextView) view.findViewById(R.id.txtBottomPanel);
        importIcon = (ImageView) view.findViewById(R.id.imgViewMusic);

        searchField = (EditText) view.findViewById(R.id.searchTemplate);
        searchLayout = (RelativeLayout) view.findViewById(R.id.laySearch);
        clearButton = (ImageView) view.findViewById(R.id.btn_clear);
        AppConfig.getInstance();

        removeSoundButton.setVisibility(View.GONE);

        // getString needs an attached fragment, so the text is set only when the activity is valid
        // and the fragment is added. The value 20 fills the string's format argument.
        if(TimeFormatter.isActivityValid(getLifecycleActivity()) && isAdded()) {
            bottomPanelText.setText(String.format(getString(R.string.obaudiopicker_info_audio_picker), 20));
        }
        if (importIcon != null) {
            importIcon.setImageResource(R.drawable.obaudiopicker_ic_import_music);
        }

        // Setting empty text fires the TextWatcher below, which hides this button and, with
        // permission, resets the adapter filter.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchField != null) {
                    searchField.setText("");
                }
            }
        });

        // Handles the keyboard's search action. Any non-empty text consumes the event, but the
        // keyboard is hidden only when the text is not all whitespace. Empty text or any other
        // action returns false so default handling runs. The filtering itself happens in the
        // TextWatcher, not here.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!v.getText().toString().isEmpty()) {
                        String heightStr = v.getText().toString();
                        if (!heightStr.trim().isEmpty()) {
                            if(TimeFormatter.isActivityValid(baseActivity)) {
                                TimeFormatter.hideKeyboard(baseActivity);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }

        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds at least one character.
                if (s.length() > 0) {

                    if (clearButton != null) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {

                    if (clearButton != null) {
                        clearButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("MyMusicFragment", "[afterTextChanged] ");

                // This permission rule recurs across the class: from Android Q on only
                // READ_EXTERNAL_STORAGE is checked, and below Q both WRITE and READ. Without
                // permission, no filtering happens.
                boolean hasPermssion;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                String text = searchField.getText().toString();
                // An emptied field restores the full list with filter(""). The empty view then
                // follows whether songs holds any items.
                if (text == null || text.isEmpty()) {
                    if (adapter != null) {
                        if (hasPermssion) {
                            adapter.filter("");

                            if (songs != null && songs.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } else {
                    if (adapter != null) {
                        // permission checking
                        if (hasPermssion) {
                            adapter.filter(text);
                        }
                    }
                }
            }
        });

        // Using vector image  for search icon at run time
        if (TimeFormatter.isActivityValid(baseActivity) && isAdded()) {
            // Sets the search icon as the field's left compound drawable at its intrinsic size,
            // loaded with the activity's theme.
            TextView edt = searchField;
            int drawableStart = R.drawable.obaudiopicker_ic_search;
            Activity activity = baseActivity;
            if (TimeFormatter.isActivityValid(activity)) {
                int sdk = android.os.Build.VERSION.SDK_INT;
                Drawable draw = null;
                if (sdk < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    draw = ResourcesCompat.getDrawable(activity.getResources(), drawableStart, activity.getTheme());
                } else {
                    draw = ResourcesCompat.getDrawable(activity.getResources(), drawableStart, activity.getTheme());
                }
                edt.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list and the empty view start hidden. refreshList at the end of this method picks
        // which state to show.
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);


        // setting click listeners on buttons
        pickOtherAppButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);
        removeSoundButton.setOnClickListener(this);
        permissionView.setOnClickListener(this);

        // The adapter gets the songs list that refreshList and onResume later refill, with this
        // fragment as its listener. The else branch runs only if songs was set to null.
        try {
            if (songs != null) {
                adapter = new AudioAdapter(baseActivity, songs);
                adapter.listener = this;
                LinearLayoutManager llm = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(adapter);
            } else {
                songs = new ArrayList<>();
                adapter = new AudioAdapter(baseActivity, songs);
                adapter.listener = this;
                LinearLayoutManager llm = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(adapter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // initiate music query
        refreshList();
    }

    /**
     * Requests storage permission through Dexter, but only while the activity is valid and the
     * fragment is added. READ_EXTERNAL_STORAGE is always requested, and WRITE_EXTERNAL_STORAGE is
     * added below Android Q, matching the checks elsewhere. Granting all of them reloads the list;
     * otherwise the permission view is shown. A permanent denial also opens a dialog whose
     * listener carries 1102, the code onActivityResult answers by calling this method again.
     */
    public final void requestStoragePermission() {
        if(TimeFormatter.isActivityValid(baseActivity) && isAdded()) {
            ArrayList<String> permissionsShouldAsk = new ArrayList<>();
            permissionsShouldAsk.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissionsShouldAsk.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            Dexter.withContext(baseActivity)
                    .withPermissions(permissionsShouldAsk)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The granted and denied results both fall through to the
                            // permanent-denial check, so the permission view and the settings
                            // dialog can appear together.
                            if (report.areAllPermissionsGranted()) {
                                // do you work now
                                showList();
                                baseActivity.invalidateOptionsMenu();
                                refreshList();

                            } else {
                                showPermissionView();
                            }

                            if (report.isAnyPermissionPermanentlyDenied()) {
                                // permission is denied permanently, navigate user to app settings
                                if(TimeFormatter.isActivityValid(baseActivity) && isAdded()) {
                                    // Showing Alert Message
                                    ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(getString(R.string.obaudiopicker_need_permission), // dialogTitle
                                            getString(R.string.obaudiopicker_permission_msg), // dialogMessage
                                            getString(R.string.obaudiopicker_go_to_setting), // positive button
                                            getString(R.string.obaudiopicker_cancel) // negative button
                                    );

                                    // The same value 1102 is matched in onActivityResult, which
                                    // then re-runs requestStoragePermission.
                                    fragment.listener = new PermissionSettingsListener(MyMusicFragment.this, 1102);
                                    // The dialog is built directly from onCreateDialog and shown
                                    // only if one was returned.
                                    Dialog d = fragment.onCreateDialog(baseActivity);
                                    if (d != null) {
                                        d.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                            // No rationale is shown; the request simply continues.
                            token.continuePermissionRequest();
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    public final void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        permissionView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        baseActivity.invalidateOptionsMenu();
    }

    /**
     * Reloads from MediaStore when permission is held, otherwise shows the permission view. songs
     * is cleared before the query, so an empty result leaves it empty and shows the empty view,
     * which queryAudioFiles may already have shown. With results and an adapter, the new items are
     * added and the adapter is notified.
     */
    public final void refreshList() {
        int count = songs.size();
        boolean hasPermssion;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (hasPermssion) {
            showList();
            // to pre-load audio files and populate into ui
            songs.clear(); // clear old songs
            ArrayList<AudioItem> all = new ArrayList<>(queryAudioFiles());

            // With a null adapter, songs stays cleared and the empty view is shown even when files
            // were found.
            if (all.size() > 0 && adapter != null) {
                // Adding audio files information to Arraylist
                songs.addAll(all);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();

                    adapter.filteredList.size();
                    // The filtered list is rebuilt from the adapter's original list, so it holds
                    // every item again whatever text is left in the search field.
                    adapter.filteredList.clear();
                    adapter.filteredList.addAll(adapter.originalList);
                    adapter.originalList.toString();
                }
            } else {
                showEmptyView();
            }

        } else {
            showPermissionView();
        }
    }


    /**
     * The empty state keeps the search bar visible, unlike the permission state.
     */
    public final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        permissionView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        baseActivity.invalidateOptionsMenu();
    }

    /**
     * Unlike the other two states, this one hides the search bar and does not invalidate the
     * options menu.
     */
    public final void showPermissionView() {
        permissionView.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Returning false leaves a submitted SearchView query to SearchView's default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String text) {

        return false;
    }

    /**
     * Filters on every change while permission is held. It always returns true, reporting the
     * change as handled even when nothing was filtered.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        Log.i("MyMusicFragment", "[onQueryTextChange] ");
        boolean hasPermssion;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (adapter != null) {
            // permission checking
            if (hasPermssion) {
                adapter.filter(newText);
            }
        }
        return true;
    }

    /**
     * Shows a long snackbar anchored to the list, using the picker's background and text colors. A
     * null or empty message, a missing list or an invalid activity shows nothing. Any failure,
     * such as a missing text view, is printed and ignored.
     */
    public final void showSnackbar(String msg) {
        try {
            if (msg == null || msg.isEmpty()) {
                return;
            }

            if (recyclerView == null) {
                return;
            }

            if (TimeFormatter.isActivityValid(baseActivity)) {
                snackbar = Snackbar.make(recyclerView, msg, Snackbar.LENGTH_LONG);
                // set background and text colors
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.obaudiopicker_snackbar_bg_color));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(ContextCompat.getColor(baseActivity, R.color.obaudiopicker_snackbar_text_color));
                snackbar.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows an editor fragment: AudioEditorFragment2 when AppConfig's useAlternateEditor is set,
     * otherwise AudioEditorFragment. Both receive the path as FILE_URI along with the title and
     * duration, plus FILE_MULTIPICKER_URI only when contentUri is non-null. The default editor
     * also receives FILE_IS_DOWNLOAD true and TRIMMER_ENABLE false. Nothing is shown unless the
     * activity is valid, has a fragment manager and is not finishing, and this fragment is added.
     * Exceptions are swallowed without logging.
     */
    public final void openAudioEditor(String filePath, String title, String duration, Uri contentUri) {
        Log.i("MyMusicFragment", "startAudioEditor()" + filePath + " TITLE>" + title + " time" + duration);
        FragmentActivity parent = getLifecycleActivity();

        if (AppConfig.getInstance().useAlternateEditor) {
            AudioEditorFragment2 fragment = new AudioEditorFragment2();
            try {
                if (TimeFormatter.isActivityValid(parent) && parent.getSupportFragmentManager() != null && isAdded() && !parent.isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_URI", filePath);
                    if (contentUri != null) {
                        bundle.putString("FILE_MULTIPICKER_URI", contentUri.toString());
                    }
                    bundle.putString("FILE_TITLE", title);
                    bundle.putString("FILE_TIME", duration);
                    fragment.setArguments(bundle);
                    // getTag() on a fragment that has not been added yet returns null, so the
                    // editor is shown without a tag.
                    fragment.show(parent.getSupportFragmentManager(), fragment.getTag());
                }
            } catch (Exception x) {

            }


        } else {
            AudioEditorFragment fragment = new AudioEditorFragment();
            try {
                if (TimeFormatter.isActivityValid(parent) && parent.getSupportFragmentManager() != null && isAdded() && !parent.isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_URI", filePath);
                    if (contentUri != null) {
                        bundle.putString("FILE_MULTIPICKER_URI", contentUri.toString());
                    }
                    bundle.putString("FILE_TITLE", title);
                    bundle.putString("FILE_TIME", duration);
                    bundle.putBoolean("FILE_IS_DOWNLOAD", true);
                    bundle.putBoolean("TRIMMER_ENABLE", false);
                    fragment.setArguments(bundle);
                    fragment.show(parent.getSupportFragmentManager(), fragment.getTag());
                }
            } catch (Exception x) {

            }
        }
    }
    /**
     * Follows the same argument rules as openAudioEditor, but the alternate flag selects
     * RecordTrimFragment. Only that branch logs a failure; the default branch swallows it
     * silently.
     */
    public final void openEditorSheet(String filePath, String title, String duration, Uri contentUri) {
        Log.i("MyMusicFragment", "startAudioEditor()" + filePath + " TITLE>" + title + " time" + duration);
        FragmentActivity parent = getLifecycleActivity();

        if (AppConfig.getInstance().useAlternateEditor) {

            RecordTrimFragment bottomSheet2 = new RecordTrimFragment();
            try {
                if (TimeFormatter.isActivityValid(parent) && parent.getSupportFragmentManager() != null && isAdded() && !parent.isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_URI", filePath);
                    if (contentUri != null) {
                        bundle.putString("FILE_MULTIPICKER_URI", contentUri.toString());
                    }
                    bundle.putString("FILE_TITLE", title);
                    bundle.putString("FILE_TIME", duration);
                    bottomSheet2.setArguments(bundle);
                    bottomSheet2.show(parent.getSupportFragmentManager(), bottomSheet2.getTag());
                }
            } catch (Exception x) {
                Log.e("Audio Picker", "Couldn't start editor ObBottomDialogRecordFragment");
            }

        } else {
            AudioEditorFragment bottomSheetFragment = new AudioEditorFragment();

            try {
                if (TimeFormatter.isActivityValid(parent) && parent.getSupportFragmentManager() != null && isAdded() && !parent.isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_URI", filePath);
                    if (contentUri != null) {
                        bundle.putString("FILE_MULTIPICKER_URI", contentUri.toString());
                    }
                    bundle.putString("FILE_TITLE", title);
                    bundle.putString("FILE_TIME", duration);
                    // trimming disabled
                    bundle.putBoolean("FILE_IS_DOWNLOAD", true);
                    bundle.putBoolean("TRIMMER_ENABLE", false);
                    bottomSheetFragment.setArguments(bundle);
                    bottomSheetFragment.show(parent.getSupportFragmentManager(), bottomSheetFragment.getTag());
                }
            } catch (Exception x) {

            }

        }
    }

    /**
     * type 1 shows the empty view and any other value hides it. Either way the permission view is
     * hidden and the search bar shown, while the list's visibility is left as it was.
     */
    @Override
    public void onListStateChanged(View view, long type, String locationName, String locationId) {
        if (type == 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        permissionView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 9777 with RESULT_OK and non-null data is passed to audioPicker, which is
     * created and started first if none exists yet. 1102 matches the code given to the
     * permission-settings listener and re-runs requestStoragePermission, which reloads the list if
     * permission is now granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9777) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                if (audioPicker == null) {
                    audioPicker = new AudioPicker(this);
                    audioPicker.listener = this;
                    audioPicker.start();
                }
                audioPicker.handleAudioData(data);
                Log.i("MyMusicFragment", "DATA FILE-->" + data);
            }
        } else if (requestCode == 1102) {
            requestStoragePermission();
        }
    }

    /**
     * Routes clicks by view id. The pick button checks permission first: with it, a new
     * AudioPicker replaces any earlier one and is started; without it, the permission request runs
     * instead. The none and remove-sound rows finish the host activity with result codes 33333 and
     * 55555 and an empty intent. The permission view requests permission.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.PickMusicOtherApp) {
            Log.i("MyMusicFragment", "FilePickerButtonclick");
            if(TimeFormatter.isActivityValid(baseActivity) && isAdded()) {
                TimeFormatter.hideKeyboard(baseActivity);
            }
            boolean hasPermssion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE);

            } else {
                hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // permission handling
            if (hasPermssion) {
                permissionView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);

                audioPicker = new AudioPicker(this);
                audioPicker.listener = this;
                audioPicker.start();
            } else {
                requestStoragePermission();
            }
        } else if (id == R.id.layoutNone) {
            if (baseActivity != null) {
                // set result
                baseActivity.setResult(33333, new Intent());
                baseActivity.finish();
            }

        } else if (id == R.id.layoutRemoveOriginalSound) {
            if (baseActivity != null) {
                // set result
                baseActivity.setResult(55555, new Intent());
                baseActivity.finish();
            }

        } else if (id == R.id.layoutPermission) {
            requestStoragePermission();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Created on a pick-button tap or lazily in onActivityResult, and in both places this fragment
     * is set as its listener.
     */
    public AudioPicker audioPicker;

    @Override
    public void onPickError(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        TimeFormatter.cleanupFile(currentFilePath);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-syncs the list on every resume. With permission and an empty search field it queries
     * MediaStore again; unlike refreshList, songs is replaced only when files are found, so an
     * empty result shows the empty view while songs keeps its old items. A non-empty search field
     * only reapplies the filter, and without permission the permission view is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("MyMusicFragment", "***************[onResume] ************ ");

        boolean hasPermssion = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            hasPermssion = TimeFormatter.checkPermissions(baseActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (hasPermssion) {
            String text = "";
            if (searchField != null) {
                // Empty editable text yields "" directly, and a missing field also counts as no
                // search text.
                text = searchField.getText().length() == 0 ? "" : searchField.getText().toString();
            } else {
                text = "";
            }


            if (text == null || text.isEmpty()) {
                if (text.isEmpty()) {
                    // to pre-load audio files and populate into ui
                    ArrayList<AudioItem> all = new ArrayList<>(queryAudioFiles());

                    // This needs both results and an adapter. With a null adapter the empty view
                    // is shown even if files were found.
                    if (all.size() > 0 && adapter != null) {
                        showList();
                        songs.clear();
                        // Adding audio files information to Arraylist
                        songs.addAll(all);

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();

                            adapter.filteredList.size();
                            adapter.filteredList.clear();
                            adapter.filteredList.addAll(adapter.originalList);
                            adapter.originalList.toString();
                        }
                    } else {
                        showEmptyView();
                    }

                } else {
                    if (adapter != null) {
                        adapter.filter("");

                        if (songs != null && songs.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else {
                if (adapter != null) {
                    adapter.filter(text);
                }
            }

        } else {
            showPermissionView();
        }
    }

}
