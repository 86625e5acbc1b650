package com.belmevex.heyjapan.utils.instance

import app.command.Lesson
import app.theory.Word

/** Lesson entries: fetched for a lesson, or the cached ones of a lesson id. */
interface ContentCache {
    suspend fun fetchItems(lesson: Lesson): List<Word>

    fun cachedItems(lessonId: String): List<Word>?
}
