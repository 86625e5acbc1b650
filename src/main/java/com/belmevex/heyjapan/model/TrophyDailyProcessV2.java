/*
 * Bundles an integer type with a TrophiesArmy and a TrophyJSONObject so the three travel as one
 * value. The constructor sets all three, and nothing here relates them to each other or checks the
 * type.
 */
package com.belmevex.heyjapan.model;

import com.belmevex.heyjapan.model.trophy.TrophiesArmy;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;

public class TrophyDailyProcessV2 {
    private int type;
    private TrophiesArmy trophiesArmy;
    private TrophyJSONObject trophyJSONObject;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TrophiesArmy getTrophiesArmy() {
        return trophiesArmy;
    }

    public void setTrophiesArmy(TrophiesArmy trophiesArmy) {
        this.trophiesArmy = trophiesArmy;
    }

    public TrophyJSONObject getTrophyJSONObject() {
        return trophyJSONObject;
    }

    public void setTrophyJSONObject(TrophyJSONObject trophyJSONObject) {
        this.trophyJSONObject = trophyJSONObject;
    }

    /**
     * Both object references are stored as given, so a null is accepted and handed back unchanged
     * by the getters.
     */
    public TrophyDailyProcessV2(int type, TrophiesArmy trophiesArmy, TrophyJSONObject trophyJSONObject) {
        this.type = type;
        this.trophiesArmy = trophiesArmy;
        this.trophyJSONObject = trophyJSONObject;
    }
}
