/*
 * Handles results from a stock video card for its owning fragment. With z true it opens an info
 * dialog showing the clip's author, source and tags; with z false it opens the clip, either
 * directly for premium users or after an interstitial ad. Almost all state lives on the owner: the
 * dialog's views, the tag adapter and the chosen item are written into its public fields. The
 * dialog's listeners are built from those same fields.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageClickListener implements StockItemListener {

    public final StockVideoFragment owner;

    @Override // unnamed.StockItemListener
    public void onStateChanged(int i) {
    }

    public ImageClickListener(StockVideoFragment stockVideoFragment) {
        owner = stockVideoFragment;
    }

    @Override // unnamed.StockItemListener
    public void onResult(boolean z, Object obj, int i) {
        // A result that arrives while pendingReset is set is dropped whole, which suppresses
        // repeated taps. The flag is set before any other work is done.
        if (!owner.pendingReset) {
            owner.pendingReset = true;
            Handler handler = owner.handler;
            if (handler != null) {
                Runnable runnable = owner.resetTask;
                if (runnable != null) {
                    // resetTask is posted to run 500 ms later, and only when both the handler and
                    // the task exist.
                    handler.postDelayed(runnable, 500L);
                }
            }
            if (z) {
                Log.i(StockVideoFragment.tag, "OnStockImageMenuClick: ");
                try {
                    // An object of any other type takes this branch but shows nothing.
                    if (obj instanceof StockVideoItem) {
                        Log.i(StockVideoFragment.tag, "Card Click -> " + obj.toString());
                        StockVideoItem stockImageItem = (StockVideoItem) obj;
                        // With no network, no info dialog is shown.
                        if (ObStockVidAppUtils.isNetworkConnected(this.owner.activity)) {
                            BaseDialog.AppDialogBuilder builder = new BaseDialog.AppDialogBuilder(this.owner.activity);
                            View view = this.owner.getLayoutInflater().inflate(R.layout.ob_stock_vid_img_info_dialog, null);
                            builder.setView(view);
                            StockVideoFragment stockImgFragment = this.owner;
                            // The dialog's views are stored on the owner, so each new dialog
                            // replaces the views kept from the previous one.
                            stockImgFragment.spareButton = (TextView) view.findViewById(ViewIds3.txtSource);
                            StockVideoFragment stockImgFragment2 = this.owner;
                            stockImgFragment2.spareLabel = (TextView) view.findViewById(ViewIds3.txtBy);
                            StockVideoFragment stockImgFragment3 = this.owner;
                            stockImgFragment3.secondaryList = (RecyclerView) view.findViewById(ViewIds3.txtTag);
                            TextView textView = (TextView) view.findViewById(ViewIds3.btnClose);
                            // Splits on commas and trims the spaces around them: "nature, sky
                            // ,sea" gives [nature, sky, sea]. Spaces at either end of the whole
                            // string are kept, and an empty string gives a single empty tag.
                            ArrayList<String> tagList = new ArrayList<>(Arrays.asList(stockImageItem.getTags().split("\\s*,\\s*")));
                            this.owner.secondaryList.setLayoutManager(new LinearLayoutManager(this.owner.activity, LinearLayoutManager.HORIZONTAL, false));
                            StockVideoFragment stockImgFragment4 = this.owner;
                            stockImgFragment4.tagAdapter = new StockTagAdapter(stockImgFragment4.activity, tagList, 1);
                            this.owner.secondaryList.setAdapter(this.owner.tagAdapter);
                            this.owner.tagAdapter.notifyDataSetChanged();
                            owner.spareLabel.setText(stockImageItem.getUser());
                            owner.spareButton.setText("Pixabay");
                            StockVideoFragment stockImgFragment5 = this.owner;
                            // 8 is Paint.UNDERLINE_TEXT_FLAG; OR-ing it in underlines the text and
                            // keeps the existing flags.
                            stockImgFragment5.spareLabel.setPaintFlags(stockImgFragment5.spareLabel.getPaintFlags() | 8);
                            StockVideoFragment stockImgFragment6 = this.owner;
                            stockImgFragment6.spareButton.setPaintFlags(stockImgFragment6.spareButton.getPaintFlags() | 8);
                            // A one-element array lets each listener below receive the same dialog
                            // reference.
                            BaseDialog[] dialogs = {builder.create()};
                            dialogs[0].show();
                            this.owner.tagAdapter.tagClickListener = new TagClickListener(owner, dialogs);
                            owner.spareLabel.setOnClickListener(new PixabayUserClickListener(owner, stockImageItem, dialogs));
                            owner.spareButton.setOnClickListener(new SourceClickListener(owner, dialogs));
                            textView.setOnClickListener(new InfoDialogCloseListener(owner, dialogs));
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                owner.stockItem = (StockVideoItem) obj;
                if (owner.stockItem != null) {
                    Log.i(StockVideoFragment.tag, "showAd: showAdScreen: ");
                    // Premium users go straight to the preview. Other users need a network
                    // connection, and the owner is the ad callback; without a connection nothing
                    // happens.
                    if (AppState.getInstance().premium) {
                        owner.openPreview();
                    } else if (ObStockVidAppUtils.isNetworkConnected(owner.activity)) {
                        AdManager2.getInstance().showInterstitialAd(owner.activity, owner, AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, false);
                    }
                }
            }
        }
    }
}
