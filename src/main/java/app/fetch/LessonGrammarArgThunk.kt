package app.fetch

import lesson.LessonGrammarFragment
import app.theory.Grammar
import util.getParcelableCompat

/**
 * Moved from [ThunkDispatcher] kind 23 (nothing in the tree creates it): reads the "arg_grammar" argument of LessonGrammarFragment.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class LessonGrammarArgThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            (target as LessonGrammarFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
}
