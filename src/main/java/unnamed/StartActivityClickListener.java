/*
 * Click handler on the sticker catalog that opens BaseFragmentActivity from the current sticker
 * list page and tells it which catalog the user came from. It does nothing unless the pager
 * adapter exists and its current page is a StickerListFragment. After launching, it cancels the
 * rewarded ad retry and dismisses the catalog's loading dialog if one is shown.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.activity.BaseFragmentActivity;

public class StartActivityClickListener implements View.OnClickListener {

    public final StickerCatalogFragment host;

    public StartActivityClickListener(StickerCatalogFragment stickerCatalogFragment) {
        this.host = stickerCatalogFragment;
    }

    @Override
    public void onClick(View view) {

        String TAG;
        TAG = StickerCatalogFragment.TAG;

        StickerCatalogFragment.CatalogPagerAdapter catalogPagerAdapter = host.pagerAdapter;
        if (catalogPagerAdapter != null) {
            Fragment fragment = catalogPagerAdapter.currentFragment;
            if (fragment != null && (fragment instanceof StickerListFragment))
            {
                int catalogType = host.logoStickerType;

                StickerListFragment stickerListFragment = (StickerListFragment) fragment;

                Intent intent = new Intent(stickerListFragment.hostActivity, BaseFragmentActivity.class);
                Bundle bundle = new Bundle();
                // Maps the catalog type to its source label: 1 gives "graphics", 2 "shapes", 3
                // "text_art", and any other value an empty string.
                bundle.putString("come_from", catalogType == 1 ? "graphics" : catalogType == 2 ? "shapes" : catalogType == 3 ? "text_art" : "");
                intent.putExtra("bundle", bundle);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);

                // The activity is started from the list fragment, not from the catalog fragment.
                stickerListFragment.startActivity(intent);
                AdManager2.getInstance().cancelRetryRewardedAdShowing();

                BaseDialog loadingDialog = host.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }
        }

    }
}
