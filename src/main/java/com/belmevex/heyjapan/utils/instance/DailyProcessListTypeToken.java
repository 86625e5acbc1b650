/*
 * Captures ArrayList<ProcessDailyObject> as a Gson TypeToken, so parsed elements are
 * ProcessDailyObject instances.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DailyProcessListTypeToken extends TypeToken<ArrayList<ProcessDailyObject>> {
    public DailyProcessListTypeToken() {}
}
