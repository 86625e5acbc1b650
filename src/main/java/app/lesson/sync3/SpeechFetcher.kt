package app.lesson.sync3

import app.remote.IapConfigMerger
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds an IapConfigMerger and a CoroutineDispatcher and declares no members.
 */
class SpeechFetcher(
    private val service: IapConfigMerger,
    private val ioDispatcher: CoroutineDispatcher
)
