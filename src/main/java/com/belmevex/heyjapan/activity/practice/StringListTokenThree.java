/*
 * Gson type token that captures ArrayList<String>, so a JSON array deserializes with its element
 * type.
 */
package com.belmevex.heyjapan.activity.practice;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StringListTokenThree extends TypeToken<ArrayList<String>> {
    public StringListTokenThree() {
    }
}
