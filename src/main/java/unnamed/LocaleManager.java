/*
 * Keeps an activity's language in line with a stored preference. Both entry points resolve the
 * target locale the same way: the locale saved by LanguagePrefs, or else LanguagePrefs' default.
 * That default is then made the JVM default and written under "key_language" in "pref_language".
 * updateLocale compares the target with currentLanguage and, on a mismatch, notifies listeners and
 * recreates the activity with a marker extra. wrapWithLocale returns a context whose configuration
 * carries the target locale.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleManager {
    /**
     * Each listener gets onBeforeLocaleChanged just before the activity is recreated for a new
     * language.
     */
    public final ArrayList<LocaleChangeListener> listeners;
    /**
     * Locale the activity was built with; it must be assigned before updateLocale runs, which
     * otherwise throws an uninitialized-property exception.
     */
    public Locale currentLanguage;
    /**
     * Set once a mismatch triggers recreation; nothing in this class resets it.
     */
    public boolean localeChanged;
    public final Activity activity;

    public LocaleManager(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        this.listeners = new ArrayList<>();
    }

    /**
     * The target is resolved from the stored preference first, so the preference, not the live
     * configuration, decides whether the activity must change.
     */
    public final void updateLocale(Context context) {
        Locale targetLocale = LanguagePrefs.getDefaultLocale(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(targetLocale, "default");
        Locale savedLocale = LanguagePrefs.getSavedLocale(context);
        if (savedLocale != null) {
            targetLocale = savedLocale;
        } else {
            // No saved language yet: apply the default one and store it
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(targetLocale, "locale");
            Locale.setDefault(targetLocale);
            String locale = targetLocale.toString();
            Intrinsics.checkExpressionValueIsNotNull(locale, "locale.toString()");
            // Mode 0 is Context.MODE_PRIVATE; apply updates the in-memory preferences at once and
            // writes to disk in the background.
            SharedPreferences.Editor edit = context.getSharedPreferences("pref_language", 0).edit();
            edit.putString("key_language", locale).apply();
        }

        Locale activityLocale = this.currentLanguage;
        if (activityLocale == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentLanguage");
            throw null;
        }
        // Exact toString comparison: "en_US" against "fr_FR" triggers recreation, while identical
        // tags leave the activity alone.
        if (!Intrinsics.areEqual(activityLocale.toString(), targetLocale.toString())) {
            this.localeChanged = true;
            for (LocaleChangeListener listener : this.listeners) {
                listener.onBeforeLocaleChanged();
            }
            // An intent is created when the activity has none, so the marker extra always has an
            // intent to go on.
            if (this.activity.getIntent() == null) {
                this.activity.setIntent(new Intent());
            }
            this.activity.getIntent().putExtra("activity_locale_changed", true);
            this.activity.recreate();
        }
    }

    /**
     * Reads the locale the given context already uses: the first entry of the locale list from API
     * 26, or the single locale field before that. It then resolves the target as updateLocale
     * does. A new configuration context is built only when the two differ ignoring case; otherwise
     * the same context is returned.
     */
    public final Context wrapWithLocale(Context applicationContext) {
        Intrinsics.checkParameterIsNotNull(applicationContext, "applicationContext");
        Intrinsics.checkParameterIsNotNull(applicationContext, "baseContext");
        Resources resources = applicationContext.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "baseContext.resources");
        Configuration configuration = resources.getConfiguration();
        Intrinsics.checkExpressionValueIsNotNull(configuration, "baseContext.resources.configuration");
        Intrinsics.checkParameterIsNotNull(configuration, "configuration");
        Locale precedingLocale;
        if (Build.VERSION.SDK_INT >= 26) {
            LocaleList localeList = configuration.getLocales();
            Locale locale = localeList.get(0);
            Intrinsics.checkExpressionValueIsNotNull(locale, "configuration.locales.get(0)");
            precedingLocale = locale;
        }
        else {
            Locale locale = configuration.locale;
            Intrinsics.checkExpressionValueIsNotNull(locale, "configuration.locale");
            precedingLocale = locale;
        }
        Locale targetLocale = LanguagePrefs.getDefaultLocale(applicationContext);
        Intrinsics.checkParameterIsNotNull(applicationContext, "context");
        Intrinsics.checkParameterIsNotNull(targetLocale, "default");
        Locale savedLocale = LanguagePrefs.getSavedLocale(applicationContext);
        if (savedLocale != null) {
            targetLocale = savedLocale;
        } else {
            Intrinsics.checkParameterIsNotNull(applicationContext, "context");
            Intrinsics.checkParameterIsNotNull(targetLocale, "locale");
            Locale.setDefault(targetLocale);
            String locale2 = targetLocale.toString();
            Intrinsics.checkExpressionValueIsNotNull(locale2, "locale.toString()");
            SharedPreferences.Editor edit = applicationContext.getSharedPreferences("pref_language", 0).edit();
            edit.putString("key_language", locale2).apply();
        }
        String language = precedingLocale.toString();
        String language2 = targetLocale.toString();
        // Example: current "en_US" and target "fr_FR" differ, so a wrapped context is built, while
        // "en_us" against "en_US" counts as equal and the input comes back unchanged.
        if (language == null ? language2 != null : !language.equalsIgnoreCase(language2)) {
            if (Build.VERSION.SDK_INT >= 26) {
                ContextWrapper wrapper = new LocaleContextWrapper(applicationContext);
                // From API 26 the process-wide default locale list is also set to the target
                // alone.
                LocaleList localeList = new LocaleList(targetLocale);
                LocaleList.setDefault(localeList);
                // A fresh Configuration holds only the locale override; createConfigurationContext
                // applies it on top of the wrapper's existing configuration.
                Configuration configuration2 = new Configuration();
                configuration2.setLocale(targetLocale);
                configuration2.setLocales(localeList);
                applicationContext = wrapper.createConfigurationContext(configuration2);
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.createConfigurationContext(config)");
            } else {
                ContextWrapper wrapper = new LocaleContextWrapper(applicationContext);
                Configuration configuration2 = new Configuration();
                configuration2.setLocale(targetLocale);
                applicationContext = wrapper.createConfigurationContext(configuration2);
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.createConfigurationContext(config)");
            }
        }
        return applicationContext;
    }
}
