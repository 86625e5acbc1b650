/*
 * Captures List<String>, rather than ArrayList<String>, as a Gson TypeToken.
 */
package com.belmevex.heyjapan.utils.instance;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {}
}
