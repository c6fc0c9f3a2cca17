/*
 * RecyclerView adapter over HouseAdApp entries. Each bind fills one row's three views, loads the
 * logo through Glide tied to the activity, and sets a click listener that opens the entry's URL.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

/**
 * List of the company's other apps on the share screen: logo, name and description. A tap opens
 * the app's store page.
 */
public class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.AdViewHolder> {
    public final Activity activity;
    public final ArrayList<HouseAdApp> apps;
    public final ImageRequestManager imageLoader;

    public AdvertiseAdapter(Activity activity, ArrayList<HouseAdApp> apps, ImageRequestManager imageLoader) {
        this.activity = activity;
        this.apps = apps;
        this.imageLoader = imageLoader;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.screens_item_advertise, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        final HouseAdApp app = apps.get(position);
        holder.name.setText(app.getName());
        holder.description.setText(app.getAppDescription());
        String logo = app.getAppLogoThumbnailImg();
        // A missing logo or a dead activity skips Glide, since Glide is bound to the activity;
        // both cases show the placeholder.
        if (logo != null && !logo.isEmpty() && ActivityUtils.isActivityAlive(activity)) {
            Glide.with(activity).load(logo).into(holder.logo);
        } else {
            // Setting the placeholder also replaces any logo a recycled holder showed before.
            holder.logo.setImageResource(R.drawable.app_img_loader);
        }
        // A new listener is set on every bind, replacing the recycled holder's old one, and it
        // captures this row's app rather than its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = app.getUrl();
                // A missing or empty URL, or an activity no longer alive at tap time, makes the
                // tap do nothing.
                if (url != null && !url.isEmpty() && ActivityUtils.isActivityAlive(activity)) {
                    ActivityUtils.openUrl(activity, url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called.
        return apps == null ? 0 : apps.size();
    }

    /**
     * Holds a row's three views, looked up once per inflated row.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name;
        public final TextView description;

        public AdViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imgAppLogo);
            name = itemView.findViewById(R.id.txtAppName);
            description = itemView.findViewById(R.id.txtAppDescription);
        }
    }
}
