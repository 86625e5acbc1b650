package com.belmevex.heyjapan.utils.instance

import app.alphabet.AlphabetRepository
import app.command.Lesson
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.model2.LessonDetail
import app.theory.Word
import java.util.concurrent.ConcurrentHashMap

/**
 * A lesson's words: fetched with the lesson's detail from the course repository (a failed fetch
 * throws its error), and kept per lesson id for [cachedItems].
 */
class LessonWordsCache(private val repository: AlphabetRepository) : ContentCache {

    private val words = ConcurrentHashMap<String, List<Word>>()

    override suspend fun fetchItems(lesson: Lesson): List<Word> =
        when (val result = repository.fetchLessonDetail(lesson.lessonId)) {
            is Success -> (result.data as LessonDetail).words.orEmpty().also { words[lesson.lessonId] = it }
            is Failure -> throw result.exception
            is IdleState -> emptyList()
        }

    override fun cachedItems(lessonId: String): List<Word>? = words[lessonId]
}
