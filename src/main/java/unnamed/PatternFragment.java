/*
 * Horizontal list fragment that fetches pattern images and lets the user pick one. onViewCreated
 * builds the adapter over the patterns list and starts loadPatterns, which posts one Volley
 * request with the stored token. The answer replaces the list contents, and syncSelectedPattern
 * redraws the list and marks the shared GradientSelection image. The adapter is dropped in
 * onDestroyView and the context in onDetach, so late answers and later loads return early.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gifmaker.videobanner.animated.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pattern tab of the shape-crop background sheet: image patterns of the pattern catalog
 * (ShapeCropManager.minCount) from the same content API as the shape list, using the session
 * token the shape list stored (ShapeCropManager.title). A tapped pattern becomes the tiled
 * background.
 */
public class PatternFragment extends Fragment {
    public static final String TAG = PatternFragment.class.getName();
    private static final String DEFAULT_URL = "https://content.example/api/public/api/getContentByCatalogId";
    /**
     * Number of patterns asked for per request; only page 1 is loaded, so at most this many
     * appear.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Handed to the PatternAdapter built in onViewCreated, so it has to be set before the view is
     * created.
     */
    public GradientSelectListener listener;
    public RecyclerView recyclerView;
    public PatternAdapter adapter;
    /**
     * The adapter reads this same list, which is refilled in place, so no new list is ever handed
     * over.
     */
    public final ArrayList<ApiData.ShapeItem> patterns = new ArrayList<>();
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used to build the adapter, the image loader and the request queue; cleared again in
        // onDetach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_background, container, false);
        recyclerView = view.findViewById(R.id.listAllColor);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PatternAdapter(context, new GlideImageLoader(context), patterns, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        loadPatterns();
    }

    public void loadPatterns() {
        String token = ShapeCropManager.getInstance().title;
        // Without a stored token no request is sent, and the list stays empty until the view is
        // created again.
        if (context == null || token == null || token.isEmpty()) {
            return;
        }
        CatalogRequest request = new CatalogRequest();
        request.setCatalogId(ShapeCropManager.getInstance().minCount);
        request.setItemCount(PAGE_SIZE);
        request.setPage(1);
        String body = new Gson().toJson(request, CatalogRequest.class);
        String subtitle = ShapeCropManager.getInstance().subtitle;
        // Uses the URL stored in ShapeCropManager.subtitle when there is one, otherwise the
        // built-in endpoint.
        String url = subtitle != null && !subtitle.isEmpty() ? subtitle : DEFAULT_URL;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        JsonRequest<DataResponse> jsonRequest = new JsonRequest<>(Request.Method.POST, url, body, DataResponse.class, headers,
                new Response.Listener<DataResponse>() {
                    @Override
                    public void onResponse(DataResponse response) {
                        // A null adapter means the view was destroyed while the request ran, so
                        // the answer is dropped.
                        if (adapter == null || response == null || response.getData() == null || response.getData().getResult() == null) {
                            return;
                        }
                        patterns.clear();
                        patterns.addAll(response.getData().getResult());
                        // syncSelectedPattern also calls notifyDataSetChanged, and that call is
                        // what shows the new rows.
                        syncSelectedPattern();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged, and the list keeps its old contents.
                        android.util.Log.e(TAG, "loadPatterns: " + error);
                    }
                });
        // The timeout comes from ApiConstants; the retry count and backoff are Volley's defaults.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis.intValue(),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).getRequestQueue().add(jsonRequest);
    }

    /** Marks the shared selected image in the list. */
    public void syncSelectedPattern() {
        if (adapter == null) {
            return;
        }
        // selectById looks up GradientSelection.selectedImage and returns its row index.
        int index = adapter.selectById(GradientSelection.selectedImage);
        adapter.notifyDataSetChanged();
        // Scrolls only when the adapter found a selected row.
        if (recyclerView != null && adapter.selectedPosition >= 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The marked row follows GradientSelection.selectedImage each time the tab is shown.
        if (isVisibleToUser) {
            syncSelectedPattern();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView release it along with the destroyed
            // view.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        // With the adapter null, answers still in flight and syncSelectedPattern return early.
        adapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
