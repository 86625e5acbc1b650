/*
 * Captures Map<String, NUNotifyObject> as a Gson TypeToken, with string keys and NUNotifyObject
 * values.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.remote_config.NUNotifyObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class NuNotifyMapTypeToken extends TypeToken<Map<String, NUNotifyObject>> {
    public NuNotifyMapTypeToken() {}
}
