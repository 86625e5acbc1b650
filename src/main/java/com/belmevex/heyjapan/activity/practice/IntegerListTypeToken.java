/*
 * Captures ArrayList<Integer> as a full generic type that Gson can read.
 */
package com.belmevex.heyjapan.activity.practice;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
    public IntegerListTypeToken() {}
}
