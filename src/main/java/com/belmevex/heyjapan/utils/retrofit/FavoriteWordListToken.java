/*
 * Captures ArrayList<TheoryFavoriteWord> as a Gson type so a JSON array parses into that list.
 */
package com.belmevex.heyjapan.utils.retrofit;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

class FavoriteWordListToken extends com.google.gson.reflect.TypeToken<ArrayList<TheoryFavoriteWord>> {
}
