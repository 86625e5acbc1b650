package com.belmevex.heyjapan.model

/**
 * The fields of a lesson that opening its unit screen needs, taken from a lesson list entry
 * (idCountLesson, id, keyId, lessonName, currentUnit, linkData, version, tagFree, type, background).
 * The names follow the unit screen's extras: ID_LESSON, ID, KEY_ID, NAME, CURRENT, URL_DOWNLOAD,
 * VERSION_LESSON, TAG_FREE, TYPE_LESSON, URL_BACKGROUND.
 */
class LessonSummary(
    @JvmField val idLesson: Int?,
    @JvmField val id: String,
    @JvmField val keyId: String?,
    @JvmField val name: String?,
    @JvmField val current: Int,
    @JvmField val urlDownload: String,
    @JvmField val versionLesson: Int,
    @JvmField val tagFree: Int,
    @JvmField val typeLesson: String?,
    @JvmField val urlBackground: String?,
)
