package com.belmevex.heyjapan.new_jlpt.fragment;

import java.util.ArrayList;

import reflect.TypeCapture;

/**
 * Subclassing keeps the generic ArrayList<String> type available at runtime, which a plain class
 * literal loses to erasure.
 */
class StringListTypeToken extends TypeCapture<ArrayList<String>> {
    public StringListTypeToken() {
    }
}
