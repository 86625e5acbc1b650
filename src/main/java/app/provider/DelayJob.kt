package app.provider

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabSyncSource

class DelayJob(
    private val variant: Int,
    private val dataSource: VocabSyncSource,
) {
    /**
     * Both variants wait up to 7,000 ms, seven seconds, for a validated network through the data source.
     */
    suspend fun run(): Any? = when (variant) {
        0 -> dataSource.awaitNetwork(7_000L)
        else -> dataSource.awaitNetwork(7_000L)
    }
}
