/*
 * Set of URI entries, each pairing a Uri with an enabled flag. Two selections are equal exactly
 * when their entry sets are equal, and the hash comes from the set. Because entry equality
 * includes the flag, the same Uri can appear twice, once enabled and once disabled.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class UriSelection {

    public final Set<UriEntry> entries;

    public UriSelection() {
        entries = new HashSet<>();
    }

    public int count() {
        return entries.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (UriSelection.class == o.getClass()) {
            final UriSelection that = (UriSelection) o;
            return entries.equals(that.entries);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    public static final class UriEntry {
        public final Uri uri;
        public final boolean enabled;

        public UriEntry(Uri uri, boolean value) {
            this.uri = uri;
            this.enabled = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (null == o)
                return false;
            if (UriEntry.class == o.getClass()) {
                final UriEntry that = (UriEntry) o;
                // Needs a non-null uri on this entry, or the comparison throws.
                return enabled == that.enabled && uri.equals(that.uri);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Enabled and disabled entries for one Uri get hashes that differ by exactly 1, for
            // example h*31+1 against h*31.
            return (uri.hashCode() * 31) + (enabled ? 1 : 0);
        }
    }
}
