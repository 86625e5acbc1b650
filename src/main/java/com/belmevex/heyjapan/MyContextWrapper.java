/*
 * Builds a context whose resources use a chosen language, falling back to the device's first
 * system language when the language is null. wrap reads the system locale, sets the process
 * default locale, and puts the locale on the configuration through one of the two setters below,
 * chosen by API level. It then returns a MyContextWrapper around either a new configuration
 * context or the original context with updated resources.
 */
package com.belmevex.heyjapan;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        Log.d("_Language", language == null ? "null" : language);
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Resources.getSystem is static, so this reads the device-wide locale list and ignores
            // any app override; on N and later the first entry is the top preference.
            sysLocale = context.getResources().getSystem().getConfiguration().getLocales().get(0);
            String localeListStr = "My Locale list: \n";
            for (int i = 0; i < context.getResources().getSystem().getConfiguration().getLocales().size(); i++) {
                localeListStr += context.getResources().getSystem().getConfiguration().getLocales().get(i).getLanguage() + "\n";
            }
            Log.d("_Language", localeListStr);
        } else {
            sysLocale = context.getResources().getSystem().getConfiguration().locale;
        }
        if (language == null) {
            language = sysLocale.getLanguage();
            Log.d("_Language", "language = (null) -> " + language);
        }
        // Only a language code is used, so the locale has no country; for example "en" gives a
        // plain English locale.
        Locale locale = new Locale(language);
        // This changes the default locale for the whole process, not only for the returned
        // context.
        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setSystemLocale(config, locale);
        } else {
            setSystemLocaleLegacy(config, locale);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From JELLY_BEAN_MR1 on, the configuration goes into a new context and the passed-in
            // context keeps its resources; older versions update the passed-in context's resources
            // directly.
            context = context.createConfigurationContext(config);
        } else {
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }

        return new MyContextWrapper(context);
    }

    @SuppressWarnings("deprecation")
    public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }
}
