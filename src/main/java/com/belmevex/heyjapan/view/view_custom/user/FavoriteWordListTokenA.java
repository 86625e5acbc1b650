package com.belmevex.heyjapan.view.view_custom.user;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// ─── TypeTokens ───────────────────────────────────────────────────────────────

class FavoriteWordListTokenA extends TypeToken<ArrayList<TheoryFavoriteWord>> {}
