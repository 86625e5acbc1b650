package app.lesson.question

import Th.a_2
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject

/**
 * The subclass keeps ArrayList<ProcessDailyObject> in its generic superclass signature, where
 * reflection can read it despite erasure.
 */
class ProcessDailyListType : a_2<ArrayList<ProcessDailyObject>>()
