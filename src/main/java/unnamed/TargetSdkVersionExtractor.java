/*
 * Serves as a library-version extractor. It casts the given object to a Context and returns its
 * targetSdkVersion as a decimal string, or an empty string when no ApplicationInfo is available.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class TargetSdkVersionExtractor implements LibraryVersionComponent.VersionExtractor {
    public static final TargetSdkVersionExtractor INSTANCE = new TargetSdkVersionExtractor();

    @Override
    public final String extract(Object instance) {
        ApplicationInfo applicationInfo = ((Context) instance).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }
}
