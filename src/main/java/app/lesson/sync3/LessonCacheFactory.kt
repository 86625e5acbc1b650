package app.lesson.sync3

import app.remote.SettingsHolder
import kotlinx.coroutines.CoroutineDispatcher

/**
 * This holds a settings holder and a dispatcher and exposes no members.
 */
class LessonCacheFactory(
    private val cache: SettingsHolder,
    val ioDispatcher: CoroutineDispatcher,
)
