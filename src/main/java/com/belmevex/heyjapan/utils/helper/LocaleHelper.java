/*
 * Gives back a Context whose resources use the language stored in Preference. onAttach reads the
 * saved code, builds a Locale from it, and creates a new context from a copy of the current
 * Configuration set to that locale and its layout direction. The context passed in keeps its own
 * configuration, so callers have to use the returned one. On Android N and later the process
 * default LocaleList is replaced as well.
 */
package com.belmevex.heyjapan.utils.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.belmevex.heyjapan.utils.instance.Preference;

import java.util.Locale;

public class LocaleHelper {

    /**
     * A null context returns null without reading preferences.
     */
    public static Context onAttach(Context context) {
        if (context == null)
            return null;
        return setLocale(context);
    }

    private static Context setLocale(Context context) {
        Locale locale;
        String languageDevice = Preference.getInstance(context).getLanguageDevice(context);
        // A code with a hyphen is read as language-country, so "pt-BR" gives pt_BR, and any parts
        // after the second are ignored. "pt-" splits to just ["pt"], so split[1] throws
        // ArrayIndexOutOfBoundsException.
        if (languageDevice.contains("-")) {
            String[] split = languageDevice.split("-");
            locale = new Locale(split[0], split[1]);
        } else {
            // A bare language code gets a fixed country, so "ko" gives ko_KR and "ms" gives ms_MY.
            // Codes not listed, such as "ja", get a Locale with no country.
            switch (languageDevice) {
                case "ar":
                    locale = new Locale(languageDevice, "SA");
                    break;
                case "de":
                    locale = new Locale(languageDevice, "DE");
                    break;
                case "es":
                    locale = new Locale(languageDevice, "ES");
                    break;
                case "fr":
                    locale = new Locale(languageDevice, "FR");
                    break;
                case "id":
                    locale = new Locale(languageDevice, "ID");
                    break;
                case "it":
                    locale = new Locale(languageDevice, "IT");
                    break;
                case "ko":
                    locale = new Locale(languageDevice, "KR");
                    break;
                case "ms":
                    locale = new Locale(languageDevice, "MY");
                    break;
                case "pt":
                    locale = new Locale(languageDevice, "PT");
                    break;
                case "ru":
                    locale = new Locale(languageDevice, "RU");
                    break;
                case "th":
                    locale = new Locale(languageDevice, "TH");
                    break;
                case "vi":
                    locale = new Locale(languageDevice, "VN");
                    break;
                case "zh-CN":
                    locale = new Locale(languageDevice, "CN");
                    break;
                case "zh-TW":
                    locale = new Locale(languageDevice, "TW");
                    break;
                default:
                    locale = new Locale(languageDevice);
                    break;
            }
        }
        // LocaleList and setLocales exist only from API 24; older devices take the legacy path,
        // which sets the single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, locale);
        }
        return updateResourcesLegacy(context, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, Locale locale) {
        // Copying the configuration leaves the context's own Resources untouched; only the
        // returned context sees the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        // This changes the default for the whole process, so Locale-based formatting elsewhere
        // also follows the chosen language.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        // Right-to-left locales such as ar_SA flip the layout direction in the returned context.
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
