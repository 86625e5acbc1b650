/*
 * Groups a list of trophy objects under a type string; the constructor and setter store the given
 * list itself, so later changes to that list show through here.
 */
package com.belmevex.heyjapan.model;

import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;

import java.util.List;

public class AchieveObject {
    private String type;
    private List<TrophyJSONObject> trophyList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TrophyJSONObject> getTrophyList() {
        return trophyList;
    }

    public void setTrophyList(List<TrophyJSONObject> trophyList) {
        this.trophyList = trophyList;
    }

    public AchieveObject(String type, List<TrophyJSONObject> trophyList) {
        this.type = type;
        this.trophyList = trophyList;
    }
}
