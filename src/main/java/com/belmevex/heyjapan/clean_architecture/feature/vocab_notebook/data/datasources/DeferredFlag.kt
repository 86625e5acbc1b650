package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

/** Records the clock value whenever the flag switches from false to true. */
class DeferredFlag() {
    private val value: () -> Long = { System.currentTimeMillis() }

    @Volatile
    private var flag: Boolean? = null

    @Volatile
    private var cachedValue: Long? = null

    fun setActive(active: Boolean) {
        if (active && flag == false) {
            cachedValue = value()
        }
        flag = active
    }
}
