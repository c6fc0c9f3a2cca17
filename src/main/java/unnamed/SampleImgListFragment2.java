/*
 * Lists sample project cards from CardDataLoader in a vertical RecyclerView and opens a chosen
 * card in EditActivity, showing a CARD_CLICK interstitial first to users who are not ad-free. The
 * list is reloaded in onViewCreated, in onResume, and two seconds after each setUserVisibleHint
 * call. Every reload goes through displayList, which refills the items list the adapter shares.
 * Card taps are handled by MyDesignClickListener. After the ad closes or is not ready,
 * gotoEditScreen builds the editor launch from selectedItem, so selectedItem must be set before
 * showAd. When the notification flag is set in the arguments, the first card opens full screen
 * once.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gifmaker.videobanner.animated.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;
import com.ui.activity.FullScreenActivity;

import java.io.File;
import java.util.ArrayList;

public class SampleImgListFragment2 extends BaseFragment2 implements View.OnClickListener ,AdMobInterstitialHandler.InterstitialListener{
    public RecyclerView recyclerView;
    public MediaGridAdapter adapter;
    /**
     * The adapter receives this same list instance, so displayList changes it in place rather than
     * replacing it.
     */
    public ArrayList<ProjectData> items = new ArrayList();
    public RelativeLayout emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public CardView createButton;
    public Gson gson;
    public ProgressDialog progressDialog;
    public ExportCallback2 helper;
    public CardDataLoader sampleLoader;
    /**
     * Copied from the inherited baseActivity in onAttach, so it is null until the fragment is
     * attached.
     */
    public Activity activity;
    /**
     * When true, onViewCreated opens the first card full screen once and then clears the flag.
     */
    public boolean openFromNotification;
    public int notificationId;
    /**
     * The card to open in the editor; gotoEditScreen does nothing while it is null.
     */
    public ProjectData selectedItem;

    public SampleImgListFragment2() {
        String tag = Constants.TAG;
        openFromNotification = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The boolean flag is read under the key notification_id, and the id defaults to 222
            // when absent.
            openFromNotification = arguments.getBoolean("notification_id", false);
            notificationId = arguments.getInt("notificationId", 222);
        }
        // onAttach runs before onCreate, so activity is normally set here. If the activity is not
        // alive, sampleLoader stays null and the list is never filled.
        if (ActivityUtils.isActivityAlive(activity)) {
            helper = new ExportCallback2(this.activity);
            sampleLoader = new CardDataLoader(activity);
            gson = getGson();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_sample_img_list, container, false);
        this.recyclerView = (RecyclerView) fragmentView.findViewById(R.id.listAllImgByCat);
        this.emptyView = (RelativeLayout) fragmentView.findViewById(R.id.emptyView);
        this.swipeRefresh = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is turned off; the swipe layout only wraps the list.
        this.swipeRefresh.setEnabled(false);
        createButton = (CardView) fragmentView.findViewById(R.id.createYourOwn);
        createButton.setVisibility(View.VISIBLE);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new MediaGridAdapter(this.activity, new GlideImageLoader(this.activity), this.items);
        this.adapter.previewEnabled = true;
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.itemListener = new MyDesignClickListener(this);
        // Sets the empty view from any cards already held; displayList below sets it again from
        // fresh data.
        if (this.items.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        if (this.sampleLoader != null) {
            displayList(this.sampleLoader.getAllCards());
        }
        // Requests a CARD_CLICK interstitial ahead of time so showAd can use it; skipped for
        // ad-free users.
        if (!PremiumManager.getInstance().isPurchasedAdFree() && AdManager2.getInstance() != null) {
            AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.CARD_CLICK);
        }
        // Opens only the first card, and only once, because the flag is cleared after
        // startActivity.
        if (openFromNotification) {
            ArrayList<ProjectData> items = this.items;
            if (items != null && items.size() > 0) {
                ProjectData projectData = items.get(0);
                String imgPath = "";
                if (projectData != null && projectData.getSampleImg() != null && projectData.getSampleImg().length() > 0) {
                    imgPath = projectData.getSampleImg();
                }
                int orientation = 0;
                if (projectData != null) {
                    // A width not greater than the height gives orientation 1, and a wider card
                    // gives 0. For example, 1080x1920 gives 1 and 1920x1080 gives 0.
                    orientation = projectData.getWidth() - projectData.getHeight() <= 0f ? 1 : 0;
                }
                Intent intent = new Intent(this.activity, FullScreenActivity.class);
                intent.putExtra("orientation", orientation);
                intent.putExtra("img_path", imgPath);
                intent.putExtra("image_ratio_width", projectData.getWidth());
                intent.putExtra("image_ratio_height", projectData.getHeight());
                startActivity(intent);
                openFromNotification = false;
            }
        }
    }

    public final void displayList(ArrayList<ProjectData> imgList) {
        ArrayList<ProjectData> projectDatas = new ArrayList();
        for (ProjectData data : imgList) {
            if (data.getSampleImg() != null && !data.getSampleImg().isEmpty()) {
                File destFile = new File(data.getSampleImg().replace("file://", ""));
                if (!destFile.exists()) {
                    data.setPreviewOriginall(Boolean.valueOf(false));
                }
                projectDatas.add(data);
            } else {
                data.setPreviewOriginall(Boolean.valueOf(false));
                projectDatas.add(data);
            }
        }
        this.items.clear();
        this.items.addAll(projectDatas);
        if (this.items.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return this.gson;
    }

    @Override
    public void onClick(View view) {
        // Create-your-own opens BaseFragmentActivity with the value 2 under the
        // EXTRA_FRAGMENT_SIGNUP extra.
        if (view.getId() == R.id.createYourOwn) {
            Intent intent = new Intent(this.activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
            startActivity(intent);
        }
    }

    /**
     * Shows a single-button message dialog for the given fragment. It is skipped when the
     * fragment's activity is gone, and any error while building it is only logged.
     */
    public static void showMessageDialog(SampleImgListFragment2 fragment, String title, String message) {
        try {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(title, message, "Ok");
            confirmDialog.listener = new MessageDialogListener(fragment);
            if (ActivityUtils.isActivityAlive(fragment.baseActivity)) {
                Dialog dialog = confirmDialog.createDialog(fragment.baseActivity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog() {
        String loadingMessage = getString(R.string.loading_ad);
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activity, R.style.RoundedProgressDialog);
            this.progressDialog.setMessage(loadingMessage);
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else if (this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(loadingMessage);
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(loadingMessage);
            this.progressDialog.show();
        }
    }


    @Override
    public void onAdClosed() {
        // The editor opens once the interstitial is dismissed.
        gotoEditScreen();
    }

    /**
     * Picks the first of three launch modes that matches selectedItem. An offline card (isOffline
     * 1) opens with its full JSON, is_offline 1, and its re-edit id or -1. Otherwise, a card whose
     * re-edit id is set and not -1 opens with its JSON. Otherwise, a card with a json id opens by
     * that id, with empty JSON and re-edit id -1. Every branch also needs a non-empty sample image
     * and a non-null isFree; if no branch matches, nothing opens.
     */
    public void gotoEditScreen() {
        if (this.selectedItem != null) {
            if (this.selectedItem.getIsOffline() == 1 && this.selectedItem.getIsFree() != null && this.selectedItem.getSampleImg() != null && !this.selectedItem.getSampleImg().isEmpty()) {
                openEditScreen(1, 0, getGson().toJson(this.selectedItem, ProjectData.class), this.selectedItem.getSampleImg(), this.selectedItem.getWidth(), this.selectedItem.getHeight(), this.selectedItem.getReEdit_Id() != null ? this.selectedItem.getReEdit_Id() : -1, this.selectedItem.getIsFree());
            } else if (!(this.selectedItem.getReEdit_Id() == null || this.selectedItem.getReEdit_Id() == -1 || this.selectedItem.getIsFree() == null || this.selectedItem.getSampleImg() == null || this.selectedItem.getSampleImg().isEmpty())) {
                openEditScreen(0, 0, getGson().toJson(this.selectedItem, ProjectData.class), this.selectedItem.getSampleImg(), this.selectedItem.getWidth(), this.selectedItem.getHeight(), this.selectedItem.getReEdit_Id(), this.selectedItem.getIsFree());
            } else if (this.selectedItem.getJsonId() != null && this.selectedItem.getSampleImg() != null && !this.selectedItem.getSampleImg().isEmpty() && this.selectedItem.getIsFree() != null) {
                openEditScreen(0, this.selectedItem.getJsonId(), "", this.selectedItem.getSampleImg(), this.selectedItem.getWidth(), this.selectedItem.getHeight(), -1, this.selectedItem.getIsFree());
            }
        }
    }

    /**
     * Every value goes to EditActivity as an Intent extra. orientation is always 0, and the
     * notification_id and is_come_from_my_design flags are always true. Nothing starts if the
     * activity is no longer alive.
     */
    public final void openEditScreen(int is_offline, int json_id, String jsonObj, String sampleImgUrl, float width, float height, int re_edit_id, int is_free) {
        if (ActivityUtils.isActivityAlive(this.activity)) {
            Intent intent = new Intent(this.activity, EditActivity.class);
            intent.putExtra("notification_id", true);
            intent.putExtra("orientation", 0);
            intent.putExtra("json_obj", jsonObj);
            intent.putExtra("is_offline", is_offline);
            intent.putExtra("json_id", json_id);
            intent.putExtra("sample_img", sampleImgUrl);
            intent.putExtra("sample_width", width);
            intent.putExtra("sample_height", height);
            intent.putExtra("re_edit_id", re_edit_id);
            intent.putExtra("is_free", is_free);
            intent.putExtra("is_come_from_my_design", true);
            startActivity(intent);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets RecyclerView release its views, and nulling the field stops
        // later use of the destroyed view. onDetach runs the same check, which does nothing once
        // recyclerView is null.
        if (this.adapter != null && this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.adapter != null && this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdManager2.getInstance() != null) {
            // Cancels the ad manager's timer when the fragment is destroyed; onPause and onResume
            // pause and resume the same timer.
            AdManager2.getInstance().cancelTimer();
        }
    }

    @Override
    public void onAdFailedToLoad() {
    }

    @Override
    public void notLoadedYetGoAhead() {
        // When the ad is not ready, the editor opens at once, so a missing ad does not hold up the
        // user.
        gotoEditScreen();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible cancels all notifications this app has posted.
        if (isVisibleToUser && ActivityUtils.isActivityAlive(this.activity) && isAdded()) {
            ((NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
        // Reloads the cards two seconds after every visibility change, whether the fragment became
        // visible or hidden. The Handler posts on the current thread's looper, and any error
        // during the reload is only logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            @TargetApi(16)
            public void run() {
                try {
                    if (SampleImgListFragment2.this.sampleLoader != null) {
                        SampleImgListFragment2.this.displayList(SampleImgListFragment2.this.sampleLoader.getAllCards());
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }, 2000);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().resumeTimer();
            }
            // Refreshes the list every time the fragment resumes, for example after returning from
            // the editor.
            if (this.sampleLoader != null) {
                displayList(this.sampleLoader.getAllCards());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }



    /**
     * Ad-free users go straight to the editor. Other users get the CARD_CLICK interstitial with
     * this fragment as its listener, so onAdClosed or notLoadedYetGoAhead continues to
     * gotoEditScreen. Nothing happens if the activity is no longer alive.
     */
    public void showAd() {
        if (PremiumManager.getInstance().isPurchasedAdFree()) {
            gotoEditScreen();
        } else if (ActivityUtils.isActivityAlive(this.activity)) {
            AdManager2.getInstance().showInterstitialAd(this.activity, this, AdMobInterstitialHandler.InterstitialType.CARD_CLICK, true);
        }
    }

}
