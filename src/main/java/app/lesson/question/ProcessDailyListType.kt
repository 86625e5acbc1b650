/*
 * A Gson type token that keeps the ArrayList<ProcessDailyObject> element type for deserialization.
 */
package app.lesson.question

import com.google.gson.reflect.TypeToken
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject

class ProcessDailyListType : TypeToken<ArrayList<ProcessDailyObject>>()
