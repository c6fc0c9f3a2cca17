/*
 * Shows the saved text-to-speech entries read from TtsTextDao in a RecyclerView, switching among
 * the list, an empty view and a permission view depending on storage permission and data. Creating
 * an entry checks permission, then goes through showAd, which opens ObBaseAudioActivity directly
 * when ad-free or once the interstitial closes or turns out not loaded. Tapping a row opens the
 * same activity with the entry's text, id and title, and swiping a row left removes it and asks
 * for delete confirmation through TtsDeleteListener. The search view filters the adapter, and the
 * ad timer is paused, resumed and cancelled with the fragment's lifecycle.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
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
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;

import java.util.ArrayList;
import java.util.List;

public class TextToSpeechFragment extends BaseFragment3 implements ListStateListener, View.OnClickListener, SearchView.OnQueryTextListener, AdMobInterstitialHandler.InterstitialListener {
    /**
     * Backing list handed to TtsTextAdapter; loadTextFiles and onViewCreated refill it in place
     * rather than replacing it.
     */
    public List<TtsTextFile> textItems = new ArrayList<>();

    public LinearLayout createNewLayout;
    public RecyclerView recyclerView;
    public TtsTextDao repository;
    public TtsTextAdapter adapter;
    public View emptyView;
    public View noneView;
    public SearchView searchView;
    public View permissionView;
    public ProgressDialog progressDialog;

    /**
     * Set to 1 in onListStateChanged when an existing entry is opened from the list.
     */
    public int pendingAction = 0;

    /**
     * A message of "true", in any letter case, shows the empty view and anything else shows the
     * list; message must be non-null.
     */
    @Override
    public void startAudioEditor3(View target, String key, String message, String messageType) {
        if (message.equalsIgnoreCase("true")) {
           showEmptyView();
        } else {
            showList();
        }
    }

    /**
     * Marker type for swipe handling; SwipeCallback.onSwiped casts it to TtsSwipeActions, so any
     * other implementation fails there.
     */
    public interface SwipeActions {
    }


    /**
     * Builds the adapter over textItems with this fragment as its listener and a vertical layout;
     * a null textItems is first replaced by an empty list. Needs recyclerView from onCreateView,
     * and any Throwable is only printed.
     */
    public final void setupRecyclerView() {
        try {
            if (textItems != null) {
                adapter = new TtsTextAdapter(textItems, activity);
                adapter.listener = this;
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                textItems = new ArrayList<>();

                adapter = new TtsTextAdapter(textItems, this.activity);
                adapter.listener = this;
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
                this.recyclerView.setLayoutManager(layoutManager);
                this.recyclerView.setAdapter(this.adapter);

            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    // STORAGE PERMISSION CODE
    public final void requestStoragePermission() {

        // getString and the dialogs below need a live activity and an attached fragment, so
        // nothing is requested otherwise.
        if (!PermissionUtils.isAlive(activity) || !isAdded()) {
            return;
        }

        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Below Android Q (API 29) write access is requested as well; from Q on only read access,
        // matching the checks in onClick and onResume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Dexter.withContext(activity)
                .withPermissions(permissionList)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // Invalidating the menu reruns onCreateOptionsMenu, which now finds
                            // the permission and shows the search item.
                            showList();
                            activity.invalidateOptionsMenu();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            if (PermissionUtils.isAlive(activity) && isAdded()) {
                                ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                                        getString(R.string.obaudiopicker_need_permission),
                                        getString(R.string.obaudiopicker_permission_msg),
                                        getString(R.string.obaudiopicker_go_to_setting),
                                        getString(R.string.obaudiopicker_cancel)
                                );
                                dialogFragment.listener = new PermissionSettingsListener(TextToSpeechFragment.this, 1617);
                                // The dialog is built through onCreateDialog and shown directly
                                // rather than through a fragment manager, and only if one was
                                // returned.
                                Dialog dialog = dialogFragment.onCreateDialog(activity);
                                if (dialog != null) {
                                    dialog.show();
                                }
                            }

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without a custom rationale
                        // screen.
                        token.continuePermissionRequest();
                    }

                }).withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {

                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Copies every row from the repository. With at least one row and an adapter, it shows the
     * list, replaces textItems in place and notifies the adapter through both notifyDataSetChanged
     * and onDataChanged. No rows, or no adapter yet, shows the empty view; a null repository or
     * list does nothing, and any Throwable is only printed.
     */
    public void loadTextFiles() {
        try {
            if (repository != null && textItems != null) {
                List<TtsTextFile> list = new ArrayList<>(repository.getAllTextFiles());

                if (list.size() > 0 && adapter != null) {
                    showList();
                    textItems.clear();
                    textItems.addAll(list);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    adapter.onDataChanged();
                } else {
                    showEmptyView();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Of the recycler, permission and empty views, only the recycler is left visible; noneView is
     * untouched.
     */
    public final void showList() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.permissionView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
    }

    /**
     * Of the same three views, only the empty view is left visible.
     */
    public final void showEmptyView() {
        this.emptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        this.permissionView.setVisibility(View.GONE);
    }


    public final void openAudioActivity() {
        // EXTRA_FRAGMENT_SIGNUP is set to 4 with no bundle, unlike onListStateChanged, so no
        // existing entry is passed. Request code 44444 goes through the activity's
        // startActivityForResult, so the result reaches the host activity.
        Intent intent = new Intent(activity, ObBaseAudioActivity.class);

        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
        activity.startActivityForResult(intent, 44444);

    }

    @Override
    public void hideProgressDialog() {

        Log.i("TextToSpeechFragment", "hideProgressDialog: ");

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onListStateChanged(View view, long id, String text, String title) {
        if (text.length() > 0) {
            pendingAction = 1;
            try {
                Bundle data = new Bundle();

                if (PermissionUtils.isAlive(activity)) {
                    Intent intent = new Intent(activity, ObBaseAudioActivity.class);
                    data.putString("TTS_FILE_DATA", text);
                    data.putLong("TTS_FILE_ID", id);
                    data.putString("TTS_FILE_TITLE", title);
                    data.putInt("TTS_FILE_UPDATE", 1);
                    data.putBoolean("FILE_IS_DOWNLOAD", true);
                    data.putBoolean("TRIMMER_ENABLE", false);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                    intent.putExtra("bundle", data);
                    activity.startActivityForResult(intent, 44444);
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void notLoadedYetGoAhead() {

        Log.i("TextToSpeechFragment", "notLoadedYetGoAhead: ");

        openAudioActivity();

    }


    /**
     * Drives swipe-to-delete for the list rows and draws the row itself during the gesture,
     * lifting its elevation above the other rows.
     */
    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        public TextToSpeechFragment.SwipeActions actions;

        public SwipeCallback(int dragDirs, int swipeDirs, TextToSpeechFragment.SwipeActions actions) {
            super(dragDirs, swipeDirs);
            this.actions = actions;
        }

        /**
         * onViewCreated passes 0 drag directions, so no drag starts and this return value has no
         * effect there.
         */
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            TtsSwipeActions swipeActions = (TtsSwipeActions) this.actions;
            // The item is read from the fragment's textItems before the row is removed from the
            // adapter, so it still refers to the swiped entry.
            TtsTextFile item = swipeActions.fragment.textItems.get(viewHolder.getAdapterPosition());
            int position = viewHolder.getAdapterPosition();

            // Remove item from adapter
            TtsTextAdapter recyclerAdapter = swipeActions.fragment.adapter;
            int pos = viewHolder.getAdapterPosition();
            // The row disappears at once; the item and its former position are handed to
            // TtsDeleteListener for the confirm step.
            recyclerAdapter.items.remove(pos);
            recyclerAdapter.notifyItemRemoved(pos);

            // Ask for confirmation before the stored text file is deleted
            TextToSpeechFragment fragment = swipeActions.fragment;
            // Without a live activity and an attached fragment no dialog is shown, and the row
            // stays removed from the adapter.
            if (PermissionUtils.isAlive(fragment.activity) && fragment.isAdded()) {
                ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                        fragment.getString(R.string.obaudiopicker_title_delete_speech),
                        fragment.getString(R.string.obaudiopicker_dialog_msg),
                        fragment.getString(R.string.obaudiopicker_dialog_yes),
                        fragment.getString(R.string.obaudiopicker_dialog_no));
                dialogFragment.listener = new TtsDeleteListener(fragment, item, position);
                Dialog dialog = dialogFragment.onCreateDialog(fragment.activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }

        @Override
        public int convertToAbsoluteDirection(int swipeFlags, int layoutDirection) {
            return super.convertToAbsoluteDirection(swipeFlags, layoutDirection);
        }

        /**
         * Replaces the default row drawing. On the first active frame, the row's own elevation is
         * saved in the item_touch_helper_previous_elevation tag and the row is raised to one above
         * the highest sibling; siblings at 2f and 4f, for example, give 5f. The non-null tag stops
         * this repeating during the gesture, and the row is then moved by dX and dY.
         */
        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


            TtsTextAdapter.ViewHolder itemViewHolder = (TtsTextAdapter.ViewHolder) viewHolder;
            View view = itemViewHolder.rowView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isCurrentlyActive) {

                    Object originalElevation = view.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation);
                    if (originalElevation == null) {
                        originalElevation = ViewCompat.getElevation(view);
                        float newElevation = 1.0f + findMaxElevation(recyclerView, view);
                        ViewCompat.setElevation(view, newElevation);
                        view.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, originalElevation);
                    }
                }
            }
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                final TtsTextAdapter.ViewHolder holder = (TtsTextAdapter.ViewHolder) viewHolder;
            }
        }

        /**
         * Highest elevation among the other attached children, skipping the dragged row; 0 when
         * there are none.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }


        /**
         * Called when the gesture ends. It restores the saved elevation and clears the tag so the
         * next gesture saves a fresh value. It also resets the translation that onChildDraw set.
         */
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            View view = ((TtsTextAdapter.ViewHolder) viewHolder).rowView;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Object tag = view.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation);
                // The float from ViewCompat.getElevation was boxed to Float when stored, so it is
                // restored here; any other tag value is only cleared.
                if (tag instanceof Float) {
                    ViewCompat.setElevation(view, (Float) tag);
                }
                view.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, null);
            }

            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            CardView rowView = ((TtsTextAdapter.ViewHolder) viewHolder).rowView;
        }

    }

    /**
     * Request code 1617 comes from the permission-settings dialog; on return, the permission check
     * runs again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1617) {
            requestStoragePermission();
        }
    }

    /**
     * After the interstitial closes, the audio activity opens, just as notLoadedYetGoAhead does
     * when no ad was ready.
     */
    @Override
    public void onAdClosed() {

        Log.i("TextToSpeechFragment", "onAdClosed: ");

        openAudioActivity();
    }

    /**
     * A failed load only logs; the audio activity is not opened from here.
     */
    @Override
    public void onAdFailedToLoad() {
        Log.i("TextToSpeechFragment", "onAdFailedToLoad: ");

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * The create button and the empty view both need storage permission before showAd, and request
     * it when it is missing. The none layout finishes the activity with result code 33333 and an
     * empty intent, and the permission layout asks for access again.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIds4.createNewTTS) {
            // Before Q both write and read are required, from Q on only read; the same check is
            // repeated in onCreateOptionsMenu, onResume and onQueryTextChange.
            boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                    PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) :
                    PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasPermission) {
                showAd();
            } else {
                requestStoragePermission();
            }
        } else if (id == ViewIds4.layoutEmptyViewTTS) {
            Log.i("TextToSpeechFragment", "[onClick] ");

            boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                    PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) :
                    PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

            Log.i("TextToSpeechFragment", "[onClick] ");

            if (hasPermission) {
                showAd();
            } else {
                requestStoragePermission();
            }
        } else if (id == ViewIds4.layoutNone) {
            if (activity != null) {
                Intent data = new Intent();
                activity.setResult(33333, data);
                activity.finish();
            }
        } else if (id == ViewIds4.layoutPermission) {
            requestStoragePermission();
        }
    }

    /**
     * Creates the repository from activity, so activity must already be set when onCreate runs.
     * onViewCreated and loadTextFiles skip their work while repository is null.
     */
    @Override
    public void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TtsDatabaseHelper ttsDatabaseHelper = new TtsDatabaseHelper(activity);
        repository = new TtsTextDao(activity);

        TtsTextFile textFile = new TtsTextFile();
    }

    /**
     * Rebuilt whenever the menu is invalidated, as in onResume and after permissions are granted.
     * The search item is shown only with storage permission, and the menu must contain
     * action_search or findItem returns null and setVisible throws.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem searchItem;
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) :
                PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasPermission) {
            searchItem = menu.findItem(ViewIds4.action_search).setVisible(true);
        } else {
            searchItem = menu.findItem(ViewIds4.action_search).setVisible(false);
        }
        searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.obaudiopicker_search_here));

        // Collapsing the search clears the filter with an empty query and reloads the entries from
        // the repository. It then picks the list or the empty view from the result.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                        PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) :
                        PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (adapter != null && hasPermission) {
                    String NullText = "";
                    adapter.filter(NullText);
                    int itemCount = textItems.size();

                    loadTextFiles();

                    if (textItems != null && textItems.size() > 0) {
                        int count = textItems.size();
                        showList();
                    } else {
                        showEmptyView();
                    }


                }
                return true;
            }

        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.obaudiopicker_layout_text_to_speech, container, false);

        TextView bottomPanelTitle = view.findViewById(ViewIds4.txtBottomPanel);
        this.recyclerView = view.findViewById(ViewIds4.recylerTextToSpeech);
        TextView musicDownloadBtn = view.findViewById(ViewIds4.txtMusicDownload);
        this.createNewLayout = view.findViewById(ViewIds4.createNewTTS);
        TextView createNewTTS = view.findViewById(ViewIds4.TxtButtonDownload);
        this.emptyView = view.findViewById(ViewIds4.layoutEmptyViewTTS);
        this.noneView = view.findViewById(ViewIds4.layoutNone);
        this.permissionView = view.findViewById(ViewIds4.layoutPermission);

        if (!AppConfig.getInstance().isAdFree && AdManager2.getInstance() != null) {
            AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
        }

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().resumeTimer();
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }
        activity.invalidateOptionsMenu();
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) :
                PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasPermission) {
            if (searchView != null && searchView.getQuery().length() != 0) {

                loadTextFiles();

            } else {

                loadTextFiles();

            }

        } else {
            permissionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.createNewLayout.setOnClickListener(this);
        this.emptyView.setOnClickListener(this);
        this.noneView.setOnClickListener(this);
        this.permissionView.setOnClickListener(this);
        try {
            if (repository != null && textItems != null) {
                setupRecyclerView();
                SwipeCallback swipeCallback = new TextToSpeechFragment.SwipeCallback(0, ItemTouchHelper.LEFT, new TtsSwipeActions(this));
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
                itemTouchHelper.attachToRecyclerView(recyclerView);
                textItems.clear();

                List<TtsTextFile> list = new ArrayList<>(repository.getAllTextFiles());
                if (list.size() > 0 && adapter != null) {
                    textItems.addAll(list);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    adapter.onDataChanged();
                } else {
                    showEmptyView();
                }

            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Ad-free users go straight to the audio activity. Otherwise this fragment is passed as the
     * InterstitialListener, whose onAdClosed and notLoadedYetGoAhead open it.
     */
    public void showAd() {

        if (AppConfig.getInstance().isAdFree) {
            openAudioActivity();
            return;
        }

        if (PermissionUtils.isAlive(activity)) {
            AdManager2.getInstance().showInterstitialAd(activity, this, AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, false);
        }

    }

    /**
     * Creates the spinner dialog once, with the rounded or AppCompat style chosen by AppConfig,
     * non-cancelable and indeterminate. Later calls only reset the message and show it again when
     * hidden, and nothing happens without a live activity and an attached fragment.
     */
    @Override
    public void showProgressDialog() {

        Log.i("TextToSpeechFragment", "showProgressDialog: ");

        // getString runs before the liveness checks, so the fragment must be attached when this is
        // called.
        String message = getString(R.string.obaudiopicker_loading_ad);
        Activity currentActivity = activity;
        if (currentActivity != null) {
            if (PermissionUtils.isAlive(currentActivity) && isAdded()) {
                if (progressDialog == null) {
                    Log.i("TextToSpeechFragment", "[showDefaultProgressBarWithoutHide] " + message);

                    if (AppConfig.getInstance().useRoundedProgress) {
                        progressDialog = new ProgressDialog(this.activity, R.style.ObAudiopicker_RoundedProgressDialog);
                    } else {
                        progressDialog = new ProgressDialog(this.activity, R.style.ObAudiopicker_AppCompatAlertDialogStyle);
                    }

                    progressDialog.setMessage(message);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(message);
                    progressDialog.show();
                }
            }


        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(@NonNull String newText) {
        Log.i("TextToSpeechFragment", "[onQueryTextChange] ");
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) :
                PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (adapter != null && hasPermission) {
            adapter.filter(newText);
        }
        return true;
    }
}
