package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

/**
 * Subclass keeps ArrayList<TheoryFavoriteWord> as a generic supertype at runtime.
 */
class TheoryFavoriteWordListToken extends Th.a_2<ArrayList<TheoryFavoriteWord>> {
    public TheoryFavoriteWordListToken() {}
}
