package app.lesson.sync2

import app.coroutine.state.Success
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl
import com.belmevex.heyjapan.utils.instance.AppPreferences
import javax.inject.Inject

/**
 * Syncs pending lesson progress records through the lesson repository.
 */
class LessonSyncer @Inject constructor(
    val lessonRepository: DravoVexRepositoryImpl
) {

    /**
     * Syncs all pending progress records and removes each one that succeeds.
     * Does nothing when no user id is set.
     */
    suspend fun syncPendingRecords() {
        val pending = lessonRepository.readPendingProgress()
        val currentUserId = AppPreferences.getInstance()?.getUserId()?.let {
            // A user id of 0 is treated as no user and becomes null.
            if (it != 0) it.toString() else null
        }
        
        // Pending records are already read before this check, but nothing is synced or removed
        // without a user.
        if (currentUserId.isNullOrEmpty()) {
            return
        }

        for (record in pending) {
            // AI-generated records are only synced for the current user
            if (record.isAiGenerated && record.userId != currentUserId) {
                // Skipped records stay pending.
                continue
            }

            val result = lessonRepository.syncProgress(
                courseId = "",
                lessonId = record.lessonId,
                userAnswers = record.userAnswers,
                isAiGenerated = record.isAiGenerated
            )

            // Failed records stay pending and are retried on a later call.
            if (result is Success) {
                lessonRepository.removePendingProgress(record.lessonId)
            }
        }
    }
}
