/*
 * Fetches the game house ads with a Volley POST request and splits the returned list by position.
 * Items 0 to 4 go to topApps and feed an auto-scrolling ViewPager, items 5 to 9 go to middleApps
 * in a horizontal RecyclerView, and the rest go to restApps in a vertical RecyclerView.
 * onCreateView binds the views, onViewCreated builds the two list adapters over those shared lists
 * and starts the first load, and the network callbacks refill the same lists and notify the
 * adapters. A Runnable rescheduled every 2500 ms on an AdvertiseTimer advances the pager; it is
 * started on load and resume and cancelled on pause and view teardown. onDestroyView, onDestroy
 * and onDetach detach adapters, listeners and views and clear or drop the lists.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.gifmaker.videobanner.animated.R;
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

public class GamesAdsFragment extends BaseAdsFragment {
    public static String TAG = "ObAdsGamesFragment";

    // Views:
    public ViewPager advertiseViewPager;
    public ProgressBar errorProgress;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView firstFiveRecycler;
    public RecyclerView otherItemsRecycler;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public LinearLayout itemsLayer;
    public MyCardView hostCardView;
    public RelativeLayout sliderLayout;

    // Adapters:
    public FeaturedFirstAdapter firstAdapter;
    public FeaturedOtherAdapter secondAdapter;
    public AdvertisePagerAdapter pagerAdapter;

    public Activity activity;
    /**
     * Response items at indices 0 to 4, shown in the advertise pager; their presence decides
     * between the pager and the error view.
     */
    public ArrayList<HouseAdApp> topApps = new ArrayList<>();
    /**
     * Response items at indices 5 to 9, the backing list given to FeaturedFirstAdapter in
     * onViewCreated.
     */
    public ArrayList<HouseAdApp> middleApps = new ArrayList<>();
    /**
     * Response items from index 10 onward, the backing list given to FeaturedOtherAdapter.
     */
    public ArrayList<HouseAdApp> restApps = new ArrayList<>();


    // Advertise pager timer parameters
    public int currentPage = -1;
    /**
     * Delays each pager tick; releaseResources sets it to null, which stops any further
     * scheduling.
     */
    public AdvertiseTimer timer = new AdvertiseTimer();
    /**
     * Created once by startAdvertiseTimer and reused; when it is non-null, later starts only
     * cancel and reschedule it.
     */
    public Runnable advertiseRunnable;
    /**
     * Set to 1 on the first schedule of a new runnable; releaseResources resets it to 0.
     */
    public int timerStarted = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ob_ads_fragment_apps, container, false);

        //Assigns widgets to the variables:
        hostCardView = view.findViewById(R.id.layoutFHostFront);
        advertiseViewPager = view.findViewById(R.id.pagerAdvertise);
        sliderLayout = view.findViewById(R.id.sliderView);
        itemsLayer = view.findViewById(R.id.listItemLayer);
        otherItemsRecycler = view.findViewById(R.id.listOtherItemFeatured);
        firstFiveRecycler = view.findViewById(R.id.listFirstFiveItemFeatured);
        errorProgress = view.findViewById(R.id.errorProgressBar);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        TextView labelError = view.findViewById(R.id.labelError);
        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

        // Swipe gestures are off; the spinner is shown only programmatically through setRefreshing
        // in loadAllAdvertise and its callbacks.
        swipeRefresh.setEnabled(false);

        // Relies on activity having been set in onAttach, which runs before onCreateView.
        LinearLayoutManager firstFiveItems = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        firstFiveRecycler.setLayoutManager(firstFiveItems);
        // Nested scrolling is off so the list does not take the scroll gesture from the enclosing
        // scroll container.
        firstFiveRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager otherItems = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        otherItemsRecycler.setLayoutManager(otherItems);
        otherItemsRecycler.setNestedScrollingEnabled(false);

        return view;
    }

    /**
     * Called from both onDestroy and onDetach; each step is null-checked or idempotent, so the
     * second call changes nothing. Afterwards the lists and timer are null, which later null
     * checks in onViewCreated and startAdvertiseTimer depend on.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }

        if (TAG != null) {
            TAG = null;
        }

        // The list is cleared before being dropped, so an adapter still holding the same list
        // object sees it empty.
        if (topApps != null) {
            topApps.clear();
            topApps = null;
        }
        if (middleApps != null) {
            middleApps.clear();
            middleApps = null;
        }
        if (restApps != null) {
            restApps.clear();
            restApps = null;
        }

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
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity comes from the inherited baseActivity field, not from the context argument.
        this.activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // releaseResources runs again in onDetach; the repeat is harmless because of its null
        // checks.
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach: ");
        releaseResources();
    }

    /**
     * Tears down only the views; the lists are cleared but kept non-null, unlike in
     * releaseResources, so a re-created view can build new adapters over the same list objects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");

        if (advertiseViewPager != null) {
            // The pager adapter is detached before its reference is dropped, so the pager releases
            // its page views.
            advertiseViewPager.setAdapter(null);
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }


        // Adapters:
        if (firstFiveRecycler != null) {
            firstFiveRecycler.setAdapter(null);
        }

        if (firstAdapter != null) {
            // OtherItemClickListener is built with this fragment, so clearing it stops the adapter
            // from referring back to the fragment.
            firstAdapter.clickListener = null;
            firstAdapter = null;
        }

        if (otherItemsRecycler != null) {
            otherItemsRecycler.setAdapter(null);
        }

        if (secondAdapter != null) {
            secondAdapter.linkListener = null;
            secondAdapter = null;
        }


        // Stops the advertise auto scroll
        if (advertiseRunnable != null && timer != null) {
            // Only the pending tick is cancelled; the runnable and timer stay for a later restart.
            // A tick that still runs finds a null pager adapter and does not reschedule.
            timer.cancel(advertiseRunnable);
        }

        if (sliderLayout != null) {
            sliderLayout.removeAllViews();
            sliderLayout = null;
        }

        if (hostCardView != null) {
            hostCardView = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }

        if (errorProgress != null) {
            errorProgress = null;
        }

        if (itemsLayer != null) {
            itemsLayer.removeAllViews();
            itemsLayer = null;
        }

        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }

        // Lists are emptied, not nulled, so they can back new adapters.
        if (topApps != null) {
            topApps.clear();
        }

        if (middleApps != null) {
            middleApps.clear();
        }

        if (restApps != null) {
            restApps.clear();
        }


    }

    /**
     * showLoader true shows the centred progress bar (the error-view retry path); false uses the
     * swipe spinner (the first load). Both indicators are hidden again in either callback.
     */
    public final void loadAllAdvertise(boolean showLoader) {
        Log.i(TAG, "getAllNewApp: ");
        if (showLoader) {
            if (errorProgress != null) {
                errorProgress.setVisibility(View.VISIBLE);
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        AdvertiseCategoryRequest advertiseCategoryRequest = new AdvertiseCategoryRequest();
        // Integer.valueOf throws NumberFormatException if either string resource is not a plain
        // decimal integer.
        advertiseCategoryRequest.setCategoryId(Integer.valueOf(getResources().getString(R.string.category_game_id)));
        advertiseCategoryRequest.setPlatform(Integer.valueOf(getResources().getString(R.string.plateform_id)));

        Gson gson = new Gson();
        // The request object becomes the JSON body of the POST.
        final String requestJson = gson.toJson(advertiseCategoryRequest, AdvertiseCategoryRequest.class);
        final String api_name = BaseUrls.advBaseUrl + "api/public/api/getAllAdvertiseByCategoryForMobile";

        Log.i(TAG, "API_TO_CALL: " + api_name + "\tRequest: \n" + requestJson);

        JsonRequest<AdvertiseListResponse> jsonRequest = new JsonRequest<>(
                Request.Method.POST,
                api_name,
                requestJson,
                AdvertiseListResponse.class,
                null,
                new Response.Listener<AdvertiseListResponse>() {
                    @Override
                    public void onResponse(AdvertiseListResponse response) {
                        // Both indicators are hidden, whichever one was shown.
                        if (errorProgress != null) {
                            errorProgress.setVisibility(View.GONE);
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }

                        // The response is ignored once the activity is gone or the fragment is
                        // detached, since views and lists may already be released.
                        if (BitmapUtils.isActivityAlive(activity) && isAdded()) {
                            // Only a non-empty result replaces the lists; null or empty data
                            // leaves the previous items in place.
                            if (response.getData() != null && response.getData().getResult() != null && response.getData().getResult().size() != 0) {
                                // The lists are cleared and refilled in place rather than
                                // replaced, so the list objects handed to the adapters receive the
                                // new items.
                                topApps.clear();
                                middleApps.clear();
                                restApps.clear();
                                // Example: 12 results give topApps indices 0 to 4, middleApps 5 to
                                // 9, and restApps 10 and 11; 7 results give 5 top, 2 middle and no
                                // rest.
                                for (int i = 0; i < response.getData().getResult().size(); i++) {
                                    if (i < 5) {
                                        topApps.add(response.getData().getResult().get(i));
                                    } else if (i >= 5 && i < 10) {
                                        middleApps.add(response.getData().getResult().get(i));
                                    } else {
                                        restApps.add(response.getData().getResult().get(i));
                                    }
                                }


                                if (advertiseViewPager != null) {
                                    if (topApps.size() > 0) {
                                        advertiseViewPager.setVisibility(View.VISIBLE);
                                        // A fresh pager adapter is made for each response;
                                        // startAdvertiseTimer then reschedules the existing
                                        // runnable if there is one.
                                        pagerAdapter = new AdvertisePagerAdapter(activity, topApps, new GlideImageLoader(activity));
                                        advertiseViewPager.setAdapter(pagerAdapter);
                                        startAdvertiseTimer();
                                    } else {
                                        advertiseViewPager.setVisibility(View.GONE);
                                        Log.i(TAG, "getAllAdvertise: ObAdsAdvertise Not Available");
                                    }
                                }

                                if (firstAdapter != null) {
                                    firstAdapter.notifyDataSetChanged();
                                }

                                if (secondAdapter != null) {
                                    secondAdapter.notifyDataSetChanged();
                                }
                            }

                            // When both topApps and middleApps are empty, the empty view is shown;
                            // otherwise updateVisibility sets each section.
                            if (emptyView != null && topApps.size() == 0 && middleApps.size() == 0) {
                                if (middleApps == null || middleApps.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                            } else {
                                updateVisibility(GamesAdsFragment.this);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "doGuestLoginRequest Response:" + error.getMessage());

                        if (errorProgress != null) {
                            errorProgress.setVisibility(View.GONE);
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }

                        if (BitmapUtils.isActivityAlive(activity) && isAdded()) {
                            String errorMessage = BitmapUtils.getErrorMessage(error, activity);
                            // The Snackbar is anchored to firstFiveRecycler.
                            Snackbar.make(firstFiveRecycler, errorMessage, Snackbar.LENGTH_LONG).show();
                        }

                        // This runs even when the fragment is no longer added; after onDestroyView
                        // itemsLayer is null, so updateVisibility only logs.
                        updateVisibility(GamesAdsFragment.this);
                    }
                }
        );
        // The request is queued only while the activity is alive and the fragment is added;
        // otherwise nothing is sent and the indicator shown above stays visible.
        if (BitmapUtils.isActivityAlive(activity) && isAdded()) {
            jsonRequest.params.put("api_name", api_name);
            jsonRequest.params.put("request_json", requestJson);
            // Volley's invalidate with fullExpire false marks any cached entry as soft-expired.
            // The cached response can then be delivered first and the network result afterwards,
            // so onResponse may run twice.
            jsonRequest.setShouldCache(true);
            VolleySingleton.getInstance(activity).getRequestQueue()
                    .getCache().invalidate(jsonRequest.getCacheKey(), false);
            // Uses the timeout from ApiConstants with Volley's default retry count and backoff
            // multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(activity).getRequestQueue().add(jsonRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops pager ticks while the fragment is not visible.
        if (timer != null && advertiseRunnable != null) {
            timer.cancel(advertiseRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before any data arrives, this creates and schedules the runnable; its first run finds no
        // pager adapter and stops without rescheduling.
        startAdvertiseTimer();
    }

    /*******************************************************************************************************
     **************************************** Advertise Auto Scroll ****************************************
     *******************************************************************************************************/

    public final void startAdvertiseTimer() {
        Log.i(TAG, "initAdvertiseTimer: ");
        try {
            // With an existing runnable, cancelling before scheduling keeps a single pending tick.
            if (advertiseRunnable != null && timer != null) {
                Log.e(TAG, "return initAdvertiseTimer");
                timer.cancel(advertiseRunnable);
                timer.schedule(advertiseRunnable, 2500);
                return;
            }

            // Example: with 5 pages and current item 4, currentPage becomes 5 and ViewPager clamps
            // the move to page 4. On the next tick 5 is at least 5, so it wraps to page 0.
            advertiseRunnable = new Runnable() {
                @Override
                public void run() {
                    if (timer != null && advertiseViewPager != null && advertiseViewPager.getAdapter() != null) {
                        if (currentPage >= advertiseViewPager.getAdapter().getCount()) {
                            currentPage = 0;
                        } else {
                            currentPage = advertiseViewPager.getCurrentItem() + 1;
                        }
                        advertiseViewPager.setCurrentItem(currentPage, true);
                        // Rescheduling itself forms the 2500 ms loop; it ends once the timer, the
                        // pager or its adapter is null.
                        timer.schedule(this, 2500);
                    }
                }
            };

            // After releaseResources the timer is null, so a new runnable is created but never
            // scheduled.
            if (timer != null && timerStarted == 0) {
                timer.schedule(advertiseRunnable, 2500);
                timerStarted = 1;
            }
        } catch (Throwable e) {
            // Any failure is printed and swallowed, leaving the pager without auto scroll.
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (hostCardView != null) {
            hostCardView.setAspectRatio(2, 16 * 64, 500);
        }

        // Not null-checked; it relies on onCreateView having set swipeRefresh.
        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(activity, R.color.obAdsColorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.obAdsColorEnd));

        if (BitmapUtils.isActivityAlive(activity)) {
            // Adapters are built only while the lists exist; after releaseResources they are null
            // and no adapters are created.
            if (firstFiveRecycler != null && middleApps != null) {
                firstAdapter = new FeaturedFirstAdapter(activity, new GlideImageLoader(activity), middleApps);
                firstFiveRecycler.setAdapter(firstAdapter);
                firstAdapter.clickListener = new OtherItemClickListener(this);
            }

            if (otherItemsRecycler != null && restApps != null) {
                secondAdapter = new FeaturedOtherAdapter(activity, new GlideImageLoader(activity), restApps);
                otherItemsRecycler.setAdapter(secondAdapter);
                secondAdapter.linkListener = new OtherItemClickListener(this);
            }
        }

        // The first load uses the swipe spinner rather than the centred progress bar.
        loadAllAdvertise(false);

        // Tapping the error view retries the load with the centred progress bar.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorProgress.setVisibility(View.VISIBLE);
                loadAllAdvertise(true);
            }
        });
    }

    /**
     * Updates visibility on ad layers depending on data availability
     */
    public static void updateVisibility(GamesAdsFragment fragment) {
        // A null itemsLayer means the view was destroyed, so only a log line is written.
        if (fragment.itemsLayer != null) {
            // The pager and slider are shown when topApps has items; otherwise the error view
            // replaces them.
            if (fragment.topApps != null && fragment.topApps.size() != 0) {
                fragment.advertiseViewPager.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
                fragment.errorProgress.setVisibility(View.GONE);
                if (fragment.sliderLayout != null) {
                    fragment.sliderLayout.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.advertiseViewPager.setVisibility(View.GONE);
                fragment.itemsLayer.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                if (fragment.sliderLayout != null) {
                    fragment.sliderLayout.setVisibility(View.GONE);
                }
            }

            // Since splitting fills topApps first, middleApps is non-empty only when topApps holds
            // five items; this check decides the itemsLayer visibility set just above.
            if (fragment.middleApps != null && fragment.middleApps.size() != 0) {
                fragment.itemsLayer.setVisibility(View.VISIBLE);
            } else {
                fragment.itemsLayer.setVisibility(View.GONE);
            }
        } else {
            Log.i(TAG, "showErrorView: ");
        }

    }

}
