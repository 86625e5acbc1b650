package com.belmevex.heyjapan.view.view_custom.user;

import com.belmevex.heyjapan.model.TipsLearningJSONObject;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// ─── TypeTokens ───────────────────────────────────────────────────────────────

class TipListTokenA extends TypeToken<ArrayList<TipsLearningJSONObject.Tip>> {}
