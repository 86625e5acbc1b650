package com.belmevex.heyjapan.utils.instance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 17 (constructor over Mb.a_2 and load(key) on the IO dispatcher) of the R8-merged com.belmevex.heyjapan.utils.instance.AppServiceHolder, moved here: nothing constructs kind 17 or calls load.
 * The lines are as they stood there.
 */
class KeyedValueLoader(@JvmField var delegate: Any?, @JvmField val kind: Int) {
    constructor(repository: Mb.a_2) : this(repository, 17)

    suspend fun load(key: String?): Any? {
        val dataSource = (delegate as Mb.a_2 as Kb.e_2).a
        return withContext(Dispatchers.IO) { dataSource.get(key) }
    }
}
