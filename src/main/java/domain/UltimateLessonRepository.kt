package domain

import app.lesson.model.DialogueItem
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl
import javax.inject.Inject

/**
 * The ultimate-lesson store the lesson screen reads: the AI lesson repository ([repositoryImpl]) and
 * its cache of loaded lesson details.
 */
class UltimateLessonRepository @Inject constructor(
    val repositoryImpl: DravoVexRepositoryImpl,
) {
    /** The dialogue with [index] of the cached lesson [courseId]; null when the lesson is not loaded or has no such dialogue. */
    fun getDialogue(index: Int, courseId: String): DialogueItem? =
        repositoryImpl.courseCache[courseId]?.dialogues?.find { it.index == index }
}
