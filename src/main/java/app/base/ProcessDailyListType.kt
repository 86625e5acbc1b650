package app.base

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.google.gson.reflect.TypeToken

/** Type token holder. */
class ProcessDailyListType : TypeToken<ArrayList<ProcessDailyObject?>?>()
