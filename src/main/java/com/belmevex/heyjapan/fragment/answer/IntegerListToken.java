/*
 * Gson TypeToken subclass that keeps the generic type ArrayList<Integer> for deserializing integer
 * lists.
 */
package com.belmevex.heyjapan.fragment.answer;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class IntegerListToken extends TypeToken<ArrayList<Integer>> {
    public IntegerListToken() {}
}
