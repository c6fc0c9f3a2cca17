/*
 * Shows one sticker catalog's images in a RecyclerView, loads them over Volley with a bearer
 * session token, and handles the user's pick. onViewCreated builds the adapter over the shared
 * stickers list and calls fetchStickerList. When no token is stored, fetchStickerList first calls
 * requestSessionToken, which calls back into fetchStickerList once a token is saved; responses
 * append only images whose ids are not yet listed. A 400 error requests one new session and a 401
 * stores the token from the error cause and refetches. Picks arrive through notifyString: locked
 * stickers open a purchase dialog on the catalog fragment, and unlocked ones continue at once or
 * after an interstitial.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gifmaker.videobanner.animated.R;
import com.google.gson.Gson;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;

import unnamed.BaseDialog.AppDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class StickerListFragment extends BaseFragment2 implements AdCallbacks {

    /**
     * Cleared in onDestroyView and onDetach when an adapter exists, so the response handler checks
     * it for null before animating.
     */
    public RecyclerView recyclerView;
    /**
     * Taken from the base class field baseActivity in onAttach; it is the context for requests,
     * the adapter, the dialog checks and the finishing result.
     */
    public Activity hostActivity;
    /**
     * Posts resetRunnable 500 ms after each accepted pick; created in onCreate and rebuilt in
     * onViewCreated because onDestroyView nulls it, and a fragment can recreate its view without
     * another onCreate.
     */
    public Handler handler;
    public Runnable resetRunnable;
    // Blocks repeated taps until resetRunnable clears it
    public boolean inputLocked;
    /**
     * Set when a 400 error starts requestSessionToken and cleared by every successful list
     * response, so a run of 400s between two successes requests a session only once.
     */
    private boolean sessionRetried;
    /**
     * Last path passed to notifyString; finishWithSticker returns it only when it is non-blank.
     */
    public String imagePath = "";
    public StickerAdapter adapter;
    /**
     * Shared by reference with the adapter; fetchStickerList only appends to it and reports each
     * batch as an inserted range, so entries are never removed or replaced here.
     */
    public ArrayList<ImageItem> stickers = new ArrayList<>();
    /**
     * Read from the catalog_id argument, sent as the request body, and matched against
     * freeCatalogIds in onResume.
     */
    public int catalogId;
    /**
     * 1 selects the portrait sticker activity in finishWithSticker and any other value the
     * landscape one; a non-null bundle without the key sets it to 0.
     */
    public int orientation = 1;

    /**
     * Tapping errorView retries the fetch; updateErrorView and updateEmptyView decide which of the
     * two views is visible.
     */
    public RelativeLayout errorView, emptyView;
    public ProgressBar errorProgress;
    /**
     * When true every sticker counts as unlocked in notifyString; onResume only ever sets it to
     * true.
     */
    public boolean isFree = false;
    /**
     * Taken from the StickerCatalogFragment found by tag in onViewCreated, or an empty list, so it
     * is non-null once the view exists.
     */
    public ArrayList<Integer> freeCatalogIds;
    /**
     * The type received by notifyString as text; it is the id passed to isStickerUnlocked.
     */
    public String selectedCatalogKey = "";

    public TextView progressText;

    /**
     * An empty or null list shows the empty view and hides the error view but leaves errorProgress
     * as it was; a non-empty list hides the empty, error and progress views.
     */
    public static void updateEmptyView(StickerListFragment fragment) {
        if (fragment.stickers == null || fragment.stickers.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);

        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.GONE);
            fragment.errorProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the same decision as updateEmptyView but shows the error view for an empty list; with
     * stickers already loaded an error hides every overlay, so the loaded items stay on screen.
     */
    public static void updateErrorView(StickerListFragment fragment) {
        if (fragment.stickers == null || fragment.stickers.size() == 0) {
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.errorProgress.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);

        } else {
            fragment.errorView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorProgress.setVisibility(View.GONE);
        }
    }

    /**
     * True only when id equals one of PremiumManager's free sticker ids as a string; a null or
     * empty array gives false, and "42" matches "42" but not "042".
     */
    public final boolean isStickerUnlocked(String id) {
        boolean isUnlocked = false;
        String[] freeStickers = PremiumManager.getInstance().getStickerFreeIds();
        if (freeStickers != null && freeStickers.length > 0) {
            ArrayList<String> listStr = new ArrayList<>();
            Collections.addAll(listStr, freeStickers);
            if (listStr.size() > 0) {
                isUnlocked = listStr.contains(id);
            }
        }
        return isUnlocked;
    }

    /**
     * Posts an empty JSON object to the session URL without caching. A non-empty token is saved
     * and fetchStickerList runs again; an error shows the Volley message and the error view.
     */
    public final void requestSessionToken() {
        String apiName = ApiConstants.sessionUrl;
        JsonRequest<SessionResponse2> request = new JsonRequest<>(
                Request.Method.POST,
                apiName,
                "{}",
                SessionResponse2.class,
                null,
                new Response.Listener<SessionResponse2>() {
                    @Override
                    public void onResponse(SessionResponse2 response) {
                        String sessionToken = response.getResponse().getSessionToken();
                        // An empty token or a detached fragment ends the chain here and leaves
                        // every view unchanged.
                        if (isAdded() && sessionToken != null && sessionToken.length() > 0) {
                            StringUtils.saveSession(response, PremiumManager.getInstance());
                            fetchStickerList();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        if (ActivityUtils.isActivityAlive(hostActivity) && isAdded()) {
                            BitmapUtils.showVolleyError(error, hostActivity);
                            updateErrorView(StickerListFragment.this);
                        }
                    }
                }
        );
        // The request is queued only while the activity is alive and the fragment attached;
        // otherwise nothing is sent and no callback fires.
        if (ActivityUtils.isActivityAlive(hostActivity) && isAdded()) {
            request.setShouldCache(false);
            // The first DefaultRetryPolicy argument is the initial timeout in milliseconds, so
            // ApiConstants.retryCount serves as a timeout, with Volley's default retry count and
            // backoff.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.retryCount,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(hostActivity.getApplicationContext()).getRequestQueue().add(request);
        }
    }

    /**
     * Posts the catalog id with a bearer token to the sticker list URL and shows progressText
     * while the request runs.
     */
    public final void fetchStickerList() {
        String apiName = ApiConstants.stickerListUrl;
        String token = PremiumManager.getInstance().getSessionToken();

        // This return means progressText stays hidden until the session request succeeds and calls
        // back here.
        if (token == null || token.length() == 0) {
            requestSessionToken();
            return;
        }

        CatalogRequest body = new CatalogRequest();
        body.setCatalogId(catalogId);
        // The same JSON body is also stored in the request params below.
        String requestJson = new Gson().toJson(body, CatalogRequest.class);

        progressText.setVisibility(View.VISIBLE);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        JsonRequest<StickerListResponse> request = new JsonRequest<>(
                Request.Method.POST,
                apiName,
                requestJson,
                StickerListResponse.class,
                headers,
                new Response.Listener<StickerListResponse>() {
                    @Override
                    public void onResponse(StickerListResponse response) {
                        progressText.setVisibility(View.GONE);
                        // Any success clears the 400 guard, so a later 400 may request a session
                        // again.
                        sessionRetried = false;

                        // Responses that arrive after the activity died or the fragment detached
                        // are dropped; only progressText has been hidden.
                        if (!ActivityUtils.isActivityAlive(hostActivity) || !isAdded()) {
                        } else {
                            // A null or empty image list skips the merge but still reaches the
                            // view update below.
                            if (response != null && response.getResponse() != null && response.getResponse().getImageList() != null && response.getResponse().getImageList().size() > 0) {

                                ArrayList<ImageItem> items = response.getResponse().getImageList();
                                // The snapshot is taken before appending, so ids are compared only
                                // with earlier items; two entries with the same id in one response
                                // are both added.
                                ArrayList<ImageItem> oldItems = new ArrayList<>();
                                oldItems.addAll(stickers);

                                // Counts items actually appended. Example: with three stickers
                                // listed and a response of ids 1, 2 and 5 where 1 and 2 are
                                // present, it ends at 1 and one item is inserted at position 3.
                                int dupCount = 0;
                                for (ImageItem item : items) {
                                    // The free flag is set on every incoming item, including ones
                                    // skipped as duplicates.
                                    item.setIsFree(isStickerUnlocked(String.valueOf(item.getImgId())) ? 1 : 0);
                                    int imgId = item.getImgId();
                                    boolean isFoundDuplicate = false;
                                    for (ImageItem oldItem : oldItems) {
                                        if (oldItem != null) {
                                            if (oldItem.getImgId() == imgId) {
                                                isFoundDuplicate = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!isFoundDuplicate) {
                                        stickers.add(item);
                                        dupCount = dupCount + 1;
                                    }
                                }

                                // When every item was already listed, nothing is notified or
                                // animated.
                                if (dupCount > 0) {
                                    // The newly added items are reported as one inserted range at
                                    // the end of the list.
                                    adapter.notifyItemRangeInserted(stickers.size() - dupCount, dupCount);
                                    if (recyclerView != null) {
                                        // The layout animation is reloaded and rescheduled so the
                                        // grid animates again after each insertion.
                                        int resId = R.anim.grid_layout_animation_from_bottom;
                                        LayoutAnimationController animController = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), resId);
                                        recyclerView.setLayoutAnimation(animController);
                                        recyclerView.scheduleLayoutAnimation();
                                    }
                                }
                            }

                            // A non-empty list makes both helpers hide every overlay; an empty one
                            // shows the empty view.
                            if (stickers.size() > 0) {
                                updateErrorView(StickerListFragment.this);
                                updateEmptyView(StickerListFragment.this);
                            } else if (stickers.size() == 0) {
                                updateEmptyView(StickerListFragment.this);
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        // Errors after the activity died or the fragment detached are ignored, and
                        // progressText then stays as it was.
                        if (!ActivityUtils.isActivityAlive(hostActivity) || !isAdded()) {
                        } else {
                            progressText.setVisibility(View.GONE);
                            // ApiError supplies a numeric code and an error cause; any other
                            // Volley error is shown through BitmapUtils and ends in the error
                            // view.
                            if (error instanceof ApiError) {
                                // Decides whether the error view appears after the switch: a 401
                                // clears it, and any code other than 400 and 401 keeps it true.
                                boolean isRetry = true;
                                ApiError apiErrorResponse = (ApiError) error;
                                String statusCode = "Status Code: ";
                                statusCode += apiErrorResponse.getCode();
                                switch (apiErrorResponse.getCode()) {
                                    // A 400 response starts a fresh session request once until the
                                    // next successful fetch, which refetches the list on success;
                                    // the error view is still shown meanwhile.
                                    case 400:
                                        isRetry = true;
                                        if (!sessionRetried) {
                                            sessionRetried = true;
                                            requestSessionToken();
                                        }
                                        break;

                                    case 401:

                                        // The server sends the refreshed session token as the error cause
                                        String errorCause = apiErrorResponse.getErrCause();
                                        // With a non-empty cause the value is written under
                                        // session_token and committed before the list is
                                        // refetched; an empty cause leaves progress hidden and no
                                        // error view shown.
                                        if (errorCause != null && !errorCause.isEmpty()) {
                                            PremiumManager.getInstance().editor.putString("session_token", errorCause);
                                            PremiumManager.getInstance().editor.commit();
                                            fetchStickerList();
                                        }

                                        // A 401 never shows the error view, whether or not a token
                                        // came with it.
                                        isRetry = false;
                                        break;

                                }
                                if (isRetry) {
                                    apiErrorResponse.getMessage();
                                    updateErrorView(StickerListFragment.this);
                                }

                            } else {
                                BitmapUtils.showVolleyError(error, hostActivity);
                                updateErrorView(StickerListFragment.this);
                            }
                        }
                    }
                }
        );
        // Queued only while the activity is alive and the fragment attached.
        if (ActivityUtils.isActivityAlive(hostActivity) && isAdded()) {
            request.params.put("api_name", apiName);
            request.params.put("request_json", requestJson);
            // Caching is on but this key's entry is soft-expired first: invalidate with fullExpire
            // false lets Volley deliver a cached list and then the fresh one, and the id check
            // keeps the second delivery from adding the same images.
            request.setShouldCache(true);
            VolleySingleton.getInstance(hostActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.retryCount,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(hostActivity.getApplicationContext()).getRequestQueue().add(request);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the base class field baseActivity after super.onAttach rather than the context
        // argument.
        this.hostActivity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new CacheHelper(hostActivity);

        new ExportCallback2(hostActivity);

        handler = new Handler();

        resetRunnable = new Runnable() {
            @Override
            public void run() {
                inputLocked = false;
            }
        };

        // With a non-null bundle, missing keys read as 0 or false, so orientation becomes 0
        // (landscape); without a bundle it keeps 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            catalogId = bundle.getInt("catalog_id");
            orientation = bundle.getInt("orientation");
            isFree = bundle.getBoolean("is_free");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sticker_list_new, container, false);

        recyclerView = rootView.findViewById(R.id.listAllBg);

        progressText = rootView.findViewById(R.id.txtProgressIndicator);
        errorView = rootView.findViewById(R.id.errorView);
        emptyView = rootView.findViewById(R.id.emptyView);
        errorProgress = rootView.findViewById(R.id.errorProgressBar);
        TextView labelError = rootView.findViewById(R.id.labelError);
        // The error label formats the app name string into err_error_list.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
        return rootView;
    }

    /**
     * setAdapter(null) drops the RecyclerView's reference to the adapter, and removing
     * resetRunnable cancels a pending unlock; the adapter field itself is kept for the next
     * onViewCreated to replace.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (handler != null && resetRunnable != null) {
            handler.removeCallbacks(resetRunnable);
            handler = null;
            resetRunnable = null;
        }
    }

    /**
     * Repeats the onDestroyView cleanup; after onDestroyView has run, recyclerView and handler are
     * already null and this does nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (handler != null && resetRunnable != null) {
            handler.removeCallbacks(resetRunnable);
            handler = null;
            resetRunnable = null;
        }

    }

    /**
     * Treats the catalog as free when it already was, the user bought ad-free, or catalogId is in
     * freeCatalogIds. Example: isFree false, no purchase, freeCatalogIds [3, 7] and catalogId 7
     * gives true. The result is written back to the arguments so onCreate reads it after
     * recreation.
     */
    @Override
    public void onResume() {
        super.onResume();

        boolean expected = false;

        if (!isFree && !PremiumManager.getInstance().isPurchasedAdFree()) {
            if (freeCatalogIds != null && freeCatalogIds.size() > 0 && freeCatalogIds.contains(catalogId)) {
                expected = true;
            }
        } else {
            expected = true;
        }

        if (expected) {
            isFree = expected;

            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putBoolean("is_free", isFree);
            }
            if (adapter != null) {
                // isFree is always true at this point, and notifyDataSetChanged redraws every item
                // with it.
                adapter.proLabelEnabled = isFree;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (handler == null) {
            handler = new Handler();
            resetRunnable = new Runnable() {
                @Override
                public void run() {
                    inputLocked = false;
                }
            };
        }
        // Cleared every time because onDestroyView may have removed a pending reset while input
        // was locked.
        inputLocked = false;

        if (ActivityUtils.isActivityAlive(getLifecycleActivity()) && isAdded()) {
            // The catalog fragment is looked up by class name tag in the activity's fragment
            // manager, not as the parent.
            Fragment fragment = getLifecycleActivity().getSupportFragmentManager().findFragmentByTag(StickerCatalogFragment.class.getName());
            if (fragment != null && fragment instanceof StickerCatalogFragment) {

                StickerCatalogFragment parentFragment = (StickerCatalogFragment) fragment;
                if (parentFragment.freeCatalogIds != null && parentFragment.freeCatalogIds.size() > 0) {
                    // The reference is shared, not copied, so later changes the catalog fragment
                    // makes to this list are seen in onResume.
                    freeCatalogIds = parentFragment.freeCatalogIds;
                } else {
                    freeCatalogIds = new ArrayList<>();
                }
            } else {
                freeCatalogIds = new ArrayList<>();
            }
        } else {
            freeCatalogIds = new ArrayList<>();
        }

        // Shows errorProgress and refetches; updateErrorView hides it again after a later error or
        // a non-empty list.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorProgress.setVisibility(View.VISIBLE);
                fetchStickerList();
            }
        });

        // The adapter wraps the same stickers list, so fetchStickerList only needs to notify
        // insertions; this fragment is its listener.
        adapter = new StickerAdapter(hostActivity, new GlideImageLoader(hostActivity.getApplicationContext()), stickers);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        // Each new view triggers a fetch; ids already in stickers are skipped, so a recreated view
        // does not duplicate them.
        fetchStickerList();
    }

    /**
     * Sends imagePath and orientation to the host activity as RESULT_OK and finishes it; the
     * intent targets the portrait activity for orientation 1 and the landscape one otherwise. A
     * null or blank path, or a dead activity, does nothing.
     */
    public void finishWithSticker() {
        if (ActivityUtils.isActivityAlive(hostActivity)) {
            if (imagePath != null && !imagePath.trim().isEmpty()) {
                Intent data;
                if (this.orientation == 1) {
                    data = new Intent(hostActivity, StickerActivityPortrait.class);
                    data.putExtra("img_path", imagePath);
                    data.putExtra("orientation", this.orientation);
                    hostActivity.setResult(Activity.RESULT_OK, data);
                    hostActivity.finish();
                } else {
                    data = new Intent(hostActivity, StickerActivityLandscape.class);
                    data.putExtra("img_path", imagePath);
                    data.putExtra("orientation", this.orientation);
                    hostActivity.setResult(Activity.RESULT_OK, data);
                    hostActivity.finish();
                }
            }
        }
    }

    /**
     * Object events are ignored.
     */
    @Override
    public void notifyObject(int type, Object value) {

    }

    /**
     * Handles a pick: value is the image path and type is checked as a sticker id. A 500 ms lock
     * drops repeated taps before any other work.
     */
    @Override
    public void notifyString(int type, String value) {
        if (!inputLocked) {
            inputLocked = true;
            // If onDestroyView has nulled the handler, the lock is not released here and stays
            // until onViewCreated clears it.
            if (handler != null && resetRunnable != null) {
                handler.postDelayed(resetRunnable, 500);
            }

            imagePath = value;
            selectedCatalogKey = String.valueOf(type);

            // isFree skips the check; otherwise the id must be in PremiumManager's free ids or the
            // purchase dialog opens.
            if (!isFree && !isStickerUnlocked(selectedCatalogKey)) {
                // The dialog path uses the parent fragment, while the unlocked path below finds
                // the catalog fragment by tag.
                StickerCatalogFragment fragment = (StickerCatalogFragment) getParentFragment();
                if (fragment != null) {
                    try {
                        // An existing dialog that is still showing blocks a second one; otherwise
                        // the new dialog replaces loadingDialog.
                        if (fragment.loadingDialog == null || !fragment.loadingDialog.isShowing()) {
                            if (ActivityUtils.isActivityAlive(fragment.activity)) {

                                final View customView = LayoutInflater.from(fragment.activity).inflate(
                                        R.layout.dialog_sticker_purchase, null
                                );
                                RelativeLayout btnWatchVideo = customView.findViewById(R.id.btnWatchVideo);
                                LinearLayout btnPurchase = customView.findViewById(R.id.btnPurchase);
                                ImageView btnClose = customView.findViewById(R.id.btnClose);
                                TextView txtTitle = customView.findViewById(R.id.txtTitle);
                                TextView txtSubTitle1 = customView.findViewById(R.id.textViewTitle);
                                ProgressBar bannerProgressBar = customView.findViewById(R.id.bannerProgressBar);
                                fragment.progressBar = customView.findViewById(R.id.progressRewardRetry);
                                ImageView imgWallpaper = customView.findViewById(R.id.imgWallpaper);
                                TextView txtTerms = customView.findViewById(R.id.txtTerms);
                                String txtTermsValue = fragment.getString(R.string.terms_n_cond_graphic);
                                // These defaults match case 1, so an unknown logoStickerType shows
                                // the graphic terms text while the title and subtitle keep the
                                // layout's text.
                                String resultType = "1 graphic";
                                switch (fragment.logoStickerType) {
                                    case 1:
                                        txtSubTitle1.setText(fragment.getString(R.string.unlimited_graphics));
                                        txtTitle.setText(fragment.getString(R.string.terms_n_title_graphic));
                                        txtTermsValue = fragment.getString(R.string.terms_n_cond_graphic);
                                        resultType = "1 graphic";
                                        break;

                                    case 2:
                                        txtSubTitle1.setText(fragment.getString(R.string.unlimited_shapes));
                                        txtTitle.setText(fragment.getString(R.string.terms_n_title_shape));
                                        txtTermsValue = fragment.getString(R.string.terms_n_cond_shape);
                                        resultType = "1 shape";
                                        break;

                                    case 3:
                                        txtSubTitle1.setText(fragment.getString(R.string.unlimited_textarts));
                                        txtTitle.setText(fragment.getString(R.string.terms_n_title_textart));
                                        txtTermsValue = fragment.getString(R.string.terms_n_cond_textart);
                                        resultType = "1 text art";
                                        break;

                                }

                                SpannableString spannableString = new SpannableString(txtTermsValue);
                                if (spannableString.length() > 0) {
                                    try {
                                        // indexOf gives -1 when the text is missing, and setSpan
                                        // then throws on the negative start, so the catch shows
                                        // plain text; if "*Note:" starts at 40, characters 40 to
                                        // 45 turn red.
                                        int startIndexOfNote = txtTermsValue.indexOf("*Note:");
                                        spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                                                startIndexOfNote, startIndexOfNote + 6, 0);

                                        // The phrase for the type, such as "1 shape" for type 2,
                                        // is colored with colorAccent over its own length.
                                        int startIndexOfResult = txtTermsValue.indexOf(resultType);
                                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(fragment.activity, R.color.colorAccent)),
                                                startIndexOfResult, startIndexOfResult + resultType.length(), 0);

                                        txtTerms.setText(spannableString);
                                    } catch (Exception e) {
                                        txtTerms.setText(txtTermsValue);
                                        e.printStackTrace();
                                    }
                                } else {
                                    txtTerms.setText(txtTermsValue);
                                }

                                AppDialogBuilder builder = new AppDialogBuilder(fragment.activity);
                                builder.setView(customView);
                                fragment.loadingDialog = builder.create();

                                fragment.loadingDialog.show();
                                // The window background is set after show and only when a window
                                // exists, making it transparent.
                                if (fragment.loadingDialog.getWindow() != null) {
                                    fragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                // Outside taps do not cancel the dialog; each button listener
                                // receives the catalog fragment.
                                fragment.loadingDialog.setCanceledOnTouchOutside(false);

                                btnClose.setOnClickListener(new StickerDialogCloseListener(fragment));
                                btnPurchase.setOnClickListener(new StartActivityClickListener(fragment));
                                // The watch video listener also receives btnClose.
                                btnWatchVideo.setOnClickListener(new WatchVideoClickListener(fragment, btnClose));

                            }
                        }
                    } catch (Throwable th) {
                        // Any failure while building or showing the dialog is printed and the pick
                        // is dropped; the input lock still clears after 500 ms.
                        th.printStackTrace();
                    }
                }
            } else {
                // Unlocked path: without a live activity, an attached fragment and a catalog
                // fragment found by tag, nothing happens.
                if (ActivityUtils.isActivityAlive(getLifecycleActivity()) && isAdded()) {
                    Fragment fragment = getLifecycleActivity().getSupportFragmentManager().findFragmentByTag(StickerCatalogFragment.class.getName());
                    if (fragment != null && fragment instanceof StickerCatalogFragment) {
                        StickerCatalogFragment parentFragment = (StickerCatalogFragment) fragment;

                        // Ad-free buyers continue at once; others get an INSIDE_EDITOR
                        // interstitial with the catalog fragment as its callback.
                        if (PremiumManager.getInstance().isPurchasedAdFree()) {
                            parentFragment.continueWithSelectedSticker();
                        } else {
                            if (ActivityUtils.isActivityAlive(parentFragment.activity)) {

                                AdManager2.getInstance().showInterstitialAd(
                                        parentFragment.activity, parentFragment, AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, false
                                );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Boolean events are ignored.
     */
    @Override
    public void notifyBoolean(int type, Boolean value) {

    }

    /**
     * View events are ignored.
     */
    @Override
    public void notifyView(View view, int type) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
    }
}
