package app.ads3

import app.voice.VoiceRepository

/**
 * Stage 7 of app.ads3.SuspendTask (VoiceRepository.loadVoice), moved here: nothing in the tree builds
 * SuspendTask with this stage (its only creator, LessonCacheManager, builds stage 9). The lines are as
 * they stood there.
 */
class VoiceLoadTask(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    private val stage: Int = 7

    suspend fun run(): Any? = when (stage) {
        7 -> {
            val repository = receiver as VoiceRepository
            VoiceRepository.loadVoice(repository, first as String, second as String)
        }
        else -> Unit
    }
}
