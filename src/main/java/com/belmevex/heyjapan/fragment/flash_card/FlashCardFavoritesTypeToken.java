/*
 * Gson type token that captures ArrayList<TheoryFavoriteWord>, so fromJson can return a typed list
 * of favourite words.
 */
package com.belmevex.heyjapan.fragment.flash_card;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class FlashCardFavoritesTypeToken extends TypeToken<ArrayList<TheoryFavoriteWord>> {
    public FlashCardFavoritesTypeToken() {
    }
}
