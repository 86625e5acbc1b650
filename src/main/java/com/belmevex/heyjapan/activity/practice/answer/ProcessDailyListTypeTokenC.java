/*
 * Gson type token for ArrayList<ProcessDailyObject>, used by DailyProgressCallback's test-out
 * branch to parse level data.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// TypeToken cho ArrayList<ProcessDailyObject>.
class ProcessDailyListTypeTokenC extends TypeToken<ArrayList<ProcessDailyObject>> {
    public ProcessDailyListTypeTokenC() {
    }
}
