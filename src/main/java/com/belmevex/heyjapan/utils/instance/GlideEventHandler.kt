package com.belmevex.heyjapan.utils.instance



/**
 * Kind 5 (constructor over p9.o_2 and handle(event)) of the R8-merged com.belmevex.heyjapan.utils.instance.AppServiceHolder, moved here: nothing constructs kind 5 or calls handle.
 * The lines are as they stood there.
 */
class GlideEventHandler(@JvmField var delegate: Any?, @JvmField val kind: Int) {
    constructor(repository: p9.o_2) : this(repository, 5)

    suspend fun handle(event: com.bumptech.glide.e_2): Any? {
        val repository = delegate as p9.o_2
        return when (event) {
            is q9.i_2 -> repository.f(event)
            is q9.h_2 -> repository.d(event)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
