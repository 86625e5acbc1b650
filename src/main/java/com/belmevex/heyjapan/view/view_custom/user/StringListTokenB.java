package com.belmevex.heyjapan.view.view_custom.user;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// ─── TypeTokens ───────────────────────────────────────────────────────────────

class StringListTokenB extends TypeToken<ArrayList<String>> {}
