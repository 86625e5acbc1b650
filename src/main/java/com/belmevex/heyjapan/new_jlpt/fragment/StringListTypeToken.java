/*
 * Supplies the ArrayList<String> type that Gson needs to parse the saved vocabulary JSON.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken() {
    }
}
