/*
 * Carries the generic type ArrayList<Integer> to Gson, which a plain class literal cannot express
 * because of type erasure.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

class IntegerListToken extends TypeToken<ArrayList<Integer>> {
    public IntegerListToken() {}
}
