/*
 * Shows featured ads in three places: a slider of locally stored ads that advances on a timer, a
 * horizontal list of the first five ads from a server reply, and a vertical list of the rest.
 * onViewCreated creates the adapters over the fragment's own lists and calls fetchFeaturedAds. Its
 * POST reply refills those lists in place and, while the slider is still empty, calls
 * loadAllAdvertise to read the local store or start caching and syncing. onPause and onResume stop
 * and restart the slide task, onDestroyView detaches adapters and views, and onDetach and
 * onDestroy both call releaseResources.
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

public class FeaturedAdsFragment extends BaseAdsFragment {

    /**
     * Static, so every instance shares it; releaseResources sets it to null.
     */
    public static String logTag = FeaturedAdsFragment.class.getName();

    public AdvertiseDao advertiseDao;
    public AdvertiseSyncManager cacheDao;
    public AdvertisePagerAdapter sliderAdapter;
    public FeaturedFirstAdapter firstFiveAdapter;
    public FeaturedOtherAdapter otherItemsAdapter;
    public Activity activity;
    public MyCardView cardView;
    public ViewPager advertisePager;
    public RecyclerView firstFiveRecycler;
    public RelativeLayout sliderLayout;
    public RecyclerView otherItemsRecycler;
    public RelativeLayout errorLayout;
    public RelativeLayout emptyLayout;
    public ProgressBar errorProgressBar;
    public LinearLayout listLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The adapters hold these same list objects. The reply handler therefore clears and refills
     * them in place and then calls notifyDataSetChanged, instead of building new adapters.
     */
    public ArrayList<HouseAdApp> firstFiveAds = new ArrayList<>();
    public ArrayList<HouseAdApp> otherAds = new ArrayList<>();
    /**
     * Ads read from the local store for the slider. While it is empty, each reply and each
     * onResume calls loadAllAdvertise again.
     */
    public ArrayList<HouseAdApp> allAds = new ArrayList<>();
    public int adsIndex = -1;
    public AdvertiseTimer timer = new AdvertiseTimer();
    /**
     * The slide task. onDestroyView keeps it, so a later loadAllAdvertise takes the branch that
     * removes and re-posts it rather than creating a new one.
     */
    public Runnable advanceTask;
    /**
     * 0 until the first task is posted, then 1, so a newly created task is posted only once until
     * releaseResources resets it.
     */
    public int timerStarted = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every DAO, adapter, request and validity check below uses this copy of the base
        // fragment's activity.
        this.activity = this.baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so activity is already set when the DAOs are built.
        this.advertiseDao = new AdvertiseDao(this.activity);
        this.cacheDao = new AdvertiseSyncManager(this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ob_ads_fragment_apps, container, false);
        this.cardView = rootView.findViewById(R.id.layoutFHostFront);
        this.advertisePager = rootView.findViewById(R.id.pagerAdvertise);
        this.sliderLayout = rootView.findViewById(R.id.sliderView);
        this.listLayout = rootView.findViewById(R.id.listItemLayer);
        this.otherItemsRecycler = rootView.findViewById(R.id.listOtherItemFeatured);
        this.firstFiveRecycler = rootView.findViewById(R.id.listFirstFiveItemFeatured);
        this.errorProgressBar = rootView.findViewById(R.id.errorProgressBar);
        this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        // With the gesture disabled, the refresh indicator appears only through the setRefreshing
        // calls in fetchFeaturedAds.
        this.swipeRefresh.setEnabled(false);
        this.errorLayout = rootView.findViewById(R.id.errorView);
        this.emptyLayout = rootView.findViewById(R.id.emptyView);

        TextView errorText = rootView.findViewById(R.id.labelError);
        errorText.setText(String.format(this.getString(R.string.err_error_list), new Object[]{this.getString(R.string.app_name)}));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        this.firstFiveRecycler.setLayoutManager(mLayoutManager);
        LinearLayoutManager otherLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        this.otherItemsRecycler.setLayoutManager(otherLayoutManager);
        // With nested scrolling off, the vertical list scrolls together with its scrolling parent
        // instead of on its own.
        this.otherItemsRecycler.setNestedScrollingEnabled(false);
        // Lets pager pages draw outside the pager's own bounds.
        this.advertisePager.setClipChildren(false);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(logTag, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);

        if (this.cardView != null) {
            this.cardView.setAspectRatio(2.0F, 1024.0F, 500.0F);
        }

        this.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this.activity, R.color.obAdsColorStart), ContextCompat.getColor(this.activity, R.color.colorAccent), ContextCompat.getColor(this.activity, R.color.obAdsColorEnd));

        // Adapters are built only for a valid activity. Otherwise the adapter fields stay null,
        // and the reply handler's null checks skip the notify calls.
        if (BitmapUtils.isActivityValid(this.activity)) {
            if (this.firstFiveRecycler != null) {
                this.firstFiveAdapter = new FeaturedFirstAdapter(this.activity, new GlideImageLoader(this.activity), this.firstFiveAds);
                this.firstFiveRecycler.setAdapter(this.firstFiveAdapter);
                this.firstFiveAdapter.clickListener = new FirstFiveClickListener(this);
            }

            if (this.otherItemsRecycler != null) {
                this.otherItemsAdapter = new FeaturedOtherAdapter(this.activity, new GlideImageLoader(this.activity), this.otherAds);
                this.otherItemsRecycler.setAdapter(this.otherItemsAdapter);
                // Both adapters report taps to the same listener type, bound to this fragment.
                this.otherItemsAdapter.linkListener = new FirstFiveClickListener(this);
            }
        }

        // The first load uses the swipe-refresh spinner. The retry on the error layout below
        // passes true and uses the progress bar instead.
        this.fetchFeaturedAds(false);
        this.errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeaturedAdsFragment.this.errorProgressBar.setVisibility(View.VISIBLE);
                FeaturedAdsFragment.this.fetchFeaturedAds(true);
            }
        });
    }

    public final void fetchFeaturedAds(final boolean isRefreshMode) {
        // isRefreshMode only chooses which indicator shows; both callbacks hide both indicators
        // again.
        if (isRefreshMode) {
            if (this.errorProgressBar != null) {
                this.errorProgressBar.setVisibility(View.VISIBLE);
            }
        } else if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(true);
        }

        AdvertiseRequest request = new AdvertiseRequest();
        request.setAppId(SessionManager.getInstance().getAppId());
        // Integer.valueOf throws NumberFormatException when the platform resource is not a decimal
        // integer.
        request.setPlatform(Integer.valueOf(getResources().getString(R.string.plateform_id)));
        String requestBody = (new Gson()).toJson(request, AdvertiseRequest.class);
        Log.i(logTag, "API_TO_CALL: " + BaseUrls.advBaseUrl + "api/public/api/getAllAdvertiseInFeaturedAdsForMobile" + "\tRequest: \n" + requestBody);

        JsonRequest<AdvertiseResponse> gsonRequest = new JsonRequest<>(Request.Method.POST, BaseUrls.advBaseUrl + "api/public/api/getAllAdvertiseInFeaturedAdsForMobile", requestBody, AdvertiseResponse.class, null, new Response.Listener<AdvertiseResponse>() {
            @Override
            public void onResponse(AdvertiseResponse response) {
                if (FeaturedAdsFragment.this.errorProgressBar != null) {
                    FeaturedAdsFragment.this.errorProgressBar.setVisibility(View.GONE);
                }

                if (FeaturedAdsFragment.this.swipeRefresh != null) {
                    FeaturedAdsFragment.this.swipeRefresh.setRefreshing(false);
                }

                // The reply can arrive after the fragment has left its activity, so lists and
                // views are touched only while both checks pass.
                if (BitmapUtils.isActivityValid(FeaturedAdsFragment.this.activity) && FeaturedAdsFragment.this.isAdded()) {
                    // Clearing first keeps a second delivery of the same request, such as a cached
                    // reply followed by a network one, from adding duplicates.
                    FeaturedAdsFragment.this.firstFiveAds.clear();
                    FeaturedAdsFragment.this.otherAds.clear();
                    int i;
                    if (response != null && response.getData() != null && response.getData().getResult() != null && response.getData().getResult().size() > 0) {
                        for (i = 0; i < response.getData().getResult().size(); ++i) {
                            // With 8 results, indexes 0 to 4 go to the first list and 5 to 7 to
                            // the other. With 3 results, all go to the first list and the other
                            // stays empty.
                            if (i < 5) {
                                FeaturedAdsFragment.this.firstFiveAds.add(response.getData().getResult().get(i));
                            } else {
                                FeaturedAdsFragment.this.otherAds.add(response.getData().getResult().get(i));
                            }
                        }
                    }

                    // When there are no first-five items, the empty layout is shown in place of
                    // the error layout. Otherwise refreshEmptyState shows the list and hides the
                    // error layout.
                    if (FeaturedAdsFragment.this.firstFiveAds.size() == 0 && FeaturedAdsFragment.this.emptyLayout != null && FeaturedAdsFragment.this.errorLayout != null) {
                        if (FeaturedAdsFragment.this.firstFiveAds == null || FeaturedAdsFragment.this.firstFiveAds.size() == 0) {
                            FeaturedAdsFragment.this.emptyLayout.setVisibility(View.VISIBLE);
                            FeaturedAdsFragment.this.errorLayout.setVisibility(View.GONE);
                        } else {
                            FeaturedAdsFragment.this.emptyLayout.setVisibility(View.GONE);
                            FeaturedAdsFragment.this.errorLayout.setVisibility(View.GONE);
                            FeaturedAdsFragment.this.errorProgressBar.setVisibility(View.GONE);
                        }
                    } else {
                        FeaturedAdsFragment.refreshEmptyState(FeaturedAdsFragment.this);
                    }

                    // The slider is built from the local store only while allAds is empty, so a
                    // later reply does not rebuild it.
                    if (FeaturedAdsFragment.this.allAds != null && FeaturedAdsFragment.this.allAds.size() == 0) {
                        FeaturedAdsFragment.this.loadAllAdvertise();
                    }

                    // Adapters are notified even for an empty list, so a refresh that returns
                    // fewer items does not leave old rows.
                    if (FeaturedAdsFragment.this.firstFiveAdapter != null) {
                        FeaturedAdsFragment.this.firstFiveAdapter.notifyDataSetChanged();
                    }

                    if (FeaturedAdsFragment.this.otherItemsAdapter != null) {
                        FeaturedAdsFragment.this.otherItemsAdapter.notifyDataSetChanged();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(FeaturedAdsFragment.logTag, "doGuestLoginRequest Response:"

                                                   + error.getMessage());
                if (FeaturedAdsFragment.this.errorProgressBar != null) {
                    FeaturedAdsFragment.this.errorProgressBar.setVisibility(View.GONE);
                }

                if (FeaturedAdsFragment.this.swipeRefresh != null) {
                    FeaturedAdsFragment.this.swipeRefresh.setRefreshing(false);
                }

                // The Snackbar is anchored on the horizontal list, so it is shown only while the
                // fragment is attached to a valid activity.
                if (BitmapUtils.isActivityValid(FeaturedAdsFragment.this.activity) && FeaturedAdsFragment.this.isAdded()) {
                    String message = BitmapUtils.getErrorMessage(error, FeaturedAdsFragment.this.activity);
                    Snackbar.make(FeaturedAdsFragment.this.firstFiveRecycler, message, Snackbar.LENGTH_LONG).show();
                }

                // This runs even when the fragment is gone. refreshEmptyState does nothing once
                // onDestroyView has cleared listLayout and errorLayout.
                FeaturedAdsFragment.refreshEmptyState(FeaturedAdsFragment.this);
            }
        });
        // The request is queued only for a valid activity, because the queue is obtained through
        // it.
        if (BitmapUtils.isActivityValid(this.activity)) {
            // params receives the endpoint under api_name and the request body under request_json.
            gsonRequest.params.put("api_name", BaseUrls.advBaseUrl + "api/public/api/getAllAdvertiseInFeaturedAdsForMobile");
            gsonRequest.params.put("request_json", requestBody);
            gsonRequest.setShouldCache(true);
            // invalidate with fullExpire false soft-expires any cached entry under this request's
            // key. If an entry exists, Volley delivers the cached reply at once and then the
            // network reply, so onResponse runs twice.
            VolleySingleton.getInstance(this.activity).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
            // This allows one retry with backoff multiplier 1.0. Volley adds the current timeout
            // times the multiplier before retrying, so a timeout of T on the first try becomes 2T
            // on the retry.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis, 1, 1.0F));
            VolleySingleton.getInstance(this.activity).getRequestQueue().add(gsonRequest);
        }
    }

    public final void loadAllAdvertise() {
        Log.i(logTag, "getAllAdvertise: ");
        if (this.advertiseDao != null) {
            this.allAds.clear();
            // Replaces the slider list with everything getAdvertises returns from the local store.
            this.allAds.addAll(this.advertiseDao.getAdvertises());
            Log.i(logTag, "getAllAdvertise: adsList.size : " + this.allAds.size());
            if (this.allAds.size() > 0) {
                if (this.sliderLayout != null) {
                    this.sliderLayout.setVisibility(View.VISIBLE);
                }

                this.sliderAdapter = new AdvertisePagerAdapter(this.activity, this.allAds, new GlideImageLoader(this.activity));
                this.advertisePager.setAdapter(this.sliderAdapter);
                Log.i(logTag, "initAdvertiseTimer: ");

                try {
                    // An existing task is removed before it is posted again, so repeated calls
                    // restart the 2500 ms wait for it rather than adding another post.
                    if (this.advanceTask != null && this.timer != null) {
                        Log.e(logTag, "return initAdvertiseTimer");
                        this.timer.removeCallbacks(this.advanceTask);
                        this.timer.postDelayed(this.advanceTask, 2500L);
                    } else {
                        this.advanceTask = new AutoSlideRunnable(this);
                        if (this.timer != null && this.timerStarted == 0) {
                            this.timer.postDelayed(this.advanceTask, 2500L);
                            this.timerStarted = 1;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // With no stored ads, ads whose images are still uncached are cached one by one;
                // if there are none, syncAdvertises is called instead. The slider stays hidden
                // until a later call finds stored ads.
                Log.i(logTag, "cacheAdvertise: ");
                if (this.advertiseDao != null) {
                    ArrayList<HouseAdApp> nonCacheObAdsAdvertise = this.advertiseDao.getNonCacheObAdsAdvertise();
                    if (nonCacheObAdsAdvertise.size() > 0) {
                        Log.i(logTag, "cacheAdvertise: nonCacheObAdsAdvertise : " + nonCacheObAdsAdvertise);

                        for (HouseAdApp anAd : nonCacheObAdsAdvertise) {
                            this.cacheDao.cacheImages(anAd);
                        }
                    } else {
                        this.cacheDao.syncAdvertises();
                    }
                } else {
                    Log.i(logTag, "obAdsAdvertiseDAO getting null");
                }

                if (this.sliderLayout != null) {
                    this.sliderLayout.setVisibility(View.GONE);
                }

                Log.i(logTag, "getAllAdvertise: ObAdsAdvertise Not Available");
            }
        }

    }

    /**
     * Drops the fragment's references to the activity, lists, timer and slide task and resets
     * adsIndex and timerStarted. Each step is guarded, so running it from both onDestroy and
     * onDetach does not fail on fields that are already null.
     */
    public final void releaseResources() {
        if (this.activity != null) {
            this.activity = null;
        }

        if (logTag != null) {
            logTag = null;
        }

        if (this.firstFiveAds != null) {
            this.firstFiveAds.clear();
            this.firstFiveAds = null;
        }

        if (this.otherAds != null) {
            this.otherAds.clear();
            this.otherAds = null;
        }

        if (this.allAds != null) {
            this.allAds.clear();
            this.allAds = null;
        }

        if (this.adsIndex != 0) {
            this.adsIndex = 0;
        }

        if (this.timer != null) {
            this.timer = null;
        }

        if (this.advanceTask != null) {
            this.advanceTask = null;
        }

        if (this.timerStarted != 0) {
            this.timerStarted = 0;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(logTag, "onDetach: ");
        this.releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(logTag, "onDestroyView: ");
        // Adapters are detached from their views so that nothing keeps drawing into the destroyed
        // view tree.
        if (this.advertisePager != null) {
            this.advertisePager.setAdapter(null);
        }

        if (this.sliderAdapter != null) {
            this.sliderAdapter = null;
        }

        if (this.firstFiveRecycler != null) {
            this.firstFiveRecycler.setAdapter(null);
        }

        if (this.firstFiveAdapter != null) {
            this.firstFiveAdapter.clickListener = null;
            this.firstFiveAdapter = null;
        }

        if (this.otherItemsRecycler != null) {
            this.otherItemsRecycler.setAdapter(null);
        }

        if (this.otherItemsAdapter != null) {
            this.otherItemsAdapter.linkListener = null;
            this.otherItemsAdapter = null;
        }

        // Removing the callbacks stops the slider from advancing a pager whose view is gone. The
        // task itself is kept for reuse.
        if (this.advanceTask != null && this.timer != null) {
            this.timer.removeCallbacks(this.advanceTask);
        }

        if (this.sliderLayout != null) {
            this.sliderLayout.removeAllViews();
            this.sliderLayout = null;
        }

        if (this.emptyLayout != null) {
            this.emptyLayout = null;
        }

        if (this.errorLayout != null) {
            this.errorLayout.setOnClickListener(null);
            this.errorLayout = null;
        }

        if (this.errorProgressBar != null) {
            this.errorProgressBar = null;
        }

        if (this.listLayout != null) {
            this.listLayout.removeAllViews();
            this.listLayout = null;
        }

        if (this.swipeRefresh != null) {
            this.swipeRefresh.removeAllViews();
            this.swipeRefresh.setOnRefreshListener(null);
            this.swipeRefresh = null;
        }

        // The lists are cleared but kept, since a new view gets adapters that wrap the same
        // objects. The empty allAds then makes onResume rebuild the slider.
        if (this.firstFiveAds != null) {
            this.firstFiveAds.clear();
        }

        if (this.otherAds != null) {
            this.otherAds.clear();
        }

        if (this.allAds != null) {
            this.allAds.clear();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(logTag, "onDestroy: ");
        this.releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-sliding while paused. onResume restarts it, through loadAllAdvertise when
        // allAds is empty and by re-posting the existing task otherwise.
        if (this.timer != null && this.advanceTask != null) {
            this.timer.removeCallbacks(this.advanceTask);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(logTag, "onResume: ");
        if (this.allAds != null && this.allAds.size() == 0) {
            Log.i(logTag, "onResume: IF");
            this.loadAllAdvertise();
        } else {
            Log.i(logTag, "onResume: ELSE");
            // Removing before re-posting restarts the 2500 ms delay from now and leaves a single
            // pending post.
            if (this.timer != null && this.advanceTask != null) {
                this.timer.removeCallbacks(this.advanceTask);
                this.timer.postDelayed(this.advanceTask, 2500L);
            }
        }

    }

    /**
     * Chooses between the error layout and the list from firstFiveAds alone. After a failed
     * refresh with 5 ads already shown, the list stays visible; with none, the error layout
     * appears so a tap can retry.
     */
    public static void refreshEmptyState(FeaturedAdsFragment fragment) {
        if (fragment.listLayout != null && fragment.errorLayout != null) {
            if (fragment.firstFiveAds.size() == 0) {
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.listLayout.setVisibility(View.GONE);
            } else {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
        }

    }
}
