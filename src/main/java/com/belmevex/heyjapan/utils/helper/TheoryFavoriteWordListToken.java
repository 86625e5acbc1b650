/*
 * Gson type token for ArrayList<TheoryFavoriteWord>, the same type FavoriteWordListCopyToken
 * captures.
 */
package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

class TheoryFavoriteWordListToken extends com.google.gson.reflect.TypeToken<ArrayList<TheoryFavoriteWord>> {
    public TheoryFavoriteWordListToken() {}
}
