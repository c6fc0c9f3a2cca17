/*
 * Holds one notification action button: icon, title, PendingIntent, extras and reply settings. The
 * constructor builds an icon from a resource id and works out its type when that is unknown. It
 * keeps the resource id for resource icons and fills fixed defaults: no remote inputs, generated
 * replies allowed, semantic action 0, shows UI, not contextual. getIcon rebuilds the icon from the
 * saved resource id when no icon is held.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public class NotificationAction {
    public boolean allowGeneratedReplies;
    public IconCompat icon;
    @Deprecated
    public int iconResId;
    public final boolean isContextual;
    public CharSequence title;
    public PendingIntent actionIntent;
    public final Bundle extras;
    public final RemoteInputEntry[] remoteInputs;
    public final RemoteInputEntry[] dataOnlyRemoteInputs;
    public final int semanticAction;
    public boolean showsUserInterface;

    public NotificationAction(int i, CharSequence charSequence, PendingIntent pendingIntent) {
        // A resource id of 0 means no icon, so icon stays null and iconResId stays 0.
        IconCompat iconCompat = i != 0 ? IconCompat.createWithResource(null, "", i) : null;
        Bundle bundle = new Bundle();
        this.showsUserInterface = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            // Resolve an unknown icon type from the platform Icon
            int type = iconCompat.mType;
            // Type -1 means the icon wraps a platform Icon, held in mObj1. API 28 exposes getType
            // publicly. On API 23 to 27 it is called by reflection, and any reflection failure
            // leaves the type at -1.
            if (type == -1) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 23) {
                    Icon platformIcon = (Icon) iconCompat.mObj1;
                    if (sdk >= 28) {
                        type = platformIcon.getType();
                    } else {
                        try {
                            type = (Integer) platformIcon.getClass().getMethod("getType").invoke(platformIcon);
                        } catch (IllegalAccessException e) {
                            Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                            type = -1;
                        } catch (InvocationTargetException e) {
                            Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                            type = -1;
                        } catch (NoSuchMethodException e) {
                            Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                            type = -1;
                        }
                    }
                }
            }
            // Type 2 is IconCompat's resource type. Only then is the id copied into iconResId,
            // which getIcon falls back on.
            if (type == 2) {
                this.iconResId = iconCompat.getResId();
            }
        }
        this.title = ProgressTracker.limitCharSequenceLength(charSequence);
        this.actionIntent = pendingIntent;
        this.extras = bundle;
        this.remoteInputs = null;
        this.dataOnlyRemoteInputs = null;
        this.allowGeneratedReplies = true;
        this.semanticAction = 0;
        this.showsUserInterface = true;
        this.isContextual = false;
    }

    public IconCompat getIcon() {
        int i;
        // The icon is rebuilt only when the field is null and a non-zero id was saved. The result
        // is cached in the field, so later calls return the same object.
        if (this.icon == null && (i = this.iconResId) != 0) {
            this.icon = IconCompat.createWithResource(null, "", i);
        }
        return this.icon;
    }
}
