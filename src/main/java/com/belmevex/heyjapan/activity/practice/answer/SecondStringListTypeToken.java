package com.belmevex.heyjapan.activity.practice.answer;

import java.util.ArrayList;

import Th.a_2;

/**
 * Fixes the type argument to ArrayList<String> so it stays readable at runtime.
 */
class SecondStringListTypeToken extends a_2<ArrayList<String>> {
    public SecondStringListTypeToken() {}
}
