/*
 * Captures the generic ArrayList<String> type so Gson can deserialize string lists.
 */
package com.belmevex.heyjapan.activity.practice;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken() {}
}
