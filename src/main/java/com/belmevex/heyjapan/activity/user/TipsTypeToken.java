package com.belmevex.heyjapan.activity.user;

import com.belmevex.heyjapan.model.TipsLearningJSONObject;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<Tip> in the class declaration, where the generic type can be read
 * back by reflection.
 */
class TipsTypeToken extends Th.a_2<ArrayList<TipsLearningJSONObject.Tip>> {
    public TipsTypeToken() {}
}
