/*
 * Shows one catalog's images in a grid fetched from an API with a bearer session token, and opens
 * a preview for a tapped item. fetchImageList posts the catalog id; with no stored token it calls
 * requestSessionToken, which saves a new token and calls fetchImageList again. Each reply is
 * merged into imageItems by image id, items are flagged free or not, and the adapter is told of
 * the appended range. notifyObject records a tapped item's paths and size and passes control to
 * the BackgroundMainFragment; openPreview starts PreviewActivity with these values, and its result
 * comes back through onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gifmaker.videobanner.animated.R;
import com.google.gson.Gson;
import com.ui.BusinessCardApplication;
import com.ui.activity.PreviewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CatalogFragment extends BaseFragment2  implements AdCallbacks {

    /**
     * Catalog ids counted as free. onViewCreated sets it to the BackgroundMainFragment's list when
     * that list is non-empty, or to an empty list otherwise, and onResume reads it.
     */
    public ArrayList<Integer> freeCatalogIds;
    public RecyclerView recyclerView;
    public TextView progressIndicator;
    public Activity activity;

    /**
     * Items shown by the adapter. The list lives as long as the fragment, not the view, so a
     * recreated view starts from the items already loaded, and the id check in fetchImageList
     * skips them.
     */
    public ArrayList<ImageItem> imageItems;
    public int orientation;
    /**
     * imagePath through imageRatioHeight are the values openPreview sends as extras; notifyObject
     * fills the item-specific ones and onCreate fills the ones from the arguments.
     */
    public String imagePath;
    public boolean isFree;
    public String thumbnailPath;
    public boolean selectedCreateYourOwn;
    public boolean isBgVideo;
    public StickerAdapter adapter;
    public float sampleHeight;
    public float sampleWidth;
    /**
     * Holds the adapter position of the tapped item as text, not an image id.
     */
    public String videoId;
    public float imageRatioWidth;
    public float imageRatioHeight;

    public Intent previewIntent;
    public int catalogId;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public ProgressBar errorProgressBar;
    public FileManager storage;
    public String videoPath;
    public float videoHeight;
    public float videoWidth;
    /**
     * Set on a tap and cleared 500 ms later by resetClickLock, so notifyObject ignores taps in
     * between.
     */
    public boolean clickLocked;
    public Handler handler;
    public Runnable resetClickLock;
    /**
     * Lets a 400 reply trigger only one token request until a fetch succeeds and clears it.
     */
    private boolean sessionRetried;

    /**
     * With a non-empty list it hides the error view, the empty view and the progress bar. With an
     * empty list it shows the error view and hides the other two, so a failed first load offers a
     * retry tap while items already shown stay visible.
     */
    public static void updateErrorVisibility(CatalogFragment fragment) {
        if (fragment.imageItems != null && fragment.imageItems.size() != 0) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        } else {
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.errorProgressBar.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list shows the empty view and hides the error view but leaves the progress bar as
     * it is; a non-empty list hides all three.
     */
    public static void updateEmptyVisibility(CatalogFragment fragment) {
        if (fragment.imageItems == null || fragment.imageItems.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the id against the free sticker ids held by PremiumManager; a null or empty array
     * gives false. Matching is by whole string: for ids {"12", "40"}, "40" gives true and "4"
     * gives false.
     */
    public final boolean isFreeImageId(String imageId) {
        String[] ids = PremiumManager.getInstance().getStickerFreeIds();
        if (ids != null && ids.length > 0) {
            ArrayList<String> freeIdList = new ArrayList<>();
            Collections.addAll(freeIdList, ids);
            if (freeIdList.size() > 0) {
                return freeIdList.contains(imageId);
            }
        }
        return false;
    }

    /**
     * Starts with an empty item list, orientation 1, empty paths and zero sizes, so the merge in
     * fetchImageList and the blank-path check in openPreview never meet null.
     */
    public CatalogFragment() {
        imageItems = new ArrayList<>();
        orientation = 1;
        imagePath = "";
        thumbnailPath = "";
        isFree = false;
        selectedCreateYourOwn = false;
        isBgVideo = false;
        sampleHeight = (float) 0.0;
        sampleWidth = (float) 0;
        videoId = "";
        imageRatioWidth = (float) 0;
        imageRatioHeight = (float) 0;
        videoPath = "";
        videoHeight = (float) 0;
        videoWidth = (float) 0;
    }

    /**
     * Posts an empty JSON body with no headers to the session URL. fetchImageList calls it when no
     * token is stored and on a first 400 reply; nothing is sent unless the activity is alive and
     * the fragment added.
     */
    public final void requestSessionToken() {

        String url = ApiConstants.sessionUrl;

        // Requests a new session token and reloads the image list once it is stored.
        final JsonRequest<SessionResponse2> stringRequest = new JsonRequest<>(
                Request.Method.POST, url, "{}", SessionResponse2.class, null,

                new Response.Listener<SessionResponse2>() {
                    @Override
                    public void onResponse(SessionResponse2 response) {


                        // A null or empty token ends the chain without touching any view; a
                        // non-empty token is saved and leads straight into fetchImageList, which
                        // reads the token from PremiumManager.
                        String sessionToken = response.getResponse().getSessionToken();


                        if (isAdded()) {
                            if (sessionToken != null && sessionToken.length() > 0) {

                                StringUtils.saveSession(response, PremiumManager.getInstance());
                                fetchImageList();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        String message=error.getMessage();
                        // Errors update the UI only while the activity is alive and the fragment
                        // added; updateErrorVisibility then shows the retry view if nothing is
                        // loaded yet.
                        if (ActivityUtils.isActivityAlive(activity)) {
                            if (isAdded()) {

                                BitmapUtils.showVolleyError(error, activity);
                                updateErrorVisibility(CatalogFragment.this);
                            }
                        }

                    }


                });

        if (ActivityUtils.isActivityAlive(activity)) {
            if (isAdded()) {
                // Token replies are never cached. Volley reads the policy as initial timeout in
                // milliseconds, retry count and backoff multiplier, so ApiConstants.maxRetries is
                // the timeout here, with one retry and a timeout that does not grow.
                stringRequest.setShouldCache(false);
                int retryCount =1;
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.maxRetries, retryCount, (float) 1.0));
                VolleySingleton.getInstance(activity.getApplicationContext())
                        .getRequestQueue().add(stringRequest);


            }
        }
    }

    /**
     * Sends the catalog's list request with the stored token, or defers to requestSessionToken
     * when none is stored. A retry tap on the error view, a 401 that carries a new token and a
     * saved session token all lead back here.
     */
    public final void fetchImageList() {

        final String apiName = ApiConstants.imageListUrl;

        String token = PremiumManager.getInstance().getSessionToken();
        // Returns before the progress indicator is shown; the token reply calls this method again.
        if (token == null || token.length() == 0) {


            requestSessionToken();
            return;
        }

        // The body is the Gson form of a CatalogRequest holding catalogId.
        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setCatalogId(catalogId);

        String jsonRequest = new Gson().toJson(catalogRequest, CatalogRequest.class);

        progressIndicator.setVisibility(View.VISIBLE);
        Map<String, String> headers = new HashMap<>();
        String auth = "Bearer " + token;
        headers.put("Authorization", auth);
        JsonRequest<StickerListResponse> request = new JsonRequest(
                Request.Method.POST, apiName, jsonRequest, StickerListResponse.class, headers,
                new Response.Listener<StickerListResponse>() {
                    @Override
                    public void onResponse(StickerListResponse sResponse) {
                        int size = 0;
                        if (sResponse.getResponse() != null && sResponse.getResponse().getImageList() != null) {
                            size = sResponse.getResponse().getImageList().size();
                        }

                        // The indicator is hidden and the retry guard cleared before the lifecycle
                        // check, so the next 400 may request a token again.
                        progressIndicator.setVisibility(View.GONE);
                        sessionRetried = false;

                        if (ActivityUtils.isActivityAlive(activity)) {
                            if (isAdded()) {


                                // An absent or empty image list skips the merge; the visibility
                                // update below then shows the empty view if nothing was loaded
                                // before.
                                if (sResponse.getResponse() != null && sResponse.getResponse().getImageList() != null &&
                                        (sResponse.getResponse().getImageList().size() > 0)) {


                                    // Example: imageItems holds ids 5 and 7 and the reply lists 7,
                                    // 9 and 11. size1 is 2, 7 is skipped, 9 and 11 are appended,
                                    // insertStart ends at 2 and the adapter gets
                                    // notifyItemRangeInserted(2, 2).
                                    ArrayList<ImageItem> newImages = sResponse.getResponse().getImageList();
                                    ArrayList<ImageItem> oldImages = new ArrayList<>();
                                    oldImages.addAll(imageItems);
                                    int size1 = imageItems.size();

                                    int insertStart = 0;
                                    // Each new item is compared only with the snapshot taken
                                    // before this reply, so two entries with the same id inside
                                    // one reply are both appended. The free flag is set on every
                                    // item in the reply, whether it is kept or not.
                                    for (ImageItem newImage : newImages) {
                                        boolean shouldInsert = true;
                                        newImage.setIsFree(isFreeImageId(String.valueOf(newImage.getImgId())) ? 1 : 0);
                                        int id = newImage.getImgId();
                                        for (ImageItem oldImg : oldImages) {
                                            if (oldImg != null) {
                                                if (oldImg.getImgId() == id) {
                                                    shouldInsert = false;
                                                }
                                            }
                                        }

                                        if (shouldInsert) {
                                            imageItems.add(newImage);
                                            insertStart++;

                                        }

                                    }
                                    if (insertStart > 0) {

                                        // This notifies the whole appended range. The layout
                                        // animation below then replays the grid animation
                                        // while the view still exists.
                                        adapter.notifyItemRangeInserted(size1, insertStart);

                                        // recyclerView is null after onDestroyView, so a reply
                                        // that arrives then updates the list without animating.
                                        if (recyclerView != null) {
                                            Context context = recyclerView.getContext();
                                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.grid_layout_animation_from_bottom);
                                            recyclerView.setLayoutAnimation(controller);
                                            recyclerView.scheduleLayoutAnimation();
                                        }
                                    }

                                }
                                // With items, both helpers hide every state view; with none, the
                                // empty view is shown.
                                if (imageItems.size() > 0) {
                                    updateErrorVisibility(CatalogFragment.this);
                                    updateEmptyVisibility(CatalogFragment.this);
                                } else if (imageItems.size() == 0) {
                                    updateEmptyVisibility(CatalogFragment.this);
                                }
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        String message = error.getMessage();
                        if (ActivityUtils.isActivityAlive(activity)) {
                            if (isAdded()) {


                                progressIndicator.setVisibility(View.GONE);
                                // ApiError replies go through the status switch; other Volley
                                // errors show a message through BitmapUtils and then the retry
                                // view.
                                if (error instanceof ApiError) {
                                    boolean showError=true;
                                    ApiError apiError = (ApiError) error;
                                    String errBody = "Status Code: " + apiError.getCode();
                                    // Status 400 is treated as a stale session: a new token is
                                    // requested once until the next successful fetch, and the
                                    // error view is still shown. Status 401
                                    // carries a replacement token in the error cause. It is stored
                                    // and the fetch is retried with no error shown.
                                    switch (apiError.getCode()) {
                                        case 400: {
                                            showError=true;
                                            if (!sessionRetried) {
                                                sessionRetried = true;
                                                requestSessionToken();
                                            }
                                            break;
                                        }
                                        // If the 401 carries no cause, no token is saved, no fetch
                                        // follows and no error view is shown; only the progress
                                        // indicator has changed, to hidden.
                                        case 401: {
                                            showError=false;
                                            String errCause = apiError.getErrCause();

                                            if (errCause != null && !errCause.isEmpty()) {
                                                PremiumManager premiumManager =PremiumManager.getInstance();
                                                // The token is written under session_token through
                                                // PremiumManager's editor and committed before the
                                                // fetch is retried.
                                                premiumManager.editor.putString("session_token", errCause);
                                                premiumManager.editor.commit();
                                                fetchImageList();
                                            }
                                            break;
                                        }
                                        default:
                                            showError=true;
                                            break;
                                    }

                                    if (showError) {
                                        message = apiError.getMessage();
                                        updateErrorVisibility(CatalogFragment.this);
                                    }

                                } else {
                                    BitmapUtils.showVolleyError(error, activity);
                                    updateErrorVisibility(CatalogFragment.this);
                                }
                            }
                        }


                    }
                }
        );

        if (ActivityUtils.isActivityAlive(activity)) {
            if (isAdded()) {
                // The endpoint name and the JSON body are also placed in the request's params map.
                request.params.put("api_name", apiName);
                request.params.put("request_json", jsonRequest);
                // Caching is on, but the stored entry is soft-expired first (fullExpire false), so
                // Volley may deliver the cached list and then the network one; the id check in the
                // listener keeps a second delivery from adding duplicates.
                request.setShouldCache(true);
                VolleySingleton.getInstance(activity.getApplicationContext())
                        .getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
                int retryCount = 1;
                // Same policy as the token request: ApiConstants.maxRetries as the initial
                // timeout, one retry, multiplier 1.
                request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.maxRetries, retryCount, (float) 1));

                VolleySingleton.getInstance(activity.getApplicationContext())
                        .getRequestQueue().add(request);


            }
        }
    }

    /**
     * 3112 is the request code openPreview uses. Because RESULT_OK is -1, the requestCode 3112
     * branch and the resultCode 3112 branch below never both run for one result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                String message = "onActivityResult: data is : " + data;


            }
        }

        // The background chosen in the preview goes back to the editor through the picker.
        if (requestCode == 3112 && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("img_path") != null
                && getParentFragment() instanceof BackgroundMainFragment) {
            ((BackgroundMainFragment) getParentFragment()).openEditorWithPath(data.getStringExtra("img_path"));
        }

        // A result code of 3112 from the child activity finishes the host activity with the same
        // code, passing it one level up.
        if (resultCode == 3112) {
            if (ActivityUtils.isActivityAlive(activity)) {
                activity.setResult(3112);
                activity.finish();

            }
        }


    }


    /**
     * Does nothing unless the activity is alive and imagePath is non-blank, which needs an earlier
     * notifyObject with a video file. The two branches differ only in is_from_sticker, 1 for
     * create-your-own and 0 otherwise; both start PreviewActivity with request code 3112.
     */
    public void openPreview() {
        if (ActivityUtils.isActivityAlive(activity)) {
            if (imagePath != null && !imagePath.trim().isEmpty()) {

                if (selectedCreateYourOwn) {
                    previewIntent = new Intent(activity, PreviewActivity.class);
                    previewIntent.putExtra("orientation", orientation);
                    previewIntent.putExtra("is_from_sticker", 1);
                    previewIntent.putExtra("img_path", imagePath);
                    previewIntent.putExtra("img_path_thumbnail", thumbnailPath);
                    previewIntent.putExtra("selected_create_your_own", selectedCreateYourOwn);
                    previewIntent.putExtra("sample_height", sampleHeight);
                    previewIntent.putExtra("sample_width", sampleWidth);

                    previewIntent.putExtra("video_height", videoHeight);
                    previewIntent.putExtra("video_width", videoWidth);
                    previewIntent.putExtra("image_ratio_width", imageRatioWidth);
                    previewIntent.putExtra("image_ratio_height", imageRatioHeight);
                    previewIntent.putExtra("bg_video", isBgVideo);
                    previewIntent.putExtra("video_id", videoId);
                    previewIntent.putExtra("cat_id", catalogId);
                    previewIntent.putExtra("is_free", isFree);
                    startActivityForResult(previewIntent, 3112);

                } else {
                    previewIntent = new Intent(activity, PreviewActivity.class);
                    previewIntent.putExtra("orientation", orientation);
                    previewIntent.putExtra("is_from_sticker", 0);
                    previewIntent.putExtra("img_path", imagePath);
                    previewIntent.putExtra("img_path_thumbnail", thumbnailPath);
                    previewIntent.putExtra("selected_create_your_own", selectedCreateYourOwn);
                    previewIntent.putExtra("sample_height", sampleHeight);
                    previewIntent.putExtra("sample_width", sampleWidth);
                    previewIntent.putExtra("video_height", videoHeight);
                    previewIntent.putExtra("video_width", videoWidth);
                    previewIntent.putExtra("image_ratio_width", imageRatioWidth);
                    previewIntent.putExtra("image_ratio_height", imageRatioHeight);
                    previewIntent.putExtra("bg_video", isBgVideo);
                    previewIntent.putExtra("video_id", videoId);
                    previewIntent.putExtra("cat_id", catalogId);
                    previewIntent.putExtra("is_free", isFree);
                    startActivityForResult(previewIntent, 3112);


                }
            }
        }
    }

    /**
     * Only notifyObject reacts to adapter events here; this method and the other two notify
     * methods are empty.
     */
    @Override
    public void notifyBoolean(int position, Boolean obj) {

    }

    @Override
    public void notifyView(View view, int position) {

    }

    @Override
    public void notifyString(int pos, String value) {

    }

    @Override
    public void notifyObject(int pos, Object object) {
        // Example: a tap at 0 ms takes the lock, a second tap at 300 ms is dropped, and
        // resetClickLock clears the lock at 500 ms. Without a handler the lock stays until
        // onViewCreated resets it.
        if (!clickLocked) {
            clickLocked = true;
            if (handler != null && resetClickLock != null) {
                handler.postDelayed(resetClickLock, 500L);
            }

            // A null object leaves every field unchanged, though the lock is still taken.
            ImageItem model = (ImageItem) object;
            if (model != null) {
                imagePath = model.getVideoFile();
                thumbnailPath = model.getwebThumbnailImg();
                videoId = String.valueOf(pos);

                // Sizes are copied only when both are present; otherwise the previous item's sizes
                // stay.
                if (model.getWidth() != null && model.getHeight() != null) {
                    videoHeight = model.getHeight();
                    videoWidth = model.getWidth();
                }

                String info = model.toString();

                if (ActivityUtils.isActivityAlive(getLifecycleActivity())) {
                    if (isAdded()) {

                        // The main fragment is looked up by its class-name tag in the activity's
                        // fragment manager. With the ad-free purchase it is refreshed at once;
                        // otherwise an interstitial is shown with it as the callback, while the
                        // values recorded above wait in these fields.
                        FragmentManager frag = getLifecycleActivity().getSupportFragmentManager();
                        Fragment fragment = frag.findFragmentByTag(BackgroundMainFragment.class.getName());
                        if (fragment != null) {
                            if (fragment instanceof BackgroundMainFragment) {
                                BackgroundMainFragment mainFragment = (BackgroundMainFragment) fragment;
                                boolean isAdFree = PremiumManager.getInstance().isPurchasedAdFree();
                                if (isAdFree) {
                                    mainFragment.refreshCurrentFragment();
                                } else {
                                    if (ActivityUtils.isActivityAlive(mainFragment.activity)) {
                                        AdManager2.getInstance().showInterstitialAd(mainFragment.activity, mainFragment, AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, true);
                                    }
                                }
                            }
                        }

                    }
                }

                model.toString();

            }
        }

    }


    /**
     * activity comes from the base class field baseActivity, not from the passed context; every
     * later alive check and request uses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CacheHelper cacheHelper = new CacheHelper(activity);
        ExportCallback2 exportCallback = new ExportCallback2(activity);
        storage = new FileManager(activity);
        // The handler and lock-reset runnable are made here, and made again in onViewCreated after
        // onDestroyView has cleared them.
        handler = new Handler();
        resetClickLock = new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        };

        // Without arguments the constructor defaults stay: catalog id 0, orientation 1, not free.
        Bundle bundle = getArguments();
        if (bundle != null) {
            catalogId = bundle.getInt("catalog_id");
            orientation = bundle.getInt("orientation");
            isFree = bundle.getBoolean("is_free");
            selectedCreateYourOwn = bundle.getBoolean("selected_create_your_own");
            sampleHeight = bundle.getFloat("sample_height");
            sampleWidth = bundle.getFloat("sample_width");

            isBgVideo = bundle.getBoolean("bg_video", false);
            if (storage != null) {
                // The path joins the storage base path, BusinessCardApplication.b and the current
                // time in milliseconds, so each creation gets a new file name.
                videoPath = storage.getBasePath() + "/" + BusinessCardApplication.b + "/" + System.currentTimeMillis() + ".mp4";

            }

            // Create-your-own uses the sample size as the image ratio; for example, a 1080 by 1920
            // sample gives ratio width 1080 and height 1920. Otherwise the ratio comes from its
            // own arguments.
            if (selectedCreateYourOwn) {
                imageRatioHeight = sampleHeight;
                imageRatioWidth = sampleWidth;
            } else {
                imageRatioWidth = bundle.getFloat("image_ratio_width");
                imageRatioHeight = bundle.getFloat("image_ratio_height");
            }


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only finds the views here; the adapter and the first fetch wait for onViewCreated.
        View rootView = inflater.inflate(R.layout.background_list_new, container, false);

        recyclerView = rootView.findViewById(R.id.listAllBg);
        progressIndicator = rootView.findViewById(R.id.txtProgressIndicator);
        errorView = rootView.findViewById(R.id.errorView);
        emptyView = rootView.findViewById(R.id.emptyView);
        errorProgressBar = rootView.findViewById(R.id.errorProgressBar);

        TextView labelError = rootView.findViewById(R.id.labelError);
        // The error text's format is filled with the app name string.
        String text = String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name));
        labelError.setText(text);

        return rootView;
    }

    /**
     * The recycler is detached only when an adapter exists. The pending lock reset is cancelled
     * and the handler dropped, so no queued reset runs after the view is gone; onViewCreated makes
     * new ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
                recyclerView = null;
            }
        }
        if (handler != null && resetClickLock != null) {
            handler.removeCallbacks(resetClickLock);
            handler = null;
            resetClickLock = null;
        }
    }

    /**
     * Repeats the onDestroyView cleanup; once that has run, both null checks fail and this does
     * nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (adapter != null) {
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
                recyclerView = null;
            }
        }
        if (handler != null && resetClickLock != null) {
            handler.removeCallbacks(resetClickLock);
            handler = null;
            resetClickLock = null;
        }
    }

    /**
     * Free state can only go from false to true here. It becomes true with an ad-free purchase,
     * or, without one, for a catalog id in freeCatalogIds. Example: isFree false, no purchase,
     * freeCatalogIds [3, 8] and catalogId 8 give true.
     */
    @Override
    public void onResume() {
        super.onResume();
        int catId = catalogId;
        boolean isFreeCatNow = isFree;
        if (!isFreeCatNow) {
            boolean isAdFree = PremiumManager.getInstance().isPurchasedAdFree();
            if (!isAdFree) {
                if (freeCatalogIds != null && freeCatalogIds.size() > 0 && freeCatalogIds.contains(catId)) {
                    isFreeCatNow = true;
                }
            } else {
                isFreeCatNow = true;
            }
        }

        // Item free flags are recomputed from the current free sticker ids on every resume, and
        // the adapter is refreshed.
        if (imageItems != null && imageItems.size() > 0) {
            for (ImageItem item : imageItems) {
                boolean isFreeItem = isFreeImageId(String.valueOf(item.getImgId()));
                item.setIsFree(isFreeItem ? 1 : 0);
                adapter.notifyDataSetChanged();
            }
        }

        // On a change the new value is written back into the arguments, so onCreate reads it if
        // the fragment is recreated, and the adapter's pro label flag follows it.
        if (isFreeCatNow != isFree) {
            isFree = isFreeCatNow;

            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putBoolean("is_free", isFree);
            }
            if (adapter != null) {
                adapter.proLabelEnabled = isFree;
                adapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // freeCatalogIds refers to the main fragment's own list when that list is non-empty; every
        // other case gets a new empty list, so onResume never sees null.
        if (ActivityUtils.isActivityAlive(getLifecycleActivity())) {
            if (isAdded()) {

                FragmentManager frag = getLifecycleActivity().getSupportFragmentManager();
                Fragment fragment = frag.findFragmentByTag(BackgroundMainFragment.class.getName());
                if (fragment != null && fragment instanceof BackgroundMainFragment) {
                    BackgroundMainFragment mainFragment = (BackgroundMainFragment) fragment;
                    if (mainFragment.freeCatalogIds != null && mainFragment.freeCatalogIds.size() > 0) {
                        freeCatalogIds = mainFragment.freeCatalogIds;

                    } else {
                        freeCatalogIds = new ArrayList<>();
                    }
                } else {
                    freeCatalogIds = new ArrayList<>();
                }

            } else {
                freeCatalogIds = new ArrayList<>();

            }
        } else {
            freeCatalogIds = new ArrayList<>();

        }


        // onDestroyView nulls the handler and runnable, so they are rebuilt when a new view is
        // created.
        if (handler == null) {
            handler = new Handler();
            resetClickLock = new Runnable() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            };
        }
        clickLocked = false;

        // A retry tap shows the error progress bar and fetches the list again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorProgressBar.setVisibility(View.VISIBLE);
                fetchImageList();

            }
        });

        // The adapter is given imageItems, which fetchImageList extends before it notifies the
        // inserted range, and the adapter reports taps back through notifyObject. The fetch runs
        // on every new view; items already loaded are kept by the id check.
        GlideImageLoader adEngine = new GlideImageLoader(activity);
        adapter = new StickerAdapter(activity, adEngine, imageItems);
        adapter.listener = this;
        adapter.proLabelEnabled=isFree;
        recyclerView.setAdapter(adapter);
        fetchImageList();



    }


}
