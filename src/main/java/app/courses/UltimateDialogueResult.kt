package app.courses

/**
 * Outcome of an ultimate-lesson dialogue that CourseLessonViewModel.result carries to
 * DravoVexContentActivity: the result [type] and the [score] reached.
 */
open class UltimateDialogueResult(
    val type: String,
    val score: Int,
)

/** The result before any dialogue has finished: no type and no score. */
object UltimateDialogueResultEmpty : UltimateDialogueResult(type = "", score = 0)
