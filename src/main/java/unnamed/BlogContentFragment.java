/*
 * Shows one blog post, chosen by the blog_id argument, inside a WebView. onViewCreated, and taps
 * on the error view, call loadBlogContent, which POSTs the id with the stored session token as a
 * Bearer header. When no token is stored it first runs requestGuestLogin, which saves the token it
 * receives and calls loadBlogContent again. A successful reply's blog_data HTML is rendered with a
 * viewport tag; on failure, the code shows either the error view or a snackbar, depending on
 * whether content is already shown. onDestroyView nulls the view fields, and the network callbacks
 * null-check them because replies can arrive after that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gifmaker.videobanner.animated.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class BlogContentFragment extends BaseFragment4 implements View.OnClickListener {

    private String TAG = "ShowBlogContentFragment";


    private Activity activity;
    private Gson gson;
    /**
     * Stays -1 only when the fragment has no arguments, since getInt returns 0 for a bundle
     * without blog_id; at -1 loading is skipped.
     */
    private int blogId = -1;
    private String blogTitle = "";
    /**
     * HTML last handed to the WebView. While it is empty nothing has been shown, and that is what
     * makes failure paths show errorView instead of keeping old content.
     */
    private String blogData = "";
    /**
     * Raw blog JSON from the last reply, compared with each new reply so that identical content is
     * not reloaded.
     */
    private String blogJson = "";
    private RelativeLayout errorView;
    private ProgressBar errorProgressBar;
    private WebView contentWebView;
    /**
     * Limits the guest login triggered by a 400 to one attempt, until a successful response resets
     * it.
     */
    private boolean sessionRetried;




    //<editor-fold desc="Networking Methods">

    public final void loadBlogContent(int blogId1) {
        // Any exception thrown while building or queueing the request is caught and printed, so
        // callers never see it.
        try {
            showProgressBarWithoutHide();
            String sessionToken = PremiumManager.getInstance().getSessionToken();
            // Without a token a guest login runs first, and it calls this method again with the
            // same id.
            if (sessionToken==null ||sessionToken.length()==0){
                requestGuestLogin(blogId1);
                return;
            }
            CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setBlogId(blogId1);
            String jsonString = gson.toJson(catalogRequest, CatalogRequest.class);

            Log.i(TAG, "TOKEN: " + sessionToken);
            HashMap<String, String> paramTokenHash = new HashMap<>();
            paramTokenHash.put("Authorization", "Bearer " + sessionToken);

            Log.i(TAG, "API_TO_CALL: " + ApiConstants.blogContentByIdUrl + "\tRequest: \n" + jsonString);
            JsonRequest<ApiResponse> request = new JsonRequest<>(Request.Method.POST, ApiConstants.blogContentByIdUrl, jsonString, ApiResponse.class, paramTokenHash, new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {
                    hideProgressBar();
                    sessionRetried = false;
                    // Only the first element of the data list is used.
                    if(response !=null && response.getData()!=null && response.getData().size()>0){
                        if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                    Log.i(TAG, "onResponse: dataresponse: " + response.toString());
                    Log.i(TAG, "onResponse:data: " + response.getData().get(0).getBlogJson());
                        // Equal JSON means the shown content is current, so the WebView is left
                        // alone. This matters because the soft-expired cache entry set up below
                        // can make Volley deliver a cached reply and then a network one.
                        if (!blogJson.equals(response.getData().get(0).getBlogJson())) {
                            blogJson = response.getData().get(0).getBlogJson() != null ? response.getData().get(0).getBlogJson() : "";
                            if(!blogJson.isEmpty()){
                            try {
                                JSONObject jsonrootObject = new JSONObject(blogJson);
                                if (contentWebView!=null){
                                    // The viewport tag, together with setUseWideViewPort and
                                    // setLoadWithOverviewMode, fits the page to the device width.
                                    blogData = "<meta name=viewport content=width=device-width, initial-scale=1>" + jsonrootObject.getString("blog_data");
                                    Log.e(TAG, "onResponse:blogData "+blogData );

                                    WebSettings settings = contentWebView.getSettings();
                                    settings.setJavaScriptEnabled(false);
                                    settings.setLoadWithOverviewMode(true);
                                    settings.setUseWideViewPort(true);

                                    contentWebView.getSettings().setAppCacheEnabled(true);
                                    contentWebView.setWebViewClient(new WebViewClient());
                                    contentWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                                    contentWebView.loadDataWithBaseURL(null, blogData,"text/html", "utf-8", null);

                                }
                            } catch (Exception ex)
                            {
                                // A JSON error here, including a missing blog_data key, keeps
                                // whatever was shown before and shows no error view.
                                Log.e(TAG, "Could not parse malformed JSON: \"" + blogJson + "\"");
                            }
                            } else {
                                // An empty blog JSON counts as a failure: errorView appears only
                                // when nothing has been rendered yet; otherwise the existing page
                                // stays and both error widgets are hidden.
                                if (blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                                    errorView.setVisibility(View.VISIBLE);
                                    errorProgressBar.setVisibility(View.GONE);
                                } else if (errorView != null && errorProgressBar != null) {
                                    errorView.setVisibility(View.GONE);
                                    errorProgressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A reply with no data follows the same rule.
                        if (blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.VISIBLE);
                            errorProgressBar.setVisibility(View.GONE);
                        } else if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgressBar();
                    // Replies that arrive after the activity is gone are ignored; the progress bar
                    // is still hidden first.
                    if (!ActivityUtils.isActivityAlive(activity)) return;

                    if (error instanceof ApiError) {
                        boolean showError = true;
                        ApiError apiError = (ApiError) error;
                        Log.e(TAG, "Status Code: " + apiError.getCode());
                        switch (apiError.getCode()) {
                            // On 400 a guest login and retry are started, once until the next
                            // successful load, and the snackbar below is still shown.
                            case 400:
                                if (!sessionRetried) {
                                    sessionRetried = true;
                                    requestGuestLogin(blogId1);
                                }
                                break;
                            case 401:
                                // the error cause carries a fresh session token
                                String sessionToken = apiError.getErrCause();
                                // An empty or missing cause means no retry and no snackbar;
                                // otherwise the new token is committed before the request is sent
                                // again.
                                if (sessionToken != null && !sessionToken.isEmpty()) {
                                    PremiumManager premiumManager = PremiumManager.getInstance();
                                    premiumManager.editor.putString("session_token", sessionToken);
                                    premiumManager.editor.commit();
                                    loadBlogContent(blogId1);
                                }
                                showError = false;
                                break;
                        }

                        // Reached for 400 and for any code other than 401.
                        if (showError) {
                            Log.e(TAG, "getAllSample Response:" + apiError.getMessage());
                            if (contentWebView != null)
                                Snackbar.make(contentWebView, error.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    }else {
                        // The returned message is only logged; the snackbar always shows the
                        // generic no-internet text.
                        String err = BitmapUtils.getVolleyErrorMessage(error, activity);
                        Log.e(TAG, "getAllSample Response:" + err);
                        if(contentWebView !=null)
                            Snackbar.make(contentWebView, getString(R.string.err_no_internet_show_blog), Snackbar.LENGTH_LONG).show();
                        if (blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.VISIBLE);
                            errorProgressBar.setVisibility(View.GONE);
                        } else if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                    }

                }
            });

            // The request is built even when the activity is gone, but it is only queued while the
            // activity is alive.
            if (ActivityUtils.isActivityAlive(activity)) {
                request.params.put("api_name", ApiConstants.blogContentByIdUrl);
                request.params.put("request_json", jsonString);
                request.setShouldCache(true);
                Cache cache = VolleySingleton.getInstance(activity).getRequestQueue().getCache();
                // Caching stays enabled, but the stored entry is soft-expired rather than removed
                // (fullExpire false), so Volley may deliver the cached reply first and then
                // refresh it from the network.
                cache.invalidate(request.getCacheKey(), false);
                // Uses the timeout from ApiConstants with Volley's default retry count and
                // backoff.
                request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(activity).getRequestQueue().add(request);
            }


        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Requests a guest session with an empty JSON body and no auth header, bypassing the cache. On
     * success the token is stored through LogUtils.saveLoginResponse and loadBlogContent runs
     * again with the given id.
     */
    public final void requestGuestLogin(int blogId2) {
        Log.i(TAG, "API_TO_CALL: " + ApiConstants.guestLoginAltUrl + "\nRequest:" + "{}");
        JsonRequest<AppListResponse> request = new JsonRequest<>(Request.Method.POST, ApiConstants.guestLoginAltUrl, "{}", AppListResponse.class, null, new Response.Listener<AppListResponse>() {
            @Override
            public void onResponse(AppListResponse response) {

                // Both the activity and the fragment's attachment are checked, because the reply
                // may come after either has gone.
                if (!ActivityUtils.isActivityAlive(activity)) return;
                if (!isAdded()) return;

                // A reply without a token is handled like an empty load: errorView is shown only
                // if nothing has been shown yet.
                if (response == null || response.getResponse() == null || response.getResponse().getSessionToken() == null) {

                    if (blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                        errorView.setVisibility(View.VISIBLE);
                        errorProgressBar.setVisibility(View.GONE);
                    } else if (errorView != null && errorProgressBar != null) {
                        errorView.setVisibility(View.GONE);
                        errorProgressBar.setVisibility(View.GONE);
                    }
                    return;
                }


                String sessionToken = response.getResponse().getSessionToken();
                LogUtils.logValue("doGuestLoginRequest Response Token : ", sessionToken, TAG);
                if (sessionToken != null && sessionToken.length() > 0) {
                    LogUtils.saveLoginResponse(response, PremiumManager.getInstance());
                    loadBlogContent(blogId2);
                } else {
                    if (blogData.isEmpty() && errorView != null && errorProgressBar != null) {
                        errorView.setVisibility(View.VISIBLE);
                        errorProgressBar.setVisibility(View.GONE);
                    } else if (errorView != null && errorProgressBar != null) {
                        errorView.setVisibility(View.GONE);
                        errorProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(TAG, "doGuestLoginRequest Response:" + error.getMessage());
                if (!ActivityUtils.isActivityAlive(activity)) return;
                if (!isAdded()) return;
                BitmapUtils.getVolleyErrorMessage(error, activity);
                // Unlike the load failure path, this hides errorView even when nothing has been
                // shown, leaving only the snackbar.
                if (errorView != null && errorProgressBar != null) {
                    errorView.setVisibility(View.GONE);
                    errorProgressBar.setVisibility(View.GONE);
                }
                if(contentWebView !=null)
                    Snackbar.make(contentWebView, getString(R.string.err_no_internet_show_blog), Snackbar.LENGTH_LONG).show();

            }
        });
        // Not queued when the activity is gone or the fragment is detached, so no callback fires
        // in that case.
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(activity).getRequestQueue().add(request);
        }

    }
    //</editor-fold>

    //<editor-fold desc="In Built Methods">

    @Override
    public void onAttach(Context context) {
        // activity takes the base class's baseActivity, which serves both for liveness checks and
        // as the context for the Volley queue.
        super.onAttach(context);
        activity = baseActivity;
    }

    /**
     * Reads the id and title before the view exists, so onViewCreated can start loading at once. A
     * missing title, which getString returns as null, leaves the toolbar unchanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        Bundle bundle = getArguments();
        if (bundle != null) {
            blogId = bundle.getInt("blog_id");
            blogTitle = bundle.getString("blog_title");
        }
        if (blogTitle != null && !blogTitle.isEmpty()) {
            setToolbarTitle(blogTitle);
        }

    }

    /**
     * Binds the widgets that the network callbacks use, and formats the error label text with the
     * app name.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_blog_content, container, false);
        errorView = view.findViewById(R.id.errorView);
        TextView labelError = view.findViewById(R.id.labelError);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        contentWebView = view.findViewById(R.id.content_web_view);

        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");

        if (TAG != null) {
            TAG = null;
        }
    }

    /**
     * Destroys the WebView and nulls every view field, so late network replies find them null and
     * skip UI work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if(contentWebView !=null){
            contentWebView.removeAllViews();
            contentWebView.destroy();
            contentWebView = null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach: ");

        if (TAG != null) {
            TAG = null;
        }
    }

    /**
     * Loads as soon as the view exists, and lets a tap on the error view retry with the same id.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated:blogId " + blogId);
        if (blogId != -1) {
            loadBlogContent(blogId);
        }
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blogId != -1) {
                    loadBlogContent(blogId);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }
    //</editor-fold>


}
