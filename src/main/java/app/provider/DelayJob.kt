package app.provider

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabSyncSource

internal class DelayJob(
    private val variant: Int,
    private val dataSource: VocabSyncSource,
) {
    /**
     * Both variants wait 7,000 ms, seven seconds, through the data source.
     */
    suspend fun run(): Any? = when (variant) {
        0 -> dataSource.waitFor(7_000L)
        else -> dataSource.waitFor(7_000L)
    }
}
