/*
 * Captures the generic type ArrayList<TheoryFavoriteWord> in a Gson TypeToken subclass, so a JSON
 * favourites list can be read back with its element type.
 */
package com.belmevex.heyjapan.fragment.theory;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FavoriteWordListCacheTypeToken extends TypeToken<ArrayList<TheoryFavoriteWord>> {
    public FavoriteWordListCacheTypeToken() {
    }
}
