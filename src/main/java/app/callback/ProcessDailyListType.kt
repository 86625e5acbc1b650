/*
 * Carries the generic list type that Gson needs to deserialize daily progress.
 */
package app.callback

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.google.gson.reflect.TypeToken

class ProcessDailyListType : TypeToken<ArrayList<ProcessDailyObject>>()
