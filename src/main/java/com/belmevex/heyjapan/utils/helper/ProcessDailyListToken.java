/*
 * Gson type token for ArrayList<ProcessDailyObject>, the same type ProcessDailyListCopyToken
 * captures.
 */
package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;

import java.util.ArrayList;

class ProcessDailyListToken extends com.google.gson.reflect.TypeToken<ArrayList<ProcessDailyObject>> {
    public ProcessDailyListToken() {}
}
