/*
 * Loads one theme's settings from theme/<id>/theme.json in the app files directory and answers
 * per-key lookups for a color or an image file. Each lookup picks the light or dark variant from
 * AppPreferences.getThemeValue(). getInstance lazily builds one shared instance from the saved app
 * theme. syncAppThemes starts downloads for themes whose remote version is newer than the stored
 * one. A missing, empty or unparsable theme.json leaves themeMap null, so every lookup then
 * returns 0 or null.
 */
package com.belmevex.heyjapan.utils.instance;

import android.content.Context;
import android.graphics.Color;

import app.log.CronetDownloader;
import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.model.app_theme.ThemeSourceObject;
import com.belmevex.heyjapan.model.remote_config.AppThemeObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public final class AppTheme {

    /**
     * Maps a theme key to its ThemeSourceObject, parsed through ThemeSourceMapTypeToken; it is
     * null when no usable theme file was read.
     */
    public Map themeMap;
    public String themeId;
    public static AppTheme instance;

    public AppTheme(Context context, String themeId) {
        // A null or empty id falls back to the default folder, so the file read is
        // theme/default/theme.json.
        if (themeId == null || themeId.isEmpty()) themeId = "default";
        this.themeId = themeId;
        String localPath = "theme/" + themeId + "/theme.json";
        File themeFile = new File(context.getFilesDir(), localPath);
        if (themeFile.exists() && themeFile.length() != 0) {
            String themeData = HeyJapanHelper.readFileText(context, localPath);
            if (!themeData.isEmpty()) {
                Type type = new ThemeSourceMapTypeToken().getType();
                try {
                    themeMap = new Gson().fromJson(themeData, type);
                } catch (Exception e) {
                    themeMap = null;
                }
            } else {
                themeMap = null;
            }
        } else {
            themeMap = null;
        }
    }

    /**
     * Builds a theme with no map and no id; getInstance uses it when no app context exists.
     */
    public AppTheme() {
    }

    public static void syncAppThemes(Context context) {
        ArrayList<AppThemeObject> themes = AppPreferences.getInstance().getAppThemes();
        if (!themes.isEmpty()) {
            File filesDir = context.getFilesDir();
            for (AppThemeObject theme : themes) {
                String themeId = theme.getId();
                if (themeId != null && !themeId.isEmpty()) {
                    String localPath = "theme/" + themeId + "/theme.json";
                    File themeFile = new File(context.getFilesDir(), localPath);
                    // Only themes that already have a non-empty local theme.json, plus the default
                    // theme, are checked for updates; all other themes are skipped.
                    if ((themeFile.exists() && themeFile.length() != 0) || themeId.equals("default")) {
                        // Skips the theme when the stored version is at least the remote one, for
                        // example stored 3 against remote 3. A theme that was never recorded reads
                        // as version 0.
                        if (AppPreferences.getInstance().prefs.getInt("version_app_theme" + themeId, 0) >= theme.getVersionTheme())
                            continue;
                        if (theme.getData() != null && !theme.getData().isEmpty()) {
                            String fileName = HeyJapanHelper.getFileNameFromUrl(theme.getData());
                            File file = new File(filesDir, fileName);
                            if (file.exists()) {
                                // Clears any existing file or folder named after the URL's file
                                // name before the new copy is downloaded to that same path.
                                HeyJapanHelper.deleteDirectory(filesDir + "/" + fileName);
                            }
                            String outPath = filesDir + "/" + fileName;
                            // Appends the server timestamp as a v query parameter, so requests
                            // made at different server times use different URLs.
                            CronetDownloader.getInstance().start(context, theme.getData() + "?v=" + AppPreferences.getInstance().getTimeStampServer(), outPath);
                        }
                    }
                }
            }
        }
    }

    public static synchronized AppTheme getInstance() {
        // Once created, the instance is kept. An instance built while no app context existed stays
        // empty, with themeMap null.
        if (instance == null) {
            if (App.getAppContext() != null) {
                AppThemeObject theme = AppPreferences.getInstanceOrCreate(App.getAppContext()).getAppTheme();
                if (theme != null) {
                    instance = new AppTheme(App.getAppContext(), theme.getId());
                } else {
                    instance = new AppTheme(App.getAppContext(), null);
                }
            } else {
                instance = new AppTheme();
            }
        }
        return instance;
    }

    public int getColor2(String id) {
        if (themeMap == null || !themeMap.containsKey(id)) return 0;
        ThemeSourceObject themeSource = (ThemeSourceObject) themeMap.get(id);
        if (themeSource == null) return 0;
        String color;
        // Theme value 0 selects the light variant; any other value selects the dark one.
        if (AppPreferences.getInstance().getThemeValue() == 0) {
            color = themeSource.getLight() == null ? null : themeSource.getLight().getColor();
        } else {
            color = themeSource.getDark() == null ? null : themeSource.getDark().getColor();
        }
        // A missing color returns 0, which equals fully transparent black. A value such as
        // "#FF0000" parses to 0xFFFF0000, and a malformed string makes Color.parseColor throw
        // IllegalArgumentException.
        if (color == null || color.isEmpty()) return 0;
        return Color.parseColor(color);
    }

    /** The same as {@link #getColor2(String)}; callers name it either way. */
    public int getColor(String id) {
        return getColor2(id);
    }

    /** The same as {@link #getColor2(String)}; callers name it either way. */
    public int getColorByKey(String id) {
        return getColor2(id);
    }

    public String getImagePath(Context context, String id) {
        if (context == null) return null;
        if (themeMap == null || !themeMap.containsKey(id)) return null;
        ThemeSourceObject themeSource = (ThemeSourceObject) themeMap.get(id);
        if (themeSource == null) return null;
        String image;
        if (AppPreferences.getInstance().getThemeValue() == 0) {
            image = themeSource.getLight() == null ? null : themeSource.getLight().getImage();
        } else {
            image = themeSource.getDark() == null ? null : themeSource.getDark().getImage();
        }
        if (image == null || image.isEmpty()) return null;
        File imageFile = new File(context.getFilesDir(), "theme/" + themeId + "/" + image);
        if (imageFile.exists() && imageFile.length() != 0) return imageFile.getAbsolutePath();
        // A name without .png gets a second try with the suffix: "bg" is tried first as
        // theme/<id>/bg and then as theme/<id>/bg.png, and the file must be non-empty.
        if (!image.endsWith(".png")) {
            imageFile = new File(context.getFilesDir(), "theme/" + themeId + "/" + image + ".png");
            if (imageFile.exists() && imageFile.length() > 0) return imageFile.getAbsolutePath();
        }
        return null;
    }
}
