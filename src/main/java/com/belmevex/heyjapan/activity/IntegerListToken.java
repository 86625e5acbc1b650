package com.belmevex.heyjapan.activity;

import java.util.ArrayList;

/**
 * Only fixes ArrayList<Integer> as the type argument of Th.a_2. It has no state.
 */
class IntegerListToken extends Th.a_2<ArrayList<Integer>> {
    public IntegerListToken() {
    }
}
