package app.lesson.question

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject

/**
 * Generic type holder for `ArrayList<ProcessDailyObject>`.
 */
internal class ProcessDailyObjectListType : com.google.gson.reflect.TypeToken<ArrayList<ProcessDailyObject>>()
