/*
 * Captures Map<String, ConfigNotifyObject> as a Gson TypeToken, so values parse as
 * ConfigNotifyObject and not as generic maps.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.remote_config.ConfigNotifyObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ConfigNotifyMapAltTypeToken extends TypeToken<Map<String, ConfigNotifyObject>> {
    public ConfigNotifyMapAltTypeToken() {}
}
