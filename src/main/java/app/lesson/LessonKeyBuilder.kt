package app.lesson

/**
 * The key a lesson's progress is saved under. An alphabet unit group studied in katakana keeps its
 * own track: its key is the lesson id with "_katakana" appended (the katakana track of
 * 0edeebc98104e389640b6ecba87204b1 is 0edeebc98104e389640b6ecba87204b1_katakana); any other lesson
 * uses its id as it is.
 */
fun buildLessonKey(lessonId: String, isAlphabetUnitGroup: Boolean, isKatakana: Boolean): String =
    if (isAlphabetUnitGroup && isKatakana) lessonId + "_katakana" else lessonId
