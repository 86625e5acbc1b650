package app.course.script

import app.lesson.buildLessonKey
import keys.LessonKeys

/**
 * Script-aware progress keys of the home lesson rows (LessonRowAdapter). The two-track alphabet
 * lesson keeps its katakana progress under its key with "_katakana" appended; every other lesson
 * has one key.
 */

/** The katakana-track key of a two-track lesson key while katakana is studied, else null. */
fun String.toScriptKey(katakana: Boolean): String? = LessonKeys.alternateKey(this, katakana)

/** The id progress is saved under for this lesson id on the studied script track. */
fun String.toScriptLessonId(isTwoTrackLesson: Boolean, katakana: Boolean): String =
    buildLessonKey(this, isTwoTrackLesson, katakana)
