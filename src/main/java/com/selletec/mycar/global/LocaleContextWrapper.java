/*
 * Builds a context whose resources resolve with a chosen locale: wrap copies the base context's
 * configuration, sets the locale on the copy and wraps the derived context, so the base context's
 * own configuration is never changed.
 */
package com.selletec.mycar.global;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a base context so that its resources use the given locale (used by a screen's
 * attachBaseContext).
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
