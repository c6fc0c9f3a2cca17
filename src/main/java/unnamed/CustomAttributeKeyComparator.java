/*
 * Orders Crashlytics custom attributes by key using String.compareTo, which gives lexicographic,
 * case-sensitive order; the comparator holds no state, so the shared instance serves every caller.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

public final class CustomAttributeKeyComparator implements Comparator {
    public static final CustomAttributeKeyComparator instance = new CustomAttributeKeyComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        CrashlyticsReport.CustomAttribute customAttribute = (CrashlyticsReport.CustomAttribute) obj;
        CrashlyticsReport.CustomAttribute customAttribute2 = (CrashlyticsReport.CustomAttribute) obj2;
        // Both arguments must be CustomAttribute objects with non-null keys, or the cast or
        // compareTo throws.
        return customAttribute.getKey().compareTo(customAttribute2.getKey());
    }
}
