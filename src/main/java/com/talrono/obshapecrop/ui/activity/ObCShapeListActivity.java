/*
 * Shows a paged grid of shape images fetched from a catalog service and returns the path of a
 * cropped shape to its caller. Settings such as the image key, catalog id, endpoint URLs, ad-free
 * flag and cached session token are read from the ShapeCropManager singleton. refresh clears the
 * list and calls loadPage for page 1. loadPage first fetches a session token when none is stored,
 * then posts a catalog request whose response is deduplicated and appended to the shared items
 * list that backs the adapter. Load-more calls add a null footer row and request the next page,
 * while the error, empty and progress views reflect the outcome.
 */
package com.talrono.obshapecrop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.stockvideo.ui.view.AutofitRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityUtils;
import unnamed.AdManager2;
import unnamed.ApiConstants;
import unnamed.ApiError;
import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.CatalogRequest;
import unnamed.DataResponse;
import unnamed.CropShape;
import unnamed.ItemListener;
import unnamed.JsonRequest;
import com.gifmaker.videobanner.animated.R;
import unnamed.LoadMoreListener;
import unnamed.AddPlaceholderTask;
import unnamed.SessionResponse2;
import unnamed.ShapeCropManager;
import unnamed.ShapeImageAdapter;
import unnamed.ShapeListSelectHandler;
import unnamed.ApiData;
import unnamed.VolleySingleton;
import unnamed.ViewIds;
import unnamed.GlideImageLoader;

/**
 * Acts as refresh, load-more and click listener for its own views; the items list is shared with
 * the adapter, so each change to it is followed by the matching adapter notification.
 */
public class ObCShapeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener, View.OnClickListener {

  public static final String logTag = ObCShapeListActivity.class.getName();

  public ImageView cancelButton;
  public ImageView bottomTopButton;
  public TextView errorLabel;
  public RelativeLayout errorView;
  public FrameLayout bannerAdView;
  public RelativeLayout emptyView;
  public ProgressBar errorProgressBar;

  /**
   * Backing list handed to the adapter; it may hold a null loading row at the end and is
   * deduplicated by image id when pages arrive.
   */
  public ArrayList<ApiData.ShapeItem> items = new ArrayList<>();
  public ShapeImageAdapter adapter;
  public SwipeRefreshLayout swipeRefreshLayout;
  public AutofitRecyclerView shapeList;

  /**
   * Taken from the manager's tag; when null or empty no adapter is built and only the no-image
   * error is shown.
   */
  public String imageKey = null;

  public Gson gson;

