package app.lesson5

import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity

/**
 * Kinds 3 and 4 of the R8-merged app.lesson5.LessonSupplier (both ask the lesson screen to finish),
 * moved here because nothing in the tree creates them and the tree's LessonActivity has no
 * onLessonFinishRequested. The lines are as they stood there.
 */
class LessonFinishRequest(
    val activity: LessonActivity,
    val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val c = activity
        when (branch) {
            3 -> {
            c.onLessonFinishRequested()
            return Unit
        }
            // Same action as branch 3.
            4 -> {
            c.onLessonFinishRequested()
            return Unit
        }
        }
        return null
    }
}
