package com.belmevex.heyjapan.fragment.theory;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import typeref.TypeHolder;

import java.util.ArrayList;

/**
 * Holds the generic list type Gson needs, which erasure would otherwise lose.
 */
class FavoriteWordListMergeTypeToken extends TypeHolder<ArrayList<TheoryFavoriteWord>> {
    public FavoriteWordListMergeTypeToken() {
    }
}
