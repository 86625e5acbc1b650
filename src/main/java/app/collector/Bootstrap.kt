/*
 * Holds process-wide state: a volatile initialized flag, an optional config handler and an IO
 * coroutine scope whose SupervisorJob keeps one failed child from cancelling the others. isReady
 * reads the gate through a Hilt entry point.
 */
package app.collector

import android.content.Context
import vocab.notebook.ui.VocabHubActionHandler
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Bootstrap {
    @Volatile var initialized = false
    var config: VocabHubActionHandler? = null
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun isReady(context: Context): Boolean {
        return EntryPointAccessors.fromApplication(context.applicationContext, BootstrapEntryPoint::class.java)
            .belmeRiaGate()
            .isBelmeRiaEnabled()
    }
}
