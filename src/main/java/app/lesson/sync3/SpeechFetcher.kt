package app.lesson.sync3

import app.remote.IapConfigMerger
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds an IapConfigMerger and a CoroutineDispatcher and declares no other members.
 */
class SpeechFetcher(
    val service: IapConfigMerger,
    private val ioDispatcher: CoroutineDispatcher
)
