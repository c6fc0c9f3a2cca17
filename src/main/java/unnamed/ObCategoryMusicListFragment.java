/*
 * Lists the music tracks of one category, fetched page by page from a remote API, and lets the
 * user download or open them. onViewCreated builds the adapter over the shared responseArrayList
 * and calls refreshMusicList, which clears the list and requests page 1 through loadMusicPage.
 * Each successful response passes through uniqueList, which drops tracks already shown and marks
 * tracks already saved in the local music store, and is then appended with a range-insert
 * notification. onLoadMore adds a null placeholder row and requests the next page; the response
 * and error handlers remove it again. The static helpers route a track either through
 * checkStoragePermission to downloadSelectedFile, which checks free space, shows a progress dialog
 * and starts the download, or to startAudioEditor.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObCategoryMusicListFragment extends BaseAudioFragment implements ObMusicLoadMoreListener {

    public Snackbar snackbar;
    /**
     * Not written by the code shown here.
     */
    AudioEditorFragment obBottomDialogPlayDownloadFragment;
    /**
     * Reused AudioItem that buildMusic fills in; created in onCreate only when the activity is
     * valid.
     */
    AudioItem music;
    /**
     * Id returned by the last DownloadRequest.start call; downloadSelectedFile reads its status so
     * a tap while that download is running or queued starts nothing new. It is 0 before the first
     * download.
     */
    int downloadId;
    RecyclerView recyclerCategoryView;
    ObCategoryMusicListAdapter obCategoryMusicListAdapter;
    /**
     * The same list object is handed to the adapter in onViewCreated, so every add or remove here
     * must be followed by a matching notify call. Its last entry may be a null load-more
     * placeholder.
     */
    ArrayList<MusicTrack> responseArrayList = new ArrayList<>();
    /**
     * Read from the fragment arguments; it goes into every built file name and is passed to the
     * adapter and the editor sheet.
     */
    String categoryName;
    private SwipeRefreshLayout swipeRefresh;
    private View layoutEmptyView;
    private View layoutErrorView;
    private int categoryId;
    private ImageView btnBottomTop;
    private ArrayList<?> adsList = null;
    private NativeAdLoader obaudiopickermusicDatabaseHelper;
    private TextView txtProgressIndicator;
    MusicDao audioDAO;
    /**
     * Download progress dialog, set by downloadSelectedFile and dismissed on cancel or in
     * onDestroy.
     */
    AlertDialog dialog;
    private LinearLayout layoutNativeView;
    /**
     * Both progress views are bound only when the download dialog is inflated, so they stay null
     * until the first download starts.
     */
    private TextView exportProgressText;
    private ProgressBar exportProgressBar;

    /**
     * Builds the local file name from the last URL path segment; if there is no '/', lastIndexOf
     * gives -1 and the whole URL is kept. With a non-empty site name, spaces become underscores
     * and title and category are prefixed: ".../audio/song.mp3" with title "My Song" and category
     * "Pop Beats" gives "My_Song_Pop_Beats_song.mp3"; without one, only "song.mp3".
     */
    public final String buildFileName(String url, String title, String category) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (AppConfig.getInstance().getSiteName() != null) {
            if (!AppConfig.getInstance().getSiteName().isEmpty()) {
                fileName = title.replace(" ", "_") + "_" + category.replace(" ", "_") + "_" + fileName;
            }
        }
        return fileName;
    }

    /**
     * Filters a freshly fetched page against what is already listed and flags tracks whose file is
     * already in the local store. On the first page (responseArrayList empty) every entry of list
     * is kept, nulls included. On later pages a track is kept only if no listed track has the same
     * imgId.
     */
    public ArrayList uniqueList(ArrayList list) {
        ArrayList finalArray = new ArrayList<MusicTrack>();

        List<AudioItem> download = audioDAO.getAll();
        download.toString();

        // An empty list means nothing is on screen yet, so there is nothing to deduplicate
        // against.
        if (responseArrayList.size() == 0) {
            finalArray.clear();
            for (MusicTrack response : (ArrayList<MusicTrack>) list) {

                if (response != null) {

                    for (AudioItem dl : download) {

                        if (dl != null) {

                            if (response.getAudioFile() != null && response.getTitle() != null) {
                                String savingFileName = buildFileName(response.getAudioFile(), response.getTitle(), categoryName);
                                // Both names are built with the same categoryName, so a match
                                // needs the same last URL segment and, when a site name is set,
                                // also the same title.
                                String downloadFileName = buildFileName(dl.getUrl(), dl.getTitle(), categoryName);

                                if (savingFileName.equals(downloadFileName)) {
                                    response.setDownloaded(true);
                                    Log.i("ObMusicListFragment", "MUSIC DOWNLOAD : " + savingFileName);
                                    Log.i("ObMusicListFragment", "MUSIC DOWNLOAD : " + downloadFileName);
                                    // One matching saved item is enough; the inner loop stops at
                                    // the first.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            finalArray.addAll(list);
        } else {
            if (list != null) {
                if (list.size() != 0) {
                    for (MusicTrack response : (ArrayList<MusicTrack>) list) {
                        // getImgId returns a boxed value: it is unboxed here and again in the
                        // comparison below, so tracks are compared by number, not by reference.
                        int imgId = response.getImgId();
                        response.toString();
                        boolean available = false;
                        for (MusicTrack music : responseArrayList) {
                            if (music != null) {
                                if (music.getImgId() != null) {
                                    if (music.getImgId() == imgId) {
                                        available = true;
                                    }
                                }
                            }
                        }
                        if (!available) {
                            // A one-element loop over the kept track, running the same
                            // downloaded-flag check as the first-page branch.
                            for (MusicTrack music : Collections.singletonList(response)) {

                                if (music != null) {

                                    for (AudioItem dl : download) {

                                        if (dl != null) {

                                            if (music.getAudioFile() != null && music.getTitle() != null) {
                                                String savingFileName = buildFileName(music.getAudioFile(), music.getTitle(), categoryName);
                                                String downloadFileName = buildFileName(dl.getUrl(), dl.getTitle(), categoryName);

                                                if (savingFileName.equals(downloadFileName)) {
                                                    music.setDownloaded(true);
                                                    Log.i("ObMusicListFragment", "MUSIC DOWNLOAD : " + savingFileName);
                                                    Log.i("ObMusicListFragment", "MUSIC DOWNLOAD : " + downloadFileName);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            finalArray.add(response);
                        }
                    }
                }
            }
        }
        return finalArray;
    }

    /** Opens a track that is already downloaded (at path) in the audio sheet. */
    static void openDownloadedMusic(ObCategoryMusicListFragment fragment, String path, String title, String duration, MusicTrack track) {
        fragment.startAudioEditor(path, title, duration, track);
    }

    /** Downloads a track once the storage permission is there. */
    static void downloadMusic(ObCategoryMusicListFragment fragment, MusicTrack track) {
        fragment.checkStoragePermission(track);
    }

    /**
     * Forwards a progress percent to the instance so code holding only a fragment reference can
     * update the download dialog.
     */
    static void setDownloadProgress(ObCategoryMusicListFragment fragment, int progress) {
        fragment.updateDownloadProgress(progress);
    }

    /**
     * The dialog exists only after downloadSelectedFile has shown it, hence the null check.
     */
    void dismissDownloadDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * On a first call with music still null it only creates an empty AudioItem. Otherwise it
     * overwrites the reused item with the track's title, tag as album, duration, source URL and
     * the local path, which is downloadFolderPath plus separator plus the buildFileName result.
     */
    AudioItem buildMusic(MusicTrack track) {
        if (music == null) {
            music = new AudioItem();
        } else {
            music.setTitle(track.getTitle());
            music.setAlbum_name(track.getTag());
            String path = AppConfig.getInstance().downloadFolderPath.concat(File.separator)
                    .concat(buildFileName(track.getAudioFile(), track.getTitle(), categoryName));
            music.setData(path);
            music.setDuration(track.getDuration());
            music.setUrl(track.getAudioFile());
        }
        return music;
    }

    void updateDownloadProgress(int progress) {
        // Does nothing until downloadSelectedFile has inflated the dialog and bound both views.
        if (exportProgressBar != null && exportProgressText != null) {
            exportProgressBar.setProgress(progress);
            // no progress known yet: show the bar as indeterminate
            if (progress == 0) {
                exportProgressBar.setIndeterminate(true);
            } else {
                exportProgressBar.setIndeterminate(false);
            }
            exportProgressText.setText(progress + "%");
        }
    }

    /**
     * Shows a confirm dialog whose listener carries requestCode, so the choice can be tied back to
     * the request that needed permission. Nothing is shown when the activity is invalid or the
     * fragment is detached.
     */
    void showPermissionSettingsDialog(int requestCode) {
        if (TimeFormatter.isValidActivity(baseActivity) && isAdded()) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.obaudiopicker_need_permission),
                    getString(R.string.obaudiopicker_permission_msg), getString(R.string.obaudiopicker_go_to_setting),
                    getString(R.string.obaudiopicker_cancel));
            confirmDialog.listener = new PermissionSettingsDialogListener(this, requestCode);
            Dialog permissionDialog = confirmDialog.createDialog(baseActivity);
            if (permissionDialog != null) {
                permissionDialog.show();
            }
        }
    }

    /**
     * Opens the system app-details screen for this package; the result comes back to this fragment
     * under requestCode.
     */
    void openAppSettings(int requestCode) {
        if (TimeFormatter.isValidActivity(baseActivity) && isAdded()) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", baseActivity.getPackageName(), null));
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Chooses between two sheets by AppConfig.useSimpleAudioPlayer. The editor gets the path
     * converted through TimeFormatter.getFileUri, is marked as a downloaded file with the trimmer
     * off, and receives the whole track and category name; the simple player gets the raw path,
     * title, time and credit note only.
     */
    void startAudioEditor(String fileUri, String title, String time, MusicTrack track) {
        String log = "[startAudioEditor] obMusicList: " + track;
        if (!AppConfig.getInstance().useSimpleAudioPlayer) {
            AudioEditorFragment editorFragment = new AudioEditorFragment();
            String uri = String.valueOf(TimeFormatter.getFileUri(fileUri));
            try {
                // The sheet is shown only while the activity is valid and not finishing and the
                // fragment is attached; any exception from showing it is swallowed.
                if (TimeFormatter.isValidActivity(baseActivity) && baseActivity.getSupportFragmentManager() != null && isAdded()
                        && !baseActivity.isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_URI", uri);
                    bundle.putString("FILE_TITLE", title);
                    bundle.putString("FILE_TIME", time);
                    bundle.putBoolean("FILE_IS_DOWNLOAD", true);
                    bundle.putBoolean("TRIMMER_ENABLE", false);
                    bundle.putSerializable("JSON_MUSIC_CREDIT_INFO_LIST", track.getCreditNote());
                    bundle.putSerializable("JSON_MUSIC_LIST", track);
                    bundle.putString("CATEGORY_NAME_PASS", categoryName);
                    editorFragment.setArguments(bundle);
                    editorFragment.show(baseActivity.getSupportFragmentManager(), editorFragment.getTag());
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        } else {
            AudioPlayerFragment playerFragment = new AudioPlayerFragment();
            try {
                if (TimeFormatter.isValidActivity(baseActivity) && baseActivity.getSupportFragmentManager() != null && isAdded()
                        && !baseActivity.isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_URI", fileUri);
                    bundle.putString("FILE_TITLE", title);
                    bundle.putString("FILE_TIME", time);
                    bundle.putSerializable("JSON_MUSIC_CREDIT_INFO_LIST", track.getCreditNote());
                    playerFragment.setArguments(bundle);
                    playerFragment.show(baseActivity.getSupportFragmentManager(), playerFragment.getTag());
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Reading storage is always requested; writing is added only below API level 29. Dexter hands
     * the result to StoragePermissionListener with the track and reports request errors to
     * PermissionErrorListener, with callbacks on the calling thread.
     */
    void checkStoragePermission(MusicTrack track) {
        if (TimeFormatter.isValidActivity(baseActivity) && isAdded()) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            if (Build.VERSION.SDK_INT < 29) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            Dexter.withContext(baseActivity).withPermissions(permissions).withListener(new StoragePermissionListener(this, track))
                    .withErrorListener(new PermissionErrorListener(this)).onSameThread().check();
        }
    }

    /**
     * Steps run in this order: free-space check, guard against a running or queued download,
     * progress dialog, then the download request whose id is kept in downloadId for the next call.
     */
    void downloadSelectedFile(MusicTrack track) {
        String audioFile = track.getAudioFile();
        String fileName = buildFileName(audioFile, track.getTitle(), categoryName);
        String dirPath = AppConfig.getInstance().downloadFolderPath;
        Double size = track.getSize();
        String fileSizeLog = "[downloadSelectedFile]  file size:" + size;
        String sizeLog = "[downloadSelectedFile] size: " + size;
        // free space on external storage, in MB
        long availableMb;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize;
            long availableBlocks;
            // The long-returning StatFs getters exist from API level 18; older levels use the int
            // versions.
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
            }
            // Block size times free blocks gives bytes; dividing by 1048576 gives whole MB, e.g.
            // 4096-byte blocks and 512000 free blocks give 2000 MB.
            availableMb = blockSize * availableBlocks / 1048576L;
        } catch (Throwable e) {
            e.printStackTrace();
            // If the query throws, -1 is below any non-negative track size, so the
            // not-enough-space toast is shown.
            availableMb = -1L;
        }
        // Compares free MB with track.getSize(), so the size value is treated as MB here.
        if (availableMb < size && TimeFormatter.isValidActivity(baseActivity)) {
            Toast.makeText(baseActivity, getString(R.string.obaudiopicker_err_no_enough_space), Toast.LENGTH_LONG).show();
        } else {
            String statusLog = "[downloadSelectedFile] getStatus:" + ConnectionUtils.getDownloadStatus(downloadId);
            // The status is read fresh for each comparison; only when it is neither RUNNING nor
            // QUEUED is a new download started.
            if (ConnectionUtils.getDownloadStatus(downloadId) != DownloadStatus.RUNNING
                    && ConnectionUtils.getDownloadStatus(downloadId) != DownloadStatus.QUEUED) {
                if (TimeFormatter.isValidActivity(baseActivity)) {
                    try {
                        View dialogView = getLayoutInflater().inflate(R.layout.obaudiopicker_dialog_download, null);
                        FrameLayout adLayout = dialogView.findViewById(ViewIds4.adView_F);
                        exportProgressBar = dialogView.findViewById(ViewIds4.progressBar);
                        exportProgressText = dialogView.findViewById(ViewIds4.txtProgress);
                        layoutNativeView = dialogView.findViewById(ViewIds4.layoutNativeView);
                        // Starts indeterminate until a non-zero percent reaches
                        // updateDownloadProgress.
                        exportProgressBar.setIndeterminate(true);
                        AlertDialog.Builder builder;
                        if (Build.VERSION.SDK_INT >= 21) {
                            builder = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(baseActivity, R.style.AlertDialogStyle);
                        }
                        // The native ad row is shown only when the app is not ad-free and native
                        // ads are enabled; the last loadNativeAd argument differs by whether the
                        // ad id list has entries.
                        if (!AppConfig.getInstance().isAdFree && AppConfig.getInstance().nativeEnabled) {
                            if (layoutNativeView != null) {
                                layoutNativeView.setVisibility(View.VISIBLE);
                                if (AppConfig.getInstance().getAdIdList() != null
                                        && AppConfig.getInstance().getAdIdList().size() > 0) {
                                    AdManager2.getInstance().loadNativeAd(baseActivity, adLayout, layoutNativeView, 2, false, false);
                                } else {
                                    AdManager2.getInstance().loadNativeAd(baseActivity, adLayout, layoutNativeView, 2, false, true);
                                }
                            }
                        } else {
                            if (layoutNativeView != null) {
                                layoutNativeView.setVisibility(View.GONE);
                            }
                        }
                        // Not cancelable by back or outside touch, so the negative button is the
                        // only way to cancel from the dialog.
                        builder.setCancelable(false);
                        builder.setView(dialogView);
                        builder.setNegativeButton(getString(R.string.obaudiopicker_cancel), new CancelDownloadClickListener(this));
                        dialog = builder.show();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // This runs even when the dialog could not be built, because the try block above
                // catches its failures.
                DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(audioFile, dirPath, fileName);
                DownloadRequest downloadRequest = new DownloadRequest(requestBuilder);
                downloadRequest.onStartOrResumeListener = new DownloadStartListener(this);
                downloadRequest.onPauseListener = new DownloadPauseListener(this);
                downloadRequest.onCancelListener = new DownloadCancelListener(this);
                downloadRequest.onProgressListener = new DownloadCompleteListener(this);
                // Completion goes to MusicDownloadCompleteListener with the folder, file name and
                // track, so it can locate the saved file.
                downloadId = downloadRequest.start(new MusicDownloadCompleteListener(this, dirPath, fileName, track));
            }
        }
    }

    /**
     * Requests one page of 20 tracks for categoryId. Without network it only shows the error view
     * and a snackbar; without an access token it finishes the activity. Otherwise it posts a JSON
     * request whose callbacks update the shared list and the adapter's paging fields.
     */
    public final void loadMusicPage(final Integer page, final Boolean showProgress) {
        if (ConnectionUtils.isNetworkAvailable()) {
            // Clears any leftover row with imgId -11 before a new page arrives.
            removeLoadMoreItem();

            String accessToken = AppConfig.getInstance().accessToken;
            String pickerApiUrl = AppConfig.getInstance().apiUrl;
            if (accessToken == null || accessToken.length() == 0) {
                if (TimeFormatter.isValidActivity(baseActivity)) {
                    if (isAdded()) {
                        baseActivity.finish();
                    }
                }
            } else {

                MusicListRequest musicListRequest = new MusicListRequest();
                musicListRequest.setPage(page);
                musicListRequest.setCatalogId(categoryId);
                musicListRequest.setItemCount(20);

                Gson googleJson = new Gson();
                String json = googleJson.toJson(musicListRequest, MusicListRequest.class);

                // The refresh spinner is shown when asked for, or for a first page on an empty
                // list.
                if (showProgress || (page == 1 && responseArrayList.size() == 0)) {
                    swipeRefresh.setRefreshing(true);
                    if (txtProgressIndicator != null) {
                        txtProgressIndicator.setVisibility(View.VISIBLE);
                    }
                }

                // Cleared while the request is in flight; only a successful response sets it
                // again.
                obCategoryMusicListAdapter.hasNextPage = false;

                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + accessToken);

                JsonRequest<MusicListResponse> musicListRequestGSonRequest = new JsonRequest<MusicListResponse>(Request.Method.POST,
                        pickerApiUrl, json, MusicListResponse.class, params,
                        new Response.Listener<MusicListResponse>() {
                            @Override
                            public void onResponse(MusicListResponse musicResponse) {

                                if (txtProgressIndicator != null) {
                                    txtProgressIndicator.setVisibility(View.GONE);
                                }

                                swipeRefresh.setRefreshing(false);

                                // Drops the null load-more placeholder added by onLoadMore, if it
                                // is still the last row.
                                if (responseArrayList.size() > 0) {
                                    if (responseArrayList.get(responseArrayList.size() - 1) == null) {
                                        try {
                                            responseArrayList.remove(responseArrayList.size() - 1);
                                            obCategoryMusicListAdapter.notifyItemRemoved(responseArrayList.size());
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                removeLoadMoreItem();

                                layoutErrorView.setVisibility(View.GONE);

                                // A response without an isNextPage value is ignored apart from the
                                // cleanup above, and no empty view is shown for it.
                                if (baseActivity != null && isAdded() && musicResponse != null && musicResponse.getResponse() != null
                                        && musicResponse.getResponse().getIsNextPage() != null) {
                                    ArrayList<MusicTrack> musicArrayList = musicResponse.getResponse().getMusicArrayList();
                                    // Checks the size of the raw page, then filters the same page
                                    // again through uniqueList.
                                    if (musicArrayList.size() > 0) {
                                        obCategoryMusicListAdapter.isLoading = false;
                                        ArrayList list = uniqueList(musicResponse.getResponse().getMusicArrayList());
                                        ArrayList<MusicTrack> arrayList = new ArrayList<>(list);
                                        String s = "uniqueList()" + arrayList;
                                        // Both branches append at the current end and report one
                                        // range, e.g. 20 existing rows and 18 new ones give
                                        // notifyItemRangeInserted(20, 18).
                                        if (page == 1) {
                                            if (arrayList.size() > 0) {
                                                int size = arrayList.size();
                                                int start = responseArrayList.size();
                                                responseArrayList.addAll(arrayList);
                                                // The whole batch is reported as one inserted range.
                                                obCategoryMusicListAdapter.notifyItemRangeInserted(start, size);
                                            }
                                        } else {
                                            int start = responseArrayList.size();
                                            responseArrayList.addAll(arrayList);
                                            obCategoryMusicListAdapter.notifyItemRangeInserted(start, arrayList.size());
                                        }
                                    }
                                    // The next page number is kept in the adapter, e.g. after page
                                    // 3 with isNextPage true the adapter holds 4.
                                    if (musicResponse.getResponse().getIsNextPage()) {
                                        obCategoryMusicListAdapter.nextPage = page + 1;
                                        obCategoryMusicListAdapter.hasNextPage = true;
                                    } else {
                                        obCategoryMusicListAdapter.hasNextPage = false;
                                    }
                                    // The empty view is only shown here, never hidden, so it stays
                                    // visible until the view is rebuilt.
                                    if (responseArrayList == null || responseArrayList.size() == 0) {
                                        layoutEmptyView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (txtProgressIndicator != null) {
                            txtProgressIndicator.setVisibility(View.GONE);
                        }
                        if (TimeFormatter.isValidActivity(baseActivity)) {
                            if (isAdded()) {
                                if (error instanceof ApiError) {
                                    ApiError apiError = (ApiError) error;
                                    String log = "Status Code: " + apiError.getCode();
                                    boolean couldNotRecover = true;

                                    // Code 400 sets result 66666 and finishes the activity; code
                                    // 401 takes a new access token from getErrCause, stores it and
                                    // retries the same page. Any other code falls through with
                                    // couldNotRecover still true.
                                    switch (apiError.getCode()) {
                                        case 400: {
                                            baseActivity.setResult(66666);
                                            baseActivity.finish();
                                            break;
                                        }
                                        case 401: {
                                            String newAccessToken = apiError.getErrCause();
                                            // A null or empty cause means no retry and no
                                            // snackbar; the spinner and placeholder are then left
                                            // as they are.
                                            if (newAccessToken != null) {
                                                if (!newAccessToken.isEmpty()) {
                                                    AppConfig.getInstance().accessToken = newAccessToken;
                                                    loadMusicPage(page, showProgress);
                                                }
                                            }
                                            couldNotRecover = false;
                                            break;
                                        }
                                    }
                                    // Also reached after the 400 case, which leaves the flag true.
                                    if (couldNotRecover) {
                                        swipeRefresh.setRefreshing(false);
                                        if (responseArrayList.size() > 0) {
                                            if (responseArrayList.get(responseArrayList.size() - 1) == null) {
                                                try {
                                                    responseArrayList.remove(responseArrayList.size() - 1);
                                                    obCategoryMusicListAdapter.notifyItemRemoved(responseArrayList.size());
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        String message = apiError.getMessage();
                                        // The snackbar uses error.getMessage(); the local message
                                        // from apiError is not used.
                                        showSnackbar(error.getMessage());
                                    }
                                } else {
                                    removeLoadMoreItem();

                                    swipeRefresh.setRefreshing(false);
                                    if (responseArrayList.size() > 0) {
                                        if (responseArrayList.get(responseArrayList.size() - 1) == null) {
                                            try {
                                                responseArrayList.remove(responseArrayList.size() - 1);
                                                obCategoryMusicListAdapter.notifyItemRemoved(responseArrayList.size());
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Errors that are not ApiError get their text from
                                    // BitmapUtils.getErrorMessage.
                                    String errorMessage = BitmapUtils.getErrorMessage(error, baseActivity);
                                    showSnackbar(errorMessage);
                                }
                                responseArrayList.size();
                                // The error view appears only when nothing is listed, so a failed
                                // later page keeps the loaded rows on screen.
                                if (responseArrayList == null || responseArrayList.size() == 0) {
                                    layoutErrorView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
                if (TimeFormatter.isValidActivity(baseActivity)) {
                    if (isAdded()) {
                        musicListRequestGSonRequest.params.put("AUDIO_PICKER", pickerApiUrl);
                        musicListRequestGSonRequest.params.put("REQUEST_JSON", json);
                        musicListRequestGSonRequest.setShouldCache(true);
                        // Caching is enabled but the existing entry for this request's cache key
                        // is invalidated first, with fullExpire false, so it is marked for refresh
                        // rather than used as fresh.
                        VolleySingleton.getInstance(baseActivity).getRequestQueue().getCache().invalidate(musicListRequestGSonRequest.getCacheKey(), false);
                        // 60-second timeout and at most one retry.
                        musicListRequestGSonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                        VolleySingleton.getInstance(baseActivity).getRequestQueue().add(musicListRequestGSonRequest);
                    }
                }
            }
        } else {
            // Views may not exist yet if this runs before onCreateView.
            if (recyclerCategoryView != null && layoutErrorView != null) {
                if (responseArrayList == null || responseArrayList.size() == 0) {
                    layoutErrorView.setVisibility(View.VISIBLE);
                }
                if (TimeFormatter.isValidActivity(baseActivity)) {
                    showSnackbar(getString(R.string.obaudiopicker_err_no_internet));
                }
            }
        }
    }

    /**
     * Removes one row whose imgId is -11, looking only at the last row and, failing that, the
     * second-to-last. For [A, B, X(-11), null] the last row is null, so X at index 2 is removed
     * and index 2 is reported.
     */
    public final void removeLoadMoreItem() {
        try {
            if (responseArrayList.size() > 0) {
                if (responseArrayList.get(responseArrayList.size() - 1) != null) {
                    if (responseArrayList.get(responseArrayList.size() - 1).getImgId() != null) {
                        if (responseArrayList.get(responseArrayList.size() - 1).getImgId() == -11) {
                            responseArrayList.remove(responseArrayList.size() - 1);
                            // After the removal size equals the old last index, which is the
                            // position reported as removed.
                            obCategoryMusicListAdapter.notifyItemRemoved(responseArrayList.size());
                            return;
                        }
                    }
                }
            }

            // Reached when the last row is null or not the -11 row, e.g. when a load-more
            // placeholder sits after it.
            if (responseArrayList.size() > 1) {
                if (responseArrayList.get(responseArrayList.size() - 2) != null) {
                    if (responseArrayList.get(responseArrayList.size() - 2).getImgId() != null) {
                        if (responseArrayList.get(responseArrayList.size() - 2).getImgId() == -11) {
                            responseArrayList.remove(responseArrayList.size() - 2);
                            obCategoryMusicListAdapter.notifyItemRemoved(responseArrayList.size() - 1);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Both posted runnables go on the RecyclerView's message queue and run in posting order, so
     * with no next page the placeholder is added and then removed again. With a next page the
     * placeholder stays until a response or error handler removes it.
     */
    public void onLoadMore(final int page, final Boolean isNextPage) {
        recyclerCategoryView.post(new Runnable() {
            public void run() {
                try {
                    responseArrayList.add(null);
                    obCategoryMusicListAdapter.notifyItemInserted(responseArrayList.size() - 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // isNextPage is a Boolean and unboxed here.
        if (isNextPage) {
            loadMusicPage(page, false);
        } else {
            recyclerCategoryView.post(new Runnable() {
                public void run() {
                    try {
                        responseArrayList.remove(responseArrayList.size() - 1);
                        obCategoryMusicListAdapter.notifyItemRemoved(responseArrayList.size());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Clearing first makes the next response go through uniqueList's first-page branch, and
     * passing true shows the spinner.
     */
    public final void refreshMusicList() {
        responseArrayList.clear();
        if (obCategoryMusicListAdapter != null) {
            obCategoryMusicListAdapter.notifyDataSetChanged();
        }
        loadMusicPage(1, true);
    }

    /**
     * Null or empty messages and a missing list view show nothing; failures while styling are
     * printed and swallowed.
     */
    public final void showSnackbar(String message) {
        try {
            if (message != null) {
                if (!message.isEmpty()) {
                    if (recyclerCategoryView != null) {
                        if (TimeFormatter.isValidActivity(baseActivity)) {
                            snackbar = Snackbar.make(recyclerCategoryView, message, Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.obaudiopicker_snackbar_bg_color));
                            // The snackbar's own text view is recolored so it stays readable on
                            // the custom background.
                            TextView textView = sbView.findViewById(ViewIds4.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(baseActivity, R.color.obaudiopicker_snackbar_text_color));
                            snackbar.show();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad loader and DAO are created only for a valid activity; uniqueList reads audioDAO
        // on every response.
        if (TimeFormatter.isValidActivity(baseActivity)) {
            music = new AudioItem();
            obaudiopickermusicDatabaseHelper = new NativeAdLoader(baseActivity);
            audioDAO = new MusicDao(baseActivity);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing id key yields 0 from Bundle.getInt; hideToolbar runs only when arguments
            // were passed.
            categoryId = bundle.getInt("CATEGORY_ID_PASS");
            categoryName = bundle.getString("CATEGORY_NAME_PASS");
            hideToolbar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Only binds views; listeners, adapter and the first load are set up in onViewCreated.
        View view = inflater.inflate(R.layout.obaudiopicker_layout_download_musiclist_category, parent, false);

        layoutEmptyView = view.findViewById(ViewIds4.layoutEmptyViewCategory);
        layoutErrorView = view.findViewById(ViewIds4.layoutErrorView);
        swipeRefresh = view.findViewById(ViewIds4.swipeRefresh);
        btnBottomTop = view.findViewById(ViewIds4.btnBottomTop);
        recyclerCategoryView = view.findViewById(ViewIds4.recyclerCategoryMusicList);
        txtProgressIndicator = view.findViewById(ViewIds4.txtProgressIndicator);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels every download registered with DownloadManager2, not just the ones this fragment
        // started.
        DownloadManager2 instance = DownloadManager2.getInstance();
        for (Map.Entry<Integer, DownloadRequest> entry : instance.downloads.entrySet()) {
            DownloadRequest v = entry.getValue();
            instance.cancelDownload(v);
        }

        // Dismissing here keeps the dialog from outliving the fragment.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Hides the native ad row if the app became ad-free while the dialog layout was bound.
            if (AppConfig.getInstance().isAdFree) {
                if (layoutNativeView != null) {
                    layoutNativeView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Wiring order matters: the list is cleared and given to the adapter before the listeners
        // are set and the first page is requested.
        super.onViewCreated(view, savedInstanceState);

        if (TimeFormatter.isValidActivity(baseActivity)) {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(baseActivity, R.color.obaudiopickerColorStart),
                    ContextCompat.getColor(baseActivity, R.color.colorAccent),
                    ContextCompat.getColor(baseActivity, R.color.obaudiopickerColorEnd));
        }

        swipeRefresh.setEnabled(true);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMusicList();
            }
        });

        // Tapping the error view retries the same way as pulling to refresh.
        layoutErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshMusicList();
            }
        });
        layoutErrorView.setVisibility(View.GONE);

        responseArrayList.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        recyclerCategoryView.setLayoutManager(linearLayoutManager);
        // The adapter keeps responseArrayList itself, so both share one list from here on.
        obCategoryMusicListAdapter = new ObCategoryMusicListAdapter(baseActivity, recyclerCategoryView, responseArrayList, categoryName);
        recyclerCategoryView.setAdapter(obCategoryMusicListAdapter);

        obCategoryMusicListAdapter.itemClickListener = new AdapterItemClickListener(this);
        obCategoryMusicListAdapter.loadMoreListener = new AdapterLoadMoreListener(this);
        // Registers this fragment as the adapter's load-more callback, which lands in onLoadMore.
        obCategoryMusicListAdapter.moreListener = this;

        // Starts the first load with the spinner visible.
        refreshMusicList();
    }
}
