/*
 * Stores and reads per-language notify entries in AppPreferences as JSON strings, under the four
 * kinds welcome, hour_12, hour_24 and hour_36. saveNuNotify writes each kind of a NUNotifyObject,
 * or null for all four kinds. getNuNotifyList reads one kind back as a list for the device
 * language.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.remote_config.NUNotifyObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class NuNotifyHelper {

    public static void initNuNotifyDefaults() {
        // Passes null for all four kinds under each of these 15 language codes.
        List<String> langs = new ArrayList<>(Arrays.asList("en", "ar", "de", "es", "fr", "id", "it", "ko", "ms", "pt", "ru", "th", "vi", "zh-CN", "zh-TW"));
        for (String lang : langs) {
            saveNuNotify(lang, null);
        }
    }

    public static List getNuNotifyList(String type) {
        String lang = AppPreferences.getInstance().getLanguageDevice();
        // The two Chinese codes map to short forms: device language "zh-TW" with type "hour_12"
        // reads the key nu_notify_hour_12_tw. A null language would make this String switch throw
        // NullPointerException.
        switch (lang) {
            case "zh-CN": {
                lang = "cn";
                break;
            }
            case "zh-TW": {
                lang = "tw";
                break;
            }
        }
        String nuNotifyData = AppPreferences.getInstance().prefs.getString("nu_notify_" + type + "_" + lang, "");
        // A missing or empty stored value returns null without any parsing.
        if (!nuNotifyData.isEmpty()) {
            Type listType = new NuNotifyListTypeToken().getType();
            List<NUNotifyObject.Notify> nuNotifyList = null;
            try {
                nuNotifyList = new Gson().fromJson(nuNotifyData, listType);
            } catch (JsonSyntaxException e) {
                // unparsable data yields null
            }
            return nuNotifyList;
        }
        return null;
    }

    public static void saveNuNotify(String nuNotifyLang, NUNotifyObject nuNotifyObject) {
        if (nuNotifyObject == null) {
            AppPreferences.getInstance().setNuNotify(nuNotifyLang, "welcome", null);
            AppPreferences.getInstance().setNuNotify(nuNotifyLang, "hour_12", null);
            AppPreferences.getInstance().setNuNotify(nuNotifyLang, "hour_24", null);
            AppPreferences.getInstance().setNuNotify(nuNotifyLang, "hour_36", null);
        } else {
            // Each kind is serialized separately, and a null kind is passed on as null rather than
            // as the JSON text "null".
            AppPreferences.getInstance().setNuNotify(nuNotifyLang, "welcome", nuNotifyObject.getWelcome() == null ? null : new Gson().toJson(nuNotifyObject.getWelcome()));
            AppPreferences.getInstance().setNuNotify(nuNotifyLang, "hour_12", nuNotifyObject.getHour12() == null ? null : new Gson().toJson(nuNotifyObject.getHour12()));
            AppPreferences.getInstance().setNuNotify(nuNotifyLang, "hour_24", nuNotifyObject.getHour24() == null ? null : new Gson().toJson(nuNotifyObject.getHour24()));
            AppPreferences.getInstance().setNuNotify(nuNotifyLang, "hour_36", nuNotifyObject.getHour36() == null ? null : new Gson().toJson(nuNotifyObject.getHour36()));
        }
    }
}
