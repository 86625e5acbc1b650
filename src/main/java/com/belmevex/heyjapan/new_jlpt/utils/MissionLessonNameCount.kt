package com.belmevex.heyjapan.new_jlpt.utils

import callbacks.CountCallback
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject

/**
 * The CountCallback role of LevelRepository (onCount), moved here because nothing in the tree creates
 * LevelRepository: writes the daily-mission message with the quoted lesson name into slot 0 of the
 * target array. The fields are what it read; the lines are as they stood there.
 */
class MissionLessonNameCount(val first: Any?, val second: Any?, val third: Any?) : CountCallback {
    override fun onCount(current: Int, total: Int) {
        val target = first as Array<String?>
        val template = third as String
        val lesson = second as DailyMissionObject.Lesson
        // When total is 0 the message is always written; otherwise it is written only while
        // current is below total.
        if (total != 0 && current >= total) {
            return
        }
        // The literal placeholder "[[]]" is replaced by the quoted lesson name, so "Finish [[]]"
        // becomes "Finish \"Greetings\"". The result goes into slot 0 of the array passed in.
        target[0] = template.replace(Regex("\\[\\[]]"), "\"" + lesson.name + "\"")
    }
}
