package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

/**
 * Captures the same type as TheoryFavoriteWordListToken, as its own class.
 */
class FavoriteWordListCopyToken extends Th.a_2<ArrayList<TheoryFavoriteWord>> {
    public FavoriteWordListCopyToken() {}
}
