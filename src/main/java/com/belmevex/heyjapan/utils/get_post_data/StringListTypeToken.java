/*
 * Gson type token for reading JSON into an ArrayList of strings.
 */
package com.belmevex.heyjapan.utils.get_post_data;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken() {}
}
