package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

/** Records the clock value whenever the flag switches from false to true. */
class DeferredFlag() {
    val value: () -> Long = { System.currentTimeMillis() }

    @Volatile
    private var flag: Boolean? = null

    @Volatile
    var cachedValue: Long? = null
        private set

    fun setActive(active: Boolean) {
        if (active && flag == false) {
            cachedValue = value()
        }
        flag = active
    }

    /** True while the last setActive call was true; false before any call. */
    fun isActive(): Boolean = flag == true
}
