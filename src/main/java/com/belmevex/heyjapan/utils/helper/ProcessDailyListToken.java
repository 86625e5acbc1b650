package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;

import java.util.ArrayList;

/**
 * Subclass keeps ArrayList<ProcessDailyObject> as a generic supertype at runtime.
 */
class ProcessDailyListToken extends Th.a_2<ArrayList<ProcessDailyObject>> {
    public ProcessDailyListToken() {}
}
