/*
 * Declares access to a current value, typed Object, and to a Locale by index.
 */
package unnamed;

import java.util.Locale;

public interface LocaleProvider {
    Object getCurrent();

    Locale get(int index);
}
