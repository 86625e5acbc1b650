package com.belmevex.heyjapan.activity.theory;

import java.util.ArrayList;

import typeref.TypeHolder;

/**
 * Captures ArrayList<String> as a runtime Type for Gson to deserialize.
 */
class WordIdListTypeToken extends TypeHolder<ArrayList<String>> {
    public WordIdListTypeToken() {
    }
}
