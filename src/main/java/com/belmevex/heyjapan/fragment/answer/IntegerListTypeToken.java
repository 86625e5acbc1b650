/*
 * Gson type token for ArrayList<Integer>, keeping the element type despite erasure.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
	public IntegerListTypeToken() {
	}
}
