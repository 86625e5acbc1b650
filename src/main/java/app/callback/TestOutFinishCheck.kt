package app.callback

import com.belmevex.heyjapan.activity.practice.answer.CompleteTestOutActivity

/**
 * Moved from [MultiActionTask] (app.callback): onFinished kind 27: CompleteTestOutActivity's finish check. Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class TestOutFinishCheck(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {

    fun onFinished(success: Boolean) {
        when (kind) {
            27 -> {
                val activity = target as CompleteTestOutActivity
                val lessonId = first as ArrayList<String>
                val listHardWord = second as ArrayList<String>
                // Loading is cleared and flags[0] is set before checkFinish, so checkFinish sees
                // this step as done even after a failure.
                activity.setLoading(false)
                if (!success) {
                    activity.handleFailure(lessonId, listHardWord)
                }
                activity.flags[0] = true
                activity.checkFinish()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
