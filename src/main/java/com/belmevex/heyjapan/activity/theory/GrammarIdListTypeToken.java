package com.belmevex.heyjapan.activity.theory;

import java.util.ArrayList;

import typeref.TypeHolder;

/**
 * Captures ArrayList<String> as a runtime Type so Gson can read the stored grammar ids.
 */
class GrammarIdListTypeToken extends TypeHolder<ArrayList<String>> {
    public GrammarIdListTypeToken() {
    }
}
