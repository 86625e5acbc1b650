/*
 * Captures the nested Map<String, Map<String, ConfigNotifyObject>> for Gson, so both map levels
 * keep their value types.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.remote_config.ConfigNotifyObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ConfigNotifyMapTypeToken extends TypeToken<Map<String, Map<String, ConfigNotifyObject>>> {
    public ConfigNotifyMapTypeToken() {}
}
