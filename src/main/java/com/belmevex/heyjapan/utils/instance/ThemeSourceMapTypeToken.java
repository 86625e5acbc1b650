/*
 * Captures Map<String, ThemeSourceObject> for Gson; AppTheme's constructor uses it to parse
 * theme.json into themeMap.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.app_theme.ThemeSourceObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ThemeSourceMapTypeToken extends TypeToken<Map<String, ThemeSourceObject>> {
    public ThemeSourceMapTypeToken() {}
}
