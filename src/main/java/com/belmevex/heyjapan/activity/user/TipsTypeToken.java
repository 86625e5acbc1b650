/*
 * Gson type token capturing ArrayList of Tip, so Gson can build typed lists.
 */
package com.belmevex.heyjapan.activity.user;

import com.belmevex.heyjapan.model.TipsLearningJSONObject;

import java.util.ArrayList;

class TipsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<TipsLearningJSONObject.Tip>> {
    public TipsTypeToken() {}
}
