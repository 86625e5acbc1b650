/*
 * Gson type token for an ArrayList of TipsLearningJSONObject.Tip, used during deserialisation.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import com.belmevex.heyjapan.model.TipsLearningJSONObject;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class TipListTokenB extends TypeToken<ArrayList<TipsLearningJSONObject.Tip>> {}
