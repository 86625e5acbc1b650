package app.lesson5

import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity

/**
 * Kind 1 of the R8-merged app.lesson5.LessonSupplier (reloads the lesson's questions; handed to the text
 * style dialog as its callback), moved here because nothing in the tree creates it (its only creator,
 * app/lesson5/LessonActionHandler.kt, is left out) and the tree's LessonViewModel has no
 * reloadQuestions. The lines are as they stood there.
 */
class LessonQuestionsReload(
    val activity: LessonActivity,
    val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val c = activity
        when (branch) {
            1 -> {
            c.lessonViewModel.reloadQuestions()
            return Unit
        }
        }
        return null
    }
}
