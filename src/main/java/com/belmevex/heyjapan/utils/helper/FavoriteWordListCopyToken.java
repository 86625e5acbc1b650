/*
 * Gson type token for ArrayList<TheoryFavoriteWord>, so that deserialised JSON lists keep their
 * element type.
 */
package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

class FavoriteWordListCopyToken extends com.google.gson.reflect.TypeToken<ArrayList<TheoryFavoriteWord>> {
    public FavoriteWordListCopyToken() {}
}
