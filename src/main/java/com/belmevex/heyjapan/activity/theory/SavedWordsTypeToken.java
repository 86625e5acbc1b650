package com.belmevex.heyjapan.activity.theory;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

import typeref.TypeHolder;

/**
 * Captures ArrayList<TheoryFavoriteWord> as a runtime Type for Gson to deserialize.
 */
class SavedWordsTypeToken extends TypeHolder<ArrayList<TheoryFavoriteWord>> {
    public SavedWordsTypeToken() {
    }
}
