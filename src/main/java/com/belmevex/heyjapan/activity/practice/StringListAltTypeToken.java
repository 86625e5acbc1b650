/*
 * Captures ArrayList<String> for Gson; the same type as StringListTypeToken.
 */
package com.belmevex.heyjapan.activity.practice;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StringListAltTypeToken extends TypeToken<ArrayList<String>> {
    public StringListAltTypeToken() {}
}
