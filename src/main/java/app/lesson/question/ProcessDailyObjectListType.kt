package app.lesson.question

import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject

/**
 * Generic type holder for `ArrayList<ProcessDailyObject>`.
 */
internal class ProcessDailyObjectListType : Th.a_2<ArrayList<ProcessDailyObject>>()
