package app.handlers

import A2.t
import Bg.j_2
import Zg.k_2
import com.belmevex.heyjapan.utils.instance.S_2

/**
 * Moved from [MultiCallbackAdapter] (app.handlers): buildSource, a Dagger-generated component's wiring, with the type-22 constructor, library code that R8 merged into
 * MultiCallbackAdapter with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class DaggerComponentSourceBuilder(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {
    constructor(source: L0.b_2) : this(
        buildSource(source),
        type = 22
    )

    private companion object {
        private fun buildSource(source: L0.b_2): Any {
            val sourceFactory = hd.b_2(source)
            val first = Xf.b_2.a(q2.j_2(sourceFactory, 23))
            val second = Xf.b_2.a(t(12, sourceFactory, first, false))
            val third = Xf.b_2.a(Wp.i_2(sourceFactory))
            val fourth = Xf.b_2.a(Hh.k_2(second, third, sourceFactory))
            return Xf.b_2.a(S_2(fourth))
        }
    }
}
