package com.belmevex.heyjapan.view.view_custom.user;

import com.belmevex.heyjapan.model.TipsLearningJSONObject;

import java.util.ArrayList;

import reflection.GenericType;

// ─── TypeTokens ───────────────────────────────────────────────────────────────

class TipListTokenA extends GenericType<ArrayList<TipsLearningJSONObject.Tip>> {}
