package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources



/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kind 0: fetches the notebook items through NotebookRemoteService.remoteApi (NotebookRemoteService is not in the tree)), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class NotebookItemsFetchTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            0 -> {
                val svc = primary as NotebookRemoteService
                svc.remoteApi.fetchItems(secondary)
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
