/*
 * Lists font families for the user to pick from. loadFonts parses the cached font JSON, or a
 * bundled asset when the cache is empty, drops families whose names appear in the hidden-font
 * JSON, and hands the list to a background job. onViewCreated wires the RecyclerView adapter and
 * the refresh triggers, loads once and then clears initialLoad; after that, refreshRunnable is
 * posted whenever the fragment becomes visible and reloads only when the cached JSON differs from
 * lastJson. onDestroyView releases view references and listeners, while onDestroy and onDetach
 * both run clearReferences to drop data and cancel a pending refresh. returnSelectedFont finishes
 * the host activity with a family's first font as its result.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class FontDownloadFragment2 extends BaseFragment {

    public static String TAG = "ObFontDownloadFragment";
    public RelativeLayout rootView = null;
    public RelativeLayout errorView = null;
    public ProgressBar errorProgress = null;
    public SwipeRefreshLayout swipeRefresh = null;
    public RecyclerView recyclerView = null;
    public ItemHolder adapter = null;
    public ItemTouchHelper itemTouchHelper = null;
    public RelativeLayout emptyView = null;
    /**
     * The same list object goes to the adapter and to each load task, so loadFonts clears and
     * refills it in place instead of replacing it.
     */
    public ArrayList<FontCatalog> fonts = new ArrayList<>();
    public ArrayList<FontCatalog> oldFonts = new ArrayList<>();
    public Activity activity = null;
    public FileManager fontDownloader = null;
    public Handler handler = null;
    public Runnable refreshRunnable = null;
    /**
     * True until the first loadFonts in onViewCreated returns. While it is true, refreshRunnable
     * does nothing.
     */
    public boolean initialLoad = true;
    public FontFamilyResponse fontResponse = new FontFamilyResponse();
    /**
     * Holds the last string given to parseFontResponse. clearReferences nulls it, which stops
     * refreshRunnable from reloading.
     */
    public String lastJson = "";
    public FontCacheStore fontCache = new FontCacheStore();
    public FontCatalog selectedFamily = null;

    /**
     * Builds a Typeface from the family's first font: from app assets when isOffline is 1,
     * otherwise from a file path. A missing or empty font list gives Typeface.DEFAULT. So does any
     * Throwable, including a null isOffline failing to unbox.
     */
    public static Typeface createTypeface(FontDownloadFragment2 fontDownloadFragment, FontCatalog fontFamilyObj) {
        Typeface typeface;
        try {
            if (fontFamilyObj.getFontList() == null || fontFamilyObj.getFontList().size() <= 0 || fontFamilyObj.getFontList().get(0) == null) {
                BitmapUtils.isFeatureEnabled();
                typeface = Typeface.DEFAULT;
            } else if (fontFamilyObj.getIsOffline().intValue() == 1) {
                typeface = Typeface.createFromAsset(FontManager.getInstance().getAssets(fontDownloadFragment.activity), fontFamilyObj.getFontList().get(0).getFontUrl());
            } else {
                BitmapUtils.isFeatureEnabled();
                typeface = Typeface.createFromFile(fontFamilyObj.getFontList().get(0).getFontUrl().replace("file://", ""));
            }
            return typeface;
        } catch (Throwable th) {
            th.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    /**
     * Drops the data, handler and runnable references. Because onDestroy and onDetach both call
     * it, every step is guarded and a second call changes nothing.
     */
    public final void clearReferences() {

        if (activity != null) {
            activity = null;
        }

        if (fontDownloader != null) {
            fontDownloader = null;
        }

        if (TAG != null) {
            TAG = null;
        }

        if (initialLoad) {
            initialLoad = false;
        }

        if (lastJson != null) {
            lastJson = null;
        }

        // Clearing empties the list object that was also handed to the adapter and the load tasks,
        // not just this field's reference.
        if (fonts != null) {
            fonts.clear();
            fonts = null;
        }

        if (oldFonts != null) {
            oldFonts.clear();
            oldFonts = null;
        }

        if (fontCache != null) {
            fontCache = null;
        }

        if (fontResponse != null) {
            fontResponse = null;
        }

        // Removing the callback first cancels a refresh posted by setUserVisibleHint that hasn't
        // run yet, so it can't reach loadFonts after the lists are gone.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            handler = null;
            refreshRunnable = null;
        }

    }

    /**
     * Runs the synchronous part of a reload: it parses the lists, rebuilds fonts and starts the
     * background job, with the swipe spinner shown only while this method runs.
     */
    public final void loadFonts() {

        SwipeRefreshLayout swipeRefreshLayout = swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        FontFamilyResponse parseFontResponse;
        // An empty cache string falls back to the ob_font_json.json asset bundled with the app.
        if (!FontCache.getInstance().getJson().isEmpty()) {
            parseFontResponse = parseFontResponse(FontCache.getInstance().getJson());
        } else {
            parseFontResponse = parseFontResponse(BitmapUtils.readAssetString(baseActivity, "ob_font_json.json"));
        }
        // Parsed separately. The family names in it decide which cached families are left out
        // below.
        FontFamilyResponse jsonObj = parseFontResponse(FontManager.getInstance().hiddenFontJson);
        // A null response, missing data or family list, or zero families only updates the empty
        // view. fonts and the adapter keep their previous contents.
        if (parseFontResponse == null || parseFontResponse.getData() == null || parseFontResponse.getData().getFontFamily() == null || StringUtils.fontFamilyCount(parseFontResponse) <= 0) {
            updateEmptyView();
        } else {
            // The old size is read before clearing so the adapter is told exactly which range
            // vanished, keeping RecyclerView's item count in step with the list.
            int size = this.fonts.size();
            this.fonts.clear();
            this.adapter.notifyItemRangeRemoved(0, size);
            if (jsonObj == null || jsonObj.getData() == null || jsonObj.getData().getFontFamily() == null || StringUtils.fontFamilyCount(jsonObj) <= 0) {
                BitmapUtils.isFeatureEnabled();
                // Nothing is hidden: every cached family is listed.
                this.fonts.addAll(parseFontResponse.getData().getFontFamily());
                // The task gets the live fonts list, and FontLoadCallback gets this fragment to
                // act on the result. No executor is set.
                FontFamilyLoadTask fontLoadTask = new FontFamilyLoadTask(this, this.fonts);
                FontLoadCallback fontLoadCallback = new FontLoadCallback(this);
                BackgroundJob backgroundJob = new BackgroundJob<>();
                backgroundJob.task = fontLoadTask;
                backgroundJob.callback = fontLoadCallback;
                backgroundJob.executor = null;
                backgroundJob.execute();
                BitmapUtils.isFeatureEnabled();
            } else {
                // jsonObj에 같은 이름이 없는 폰트만 추가
                for (int i = 0; i < StringUtils.fontFamilyCount(parseFontResponse); i++) {
                    // Names are matched exactly and case-sensitively. With cached A, B, C and
                    // hidden B, only A and C are added, in their original order.
                    boolean found = false;
                    for (int i2 = 0; i2 < StringUtils.fontFamilyCount(jsonObj); i2++) {
                        if (((FontCatalog) StringUtils.fontFamilyAt(parseFontResponse, i)).getName().equals(((FontCatalog) StringUtils.fontFamilyAt(jsonObj, i2)).getName())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        this.fonts.add(parseFontResponse.getData().getFontFamily().get(i));
                    }
                }
                BitmapUtils.isFeatureEnabled();
                // Uses the same job setup as the unfiltered branch, run on the filtered list.
                FontFamilyLoadTask fontLoadTask3 = new FontFamilyLoadTask(this, this.fonts);
                FontLoadCallback fontLoadCallback3 = new FontLoadCallback(this);
                BackgroundJob backgroundJob3 = new BackgroundJob<>();
                backgroundJob3.task = fontLoadTask3;
                backgroundJob3.callback = fontLoadCallback3;
                backgroundJob3.executor = null;
                backgroundJob3.execute();
                BitmapUtils.isFeatureEnabled();
            }
        }
        // The spinner stops right after the job is started, not when the job reports back.
        SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefresh;
        if (swipeRefreshLayout2 != null) {
            swipeRefreshLayout2.setRefreshing(false);
        }
    }

    /**
     * Stores the input in lastJson before parsing it with FontManager's shared Gson. Malformed
     * JSON makes Gson throw a JsonSyntaxException that this method doesn't catch.
     */
    public final FontFamilyResponse parseFontResponse(String str) {
        this.lastJson = str;
        return FontManager.getInstance().getGson().fromJson(str, FontFamilyResponse.class);
    }

    /**
     * Puts the family's first font, its URL and the catalog id into the result intent, then
     * finishes the host activity. The family needs at least one font, or get(0) throws.
     */
    public final void returnSelectedFont(FontCatalog fontFamilyObj) {
        BitmapUtils.isFeatureEnabled();
        Intent intent = new Intent();
        String fontUrl = fontFamilyObj.getFontList().get(0).getFontUrl();
        intent.putExtra("OB_FONT", fontFamilyObj.getFontList().get(0));
        intent.putExtra("FONT_PATH", fontUrl);
        intent.putExtra("FONT_FAMILY_ID", fontFamilyObj.getCatalogId());
        String str = "onActivityResult: url :" + fontUrl + "\nfamilyId : " + fontFamilyObj.getCatalogId();
        BitmapUtils.isFeatureEnabled();
        activity.setResult(31122018, intent);
        activity.finish();
    }

    /**
     * Shows emptyView when fonts is null or empty and hides it otherwise. After onDestroyView,
     * emptyView is null and nothing happens.
     */
    public final void updateEmptyView() {

        if (emptyView != null) {

            if (fonts == null || fonts.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);

            } else {
                emptyView.setVisibility(View.GONE);

            }

        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is copied from the inherited baseActivity after super.onAttach, not taken from
        // context. onCreate passes it to FileManager.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        fontDownloader = new FileManager(activity);
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips until the first load has run. After that it reloads only when the cache
                // holds non-empty JSON that differs from lastJson, and a null lastJson after
                // clearReferences blocks it.
                if (initialLoad) {
                    return;
                }
                String json = FontCache.getInstance().getJson();
                if (!json.isEmpty() && lastJson != null && !lastJson.equals(json)) {
                    lastJson = json;
                    loadFonts();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Looks up every view the other callbacks use. Swipe-to-refresh is disabled here, though
        // loadFonts still drives its spinner.
        View inflate = layoutInflater.inflate(R.layout.ob_font_download_fragment, viewGroup, false);
        rootView = (RelativeLayout) inflate.findViewById(ViewIds2.rootView);
        swipeRefresh = (SwipeRefreshLayout) inflate.findViewById(ViewIds2.swipeRefresh);
        swipeRefresh.setEnabled(false);
        recyclerView = (RecyclerView) inflate.findViewById(ViewIds2.listDownloadFont);
        errorView = (RelativeLayout) inflate.findViewById(ViewIds2.errorView);
        emptyView = (RelativeLayout) inflate.findViewById(ViewIds2.emptyView);
        errorProgress = (ProgressBar) inflate.findViewById(ViewIds2.errorProgressBar);
        ((TextView) inflate.findViewById(ViewIds2.labelError)).setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtils.isFeatureEnabled();
        clearReferences();
    }

    /**
     * Releases views and listeners only. fonts, handler and refreshRunnable survive, so a later
     * onCreateView can rebuild the list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BitmapUtils.isFeatureEnabled();
        RecyclerView recyclerView2 = recyclerView;
        if (recyclerView2 != null) {
            // Detaching the adapter lets RecyclerView release its views and holders before the
            // field is dropped.
            recyclerView2.setAdapter(null);
            recyclerView = null;
        }
        ItemHolder adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.itemRemoveListener = null;
            adapter2.itemClickListener = null;
            adapter = null;
        }
        if (itemTouchHelper != null) {
            itemTouchHelper = null;
        }
        SwipeRefreshLayout swipeRefreshLayout = swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        RelativeLayout relativeLayout = errorView;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(null);
            errorView = null;
        }
        if (errorProgress != null) {
            errorProgress = null;
        }
        RelativeLayout relativeLayout2 = rootView;
        if (relativeLayout2 != null) {
            relativeLayout2.removeAllViews();
            rootView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BitmapUtils.isFeatureEnabled();
        // Repeats the clearReferences call made in onDestroy. Its guards make this second pass
        // change nothing.
        clearReferences();
    }

    @Override
    public void onPause() {
        super.onPause();
        BitmapUtils.isFeatureEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the list and the swipe and error-view reloads, then loads once. initialLoad is cleared
     * only after that load, so refreshRunnable can't start a second one meanwhile.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SwipeRefreshLayout swipeRefreshLayout = swipeRefresh;
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.obFontColorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.obFontColorEnd));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFonts();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the error view shows its progress bar and retries the load.
                errorProgress.setVisibility(View.VISIBLE);
                loadFonts();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ItemHolder(activity, this.fonts);
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.itemClickListener = new FontItemClickListener(this);
        adapter.itemRemoveListener = new ItemRemover(this);
        recyclerView.setAdapter(adapter);
        loadFonts();
        initialLoad = false;
    }

    /**
     * Posts refreshRunnable each time the fragment turns visible. Before onCreate and after
     * clearReferences, handler is null, so nothing is posted.
     */
    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z && handler != null && refreshRunnable != null) {
            handler.post(refreshRunnable);
        }
    }
}