  /**
   * Mirrors the manager's showGrid flag; when true the banner is hidden and no ad is requested.
   */
  public boolean adFree = false;
  /**
   * Set on the first 400 answer so only one token re-fetch is tried; cleared on every successful
   * catalog response.
   */
  private boolean sessionRetried;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ob_cs_activity_shape_list);

    // The page depends on the manager's cropConfig, which is where the session token is saved.
    if (ShapeCropManager.getInstance().cropConfig == null) {
      finish();
    }

    if (ShapeCropManager.getInstance().tag != null && !ShapeCropManager.getInstance().tag.isEmpty()) {
      imageKey = ShapeCropManager.getInstance().tag;
    }

    adFree = ShapeCropManager.getInstance().showGrid;

    swipeRefreshLayout = findViewById(ViewIds.swipeRefresh);
    shapeList = findViewById(ViewIds.shapeListView);
    bottomTopButton = findViewById(ViewIds.btnBottomTop);
    cancelButton = findViewById(ViewIds.btnCancel);
    bannerAdView = findViewById(ViewIds.bannerAdView);
    errorView = findViewById(ViewIds.errorView);
    emptyView = findViewById(ViewIds.emptyView);
    errorLabel = findViewById(ViewIds.labelError);
    errorProgressBar = findViewById(ViewIds.errorProgressBar);
    // This text is replaced by the no-image message when imageKey is missing.
    errorLabel.setText(String.format(getString(R.string.ob_cs_err_error_list), getString(R.string.app_name)));

    // Pull-to-refresh is disabled for the user; the layout serves only as a spinner driven by
    // loadPage and the load callbacks.
    swipeRefreshLayout.setEnabled(false);
    swipeRefreshLayout.setOnRefreshListener(this);

    bottomTopButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    // Without an image key the error view gets no click listener, so there is no retry path.
    if (imageKey == null || imageKey.isEmpty()) {
      errorView.setOnClickListener(null);
      errorLabel.setText(R.string.ob_cs_err_no_img_found);
      showErrorView();
    } else {
      errorView.setOnClickListener(this);

      // The adapter and its listeners are wired before refresh so they exist when the first page
      // arrives.
      if (shapeList != null && items != null) {
        adapter = new ShapeImageAdapter(new GlideImageLoader(this), shapeList, items, imageKey);
        shapeList.setAdapter(adapter);
      }

      if (adapter != null) {
        adapter.shapeSelectListener = new ShapeListSelectHandler(ObCShapeListActivity.this);
        adapter.scrollListener = new ItemListener(ObCShapeListActivity.this);
        adapter.loadMoreListener = ObCShapeListActivity.this;
      }

      refresh();
    }

    if (!adFree) {
      if (AdManager2.getInstance() != null && bannerAdView != null) {
        AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdView, this, true, AdManager2.BannerPosition.TOP, null);
      }
    } else {
      if (bannerAdView != null) {
        bannerAdView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reacts only when the flag changed while paused; the adapter is redrawn, and the banner is
    // hidden if the page became ad-free.
    if (ShapeCropManager.getInstance().showGrid != adFree) {
      adFree = ShapeCropManager.getInstance().showGrid;
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
      if (adFree) {
        if (bannerAdView != null) {
          bannerAdView.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    // Detaches the adapter and listeners and clears the view, list, adapter and Gson references
    // held by the activity.
    super.onDestroy();

    if (shapeList != null) {
      shapeList.setAdapter(null);
      shapeList = null;
    }

    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setOnRefreshListener(null);
      swipeRefreshLayout = null;
    }

    if (bottomTopButton != null) {
      bottomTopButton.setOnClickListener(null);
      bottomTopButton = null;
    }

    if (cancelButton != null) {
      cancelButton.setOnClickListener(null);
      cancelButton = null;
    }

    if (errorLabel != null) {
      errorLabel = null;
    }

    if (errorView != null) {
      errorView = null;
    }

    if (emptyView != null) {
      emptyView = null;
    }

    if (errorProgressBar != null) {
      errorProgressBar = null;
    }

    if (bannerAdView != null) {
      bannerAdView = null;
    }

    if (adapter != null) {
      adapter.scrollListener = null;
      adapter.loadMoreListener = null;
      adapter.shapeSelectListener = null;
      adapter = null;
    }

    if (items != null) {
      items.clear();
      items = null;
    }

    if (gson != null) {
      gson = null;
    }
  }

  @Override
  public void onRefresh() {
    refresh();
  }

  @Override
  public void onLoadMore(final int page, Boolean isNextPage) {
    // A null item is shown as the loading footer
    if (shapeList != null) {
      shapeList.post(new Runnable() {
        @Override
        public void run() {
          try {
            if (adapter != null && items != null) {
              items.add(null);
              adapter.notifyItemInserted(items.size() - 1);
            }
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      });
    }

    String msg = "Load More -> page :- " + page + " isLoadMore :- " + isNextPage;

    // Both runnables go through the same list's post queue, so the removal runs after the footer
    // insertion.
    if (isNextPage) {
      loadPage(page, false);
    } else {
      if (shapeList != null) {
        shapeList.post(new Runnable() {
          @Override
          public void run() {
            try {
              if (adapter != null && items != null) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
              }
            } catch (Throwable e) {
              e.printStackTrace();
            }
          }
        });
      }
    }
  }

  public void showSnackbar(String msg) {
    if (shapeList != null && ActivityUtils.isValidActivity(ObCShapeListActivity.this)) {
      Snackbar snackbar = Snackbar.make(shapeList, msg, Snackbar.LENGTH_LONG);
      snackbar.show();
    }
  }

  /**
   * Stops the refresh spinner and removes a trailing null footer row if there is one; an empty
   * list is left untouched.
   */
  public final void stopLoadingIndicators() {
    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }

    // Only a null last row counts as the footer, so a real item is not removed here.
    if (items != null && adapter != null && items.size() > 0 && items.get(items.size() - 1) == null) {
      try {
        items.remove(items.size() - 1);
        adapter.notifyItemRemoved(items.size());
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  // Removes a placeholder item (image id -11) from the end of the list
  public final void removeLoadingItem() {
    // Checks the last row and then the one before it, because a null footer may sit after the
    // placeholder; at most one placeholder goes per call. Example: with size 22 and the
    // placeholder at index 20, index 20 is removed and position 20 is reported, the new size minus
    // one.
    try {
      if (items != null && adapter != null) {
        if (items.size() > 0 && items.get(items.size() - 1) != null) {
          if (items.get(items.size() - 1).getImgId() != null) {

            if (items.get(items.size() - 1).getImgId() == -11) {
              items.remove(items.size() - 1);
              adapter.notifyItemRemoved(items.size());
              return;
            }
          }
        }

        if (items.size() > 1 && items.get(items.size() - 2) != null) {
          if (items.get(items.size() - 2).getImgId() != null) {
            if (items.get(items.size() - 2).getImgId() == -11) {
              items.remove(items.size() - 2);
              adapter.notifyItemRemoved(items.size() - 1);
            }
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Restarts at page 1: clears items, tells the adapter the old range is gone, scrolls to the top
   * and loads. Example: with 40 rows the adapter gets notifyItemRangeRemoved(0, 40) and
   * currentPage 1.
   */
  public final void refresh() {
    Integer mPageCount = 1;

    if (items != null) {
      int size = items.size();

      items.clear();

      if (adapter != null) {
        adapter.currentPage = mPageCount;
        adapter.notifyItemRangeRemoved(0, size);
      }
    } else if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

    if (shapeList != null) {
      shapeList.smoothScrollToPosition(0);
    }

    loadPage(mPageCount, false);
  }

  @Override
  public void onClick(View v) {
    // The error view retries with a visible progress bar, cancel closes the page, and the bottom
    // button jumps to the first row without animation.
    int id = v.getId();
    if (id == ViewIds.errorView) {
      if (errorProgressBar != null) {
        errorProgressBar.setVisibility(View.VISIBLE);
      }
      refresh();
      return;
    }

    if (id == ViewIds.btnCancel) {
      finish();
      return;
    }

    if (id == ViewIds.btnBottomTop) {
      if (shapeList != null) {
        shapeList.scrollToPosition(0);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Acts only on request code 1001 with RESULT_OK and data: the crop_result extra is passed back
    // under CSHAPE_PATH with result code 31122018, and the page closes.
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1001) {
      if (resultCode == RESULT_OK) {
        if (data != null) {
          if (ActivityUtils.isValidActivity(ObCShapeListActivity.this)) {
            String shapePath = data.getStringExtra("crop_result");
            Intent intent = new Intent();
            intent.putExtra("CSHAPE_PATH", shapePath);
            ObCShapeListActivity.this.setResult(31122018, intent);
            finish();
          }
        }
      }
    }
  }

  /**
   * The error view appears only while the list is empty; once any row is present, all status views
   * are hidden instead.
   */
  public final void showErrorView() {
    if (errorView != null && errorProgressBar != null && emptyView != null) {
      if (items == null || items.size() == 0) {
        errorView.setVisibility(View.VISIBLE);
        errorProgressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
      } else {
        hideStatusViews();
      }
    }
  }

  public final void hideStatusViews() {
    if (errorView != null && errorProgressBar != null && emptyView != null) {
      errorView.setVisibility(View.GONE);
      emptyView.setVisibility(View.GONE);
      errorProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Called when a load ends without new rows or with an error: it clears loading rows, shows the
   * error view for an empty first page, and when isNextPage is true sets canLoadMore false and
   * posts an AddPlaceholderTask to the list.
   */
  public static void onLoadFinished(ObCShapeListActivity activity, int pageCount, boolean isNextPage) {
    activity.stopLoadingIndicators();
    activity.removeLoadingItem();

    if (pageCount == 1 && (activity.items == null || activity.items.size() == 0)) {
      activity.showErrorView();
    }

    if (isNextPage) {
      if (activity.adapter != null) {
        activity.adapter.canLoadMore = false;
      }

      if (activity.shapeList != null) {
        activity.shapeList.post(new AddPlaceholderTask(activity));
      }
    }
  }

  /**
   * Shows the empty view instead of the error view when there are no rows; otherwise hides both
   * status views.
   */
  public static void updateEmptyView(ObCShapeListActivity activity) {
    if (activity.errorView != null && activity.emptyView != null) {
      if (activity.items == null || activity.items.size() == 0) {
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.GONE);
      } else {
        activity.hideStatusViews();
      }
    }
  }

  /**
   * Posts an empty JSON body to the URL in the manager's fileName. A non-empty token is stored in
   * the manager's title and saved through cropConfig, and then loadPage runs again with the same
   * page and flag.
   */
  public final void fetchSessionToken(final int pageCount, final boolean forceEntry) { // Request Session Token
    String url = ShapeCropManager.getInstance().fileName;

    String requestJson = "{}";
    final JsonRequest<SessionResponse2> jsonRequest = new JsonRequest<>(Request.Method.POST, url, requestJson, SessionResponse2.class, null,
        new Response.Listener<SessionResponse2>() {
          @Override
          public void onResponse(SessionResponse2 sessionTokenResponse) {
            if (ActivityUtils.isValidActivity(ObCShapeListActivity.this)) {
              if (sessionTokenResponse != null && sessionTokenResponse.getResponse() != null && sessionTokenResponse.getResponse().getSessionToken() != null) {
                String sessionToken = sessionTokenResponse.getResponse().getSessionToken();

                if (sessionToken != null && sessionToken.length() > 0) {
                  if (ShapeCropManager.getInstance().cropConfig != null) {
                    ShapeCropManager.getInstance().title = sessionToken;
                    CropShape cropShape = (ShapeCropManager.getInstance().cropConfig);
                    cropShape.saveSessionToken(sessionToken);
                  }

                  loadPage(pageCount, forceEntry);
                } else {
                  // A missing or empty token stops the spinner and shows the error view, with no
                  // retry.
                  if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                  }

                  showErrorView();
                }
              } else {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                  swipeRefreshLayout.setRefreshing(false);
                }

                showErrorView();
              }
            }
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (ActivityUtils.isValidActivity(ObCShapeListActivity.this)) {
          // Any failure ends loading with isNextPage true and shows the no-internet message,
          // whatever the error was.
          hideStatusViews();
          onLoadFinished(ObCShapeListActivity.this, pageCount, true);
          BitmapUtils.getErrorMessage(error, ObCShapeListActivity.this);
          int msg = R.string.ob_cs_err_no_internet;
          if (shapeList != null && ActivityUtils.isValidActivity(ObCShapeListActivity.this)) {
            Snackbar.make(shapeList, msg, Snackbar.LENGTH_LONG).show();
          }
        }
      }
    });
    if (ActivityUtils.isValidActivity(this)) {
      // The token request bypasses the cache and waits up to 60000 ms per attempt, with Volley's
      // default retry count and backoff.
      jsonRequest.setShouldCache(false);
      jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
          DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
          DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      VolleySingleton.getInstance(this).getRequestQueue().add(jsonRequest);
    }
  }

  /**
   * Every page load starts here. The spinner is shown when forced or when page 1 starts on an
   * empty list. Without a stored token a token is fetched first; otherwise a request for 20 items
   * of the page is posted, with the manager's maxCount as catalog id.
   */
  public void loadPage(final Integer pageNumber, final boolean forceEntry) { // Get Data Using Token
    // Removes a leftover placeholder before new rows can be appended after it.
    removeLoadingItem();
    if (forceEntry || (pageNumber == 1 && items != null && items.size() == 0)) {
      if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(true);
      }
    }

    String token = ShapeCropManager.getInstance().title;

    // fetchSessionToken calls back into this method once a token has been saved.
    if (token == null || token.length() == 0) {
      fetchSessionToken(pageNumber, forceEntry);
    } else {
      final CatalogRequest request = new CatalogRequest();
      request.setCatalogId(ShapeCropManager.getInstance().maxCount);
      request.setItemCount(20);
      request.setPage(pageNumber);

      if (gson == null) {
        gson = new Gson();
      }
      String requestJson = gson.toJson(request, CatalogRequest.class);

      if (adapter != null) {
        // Cleared while the request runs; the response sets it true again only when the server
        // reports a next page.
        adapter.isLoadingMore = false;
      }

      String url;

      // The manager's subtitle, when set, replaces the default endpoint.
      if (ShapeCropManager.getInstance().subtitle != null && !ShapeCropManager.getInstance().subtitle.isEmpty()) {
        url = ShapeCropManager.getInstance().subtitle;
      } else {
        url = "https://content.example/api/public/api/getContentByCatalogId";
      }

      HashMap<String, String> mHeaders = new HashMap<>();
      // The stored session token is sent as a bearer token.
      mHeaders.put("Authorization", "Bearer " + token);

      final JsonRequest<DataResponse> jsonRequest = new JsonRequest<>(Request.Method.POST, url, requestJson, DataResponse.class, mHeaders,
          new Response.Listener<DataResponse>() {
            @Override
            public void onResponse(DataResponse catalogResponse) {
              sessionRetried = false;
              stopLoadingIndicators();
              removeLoadingItem();
              hideStatusViews();

              if (ActivityUtils.isValidActivity(ObCShapeListActivity.this)) {
                // Rows are processed only when the response carries a next-page flag; otherwise
                // only the status views are updated below.
                if (catalogResponse != null && catalogResponse.getData() != null && catalogResponse.getData().getIsNextPage() != null) {

                  if (catalogResponse.getData().getResult() != null && catalogResponse.getData().getResult().size() > 0) {
                    if (adapter != null)
                      adapter.canLoadMore = false;

                    ArrayList<ApiData.ShapeItem> result = catalogResponse.getData().getResult();

                    // Keep only the items whose image id is not in the list yet
                    ArrayList<ApiData.ShapeItem> set = new ArrayList<>();
                    // With an empty list every result is taken; otherwise each result whose image
                    // id matches an existing row is dropped. Example: existing ids 5 and 6 with
                    // results 6 and 7 keep only 7.
                    if (ObCShapeListActivity.this.items.size() == 0) {
                      set.addAll(result);
                    } else if (result != null && result.size() != 0) {
                      for (ApiData.ShapeItem model : result) {
                        int imgId = model.getImgId();
                        boolean found = false;
                        for (ApiData.ShapeItem existing : ObCShapeListActivity.this.items) {
                          if (existing != null && existing.getImgId() != null
                              && existing.getImgId().intValue() == imgId) {
                            found = true;
                          }
                        }
                        if (!found) {
                          set.add(model);
                        }
                      }
                    }
                    // From here to the end of this block, items names this local copy, so the
                    // field is reached through ObCShapeListActivity.this.
                    ArrayList<ApiData.ShapeItem> items = new ArrayList<>(set);

                    // On page 1 a batch made only of duplicates ends loading; on later pages the
                    // batch is appended even when it is empty.
                    if (pageNumber == 1) {
                      if (items.size() > 0) {
                        if (ObCShapeListActivity.this.items != null && adapter != null) {
                          int start = ObCShapeListActivity.this.items.size();
                          ObCShapeListActivity.this.items.addAll(items);
                          // The whole range of added items is reported from the old end.
                          adapter.notifyItemRangeInserted(start, items.size());
                        }
                      } else {
                        onLoadFinished(ObCShapeListActivity.this, pageNumber, catalogResponse.getData().getIsNextPage());
                      }
                    } else if (ObCShapeListActivity.this.items != null && adapter != null) {
                      int start = ObCShapeListActivity.this.items.size();
                      ObCShapeListActivity.this.items.addAll(items);
                      adapter.notifyItemRangeInserted(start, items.size());
                    }
                  } else {
                    onLoadFinished(ObCShapeListActivity.this, pageNumber, catalogResponse.getData().getIsNextPage());
                  }

                  if (adapter != null) {
                    // A next page moves the adapter's page counter to pageNumber + 1, so after
                    // page 2 the next load-more asks for page 3.
                    if (catalogResponse.getData().getIsNextPage()) {
                      adapter.currentPage = pageNumber + 1;
                      adapter.isLoadingMore = true;
                    } else {
                      adapter.isLoadingMore = false;
                    }
                  }
                }

                // This is the field again: a non-empty list hides all status views through
                // showErrorView, and an empty one shows the empty view.
                if (items != null) {
                  if (items.size() > 0) {
                    showErrorView();
                  } else {
                    updateEmptyView(ObCShapeListActivity.this);
                  }
                } else {
                  updateEmptyView(ObCShapeListActivity.this);
                }

              }
            }

          }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          if (ActivityUtils.isValidActivity(ObCShapeListActivity.this)) {
            if (error instanceof ApiError) {
              ApiError mApiException = (ApiError) error;

              boolean notFound = true;

              final int errorCode = mApiException.getCode();
              // A 400 is answered by fetching a new session token, which then reloads this page,
              // once until the next successful load. A
              // 401 with a cause stores the cause as the new token and calls loadPage again with the same
              // arguments. Any other code shows the message and ends loading.
              switch (errorCode) {
                case 400:
                  if (!sessionRetried) {
                    sessionRetried = true;
                    fetchSessionToken(pageNumber, forceEntry);
                  }
                  break;

                case 401:
                  String errorMsg = mApiException.getErrCause();
                  if (errorMsg != null && !errorMsg.isEmpty()) {
                    if (ShapeCropManager.getInstance().cropConfig != null) {
                      CropShape cropShape = (ShapeCropManager.getInstance().cropConfig);
                      cropShape.saveSessionToken(errorMsg);
                    }

                    ShapeCropManager.getInstance().title = errorMsg;

                    loadPage(pageNumber, forceEntry);
                  }
                  notFound = false;
                  break;

                default:
                  break;
              }

              // notFound stays true for 400 and for every code other than 401, so those also show
              // the server message and end loading, even while a token fetch for a 400 is running.
              if (notFound) {
                showSnackbar(mApiException.getMessage());
                onLoadFinished(ObCShapeListActivity.this, pageNumber, true);
              }
            } else {
              // Errors that are not ApiError show the message built by BitmapUtils and end
              // loading.
              String msg = BitmapUtils.getErrorMessage(error, ObCShapeListActivity.this);
              showSnackbar(msg);
              onLoadFinished(ObCShapeListActivity.this, pageNumber, true);
            }
          }
        }
      });
      if (ActivityUtils.isValidActivity(this)) {
        // The URL and request body are also put into the request's params map.
        jsonRequest.params.put("api_name", url);
        jsonRequest.params.put("request_json", requestJson);
        jsonRequest.setShouldCache(true);
        // The cached entry for this request's key is marked soft-expired rather than removed, so
        // Volley may deliver the cached response and still refresh it from the network, running
        // onResponse twice.
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().getCache().invalidate(jsonRequest.getCacheKey(), false);
        // The timeout comes from ApiConstants.timeoutMillis, with Volley's default retry count and
        // backoff.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis.intValue(),
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(jsonRequest);
      }
    }
  }

}
