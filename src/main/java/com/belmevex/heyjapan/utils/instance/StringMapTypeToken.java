/*
 * Captures Map<String, String> as a Gson TypeToken, the same type as ConfigStringMapTypeToken.
 */
package com.belmevex.heyjapan.utils.instance;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public StringMapTypeToken() {}
}
