/*
 * Lists the user's downloaded audio, read from MusicDao, in a RecyclerView. It switches among
 * three exclusive states: list, empty placeholder and permission prompt. Storage read permission,
 * plus write below Android Q, gates the loading. onViewCreated and onResume check it, then either
 * load items or show the permission prompt. requestPermissions asks through Dexter, and
 * onActivityResult asks again after a return with code 1002. startAudioEditor3 opens one of two
 * editor dialogs, chosen by AppConfig. Swiping left removes a row and asks for confirmation.
 * Search text filters the adapter, and collapsing the search reloads from the repository.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.fragment.app.FragmentActivity;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

public class MyDownloadAudioFragment extends BaseFragment3 implements View.OnClickListener, ListStateListener, SearchView.OnQueryTextListener {
    public ImageView musicImage;
    public RecyclerView recyclerView;
    public MusicAdapter adapter;

    public TextView downloadMusicText;
    public TextView downloadButtonText;
    /**
     * Passed to the adapter in onViewCreated. onViewCreated and refreshList clear and refill it in
     * place rather than reassigning it, then notify the adapter.
     */
    public List<AudioItem> items = new ArrayList<>();
    public View emptyView, otherAppButton, noneView, removeSoundView, permissionView;
    public RelativeLayout searchLayout;
    /**
     * Created in onAttach. Until then loadItems returns an empty list and leaves the views
     * untouched.
     */
    public MusicDao repository;
    public Context context;
    /**
     * Guards onClick against repeated taps on the picker buttons. A tap clears it, and it is set
     * back 700 ms later.
     */
    public boolean clickAllowed = true;

    /**
     * The same guard for startAudioEditor3, reset 500 ms after each call.
     */
    public boolean downloadAllowed = true;
    /**
     * Opens the editor dialog for a downloaded file, passing its URI, title and a duration
     * formatted by PermissionUtils.formatDuration. The dialog is shown only while the activity
     * passes isActivityAlive and is not finishing, and the fragment is added. Any exception thrown
     * while showing is swallowed.
     */
    @Override
    public void startAudioEditor3(View view, String filePath, String title, String songDuration) {
        if (downloadAllowed) {
            downloadAllowed = false;
            String time = PermissionUtils.formatDuration(songDuration);
            FragmentActivity activity2 = getLifecycleActivity();
            // AppConfig.useAltEditor picks the editor. AudioEditorFragment also receives
            // FILE_IS_DOWNLOAD true and TRIMMER_ENABLE false; AudioEditorFragment2 gets only URI,
            // title and time.
            if (!AppConfig.getInstance().useAltEditor) {
                AudioEditorFragment newFragment = new AudioEditorFragment();
                try {
                    if (PermissionUtils.isActivityAlive(activity2))
                        if (activity2.getSupportFragmentManager() != null) {
                            if (isAdded()) {
                                if (!activity2.isFinishing()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("FILE_URI", filePath);
                                    bundle.putString("FILE_TITLE", title);
                                    bundle.putString("FILE_TIME", time);
                                    bundle.putBoolean("FILE_IS_DOWNLOAD", true);
                                    bundle.putBoolean("TRIMMER_ENABLE", false);
                                    newFragment.setArguments(bundle);
                                    newFragment.show(activity2.getSupportFragmentManager(), newFragment.getTag());
                                }
                            }
                        }

                } catch (Exception e) {
                }
            } else {
                AudioEditorFragment2 newFragment = new AudioEditorFragment2();
                try {
                    if (PermissionUtils.isActivityAlive(activity2))
                        if (activity2.getSupportFragmentManager() != null) {
                            if (isAdded()) {
                                if (!activity2.isFinishing()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("FILE_URI", filePath);
                                    bundle.putString("FILE_TITLE", title);
                                    bundle.putString("FILE_TIME", time);
                                    newFragment.setArguments(bundle);
                                    newFragment.show(activity2.getSupportFragmentManager(), newFragment.getTag());
                                }
                            }
                        }

                } catch (Exception e) {
                }

            }
        }
        // The reset is posted even when the call was blocked, so every call within the window
        // schedules another reset 500 ms after it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                downloadAllowed = true;
            }
        }, 500);
    }

    /**
     * Empty type. The listener handed to SwipeToDeleteCallback must be a FragmentSwipeListener,
     * because onSwiped casts it to reach the fragment's items and adapter.
     */
    public interface SwipeListener {
    }

    /**
     * ItemTouchHelper callback that moves only the card view during a swipe, raises it above its
     * siblings, and on a completed swipe removes the row and opens a delete confirmation.
     */
    public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

        public SwipeListener listener;


        public SwipeToDeleteCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
            super(dragDirs, swipeDirs);
            this.listener = listener;

        }


        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
        {
            SwipeListener swipeListener = listener;
            viewHolder.getAdapterPosition();
            // The listener carries the fragment whose list is edited.
            FragmentSwipeListener fragmentListener = (FragmentSwipeListener) swipeListener;
            // The item and its position are read before the adapter removes the row, so
            // DeleteConfirmListener receives the item together with the index it had.
            AudioItem item = fragmentListener.fragment.items.get(viewHolder.getAdapterPosition());
            int newP = viewHolder.getAdapterPosition();
            MusicAdapter musicAdapter = fragmentListener.fragment.adapter;
            int removedPosition = viewHolder.getAdapterPosition();
            // The row leaves the adapter immediately, before the user answers the dialog.
            musicAdapter.items.remove(removedPosition);
            musicAdapter.notifyItemRemoved(removedPosition);
            MyDownloadAudioFragment fragment = fragmentListener.fragment;
            if (PermissionUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance
                        (fragment.getString(R.string.obaudiopicker_title_delete_song), fragment.getString(R.string.obaudiopicker_dialog_msg), fragment.getString(R.string.obaudiopicker_dialog_yes), fragment.getString(R.string.obaudiopicker_dialog_no));
                confirmDialog.listener = new DeleteConfirmListener(fragment, item, newP);
                // The dialog is built through onCreateDialog and shown directly rather than
                // through a FragmentManager. A null result simply skips showing it.
                Dialog dialog = confirmDialog.onCreateDialog(fragment.activity);
                if (dialog != null)
                    dialog.show();
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
            return true;
        }



        @Override
        public void onChildDraw( Canvas c,  RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            final View view = ((MusicAdapter.ViewHolder) viewHolder).cardView;
            if (Build.VERSION.SDK_INT >= 21) {
                if (isCurrentlyActive) {
                    // Only at the start of an active gesture (API 21 and up) is the original
                    // elevation stored in a view tag. The card is then raised 1 above the highest
                    // other child. For example, siblings at 2 and 4 give the card 5.
                    Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                    if (originalElevation == null) {
                        originalElevation = Float.valueOf(ViewCompat.getElevation(view));
                        float newElevation = 1f + findMaxElevation(recyclerView, view);
                        ViewCompat.setElevation(view, newElevation);
                        view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                    }
                }
            }
            view.setTranslationX(dX);
            view.setTranslationY(dY);

        }

        @Override
        public void onChildDrawOver( Canvas c,  RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,  int actionState, boolean isCurrentlyActive)
        {
            CardView v = ((MusicAdapter.ViewHolder) viewHolder).cardView;
        }

        @Override
        public void onSelectedChanged( RecyclerView.ViewHolder viewHolder, int actionState)
        {
            if (viewHolder != null)
            {
                MusicAdapter.ViewHolder holder = (MusicAdapter.ViewHolder) viewHolder;
            }
        }

        @Override
        public void clearView( RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder)
        {
            // Undoes onChildDraw: restores the saved elevation and clears the tag, so the next
            // gesture records a fresh value. It then resets the translation to 0.
            final View view = ((MusicAdapter.ViewHolder) viewHolder).cardView;
            if (Build.VERSION.SDK_INT >= 21) {
                int tag = R.id.item_touch_helper_previous_elevation;
                Object originalElevation = view.getTag(tag);
                if (originalElevation instanceof Float) {
                    ViewCompat.setElevation(view, (Float) originalElevation);
                }
                view.setTag(tag, null);
            }
            view.setTranslationX(0f);
            view.setTranslationY(0f);

        }

        /**
         * Highest elevation among the RecyclerView's attached children other than itemView.
         * Returns 0 when there are no other children.
         */
        private float findMaxElevation( RecyclerView recyclerView, View itemView) {
            float max = 0;
            int childCount = recyclerView.getChildCount();
            View child;
            float elevation;
            for (int i = 0; i < childCount; i++) {
                child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }
    }


    /**
     * Returns everything in the repository. An empty result switches to the empty view as a side
     * effect, so callers may find the empty view already shown.
     */
    public List<AudioItem> loadItems() {

        List<AudioItem> items = new ArrayList<>();
        if (repository != null) {
            items = repository.getAll();
            if (items.size() == 0) {
                showEmptyView();
            }
        }
        return items;
    }


    /**
     * Requests storage read access, plus write access below Android Q. Returns without asking when
     * the activity fails isActivityAlive or the fragment is not added.
     */
    public final void requestPermissions() {

        if (!PermissionUtils.isActivityAlive(activity) || !isAdded()) {

            return;
        }

        List<String> requiredPermissions = new ArrayList<>();

        requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Dexter.withContext(activity)
                .withPermissions(requiredPermissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // A full grant shows the list view without reloading items, and
                        // invalidates the options menu so onCreateOptionsMenu runs again and shows
                        // search. Any denial shows the permission view.
                        if (report.areAllPermissionsGranted()) {

                            showListView();

                            if (PermissionUtils.isActivityAlive(activity) && isAdded()) {
                                activity.invalidateOptionsMenu();
                            }

                        } else {
                            showPermissionView();
                        }

                        // A permanent denial also offers a settings dialog.
                        // PermissionSettingsListener is given 1002, the request code
                        // onActivityResult answers by asking again.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            if (PermissionUtils.isActivityAlive(activity) && isAdded()) {
                                ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(getString(R.string.obaudiopicker_need_permission), getString(R.string.obaudiopicker_permission_msg), getString(R.string.obaudiopicker_go_to_setting), getString(R.string.obaudiopicker_cancel));
                                confirmDialog.listener = new PermissionSettingsListener(MyDownloadAudioFragment.this, 1002);
                                Dialog dialog = confirmDialog.onCreateDialog(activity);
                                if (dialog != null) {
                                    dialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale.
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

    /**
     * Loads into a copy first. Only when the copy is non-empty and the adapter exists does it
     * replace the contents of items and notify the adapter. Otherwise it shows the empty view and
     * leaves items unchanged.
     */
    public void refreshList() {

        List<AudioItem> items2 = new ArrayList<>(loadItems());

        if (items2.size() > 0 && adapter != null) {
            items2.toString();
            items2.size();
            showListView();
            items.clear();
            items.addAll(items2);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.refreshState();

            }
        } else {
            showEmptyView();

        }
    }


    /**
     * After this method, showEmptyView or showPermissionView, exactly one of the list, empty and
     * permission views is visible.
     */
    public final void showListView() {
        recyclerView.setVisibility(View.VISIBLE);
        permissionView.setVisibility(View.GONE);

        emptyView.setVisibility(View.GONE);

    }

    public final void showEmptyView() {

        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        permissionView.setVisibility(View.GONE);
    }

    public final void showPermissionView() {
        permissionView.setVisibility(View.VISIBLE);

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);


    }


    @Override
    public void onListStateChanged(final View view, final long caller, final String path, final String message) {


        // A caller value of 1 shows the empty view; every other value shows the list. view, path
        // and message are not read here.
        if (caller == 1L) {
            showEmptyView();

        } else {
            showListView();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ObMyDownloadAudioFrag", "onActivityResult()" + "Request code:" + requestCode + " Result code:" + resultCode);

        // 1002 is the code given to PermissionSettingsListener. Returning with it re-runs the
        // permission request whatever the resultCode is.
        if (requestCode == 1002)
            requestPermissions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Created here, before onCreateView runs, so the loads in onViewCreated and onResume can
        // query it.
        repository = new MusicDao(context);

    }


    /**
     * Dispatches on view id. layoutNone finishes the activity with result 33333 and
     * layoutRemoveOriginalSound with 55555, both with an empty Intent. The pick button and the
     * empty view open the music picker. layoutPermission asks for permission again.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == ViewIds4.layoutNone) {
            if (activity != null) {

                activity.setResult(33333, new Intent());
                activity.finish();
            }

        } else if (id == ViewIds4.PickMusicOtherApp || id == ViewIds4.layoutEmptyView) {
            // Taps within 700 ms of an accepted tap are ignored. The reset is posted on every tap,
            // including ignored ones.
            if (clickAllowed) {
                clickAllowed = false;
                boolean hasPermission = false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    hasPermission = PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    hasPermission = PermissionUtils.hasPermissions(activity,Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (hasPermission) {
                    permissionView.setVisibility(View.GONE);

                    // With the pager layout, the picker is page 0 of the activity's ViewPager.
                    // Otherwise ObBaseAudioActivity is started for result 44444 from the activity,
                    // so the result is delivered to the activity rather than to this fragment.
                    if (AppConfig.getInstance().usePager) {
                        try {
                            if (PermissionUtils.isActivityAlive(activity)) {
                                ViewPager viewPager = activity.findViewById(ViewIds4.viewpager);
                                if (viewPager != null)
                                    viewPager.setCurrentItem(0);
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {

                        try {


                            if (activity != null) {
                                if (isAdded()) {

                                    Intent intent = new Intent(activity, ObBaseAudioActivity.class);
                                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
                                    activity.startActivityForResult(intent, 44444);

                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }


                    }
                } else {
                    // Without permission, the tap requests it instead of opening the picker.
                    requestPermissions();
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    clickAllowed = true;
                }
            }, 700);
        } else if (id == ViewIds4.layoutRemoveOriginalSound) {
            if (activity != null) {
                activity.setResult(55555, new Intent());
                activity.finish();

            }

        } else if (id == ViewIds4.layoutPermission) {
            requestPermissions();

        }

    }


    /**
     * Shows the search item only when storage permission is held. This method inflates no menu, so
     * action_search must already be present, because findItem's result is used without a null
     * check.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = null;
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hasPermission = PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            hasPermission = PermissionUtils.hasPermissions(activity,Manifest.permission.READ_EXTERNAL_STORAGE);


        }
        if (hasPermission) {
            searchItem = menu.findItem(ViewIds4.action_search).setVisible(true);
        } else {
            searchItem = menu.findItem(ViewIds4.action_search).setVisible(false);
        }

        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
            searchView.setQueryHint(getString(R.string.obaudiopicker_search_here));
            // Collapsing the search clears the filter and reloads from the repository. It then
            // shows the list or the empty view depending on whether items holds anything.
            // Expanding is always allowed.
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    Log.i("ObMyDownloadAudioFrag", "[onMenuItemActionCollapse]item: " + item.getTitle());

                    boolean hasPermission = false;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        hasPermission = PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                    } else {
                        hasPermission = PermissionUtils.hasPermissions(activity,Manifest.permission.READ_EXTERNAL_STORAGE);


                    }
                    if (adapter != null&&hasPermission) {

                        adapter.filter("");
                        refreshList();
                        if (items != null) {
                            if (items.size() > 0) {
                                showListView();
                            }else {
                                showEmptyView();
                            }
                        }else {
                            showEmptyView();
                        }



                    }


                    return true;
                }

                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });
        }


    }


    /**
     * Filters on every keystroke, but only with permission and an existing adapter. Returning true
     * marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String text) {
        Log.i("ObMyDownloadAudioFrag", "[onQueryTextChange] ");


        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hasPermission = PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            hasPermission = PermissionUtils.hasPermissions(activity,Manifest.permission.READ_EXTERNAL_STORAGE);


        }

        if (adapter != null && hasPermission) {
            text.length();
            adapter.filter(text);
        }
        return true;
    }


    @Override
    public boolean onQueryTextSubmit(String text) {
        return false;
    }


    /**
     * Binds the views and sets their texts. Click listeners and the adapter are attached later, in
     * onViewCreated. The search layout and the remove-sound option always start hidden.
     * setHasOptionsMenu(true) makes the fragment receive onCreateOptionsMenu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.obaudiopicker_layout_mymusic_fragment, container, false);
        otherAppButton = view.findViewById(ViewIds4.PickMusicOtherApp);


        downloadButtonText = (TextView) view.findViewById(ViewIds4.TxtButtonDownload);
        downloadMusicText = (TextView) view.findViewById(ViewIds4.txtMusicDownload);
        recyclerView = view.findViewById(ViewIds4.RecyclerMyMusic);

        emptyView = view.findViewById(ViewIds4.layoutEmptyView);
        noneView = view.findViewById(ViewIds4.layoutNone);
        removeSoundView = view.findViewById(ViewIds4.layoutRemoveOriginalSound);
        TextView bottomPanel = (TextView) view.findViewById(ViewIds4.txtBottomPanel);
        permissionView = view.findViewById(ViewIds4.layoutPermission);
        musicImage = (ImageView) view.findViewById(ViewIds4.imgViewMusic);

        searchLayout = (RelativeLayout) view.findViewById(ViewIds4.laySearch);
        searchLayout.setVisibility(View.GONE);


        AppConfig.getInstance();
        removeSoundView.setVisibility(View.GONE);

        // The texts are set only when the fragment is added, since getString needs an attached
        // context.
        if (PermissionUtils.isActivityAlive(activity) && isAdded())
        {
            downloadMusicText.setText((getString(R.string.obaudiopicker_downloaded)));
            downloadButtonText.setText((getString(R.string.obaudiopicker_download_more_music)));
        }


        if (musicImage != null) {

            musicImage.setImageResource(R.drawable.obaudiopicker_ic_dwd_music);
        }

        setHasOptionsMenu(true);
        return view;

    }




    /**
     * Re-checks permission on every resume, such as after coming back from settings or the picker.
     * It then reloads through refreshList or shows the permission view.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hasPermission = PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            hasPermission = PermissionUtils.hasPermissions(activity,Manifest.permission.READ_EXTERNAL_STORAGE);

        }
        if (hasPermission) {
            refreshList();
        } else {

            showPermissionView();
        }


    }

    /**
     * Wires the clicks, builds the adapter over items with a vertical LinearLayoutManager,
     * attaches swipe-to-delete and performs the first load. Errors while building the adapter are
     * printed and swallowed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        this.emptyView.setOnClickListener(this);
        this.noneView.setOnClickListener(this);
        this.removeSoundView.setOnClickListener(this);
        this.otherAppButton.setOnClickListener(this);
        this.permissionView.setOnClickListener(this);




        items.size();
        try {
            if (items != null) {
                adapter = new MusicAdapter(items, activity);
                adapter.listener = this;
                RecyclerView.LayoutManager layoutManager =
                        new LinearLayoutManager(context,
                                LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

            } else {

                items = new ArrayList<>();
                adapter = new MusicAdapter(items, activity);
                adapter.listener = this;
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);


            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 4: swipe to the left
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(0, 4, new FragmentSwipeListener(this)));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hasPermission = PermissionUtils.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            hasPermission = PermissionUtils.hasPermissions(activity,Manifest.permission.READ_EXTERNAL_STORAGE);

        }

        // The first load clears items, then refills it only from a non-empty result. An empty
        // result switches to the empty view after the list view was shown.
        if (hasPermission) {
            showListView();
            items.toString();
            items.clear();
            ArrayList<AudioItem> items2 = new ArrayList<>(loadItems());

            if (items2.size() > 0 && adapter != null) {

                items.addAll(items2);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.refreshState();

                }
            } else {
                showEmptyView();

            }
        } else {
            showPermissionView();
        }


    }




}
