/*
 * Captures the generic type ArrayList<TheoryFavoriteWord> so Gson can deserialize a JSON array
 * into that list.
 */
package com.belmevex.heyjapan.activity.theory;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class FavoriteWordsTypeToken extends TypeToken<ArrayList<TheoryFavoriteWord>> {
    public FavoriteWordsTypeToken() {
    }
}
