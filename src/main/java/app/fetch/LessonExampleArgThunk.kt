package app.fetch

import lesson.LessonExampleFragment
import app.theory.Grammar
import util.getParcelableCompat

/**
 * Moved from [ThunkDispatcher] kind 24 (nothing in the tree creates it): reads the "arg_grammar" argument of LessonExampleFragment.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class LessonExampleArgThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            (target as LessonExampleFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
}
