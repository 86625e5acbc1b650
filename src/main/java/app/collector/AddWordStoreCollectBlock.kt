package app.collector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.dialog.AddWordStoreCollectorLauncher
import vocab.notebook.dialog.BelmeRiaAddWordStoreBottomSheet

/**
 * Moved from ActionContinuation kind 10: launched the add-word store sheet's state collector and event collector
 * (AddWordStoreCollectorLauncher kinds 0 and 1). Nothing in the tree creates ActionContinuation with 10 (the sheet
 * collects its own state in onViewCreated). The lines are as they stood there; _base holds the scope, fm the sheet.
 */
class AddWordStoreCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val sheet = fm as BelmeRiaAddWordStoreBottomSheet
                scope.launch(block = AddWordStoreCollectorLauncher(sheet, null, 0))
                scope.launch(block = AddWordStoreCollectorLauncher(sheet, null, 1))
                return Unit
    }
}
