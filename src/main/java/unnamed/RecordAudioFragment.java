/*
 * Lists saved audio recordings and lets the user search them, open one in an audio editor, delete
 * one by swiping, or record a new one. onAttach creates the recording store, onViewCreated wires
 * the adapter and swipe helper, and both onViewCreated and onResume use the storage permission to
 * decide between loading recordings and showing the permission view. The show methods,
 * loadRecordings and the permission callbacks switch between the list, the empty view and the
 * permission view, hiding whichever two are not shown. Recording needs storage access first and
 * then RECORD_AUDIO, each requested through Dexter, and a permanent denial opens a settings dialog
 * whose request code onActivityResult uses to request again. The flags clickAllowed and
 * editorAllowed ignore repeated taps for a short time.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.fragment.app.FragmentActivity;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Fragment class for retrieving device recorded audio list
 */

public class RecordAudioFragment extends BaseFragment3 implements ListStateListener
        ,View.OnClickListener
        , SearchView.OnQueryTextListener
        , RecorderCallback {

    private final String TAG = "ObRecordAudioFragment";
    /**
     * Shown when there are no recordings; clicking it starts the same record flow as the create
     * button.
     */
    public View emptyView;
    /**
     * Shown when storage permission is missing; clicking it requests storage permission again.
     */
    public View permissionView;
    /**
     * Clicking it finishes the host activity with result code 33333; no method here changes its
     * visibility.
     */
    public View noneView;
    public RecyclerView recyclerView;

    public LinearLayout createButtonLayout;

    /**
     * Created in onAttach; onViewCreated and loadRecordings read the recordings from its
     * getAllRecordings list.
     */
    public NativeAdHelper recordingStore;
    /**
     * Backing list handed to RecordingAdapter; onViewCreated and loadRecordings clear and refill
     * it in place, and onSwiped reads the swiped recording from it by adapter position.
     */
    public List<AdConfigHelper> recordings = new ArrayList<>();
    /**
     * Created in onViewCreated and null before that, so the loaders and the search handlers check
     * it for null.
     */
    public RecordingAdapter adapter;

    /**
     * Set false by a create-button or empty-view tap and reset by a Handler 700 ms later, so
     * further taps within that window are ignored.
     */
    public boolean clickAllowed = true;

    /**
     * Same guard for startAudioEditor3, reset 500 ms after a call.
     */
    public boolean editorAllowed = true;


    /**
     * Runs before onCreateView and onViewCreated, so recordingStore already exists when
     * onViewCreated loads the list.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The AdLoaderA and AdConfigHelper instances are constructed here and not kept.
        new AdLoaderA(context);
        recordingStore = new NativeAdHelper(context);
        new AdConfigHelper();
    }

    /**
     * Opens the audio editor for the selected recording.
     */
    @Override
    public void  startAudioEditor3(View itemView, String uri, String songTitle, String duration) {
        // Only a call made while the flag is true opens an editor; the reset below is posted on
        // every call, so the flag returns to true 500 ms after the call that cleared it.
        if (editorAllowed) {
            editorAllowed = false;
            // formatDuration turns the raw duration string into the FILE_TIME value that both
            // editors receive.
            String time = PermissionUtils.formatDuration(duration);
            Log.i(TAG, "startAudioEditor()" + uri + " TITLE>" + songTitle + " time" + time);
            FragmentActivity activity = getLifecycleActivity();
            // isTrimmerEnabled picks the editor: AudioEditorFragment when it is false,
            // AudioEditorFragment2 when it is true.
            if (!AppConfig.getInstance().isTrimmerEnabled) {
                AudioEditorFragment dialogFragment = new AudioEditorFragment();
                try {
                    // The dialog is shown only when the activity is valid and not finishing and
                    // this fragment is added; any exception while showing it is caught, so the tap
                    // then opens nothing.
                    if (PermissionUtils.isActivityValid(activity) && activity.getSupportFragmentManager() != null && isAdded() && !activity.isFinishing()) {
                        Bundle args = new Bundle();

                        args.putString("FILE_URI", uri);
                        args.putString("FILE_TITLE", songTitle);
                        args.putString("FILE_TIME", time);
                        // This editor also receives FILE_IS_DOWNLOAD true and TRIMMER_ENABLE
                        // false, keys that AudioEditorFragment2 is not given.
                        args.putBoolean("FILE_IS_DOWNLOAD", true);
                        args.putBoolean("TRIMMER_ENABLE", false);
                        dialogFragment.setArguments(args);
                        dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getTag());
                    }
                } catch (Exception e) {

                }
            } else {
                AudioEditorFragment2 dialogFragment = new AudioEditorFragment2();
                try {
                    if (PermissionUtils.isActivityValid(activity) && activity.getSupportFragmentManager() != null && isAdded() && !activity.isFinishing()) {
                        Bundle args = new Bundle();
                        args.putString("FILE_URI", uri);
                        args.putString("FILE_TITLE", songTitle);
                        args.putString("FILE_TIME", time);
                        dialogFragment.setArguments(args);
                        dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getTag());
                    }
                } catch (Exception e) {

                }
            }
        }

        // new Handler() binds to the calling thread's looper, so the reset runs on the same thread
        // that cleared the flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editorAllowed = true;
            }
        }, 500);
    }

    /**
     * Method to inflate the layout
     *
     * @param inflater           inflater to inflate the layout
     * @param container          parent container
     * @param savedInstanceState bundle object
     * @return returns layoutview
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layView = inflater.inflate(R.layout.obaudiopicker_layout_recording, container, false);


        TextView txtNoItem = layView.findViewById(ViewIds4.txtBottomPanel);
        // The views stored in fields here are used by onViewCreated and the show methods, which
        // assume they were found in this layout.
        recyclerView = layView.findViewById(ViewIds4.recylerTextToSpeech);
        TextView txtTTSText = layView.findViewById(ViewIds4.txtMusicDownload);
        createButtonLayout = layView.findViewById(ViewIds4.createNewTTS);
        TextView txtButtonText = layView.findViewById(ViewIds4.TxtButtonDownload);

        emptyView = layView.findViewById(ViewIds4.layoutEmptyViewTTS);
        permissionView = layView.findViewById(ViewIds4.layoutPermission);
        noneView = layView.findViewById(ViewIds4.layoutNone);


        // Without this the fragment does not receive onCreateOptionsMenu, which wires the search
        // action.
        setHasOptionsMenu(true);
        return layView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All four clickable views share onClick, which branches on the view id.
        createButtonLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        permissionView.setOnClickListener(this);

        noneView.setOnClickListener(this);

        try {
            // Both branches build the same adapter and vertical LinearLayoutManager; the else
            // branch first replaces a null list with an empty one. Any Throwable during setup is
            // printed, and the method goes on to attach the swipe helper.
            if (recordings != null) {

                adapter = new RecordingAdapter(recordings, activity);
                adapter.listStateListener = this;
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);


            } else {
                this.recordings = new ArrayList<>();
                adapter = new RecordingAdapter(recordings, activity);
                adapter.listStateListener = this;
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Swipe direction flag 4 enables swipe-to-delete
        SwipeCallback swipe = new SwipeCallback(0,
                4,
                new RecordingSwipeListener(this));

        // Drag directions are 0 and swipe direction 4 is ItemTouchHelper.LEFT; onSwiped reaches
        // the fragment through the RecordingSwipeListener built with this.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipe);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        boolean isSdcardReadAllowed;
        // Below API 29 both write and read storage permission are required; from 29 on, read alone
        // is enough. The same check is repeated in onResume, onQueryTextChange, onClick and
        // onCreateOptionsMenu.
        if (Build.VERSION.SDK_INT < 29) {
            isSdcardReadAllowed = PermissionUtils.hasPermissions(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            isSdcardReadAllowed = PermissionUtils.hasPermissions(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (isSdcardReadAllowed) {
            recyclerView.setVisibility(View.VISIBLE);
            permissionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // The list is emptied before loading so that entries are not added twice when the view
            // is created again for the same fragment.
            recordings.clear();
            if (recordingStore != null) {
                List<AdConfigHelper> recordings1 = recordingStore.getAllRecordings();
                // A new ArrayList copy, so the list the store returns and the fragment's list are
                // separate objects.
                List<AdConfigHelper> recordings = new ArrayList<>(recordings1);
                // With no recordings, or with no adapter because setup threw, the empty view is
                // shown instead.
                if (recordings.size() > 0 && adapter != null) {
                    this.recordings.addAll(recordings);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    adapter.refresh();
                } else {
                    showEmptyState();
                }
            }
        } else {
            // Without storage permission no recordings are loaded.
            showPermissionState();
        }

    }

    /**
     * Reloads the recordings from the store and shows the list, or the empty view when there are none.
     */
    public void loadRecordings() {
        // Does nothing if onAttach has not created the store.
        if (recordingStore != null) {
            List<AdConfigHelper> recordings1 = recordingStore.getAllRecordings();
            List<AdConfigHelper> recordings = new ArrayList<>(recordings1);
            if (recordings.size() > 0 && adapter != null) {
                emptyView.setVisibility(View.GONE);
                permissionView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Cleared and refilled rather than reassigned, so the list object handed to
                // RecordingAdapter stays the one being filled.
                this.recordings.clear();
                this.recordings.addAll(recordings);
                String Message = "[getAllRECFile] " + recordings.toArray();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                adapter.refresh();
            } else {
                showEmptyState();
            }
        }
    }


    /**
     * Shows the empty view when the item count is 1, the list otherwise.
     */
    @Override
    public void onListStateChanged(View view, long itemCount, String uri, String songTitle) {
        // Only a count of exactly 1 switches to the empty view; 0 and every count above 1 show the
        // list.
        if (itemCount == 1) {
            showEmptyState();
        } else {
            emptyView.setVisibility(View.GONE);
            permissionView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isSdcardReadAllow;

        if (Build.VERSION.SDK_INT < 29) {
            isSdcardReadAllow = PermissionUtils.hasPermissions(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            isSdcardReadAllow = PermissionUtils.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Log.i(TAG, "********** onResume:  3 **********");
        // Reloads on every resume, so recordings saved while another screen was in front, and a
        // permission granted in system settings, take effect when the user returns.
        if (isSdcardReadAllow) {
            loadRecordings();
        } else {
            showPermissionState();
        }


    }


    /**
     * Method to show empty view and hide the recyclerview
     */
    public final void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        permissionView.setVisibility(View.GONE);
    }

    /**
     * Method to show permission view and hide the recyclerview
     */
    public final void showPermissionState() {
        permissionView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        boolean isSdcardReadAllow;

        if (Build.VERSION.SDK_INT < 29) {
            isSdcardReadAllow = PermissionUtils.hasPermissions(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            isSdcardReadAllow = PermissionUtils.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String Message = "[onQueryTextChange] ";
        Log.i(TAG, Message);
        // Filtering is skipped when the adapter is not built or storage permission is missing;
        // true is returned either way, marking the change as handled.
        if (adapter != null && isSdcardReadAllow) {
            if (newText.length() > 0) {
            }

            adapter.filter(newText);

        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView run its default submit action; filtering already happens
        // as the text changes.
        return false;
    }

    /**
     * Handles clicks on the create, empty, none and permission views.
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        boolean isSdcardReadAllow;

        if (Build.VERSION.SDK_INT < 29) {
            isSdcardReadAllow = PermissionUtils.hasPermissions(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            isSdcardReadAllow = PermissionUtils.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // The create button and the empty view run the same flow: storage permission, then
        // RECORD_AUDIO, then recordAudio. requestRecordPermission calls recordAudio when granted,
        // while requestStoragePermission only updates the views, so after a storage grant the user
        // taps again to record.
        int id = view.getId();
        if (id == ViewIds4.createNewTTS) {
            if (clickAllowed) {
                clickAllowed = false;
                if (isSdcardReadAllow) {
                    if (PermissionUtils.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                        recordAudio();
                    } else {
                        requestRecordPermission();
                    }
                } else {
                    requestStoragePermission();
                }
            }

            // Posted even when the tap was ignored, so clickAllowed is true again 700 ms after the
            // tap that cleared it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickAllowed = true;
                }
            }, 700);
        } else if (id == ViewIds4.layoutEmptyViewTTS) {
            if (clickAllowed) {
                clickAllowed = false;
                if (isSdcardReadAllow) {
                    if (PermissionUtils.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                        recordAudio();
                    } else {
                        requestRecordPermission();
                    }
                } else {
                    requestStoragePermission();
                }
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickAllowed = true;
                }
            }, 700);
        } else if (id == ViewIds4.layoutNone) {
            if (activity != null) {
                // Ends the host activity with result code 33333 and an empty Intent, only if the
                // activity reference is set.
                activity.setResult(33333, new Intent());
                activity.finish();
            }
        } else if (id == ViewIds4.layoutPermission) {
            // The permission view has no tap guard; each tap starts a new request.
            requestStoragePermission();
        }
    }

    /**
     * To create a options menu
     *
     * @param menu     menu file
     * @param ivInflater inflater to iterate over menu list
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater ivInflater) {
        super.onCreateOptionsMenu(menu, ivInflater);
        boolean isSdcardCheck;
        MenuItem item;
        if (Build.VERSION.SDK_INT < 29) {
            isSdcardCheck = PermissionUtils.hasPermissions(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            isSdcardCheck = PermissionUtils.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // The search action is visible only with storage permission; requestStoragePermission
        // calls invalidateOptionsMenu on a grant, so this method runs again and shows it.
        if (isSdcardCheck) {
            item = menu.findItem(ViewIds4.action_search).setVisible(true);
        } else {
            item = menu.findItem(ViewIds4.action_search).setVisible(false);
        }

        // Registers this fragment for query changes, so typing reaches onQueryTextChange and
        // adapter.filter.
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(this);

        searchView.setQueryHint(getString(R.string.obaudiopicker_search_here));

        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search action view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                String Message = "[onMenuItemActionCollapse]" + "item: " + item.getTitle();
                Log.i(TAG, Message);
                boolean isSdcardReadAllowed = false;

                if (Build.VERSION.SDK_INT < 29) {
                    isSdcardReadAllowed = PermissionUtils.hasPermissions(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    isSdcardReadAllowed = PermissionUtils.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                // On collapse the filter is cleared with an empty query and the list is reloaded
                // from the store; the list or the empty view is then chosen by whether any
                // recordings were loaded.
                if (adapter != null && isSdcardReadAllowed) {
                    adapter.filter("");
                    int size = recordings.size();

                    loadRecordings();
                    if (recordings != null && recordings.size() > 0) {
                        size = recordings.size();
                        recyclerView.setVisibility(View.VISIBLE);
                        permissionView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        showEmptyState();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Opens {@link RecordTrimFragment} to record a new audio.
     */
    public final void recordAudio() {
        RecordTrimFragment dialogFragment = new RecordTrimFragment();
        FragmentActivity activity = getLifecycleActivity();
        Uri uri = Uri.parse("record");
        try {
            // Same host checks as the editors; any Throwable while showing is caught, and then
            // nothing is shown.
            if(PermissionUtils.isActivityValid(activity) && activity.getSupportFragmentManager() != null && isAdded()&&!activity.isFinishing())
            {
                Bundle args = new Bundle();
                String Message = "[recordAudio] " + uri;

                // RecordTrimFragment gets the fixed URI string "record", the title "Record" and
                // the time "0", and this fragment is set as its RecorderCallback.
                args.putString("FILE_URI", "record");
                args.putString("FILE_TITLE", "Record");
                args.putString("FILE_TIME", "0");
                dialogFragment.setArguments(args);
                dialogFragment.recorderCallback = this;
                dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getTag());
            }
        }
        catch (Throwable e){}
    }

    /**
     * Requests the storage permissions.
     *
     * <pre>
     *     This method requests
     *     "android.permission.READ_EXTERNAL_STORAGE" and, below API 29,
     *     "android.permission.WRITE_EXTERNAL_STORAGE".
     * </pre>
     */
    public final void requestStoragePermission() {
        // Does nothing if the host activity is invalid or the fragment is not added.
        if (PermissionUtils.isActivityValid(activity) && isAdded()) {
            final ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            // Follows the same API 29 split as the permission checks, so a grant here makes those
            // checks pass.
            if (Build.VERSION.SDK_INT < 29) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Dexter.withContext(activity)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // A grant shows the list and rebuilds the menu so the search action
                            // appears; this callback does not itself load recordings.
                            if (report.areAllPermissionsGranted()) {
                                recyclerView.setVisibility(View.VISIBLE);
                                permissionView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.GONE);
                                activity.invalidateOptionsMenu();
                            } else {
                                showPermissionState();
                            }
                            // Checked whatever the grant result; request code 1722 later brings
                            // onActivityResult back to requestStoragePermission.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showPermissionDialog(RecordAudioFragment.this, 1722);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                       PermissionToken token) {
                            // Goes straight on to the system prompt without showing a rationale of
                            // its own.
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


    /**
     * Shared by both permission requests: requestCode is stored in PermissionSettingsListener and
     * matched in onActivityResult, 1722 for storage and 1712 for recording. The dialog is created
     * with onCreateDialog on the host activity and shown directly, not added through the fragment
     * manager, and nothing is shown if onCreateDialog returns null.
     */
    public static void showPermissionDialog(final RecordAudioFragment fragment, final int requestCode) {
        Activity activity = fragment.activity;
        if(PermissionUtils.isActivityValid(activity) && fragment.isAdded()) {
            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(
                    fragment.getString(R.string.obaudiopicker_need_permission),
                    fragment.getString(R.string.obaudiopicker_permission_msg),
                    fragment.getString(R.string.obaudiopicker_go_to_setting),
                    fragment.getString(R.string.obaudiopicker_cancel));

            confirmDialogFragment.listener = new PermissionSettingsListener(fragment, requestCode);

            Dialog progress = confirmDialogFragment.onCreateDialog(activity);
            if(progress!=null){
                progress.show();
            }
        }
    }

    /**
     * Requests the RECORD_AUDIO permission.
     */
    public final void requestRecordPermission() {
        if (PermissionUtils.isActivityValid(activity) && isAdded()) {
            Dexter.withContext(activity)
                    .withPermissions(
                            Manifest.permission.RECORD_AUDIO)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // A grant goes straight into recordAudio; a plain denial does nothing
                            // more, and a permanent one opens the settings dialog with code 1712.
                            if (report.areAllPermissionsGranted()) {
                                recordAudio();
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showPermissionDialog(RecordAudioFragment.this, 1712);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                       PermissionToken token) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each known code runs its request again; Dexter then reports the current state, so a
        // permission granted in the meantime carries on as a grant.
        if (requestCode==1722) {
            requestStoragePermission();
        }
        else if(requestCode == 1712){
            requestRecordPermission();
        }
    }

    /**
     * Marker type with no methods; onSwiped casts the listener to RecordingSwipeListener, so only
     * that implementation works with SwipeCallback.
     */
    public interface ItemSwipeListener {
    }

    /**
     * Inner class, so each instance belongs to a RecordAudioFragment, though onSwiped reaches the
     * fragment through the listener's fragment field.
     */
    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        public ItemSwipeListener swipeListener;

        public SwipeCallback(int dragDirs, int swipeDirs, ItemSwipeListener listener) {
            super(dragDirs, swipeDirs);
            swipeListener = listener;
        }

        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }

        /**
         * With drag directions 0, as set in onViewCreated, no drag starts, so this move handler is
         * not reached by dragging.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        /**
         * Removes the swiped item from the adapter and asks for confirmation before deleting the recording.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            ItemSwipeListener listener = swipeListener;
            viewHolder.getAdapterPosition();
            RecordingSwipeListener swipe = (RecordingSwipeListener) listener;
            // The recording is read from the fragment's list at the adapter position before the
            // adapter's items lose that entry, so the dialog listener gets the swiped recording.
            AdConfigHelper recording = swipe.fragment.recordings.get(viewHolder.getAdapterPosition());
            int position = viewHolder.getAdapterPosition();
            RecordingAdapter recordingAdapter = swipe.fragment.adapter;
            int removedPosition = viewHolder.getAdapterPosition();
            // The row leaves adapter.items and the RecyclerView before the user answers;
            // DeleteRecordingListener receives the recording and its former position along with
            // the dialog answer.
            recordingAdapter.items.remove(removedPosition);
            recordingAdapter.notifyItemRemoved(removedPosition);
            RecordAudioFragment fragment = swipe.fragment;
            // The confirm dialog is created with onCreateDialog on the host and shown directly,
            // only while the host is valid and the fragment is added.
            if (PermissionUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(
                        fragment.getString(R.string.obaudiopicker_title_delete_recording),
                        fragment.getString(R.string.obaudiopicker_dialog_msg),
                        fragment.getString(R.string.obaudiopicker_dialog_yes),
                        fragment.getString(R.string.obaudiopicker_dialog_no));
                confirmDialogFragment.listener = new DeleteRecordingListener(fragment, recording, position);
                Dialog dialog = confirmDialogFragment.onCreateDialog(fragment.getLifecycleActivity());
                if (dialog != null) {
                    dialog.show();
                }
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


            // Only the card inside the item moves; super.onChildDraw is not called, so the default
            // translation of the whole item view is not applied.
            View view = ((RecordingAdapter.ViewHolder) viewHolder).cardView;

            // While the finger is down on API 21 and above, the card is raised once above every
            // other child: siblings at elevations 2 and 4 give it 5. The original elevation is
            // kept in the view tag, and the null check stops later frames from overwriting it with
            // the raised value.
            if (Build.VERSION.SDK_INT >= 21 && isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = ViewCompatHelper.getElevation(view);
                    float newElevation = 1f + findMaxElevation(recyclerView, view);
                    ViewCompatHelper.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation,
                            originalElevation);
                }
            }
            view.setTranslationX(dX);
            view.setTranslationY(dY);

        }

        /**
         * Returns the highest elevation among the children other than itemView, or 0 when there
         * are none.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompatHelper.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            View view = ((RecordingAdapter.ViewHolder) viewHolder).cardView;

            // Restores the elevation saved in onChildDraw and clears the tag, so the next swipe
            // records the card's real elevation again; the translation reset puts a reused holder
            // back in place.
            if (Build.VERSION.SDK_INT >= 21) {
                final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
                if (tag instanceof Float) {
                    ViewCompatHelper.setElevation(view, (Float) tag);
                }
                view.setTag(R.id.item_touch_helper_previous_elevation, null);
            }

            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                RecordingAdapter.ViewHolder itemViewHolder =
                        (RecordingAdapter.ViewHolder) viewHolder;
            }
        }

        /**
         * Nothing is drawn over the swiped child.
         */
        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            final CardView view = ((RecordingAdapter.ViewHolder) viewHolder).cardView;

        }

    }
}
