package app.fetch

import practice.GrammarPracticeFragment
import app.theory.Grammar
import util.getParcelableCompat

/**
 * Moved from [ThunkDispatcher] kind 18 (nothing in the tree creates it): reads the "arg_grammar" argument of GrammarPracticeFragment.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class GrammarPracticeArgThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            (target as GrammarPracticeFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
}
