package com.belmevex.heyjapan.fragment.flash_card;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

import reflect.TypeReference;

/**
 * Subclassing keeps the ArrayList of TheoryFavoriteWord type argument available at runtime.
 */
class FlashCardFavoritesTypeToken extends TypeReference<ArrayList<TheoryFavoriteWord>> {
    public FlashCardFavoritesTypeToken() {
    }
}
