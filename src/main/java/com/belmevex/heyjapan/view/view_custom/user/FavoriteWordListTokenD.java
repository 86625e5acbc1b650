/*
 * Captures the generic type ArrayList of TheoryFavoriteWord for Gson deserialisation.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class FavoriteWordListTokenD extends TypeToken<ArrayList<TheoryFavoriteWord>> {}
