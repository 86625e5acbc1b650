/*
 * Gson type token that keeps the ArrayList<ProcessDailyObject> element type for deserializing
 * generic lists.
 */
package app.courses

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.google.gson.reflect.TypeToken

class ProcessDailyObjectListToken : TypeToken<ArrayList<ProcessDailyObject>>()
