package com.belmevex.heyjapan.fragment.theory;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the generic list type for Gson when TheoryWordListFragment reads the saved favorite words.
 */
class FavoriteWordListUpdateTypeToken extends TypeToken<ArrayList<TheoryFavoriteWord>> {
}
