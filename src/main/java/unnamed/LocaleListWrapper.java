/*
 * Wraps a platform LocaleList behind LocaleProvider. Lookup, hashing and text output are delegated
 * to the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleProvider {
  public final LocaleList localeList;

  public LocaleListWrapper(LocaleList localeList) {
    this.localeList = localeList;
  }

  @Override
  public Object getCurrent() {
    return localeList;
  }

  @Override
  public boolean equals(Object other) {
    // Compares the wrapped list with whatever the other provider's getCurrent returns, so two
    // wrappers of equal lists are equal.
    return this.localeList.equals(((LocaleProvider) other).getCurrent());
  }

  @Override
  public Locale get(int index) {
    return localeList.get(index);
  }

  @Override
  public int hashCode() {
    return this.localeList.hashCode();
  }

  @Override
  public String toString() {
    return this.localeList.toString();
  }
}
