package com.belmevex.heyjapan.fragment.answer;

import reflection.TypeHolder;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<Integer> as the superclass type argument, which reflection can read
 * back despite erasure.
 */
class IntegerListTypeToken extends TypeHolder<ArrayList<Integer>> {
	public IntegerListTypeToken() {
	}
}
