/*
 * Bundles an integer type with a TrophiesArmy and a TrophyJSONObject in one mutable holder.
 * Nothing here ties the type to which of the two objects is filled in. The constructor and setters
 * store whatever is passed, null included, so readers must check for it themselves.
 */
package com.belmevex.heyjapan.model.trophy;

public class TrophyDailyProcessV2 {
    private int type;
    private TrophiesArmy trophiesArmy;
    private TrophyJSONObject trophyJSONObject;

    public TrophyDailyProcessV2(int type, TrophiesArmy trophiesArmy, TrophyJSONObject trophyJSONObject) {
        this.type = type;
        this.trophiesArmy = trophiesArmy;
        this.trophyJSONObject = trophyJSONObject;
    }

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
}
