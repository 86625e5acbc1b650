package com.belmevex.heyjapan.activity;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

/**
 * Only fixes ArrayList<Integer> as the type argument of TypeToken. It has no state.
 */
class IntegerListToken extends TypeToken<ArrayList<Integer>> {
    public IntegerListToken() {
    }
}
