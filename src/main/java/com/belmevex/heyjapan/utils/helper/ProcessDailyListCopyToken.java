/*
 * Gson type token for ArrayList<ProcessDailyObject>, so that deserialised JSON arrays keep their
 * element type.
 */
package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;

import java.util.ArrayList;

class ProcessDailyListCopyToken extends com.google.gson.reflect.TypeToken<ArrayList<ProcessDailyObject>> {
    public ProcessDailyListCopyToken() {}
}
