package dravovex

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity

/**
 * Moved from [MultiLambda] (dravovex) index 0: a lesson description submitted on another version's DravoVexQuestionsActivity.lessonViewModel. Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class LessonDescriptionSubmit(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            0 -> {
                val view = owner as DravoVexQuestionsActivity
                val slug = captured as String
                view.getLessonViewModel()
                    .submitDescription(text = input as String, slug = slug)
                Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
}
