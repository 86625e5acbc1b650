package com.belmevex.heyjapan.view.view_custom.user;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;

import java.util.ArrayList;

import reflection.GenericType;

// ─── TypeTokens ───────────────────────────────────────────────────────────────

class FavoriteWordListTokenC extends GenericType<ArrayList<TheoryFavoriteWord>> {}
