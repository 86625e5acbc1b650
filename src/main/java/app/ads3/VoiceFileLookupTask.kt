package app.ads3

import app.voice.VoiceFileCache
import java.io.File

/**
 * Stage 8 of app.ads3.SuspendTask (VoiceFileCache's cached .wav lookup), moved here: nothing in the tree builds
 * SuspendTask with this stage (its only creator, LessonCacheManager, builds stage 9). The lines are as
 * they stood there.
 */
class VoiceFileLookupTask(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    private val stage: Int = 8

    suspend fun run(): Any? = when (stage) {
        8 -> {
            val cache = receiver as VoiceFileCache
            val baseDir = VoiceFileCache.rootDir(cache)
            // Every character outside letters, digits, '_' and '-' becomes '_', so "a/b.c" turns
            // into "a_b_c" and cannot add path segments. Distinct names such as "a.b" and "a_b"
            // map to the same file.
            val ownerDirName = (first as String).replace("[^A-Za-z0-9_-]".toRegex(), "_")
            val ownerDir = File(baseDir, ownerDirName)
            val fileName = (second as String).replace("[^A-Za-z0-9_-]".toRegex(), "_")
            val audioFile = File(ownerDir, "$fileName.wav")
            // A missing file or a directory at that path yields null.
            if (audioFile.isFile) audioFile else null
        }
        else -> Unit
    }
}
