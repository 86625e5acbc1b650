package com.belmevex.heyjapan.new_jlpt.utils;

import java.util.ArrayList;

/**
 * Subclassed so ArrayList<Integer> is kept in the class signature. parseOrFillList reads it from
 * b.
 */
class IntegerListToken extends Th.a_2<ArrayList<Integer>> {
    public IntegerListToken() {}
}
