/*
 * Captures the generic type ArrayList<AppThemeObject> so Gson can build a typed list despite
 * erasure.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.remote_config.AppThemeObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AppThemeListTypeToken extends TypeToken<ArrayList<AppThemeObject>> {
    public AppThemeListTypeToken() {}
}
