package com.belmevex.heyjapan.fragment.answer;

import java.util.ArrayList;

/**
 * Adds no members; it only fixes Th.a_2's type argument to ArrayList<Integer>.
 */
class IntegerListTypeTokenC extends Th.a_2<ArrayList<Integer>> {
    public IntegerListTypeTokenC() {}
}
