package com.belmevex.heyjapan.utils.instance



/**
 * withNegatedPriority (over R8 Pf.* priority types) of the R8-merged com.belmevex.heyjapan.utils.instance.AppServiceHolder, moved here: nothing calls it.
 * The lines are as they stood there.
 */
class PriorityNegation(@JvmField var delegate: Any?, @JvmField val kind: Int) {
    fun withNegatedPriority(r: Pf.d_2): Pf.d_2{
        return if (r is Pf.j_2) {
            r
        } else Pf.b_2(-(delegate as Pf.i_2).j(), r)
    }
}
