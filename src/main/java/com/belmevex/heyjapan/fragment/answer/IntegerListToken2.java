/*
 * Gson type token that captures ArrayList<Integer> for parsing lists of integers.
 */
package com.belmevex.heyjapan.fragment.answer;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class IntegerListToken2 extends TypeToken<ArrayList<Integer>> {

    public IntegerListToken2() {
    }
}
