/*
 * Lets Gson parse a JSON array into ArrayList<String> despite erasure.
 */
package com.belmevex.heyjapan.activity.theory;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class WordIdListTypeToken extends TypeToken<ArrayList<String>> {
    public WordIdListTypeToken() {
    }
}
