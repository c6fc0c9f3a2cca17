/*
 * Fills a ViewPager with one inflated page per ad in the list it was given. instantiateItem loads
 * the banner through the image loader, hides the spinner when the load ends either way, and wires
 * a tap to open the ad's URL. destroyItem clears the image and removes the page. The page view
 * itself is the key object handed back to the pager.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

/**
 * Slider of ad banners (the GIF for content type 2, else the compressed still). A tap opens the
 * ad's link and records the install click.
 */
public class AdvertisePagerAdapter extends PagerAdapter {

    public Activity activity;
    public ArrayList<HouseAdApp> advertises;
    public ImageRequestManager imageLoader;

    public AdvertisePagerAdapter(Activity activity, ArrayList<HouseAdApp> advertises, ImageRequestManager imageLoader) {
        this.activity = activity;
        this.advertises = advertises;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // The list is read live, so a caller that changes it must call notifyDataSetChanged for
        // the pager to catch up.
        return advertises.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so comparing identity is all the pager
        // needs.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.ob_ads_pager_item, container, false);
        ImageView banner = page.findViewById(R.id.imgBanner);
        final ProgressBar progressBar = page.findViewById(R.id.imgLoadProgress);
        final HouseAdApp advertise = advertises.get(position);

        // Only content type 2 picks the GIF. A null type or any other value uses the compressed
        // still image.
        String image = advertise.getContentType() != null && advertise.getContentType() == 2
                ? advertise.getFeatureGraphicGif() : advertise.getFgCompressedImg();
        // imageLoader must be a GlideImageLoader, or the cast below throws ClassCastException. A
        // null or empty image URL skips loading and just hides the spinner.
        if (image != null && !image.isEmpty()) {
            ((GlideImageLoader) imageLoader).loadImage(banner, image, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false from either callback leaves Glide to update the target as
                    // usual; the listener only hides the spinner.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }, Priority.IMMEDIATE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing when the ad has no id, or its URL is null or a single
                // character, so no click is recorded without a link to open.
                if (advertise.getAdsId() != null && advertise.getUrl() != null && advertise.getUrl().length() > 1) {
                    BitmapUtils.openUrl(activity, advertise.getUrl());
                    AppPromotion.getInstance().trackAppInstall(advertise.getAdsId(), 7, true);
                }
            }
        });
        // The page is added to the container before it is returned, as the pager expects of
        // instantiateItem.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        ImageView banner = page.findViewById(R.id.imgBanner);
        // Clears the banner through the same GlideImageLoader before the page leaves the
        // container. A page without the banner view is just removed.
        if (banner != null) {
            ((GlideImageLoader) imageLoader).clearImage(banner);
        }
        container.removeView(page);
    }
}
