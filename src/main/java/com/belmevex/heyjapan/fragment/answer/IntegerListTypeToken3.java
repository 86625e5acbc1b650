/*
 * Gson type token subclass that keeps ArrayList<Integer> as its runtime type, so Gson can read
 * JSON arrays as integer lists.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IntegerListTypeToken3 extends TypeToken<ArrayList<Integer>> {
    public IntegerListTypeToken3() {
    }
}
