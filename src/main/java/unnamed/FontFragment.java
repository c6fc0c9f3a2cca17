/*
 * Shows a list of font families, each row holding its own inner list of font variants, followed by
 * a "More" entry that opens a separate font picker activity. Font data arrives as JSON from
 * FontCache; refreshFontList parses it, drops families whose names match FontManager's hidden
 * list, and records those hidden families' font URLs in fontUrls. It then appends a null entry for
 * "More" and starts a background load job. scrollToSelectedFont searches fontFamilies in a
 * background job for AppConstants.FONT and writes the group and font indices into AppConstants;
 * both the job's result callback and the adapter read those indices to scroll. The fragment and
 * FontFamilyAdapter hold the same fontFamilies list instance, so refreshFontList changes what the
 * adapter shows directly, and refreshFontList does nothing until onViewCreated has built the
 * adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.karumi.dexter.R;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Handles clicks on the cancel and select-font buttons, and receives session tokens through
 * FragmentCallbacks.
 */
public class FontFragment extends BaseFragment2 implements View.OnClickListener, FragmentCallbacks {

    //Url of the font last matched in the list
    public static String selectedFontUrl = "";

    /**
     * Set in onCreate from a string resource and kept static so other code can read it without an
     * instance.
     */
    public static String tooltipText = "";

    /**
     * Filled in onAttach from the inherited baseActivity; used for layout managers, assets and
     * intents.
     */
    public Activity activity;

    public ImageView selectNewFontButton;
    public RecyclerView fontListView;
    public FontFamilyAdapter fontAdapter;
    /**
     * Handed to the adapter in onViewCreated; onActivityResult casts it to EditorFragment to apply
     * a picked font.
     */
    public EditListener fontChangeListener;
    public ImageView cancelButton;
    public Gson gson;

    /**
     * Job started by refreshFontList; kept so releaseResources can cancel it.
     */
    public BackgroundJob<Boolean> loadTask;
    /**
     * Job started by scrollToSelectedFont; kept so releaseResources can cancel it.
     */
    public BackgroundJob<Boolean> adapterLoadTask;

    /**
     * Same instance the adapter displays; a null entry at the end stands for the "More" row.
     */
    public ArrayList<FontCatalog> fontFamilies = new ArrayList<>();

    public HashMap<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * URLs of every font in a hidden family, filled by refreshFontList and checked by
     * scrollToSelectedFont to drop a selection that points into a hidden family.
     */
    public ArrayList<String> fontUrls = new ArrayList<>();

    /**
     * Starts as "" so the first non-empty cache JSON counts as different and triggers a refresh;
     * refreshFontList needs it to be non-empty.
     */
    public String fontFamilyJson = "";

    /**
     * Stores the token in PremiumManager's preferences; commit writes it synchronously before
     * returning.
     */
    @Override
    public void saveSessionToken(String sessionToken) {

        PremiumManager lPremiumManager = PremiumManager.getInstance();
        lPremiumManager.editor.putString("session_token", sessionToken);
        lPremiumManager.editor.commit();
    }

    /**
     * Runs from both onDestroy and onDetach, so a second call finds everything null and does
     * nothing. Because fontFamilyJson ends up null, later refreshFontList and onResume calls skip
     * their work instead of touching the cleared lists.
     */
    public final void releaseResources() {
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }

        if (adapterLoadTask != null) {
            adapterLoadTask.cancel();
            adapterLoadTask = null;
        }

        if (fontChangeListener != null) {
            fontChangeListener = null;
        }

        if (gson != null) {
            gson = null;
        }

        if (fontFamilies != null) {
            fontFamilies.clear();
            fontFamilies = null;
        }

        if (fontUrls != null) {
            fontUrls.clear();
            fontUrls = null;
        }

        if (typefaceCache != null) {
            typefaceCache.clear();
            typefaceCache = null;
        }

