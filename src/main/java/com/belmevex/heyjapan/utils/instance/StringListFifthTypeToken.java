/*
 * Captures ArrayList<String> for Gson, so JSON arrays parse into string lists.
 */
package com.belmevex.heyjapan.utils.instance;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListFifthTypeToken extends TypeToken<ArrayList<String>> {
    public StringListFifthTypeToken() {}
}
