/*
 * Shows a category's advertised apps in three sections, loaded by one Volley POST and split by
 * their position in the result list. The first five results go to an auto-advancing ViewPager,
 * results five to nine to a horizontal RecyclerView, and the rest to a vertical one. onCreateView
 * binds the views. onViewCreated then builds the list adapters on the shared ArrayLists and calls
 * fetchAdvertise, whose callbacks refill those lists in place and call refreshViews to set what is
 * visible. A self-rescheduling runnable turns the pager every 2500 ms; it starts on resume and on
 * data arrival, and is cancelled on pause and view teardown.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ui.view.MyCardView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class AdsAppsFragment extends BaseAdsFragment {
    public static String TAG = "ObAdsAppsFragment";
    /**
     * Holds results 0–4 and backs the pager adapter; the response handler clears and refills this
     * same object rather than replacing it.
     */
    public ArrayList<HouseAdApp> firstItems = new ArrayList<>();

    /**
     * Holds results 5–9; onViewCreated binds the horizontal list's adapter to this list object, so
     * refilling it in place and notifying is enough to update that list.
     */
    public ArrayList<HouseAdApp> otherItems = new ArrayList<>();

    /**
     * Holds results from index 10 onward and backs the vertical list's adapter in the same
     * shared-object way.
     */
    public ArrayList<HouseAdApp> featuredItems = new ArrayList<>();
    public AdvertisePagerAdapter pagerAdapter;

    /**
     * Page index last requested by the timer runnable; starts at -1 and clearState resets it to 0.
     */
    public int currentPage = -1;

    public FeaturedFirstAdapter firstFiveAdapter;


    public FeaturedOtherAdapter otherItemsAdapter;

    public RecyclerView otherItemsList;
    public RecyclerView firstFiveList;

    public RelativeLayout sliderContainer;
    public LinearLayout itemLayer;

    public RelativeLayout errorView, emptyView;
    public ViewPager advertisePager;
    public ProgressBar progressBar;
    public MyCardView hostCard;

    /**
     * Used here only through schedule(runnable, delayMillis) and cancel(runnable) to drive the
     * pager rotation.
     */
    public AdvertiseTimer timer = new AdvertiseTimer();
    public Runnable advertiseRunnable;

    /* Object of Pull To Refresh */
    public SwipeRefreshLayout swipeRefresh;
    public Activity activity;
    /**
     * Set to 1 when the first tick is scheduled, so a freshly built runnable is scheduled at most
     * once; clearState puts it back to 0.
     */
    public int timerStarted = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the base class's baseActivity field, not from the context argument.
        this.activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_ads_fragment_apps, container, false);

        hostCard = view.findViewById(R.id.layoutFHostFront);
        advertisePager = view.findViewById(R.id.pagerAdvertise);
        sliderContainer = view.findViewById(R.id.sliderView);
        itemLayer = view.findViewById(R.id.listItemLayer);
        otherItemsList = view.findViewById(R.id.listOtherItemFeatured);
        firstFiveList = view.findViewById(R.id.listFirstFiveItemFeatured);
        progressBar = view.findViewById(R.id.errorProgressBar);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // The swipe gesture is disabled; fetchAdvertise still shows and hides the refresh spinner
        // in code.
        swipeRefresh.setEnabled(false);

        TextView labelError = view.findViewById(R.id.labelError);

        // The app name is inserted into the error text resource's format placeholder.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        firstFiveList.setLayoutManager(horizontalLayoutManager);
        // Nested scrolling is turned off so the enclosing layout, not this list, handles vertical
        // scroll.
        firstFiveList.setNestedScrollingEnabled(false);

        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        otherItemsList.setLayoutManager(verticalLayoutManager);
        otherItemsList.setNestedScrollingEnabled(false);
        // Lets pages next to the current one draw outside the pager's bounds.
        advertisePager.setClipChildren(false);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // clearState also runs from onDetach, so it can run twice; each of its steps works on
        // already-null fields.
        clearState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");

        // Adapters are detached before their references are dropped, and views are nulled so
        // nothing outlives the destroyed view. The item lists are only cleared here, not nulled,
        // because onViewCreated reuses them for a recreated view.
        if (advertisePager != null) {
            advertisePager.setAdapter(null);
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (firstFiveList != null) {
            firstFiveList.setAdapter(null);
        }
        if (firstFiveAdapter != null) {
            firstFiveAdapter.clickListener = null;
            firstFiveAdapter = null;
        }
        if (otherItemsList != null) {
            otherItemsList.setAdapter(null);
        }

        if (otherItemsAdapter != null) {
            otherItemsAdapter.linkListener = null;
            otherItemsAdapter = null;
        }
        // Removes any pending tick so the runnable does not fire against a view that is going
        // away.
        if (advertiseRunnable != null && timer != null) {
            timer.cancel(advertiseRunnable);
        }

        if (sliderContainer != null) {
            sliderContainer.removeAllViews();
            sliderContainer = null;
        }

        if (hostCard != null) {
            hostCard = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }

        if (itemLayer != null) {
            itemLayer.removeAllViews();
            itemLayer = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }

        if (firstItems != null) {
            firstItems.clear();
        }
        if (otherItems != null) {
            otherItems.clear();
        }
        if (featuredItems != null) {
            featuredItems.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach: ");
        clearState();
    }

    /**
     * Drops the activity, lists, timer and runnable. Lists set to null here are not reallocated in
     * this class, so later adapter creation in onViewCreated is skipped. TAG is static, so this
     * assignment is seen by every instance.
     */
    public final void clearState() {
        if (activity != null) {
            activity = null;
        }

        if (TAG != null) {
            TAG = null;
        }

        if (firstItems != null) {
            firstItems.clear();
            firstItems = null;
        }

        if (otherItems != null) {
            otherItems.clear();
            otherItems = null;
        }

        if (featuredItems != null) {
            featuredItems.clear();
            featuredItems = null;
        }
        // Reset to 0, not to the initial -1.
        if (currentPage != 0) {
            currentPage = 0;
        }

        if (timer != null) {
            timer = null;
        }

        if (advertiseRunnable != null) {
            advertiseRunnable = null;
        }
        if (timerStarted != 0) {
            timerStarted = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops rotation while paused; onResume reschedules it through startAdvertiseTimer.
        if (timer != null && advertiseRunnable != null) {
            timer.cancel(advertiseRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the runnable does not exist yet, so one is built and scheduled.
        // Later resumes cancel it and restart the 2500 ms countdown.
        startAdvertiseTimer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hostCard != null) {
            hostCard.setAspectRatio(2.0F, 1024.0F, 500.0F);
        }
        /* Pull To Refresh Views */
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.obAdsColorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.obAdsColorEnd));

        if (BitmapUtils.isContextValid(activity)) {
            if (firstFiveList != null) {
                if (otherItems != null) {
                    // The horizontal list is bound to otherItems (results 5–9), and the vertical
                    // list below to featuredItems (results 10 and up). Both route clicks through
                    // an AdClickHandler holding this fragment.
                    firstFiveAdapter = new FeaturedFirstAdapter(activity, new GlideImageLoader(activity), otherItems);
                    firstFiveList.setAdapter(firstFiveAdapter);
                    firstFiveAdapter.clickListener = new AdClickHandler(this);
                }
            }

            if (otherItemsList != null) {
                if (featuredItems != null) {
                    otherItemsAdapter = new FeaturedOtherAdapter(activity, new GlideImageLoader(activity), featuredItems);
                    otherItemsList.setAdapter(otherItemsAdapter);
                    otherItemsAdapter.linkListener = new AdClickHandler(this);
                }
            }

        }

        // The first load uses the pull-to-refresh spinner; only the retry path below uses the
        // progress bar.
        fetchAdvertise(false);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar is shown here and again by fetchAdvertise(true).
                progressBar.setVisibility(View.VISIBLE);
                fetchAdvertise(true);
            }
        });
    }

    /**
     * true shows the progress bar and false the refresh spinner; both callbacks hide both. The
     * category and platform ids are read from string resources through Integer.valueOf, so a
     * non-numeric resource throws NumberFormatException.
     */
    public final void fetchAdvertise(boolean isProgressbar) {
        if (isProgressbar) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            /* Pull To Refresh Setup */
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        AdvertiseCategoryRequest request = new AdvertiseCategoryRequest();
        request.setCategoryId(Integer.valueOf(getResources().getString(R.string.category_app_id)));
        request.setPlatform(Integer.valueOf(getResources().getString(R.string.plateform_id)));

        /*Creating GSON request convert object into json*/
        Gson gson = new Gson();
        // This one JSON string serves as the POST body and is also stored in the request's params
        // below.
        String json = gson.toJson(request, AdvertiseCategoryRequest.class);

        Log.i(TAG, "API_TO_CALL: https://ads.example/api/public/api/getAllAdvertiseByCategoryForMobile\tRequest: \n" + json);

        JsonRequest<AdvertiseListResponse> getAdvertiseRequest = new JsonRequest<>(
                Request.Method.POST,
                BaseUrls.advBaseUrl + "api/public/api/getAllAdvertiseByCategoryForMobile",
                json,
                AdvertiseListResponse.class,
                null,
                new Response.Listener<AdvertiseListResponse>() {
                    @Override
                    public void onResponse(AdvertiseListResponse response) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        /* Pull To Refresh Condition */
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }

                        if (BitmapUtils.isContextValid(activity) && isAdded()) {
                            if (response.getData() != null) {
                                // A null or empty result list skips the refill, so lists from an
                                // earlier load stay as they were.
                                if (response.getData().getResult() != null && response.getData().getResult().size() != 0) {
                                    firstItems.clear();
                                    otherItems.clear();
                                    featuredItems.clear();
                                    // Splits by index. For example, 12 results give indices 0–4 to
                                    // firstItems, 5–9 to otherItems and 10–11 to featuredItems. 3
                                    // results fill only firstItems and leave the other two empty.
                                    for (int i = 0; i < response.getData().getResult().size(); i++) {

                                        if (i < 5) {
                                            firstItems.add(response.getData().getResult().get(i));
                                        } else if (i >= 5 && i < 10) {
                                            otherItems.add(response.getData().getResult().get(i));
                                        } else {
                                            featuredItems.add(response.getData().getResult().get(i));
                                        }
                                    }

                                    if (advertisePager != null) {
                                        if (firstItems.size() > 0) {
                                            advertisePager.setVisibility(View.VISIBLE);
                                            // A new pager adapter is built on each filled
                                            // response. startAdvertiseTimer then either schedules
                                            // the first tick or restarts the pending one's
                                            // countdown.
                                            pagerAdapter = new AdvertisePagerAdapter(activity, firstItems, new GlideImageLoader(activity));
                                            advertisePager.setAdapter(pagerAdapter);
                                            startAdvertiseTimer();
                                        } else {
                                            advertisePager.setVisibility(View.GONE);
                                            Log.i(TAG, "getAllAdvertise: ObAdsAdvertise Not Available");
                                        }
                                    }

                                    if (firstFiveAdapter != null) {
                                        firstFiveAdapter.notifyDataSetChanged();
                                    }

                                    if (otherItemsAdapter != null) {
                                        otherItemsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            // The empty view is shown only when both firstItems and otherItems are
                            // empty; otherwise refreshViews decides visibility.
                            if (emptyView != null && firstItems.size() == 0 && otherItems.size() == 0) {
                                if (otherItems == null || otherItems.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                            } else {
                                refreshViews(AdsAppsFragment.this);
                            }
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        /* Pull To Refresh Condition */
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }

                        if (BitmapUtils.isContextValid(activity) && isAdded()) {
                            String errorMessage = BitmapUtils.getErrorMessage(error, activity);
                            // The Snackbar is anchored to the horizontal list; its text comes from
                            // BitmapUtils.getErrorMessage.
                            Snackbar.make(firstFiveList, errorMessage, Snackbar.LENGTH_LONG).show();
                        }

                        // Runs outside the context check. With no items loaded, this shows the
                        // error view so the user can tap to retry.
                        refreshViews(AdsAppsFragment.this);
                    }
                }

        );

        // The request is queued only while the fragment is attached and the activity passes
        // BitmapUtils.isContextValid.
        if (BitmapUtils.isContextValid(activity) && isAdded()) {

            getAdvertiseRequest.params.put("api_name", BaseUrls.advBaseUrl + "api/public/api/getAllAdvertiseByCategoryForMobile");
            getAdvertiseRequest.params.put("request_json", json);

            getAdvertiseRequest.setShouldCache(true);
            // A soft invalidate keeps the cached entry but marks it for refresh. Volley can then
            // deliver the cached copy and afterwards the network reply, so onResponse may run
            // twice for one fetch; the clear-and-refill above handles that.
            VolleySingleton.getInstance(activity).getRequestQueue().getCache().invalidate(getAdvertiseRequest.getCacheKey(), false);
            // The timeout comes from ApiConstants.timeoutMillis, with Volley's default retry count
            // and backoff multiplier.
            getAdvertiseRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance(activity).getRequestQueue().add(getAdvertiseRequest);
        }
    }

    /**
     * Static and given the fragment explicitly. The pager and slider are visible only when
     * firstItems is non-empty, and the error view only when it is empty. The final otherItems
     * check decides itemLayer regardless of the branch above. For example, 3 results show the
     * pager and hide itemLayer.
     */
    public static void refreshViews(AdsAppsFragment fragment) {
        if (fragment.itemLayer != null) {
            if (fragment.firstItems != null && fragment.firstItems.size() != 0) {
                fragment.advertisePager.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.GONE);

                if (fragment.sliderContainer != null) {
                    fragment.sliderContainer.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.itemLayer.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.advertisePager.setVisibility(View.GONE);

                if (fragment.sliderContainer != null) {
                    fragment.sliderContainer.setVisibility(View.GONE);
                }
            }

            if (fragment.otherItems != null && fragment.otherItems.size() != 0) {
                fragment.itemLayer.setVisibility(View.VISIBLE);
            } else {
                fragment.itemLayer.setVisibility(View.GONE);
            }
        } else {
            // A null itemLayer means the view has been torn down, so this only logs.
            Log.i(TAG, "showErrorView: ");
        }

    }

    /**
     * If a runnable already exists, its pending tick is cancelled and rescheduled, which restarts
     * the countdown without leaving two ticks queued. Otherwise a new runnable is built and
     * scheduled once, as gated by timerStarted. Any Throwable is printed and swallowed.
     */
    public final void startAdvertiseTimer() {
        Log.i(TAG, "initAdvertiseTimer: ");
        try {
            if (advertiseRunnable != null && timer != null) {
                Log.e(TAG, "return initAdvertiseTimer");
                timer.cancel(advertiseRunnable);
                timer.schedule(advertiseRunnable, 2500);
                return;
            }


            advertiseRunnable = new Runnable() {
                @Override
                public void run() {
                    // timer is null after clearState, which ends the self-rescheduling chain.
                    if (timer == null) {
                        return;
                    }

                    if (advertisePager == null || advertisePager.getAdapter() == null) {
                        return;
                    }

                    // With 5 pages, current item 4 gives currentPage 5. ViewPager clamps
                    // setCurrentItem(5) to 4, and the next tick sees 5 >= 5 and wraps to 0. The
                    // last page therefore stays for two ticks.
                    if (currentPage >= advertisePager.getAdapter().getCount()) {
                        currentPage = 0;
                    } else {
                        currentPage = advertisePager.getCurrentItem() + 1;
                    }

                    advertisePager.setCurrentItem(currentPage, true);
                    // The runnable reschedules itself, giving a tick every 2500 ms until it is
                    // cancelled.
                    timer.schedule(this, 2500);
                }
            };

            if (timer != null && timerStarted == 0) {
                timer.schedule(advertiseRunnable, 2500);
                timerStarted = 1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