        if (fontFamilyJson != null) {
            fontFamilyJson = null;
        }
    }

    /**
     * Lazily creates the shared Gson; releaseResources can null it, and the next call creates it
     * again.
     */
    public final Gson getGson() {

        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Returns a cached typeface if one exists, otherwise builds one from assets or a file and
     * caches it. A null or empty path, a failed load or any thrown error gives Typeface.DEFAULT
     * instead of null.
     */
    public final Typeface loadTypeface(String fontPath) {
        Typeface typeface = null;
        Typeface lTypeface = Typeface.DEFAULT;
        try {

            if (fontPath != null && !fontPath.isEmpty()) {

                // An empty or released cache skips the lookup and goes straight to loading.
                if (typefaceCache != null && typefaceCache.size() > 0) {

                    typeface = typefaceCache.get(fontPath);

                    if (typeface != null) {
                        return typeface;
                    }
                }

                //Font bundled in assets, otherwise a file on storage
                if (fontPath.startsWith("fonts/")) {
                    typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
                } else {
                    typeface = Typeface.createFromFile(fontPath.replace("file://", ""));
                }

                if (typeface != null) {

                    // After releaseResources the cache is null; the typeface is still returned,
                    // just not cached.
                    if (typefaceCache != null) {
                        typefaceCache.put(fontPath, typeface);
                    }

                    return typeface;
                }

            }

        } catch (Throwable e) {
            // Loading a missing or unreadable font throws, and the caller gets the default
            // typeface.
            e.printStackTrace();
            return lTypeface;
        }
        return lTypeface;
    }

    /**
     * Rebuilds fontFamilies from fontFamilyJson minus the hidden families, then starts a
     * background load for the rebuilt list. If the JSON holds no families, the old list is left as
     * it was.
     */
    public final void refreshFontList() {

        // The adapter exists only after onViewCreated, so a call made before then, or after
        // onDestroyView, does nothing.
        if (fontFamilyJson != null && !fontFamilyJson.isEmpty() && fontAdapter != null) {

            FontFamilyResponse fontFamilyResponse = getGson().fromJson(fontFamilyJson, FontFamilyResponse.class);

            //Blocked font list kept by the font manager
            FontFamilyResponse hiddenFontResponse = getGson().fromJson(FontManager.getInstance().hiddenFontJson, FontFamilyResponse.class);

            if (fontFamilyResponse != null && fontFamilyResponse.getData() != null
                    && fontFamilyResponse.getData().getFontFamily() != null
                    && StringUtils.countFontFamilies(fontFamilyResponse) > 0) {


                //Fill all available font list from font picker
                ArrayList<FontCatalog> availableFonts = new ArrayList<>(fontFamilyResponse.getData().getFontFamily());

                //total count
                int oldSize = fontFamilies.size();
                // The adapter shares this list, so it must be told about the removal before new
                // rows are added.
                fontFamilies.clear();
                fontAdapter.notifyItemRangeRemoved(0, oldSize);

                // A null or empty blocked list leaves blockedFonts empty, so every named family is
                // added below.
                ArrayList<FontCatalog> blockedFonts = new ArrayList<>();
                if (hiddenFontResponse != null && hiddenFontResponse.getData() != null
                        && hiddenFontResponse.getData().getFontFamily() != null
                        && StringUtils.countFontFamilies(hiddenFontResponse) > 0) {

                    //Fill blocked font list
                    blockedFonts.addAll(hiddenFontResponse.getData().getFontFamily());
                }

                    // Example: available [A, B, C] with hidden [B] gives fontFamilies [A, C,
                    // null], and B's font URLs are added to fontUrls.
                    if (availableFonts.size() > 0) {

                        for (int index = 0; index < availableFonts.size(); index++) {

                            String familyName = availableFonts.get(index).getName();

                            if (familyName != null && !familyName.isEmpty()) {

                                //Check for blocked font
                                if (blockedFonts.size() > 0) {
                                    // Set if any hidden name equals this family's name; checked
                                    // only after every hidden entry has been scanned.
                                    boolean isBlocked = false;
                                    for (FontCatalog blockedFontItem : blockedFonts) {
                                        String blockedName = blockedFontItem.getName();

                                        if (blockedName != null && !blockedName.isEmpty()) {

                                            // Only an equal name marks a family as blocked; an
                                            // unblocked family is added once after all blocked
                                            // names are checked.
                                            if (!familyName.equals(blockedName)) {
                                                // A hidden entry with a different name skips the URL
                                                // recording below.
                                                continue;
                                            }
                                            isBlocked = true;

                                            //Remember blocked font urls, used to reset a blocked selection
                                            if (fontUrls != null) {
                                                // Each hidden family's URLs are added every time it
                                                // matches during a refresh, so entries can repeat.
                                                // Only contains() reads this list, so repeats do not
                                                // matter.
                                                for (FontItem blockedFont : blockedFontItem.getFontList()) {
                                                    fontUrls.add(blockedFont.getFontUrl());
                                                }
                                            }
                                        }
                                    }
                                    if (!isBlocked) {
                                        // Takes the family at the same index from the parsed
                                        // response, which lines up with availableFonts because
                                        // that list was copied from the same response.
                                        fontFamilies.add((FontCatalog) StringUtils.getFontFamilyAt(fontFamilyResponse, index));
                                    }
                                } else {
                                    fontFamilies.add((FontCatalog) StringUtils.getFontFamilyAt(fontFamilyResponse, index));
                                }

                            }
                        }

                    }


                //Null entry shows the "More" button
                fontFamilies.add(null);

                //Fill data in this async
                try {
                    // The background task gets the rebuilt list and the callback gets this
                    // fragment; the job is stored in loadTask before execute so it can be
                    // cancelled.
                    FontLoadBackground lFontLoadBackground = new FontLoadBackground(this, fontFamilies);
                    FontLoadCallback lFontLoadCallback = new FontLoadCallback(this);

                    BackgroundJob<Boolean> job = new BackgroundJob<>();
                    job.task = lFontLoadBackground;
                    job.callback = lFontLoadCallback;
                    job.executor = null;
                    loadTask = job;
                    job.execute();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts the picker with request code 1712, which onActivityResult checks. With no host
     * activity it only calls BitmapUtils.logDebug and starts nothing.
     */
    public final void openFontPicker() {
        FontManager.getInstance().getClass();
        try {
            Intent intent = new Intent();
            if (getLifecycleActivity() != null) {
                intent.setClass(getLifecycleActivity(), ObFontMainActivity.class);
                startActivityForResult(intent, 1712);
            } else {
                BitmapUtils.logDebug();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the group and font indices of AppConstants.FONT in the background, then animates the
     * list and scrolls to them on the result callback.
     */
    public void scrollToSelectedFont(boolean isReset) {

        try {

            //Only rescan when the selected font changed or a reset is requested
            if (!selectedFontUrl.equals(AppConstants.FONT) || isReset) {

                BackgroundJob.Task asyncTask = new BackgroundJob.Task() {
                    @Override
                    public Object perform() {

                        try {

                            boolean isCleared = false;

                            //Reset selection if the selected font belongs to a blocked family
                            if (fontUrls != null && fontUrls.size() > 0) {
                                // A selection whose URL belongs to a hidden family is cleared
                                // rather than searched for.
                                if (AppConstants.FONT != null && !AppConstants.FONT.isEmpty()) {
                                    if (fontUrls.contains(AppConstants.FONT)) {
                                        isCleared = true;

                                        //Reset indices
                                        AppConstants.selectedGroupIndex = -1;
                                        AppConstants.selectedFontIndex = -1;
                                        selectedFontUrl = "";
                                    }
                                }
                            }

                            // A selection that was just cleared is not searched for again.
                            if (!isCleared && fontFamilies != null && fontAdapter != null && fontFamilies.size() > 0) {

                                //Find selected font in local list
                                for (int index = 0; index < fontFamilies.size(); index++) {

                                    // Skips the trailing null "More" entry.
                                    if (fontFamilies.get(index) != null) {

                                        if (fontFamilies.get(index).getFontList() != null
                                                && fontFamilies.get(index).getFontList().size() > 0) {

                                            for (int innerIndex = 0; innerIndex < fontFamilies.get(index).getFontList().size(); innerIndex++) {

                                                FontItem item = (FontItem) fontFamilies.get(index).getFontList().get(innerIndex);

                                                // AppConstants.FONT is read without a
                                                // null check here; the earlier null test only guards
                                                // the blocked-url branch.
                                                if (AppConstants.FONT.equals(item.getFontUrl())) {

                                                    AppConstants.selectedGroupIndex = index;
                                                    AppConstants.selectedFontIndex = innerIndex;
                                                    selectedFontUrl = AppConstants.FONT;

                                                    // Leaves only the inner loop, so if the same URL
                                                    // appears in two families, the later family's
                                                    // indices are the ones kept.
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                        } catch (Throwable e) {
                            // Errors are printed, and the task still returns TRUE, so the callback
                            // always runs its refresh.
                            e.printStackTrace();
                        }


                        return Boolean.TRUE;
                    }
                };

                BackgroundJob.Callback callback = new BackgroundJob.Callback() {
                    @Override
                    public void onResult(Object obj) {

                        String message = "Result was: " + (Boolean) obj;

                        //Animate list
                        if (fontAdapter != null) {
                            // Fades the outer list in over 700 ms with no repeat.
                            YoYo.with(Techniques.FadeIn)
                                    .duration(700L)
                                    .repeat(0)
                                    .playOn(fontAdapter.recyclerView);

                            // Rebinding makes onBindViewHolder scroll each inner list, the
                            // selected one to its font and the rest to 0.
                            fontAdapter.notifyDataSetChanged();

                            fontAdapter.recyclerView.scrollToPosition(AppConstants.selectedGroupIndex);
                            // Right after scrollToPosition the row may not be laid out yet, so the
                            // holder can be null; in that case the scroll done on bind covers the
                            // selection.
                            RecyclerView.ViewHolder outerViewHolder = fontAdapter.recyclerView.findViewHolderForAdapterPosition(AppConstants.selectedGroupIndex);

                            if (outerViewHolder != null && outerViewHolder instanceof FontFamilyAdapter.FontListViewHolder) {

                                FontFamilyAdapter.FontListViewHolder tempViewHolder = (FontFamilyAdapter.FontListViewHolder) outerViewHolder;
                                if (AppConstants.selectedFontIndex != -1) {
                                    tempViewHolder.fontListView.smoothScrollToPosition(AppConstants.selectedFontIndex);
                                }
                            }

                        }
                    }

                };

                // Stored in adapterLoadTask before execute so releaseResources can cancel it.
                BackgroundJob<Boolean> job = new BackgroundJob<>();
                job.task = asyncTask;
                job.callback = callback;
                job.executor = null;
                adapterLoadTask = job;
                job.execute();

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the failing URL, code and description to ActivityUtils.buildErrorReport; any exception
     * is printed and ignored.
     */
    public void reportLoadError(int code, String description, String failingUrl) {

        try {
            ActivityUtils.buildErrorReport("Failing load url", "onReceiveError()", "obFontCallbacks",
                    "Error fail to load url " + failingUrl,
                    code, getString(R.string.app_name), description);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens sign-up only while the fragment is attached, passing "come_from" inside a nested
     * bundle along with fragment code 4.
     */
    public void openSignUp() {

        if (activity != null && isAdded()) {

            Intent intentSignUp = new Intent(activity, BaseFragmentActivity.class);
            Bundle args = new Bundle();
            args.putString("come_from", "font");
            intentSignUp.putExtra("bundle", args);
            intentSignUp.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(intentSignUp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the picker's request code and expected result code, and only when both the
        // path and family id extras are present.
        if (requestCode == 1712 && resultCode == 31122018 && data != null
                && data.hasExtra("FONT_PATH") && data.hasExtra("FONT_FAMILY_ID")) {

            FontManager.getInstance().getClass();
            // The cache is read before the font is applied so it can be compared with the current
            // JSON below.
            String fontJsonFromCache = FontCache.getInstance().getJson();

            String fontPath = data.getStringExtra("FONT_PATH");

            if (fontChangeListener != null) {
                // loadTypeface never returns null, so the editor gets at least the default
                // typeface.
                Typeface customTypeface = loadTypeface(fontPath);
                ((EditorFragment) fontChangeListener).applyFontToText(0, fontPath, customTypeface);
            }


            // New family data rebuilds the list. Otherwise the selection is rescanned with a
            // reset, so it is recomputed even if selectedFontUrl already matches.
            if (!fontJsonFromCache.isEmpty() && fontFamilyJson != null && !fontFamilyJson.equals(fontJsonFromCache)) {
                fontFamilyJson = fontJsonFromCache;

                //Refresh font list
                refreshFontList();
            } else {
                //No new font data
                scrollToSelectedFont(true);
            }

            //Font Id
            int selectedFontFamilyId = data.getIntExtra("FONT_FAMILY_ID", -1);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity is inherited from the base fragment and is assumed to be set by its
        // onAttach call above.
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case com.gifmaker.videobanner.animated.R.id.btnCancel:
                // Clearing it makes the next scrollToSelectedFont call rescan.
                selectedFontUrl = "";

                try {
                    FragmentManager fManager = getFragmentManager();
                    // Pops this fragment's back-stack entry when there is one.
                    if (fManager != null && fManager.getBackStackEntryCount() > 0) {
                        fManager.popBackStack();
                    } else {
                        getChildFragmentManager().getBackStackEntryCount();
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            case com.gifmaker.videobanner.animated.R.id.btnSelectNewFont:

                //Launch font picker
                openFontPicker();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates Gson early so onViewCreated's check that gson is not null passes.
        getGson();

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("font_path");
        }

        // Resolved once here and stored in the static field.
        tooltipText = getString(com.gifmaker.videobanner.animated.R.string.tool_tip_for_font);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(com.gifmaker.videobanner.animated.R.layout.text_font_list_new, container, false);

        selectNewFontButton = (ImageView) view.findViewById(com.gifmaker.videobanner.animated.R.id.btnSelectNewFont);
        fontListView = (RecyclerView) view.findViewById(com.gifmaker.videobanner.animated.R.id.listAllFontFamily);

        // The cancel button is looked up only outside portrait; in portrait it stays null, and
        // onViewCreated uses it only in its landscape branch.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            cancelButton = (ImageView) view.findViewById(com.gifmaker.videobanner.animated.R.id.btnCancel);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with onDetach; releaseResources allows being called twice.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        // Drops the adapter, view references and click listeners because the views are gone;
        // fontFamilies and the JSON stay for a recreated view.
        super.onDestroyView();

        if (fontListView != null) {
            fontListView.setAdapter(null);
            fontListView = null;
        }


        if (fontAdapter != null) {
            fontAdapter.fontChangeListener = null;
            fontAdapter = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (selectNewFontButton != null) {
            selectNewFontButton.setOnClickListener(null);
            selectNewFontButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases data even if onDestroy did not run first.
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Load font details from cache
        FontManager.getInstance().getClass();
        // Picks up font data the picker may have downloaded while the fragment was paused.
        String fontJsonFromCache = FontCache.getInstance().getJson();

        if (!fontJsonFromCache.isEmpty()) {
            // A null fontFamilyJson, which happens after releaseResources, skips the refresh.
            if (fontFamilyJson != null && !fontFamilyJson.equals(fontJsonFromCache)) {
                fontFamilyJson = fontJsonFromCache;

                //Refresh font list
                refreshFontList();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Portrait shows families side by side in a horizontal list; other orientations stack them
        // vertically and wire the cancel button.
        super.onViewCreated(view, savedInstanceState);

        selectNewFontButton.setOnClickListener(this);

        if (ActivityUtils.isActivityAlive(activity)) {

            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayoutManager fontListLayout = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                fontListView.setLayoutManager(fontListLayout);
            } else {
                LinearLayoutManager fontListLayout = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                fontListView.setLayoutManager(fontListLayout);
                cancelButton.setOnClickListener(this);

                //Show font tip if it was not shown yet
                ImageView tipAnchor = selectNewFontButton;
                // The tip is posted 200 ms later only while the "is_font_tip_show" preference is
                // still false.
                if (tipAnchor != null && !PremiumManager.getInstance().prefs.getBoolean("is_font_tip_show", false)) {
                    try {
                        new Handler().postDelayed(new FontTipRunnable(this, tipAnchor, 3), 200L);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }


            }
        }

        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            // Builds the adapter around the fragment's own list so later refreshes show up in it;
            // it is skipped after releaseResources has nulled the list.
            if (fontFamilies != null && fontListView != null) {
                FontFamilyAdapter adapter = new FontFamilyAdapter(activity, fontFamilies, fontListView);
                fontAdapter = adapter;
                adapter.fontChangeListener = fontChangeListener;
                fontListView.setAdapter(adapter);
            }
        }


        String sessionToken = PremiumManager.getInstance().getSessionToken();

        //Pick a random house ad
        ArrayList<HouseAdApp> houseAdList = AppPromotion.getInstance().getAdvertises();
        String houseAdJson;

        // Shuffles the ads and serialises the first one; with no ads, or with gson released, an
        // empty string is sent.
        if (houseAdList.size() > 0 && gson != null) {
            Collections.shuffle(houseAdList);
            houseAdJson = getGson().toJson(houseAdList.get(0));
        } else {
            houseAdJson = "";
        }

        // Passes the token, this fragment as listener, the ad-free flag, a busy flag and the ad
        // JSON to the shared FontManager.
        FontManager lFontManager = FontManager.getInstance();
        lFontManager.accessToken = sessionToken;
        lFontManager.listener = this;
        lFontManager.isAppAdFree = PremiumManager.getInstance().isPurchasedAdFree();
        lFontManager.busy = true;
        lFontManager.houseAdJson = houseAdJson;

        //Refresh list
        refreshFontList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            scrollToSelectedFont(false);
        }
    }

/************* Start FontFamilyAdapter **************/

    public class FontFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Passed to every inner FontVariantAdapter as its editor; onDestroyView clears it.
         */
        public EditListener fontChangeListener;
        /**
         * Same instance as the fragment's list, passed in the constructor.
         */
        public ArrayList<FontCatalog> fontFamilies = new ArrayList<>();
        public boolean isPortrait = true;
        public Activity activity;
        public RecyclerView recyclerView;

        public FontFamilyAdapter(Activity activity, ArrayList<FontCatalog> fontFamilies, RecyclerView recyclerView) {
            this.activity = activity;
            this.fontFamilies = fontFamilies;
            this.recyclerView = recyclerView;

            // Orientation is read once, when the adapter is built.
            this.isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return fontFamilies == null ? 0 : fontFamilies.size();
        }

        @Override
        public int getItemViewType(int position) {

            //Font families list data
            if (fontFamilies.get(position) != null) {
                return 0;
            }

            //More font button
            else {
                return 1;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof FontListViewHolder) {

                try {
                    FontListViewHolder viewHolder = (FontListViewHolder) holder;
                    FontCatalog currentFontFamily = fontFamilies.get(position);

                    if (isPortrait) {
                        // Inner lists run across the outer list: vertical inside a horizontal
                        // outer list in portrait, and horizontal otherwise.
                        LinearLayoutManager tempAllFontLayout = new LinearLayoutManager(FontFragment.this.activity, RecyclerView.VERTICAL, false);
                        viewHolder.fontListView.setLayoutManager(tempAllFontLayout);
                    } else {
                        LinearLayoutManager tempAllFontLayout = new LinearLayoutManager(FontFragment.this.activity, RecyclerView.HORIZONTAL, false);
                        viewHolder.fontListView.setLayoutManager(tempAllFontLayout);
                    }

                    //Fill Inner font list
                    FontVariantAdapter fontVariantAdapter = new FontVariantAdapter(activity, currentFontFamily.getFontList(), recyclerView, viewHolder);

                    fontVariantAdapter.editor = fontChangeListener;

                    viewHolder.fontListView.setAdapter(fontVariantAdapter);

                    //Request to smooth scroll the fonts if matched
                    if (AppConstants.selectedFontIndex != -1) {
                        if (AppConstants.selectedGroupIndex == viewHolder.getAdapterPosition()) {
                            viewHolder.fontListView.smoothScrollToPosition(AppConstants.selectedFontIndex);
                        } else {
                            viewHolder.fontListView.smoothScrollToPosition(0);
                        }
                    }

                } catch (Throwable e) {
                    // Any error while binding is printed, and the row is left as it was.
                    e.printStackTrace();
                }


            } else if (holder instanceof MoreViewHolder) {
                final MoreViewHolder viewHolder = (MoreViewHolder) holder;
                // The listener is set again on each bind; a click opens the font picker.
                viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String currentFontUrl = FontFragment.selectedFontUrl;

                        //Move to font picker activity
                        openFontPicker();
                    }
                });

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            //Font Data
            if (viewType == 0) {

                View view = StringUtils.inflate(parent, com.gifmaker.videobanner.animated.R.layout.card_font_vertical_font_list, parent, false);
                return new FontListViewHolder(view);
            }

            //More button
            else {

                View view = StringUtils.inflate(parent, com.gifmaker.videobanner.animated.R.layout.card_font_more, parent, false);
                return new MoreViewHolder(view);
            }
        }

        /**
         * Holds the inner variant list; scrollToSelectedFont's callback casts the holder to this
         * type to scroll it.
         */
        public class FontListViewHolder extends RecyclerView.ViewHolder {

            public RecyclerView fontListView;

            public FontListViewHolder(View itemView) {
                super(itemView);

                fontListView = (RecyclerView) itemView.findViewById(com.gifmaker.videobanner.animated.R.id.listAllFont);

            }

        }

        /**
         * Holds the "More" text button that opens the font picker.
         */
        public class MoreViewHolder extends RecyclerView.ViewHolder {

            public TextView moreButton;

            public MoreViewHolder(View itemView) {
                super(itemView);

                moreButton = (TextView) itemView.findViewById(com.gifmaker.videobanner.animated.R.id.btnGetMore);

            }

        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

    }

/************* End FontFamilyAdapter **************/
}
