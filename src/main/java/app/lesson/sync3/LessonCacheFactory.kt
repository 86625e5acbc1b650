package app.lesson.sync3

import app.remote.SettingsHolder
import kotlinx.coroutines.CoroutineDispatcher

/**
 * This holds a settings holder and a dispatcher and declares no other members.
 */
class LessonCacheFactory(
    val cache: SettingsHolder,
    val ioDispatcher: CoroutineDispatcher,
)
