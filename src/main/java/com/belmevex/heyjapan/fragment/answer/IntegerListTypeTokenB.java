package com.belmevex.heyjapan.fragment.answer;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

/**
 * Adds no members; it only fixes TypeToken's type argument to ArrayList<Integer>.
 */
class IntegerListTypeTokenB extends TypeToken<ArrayList<Integer>> {
    public IntegerListTypeTokenB() {}
}
