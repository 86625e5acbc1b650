package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.progress2.ScanProgress
import app.testmode3.HintCacheViewModel

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kind 21: pushes a hint-cache scan's progress into the test-kind screen's view model (scanProgress/scanResult/isScanning, members of another version of HintCacheViewModel)), moved here because
 * nothing in the tree creates this kind (its only creator, app/testmode2/TestKindAction.kt, is left out). The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class HintCacheScanProgressTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            21 -> {
                val progress = secondary as ScanProgress
                val vm3 = primary as HintCacheViewModel
                // The percent is pushed on every update. The result and the scanning flag change
                // only once the scan finishes.
                vm3.scanProgress.k(progress.percent)
                if (progress.isFinished) {
                    vm3.scanResult.k(progress.result)
                    vm3.isScanning.k(false)
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
