package app.crashreport

import analytics.AnalyticsLogger
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.BlockFlow
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import vocab.notebook.ui.NowProvider
import belmeria.MediaWaitBlock
import belmeria.MediaWaitCollector
import belmeria.MediaWaitState
import syrevel.MediaWaitEnd
import syrevel.StudyMode
import syrevel.StudySession

/**
 * Members of the merged app.crashreport.ReportController, moved here beside it because nothing calls
 * them: awaitMedia, finishMediaWait and cancelMediaWait: the vocab notebook's media wait (belmeria.MediaWaitBlock/MediaWaitCollector/MediaWaitState, syrevel.MediaWaitEnd, vocab.notebook.ui.NowProvider). None of those types is in any file; their only mentions are decompiled continuations that
 * nothing creates. An earlier round (p4, s11) had dropped these lines; they are as they stood in the
 * first commit, with the controller's untyped fields they read.
 */
class NotebookMediaWaitController {
    @JvmField
    var reportStore: Any? = null
    @JvmField
    var primaryDependency: Any? = null
    @JvmField
    var secondaryDependency: Any? = null
    @JvmField
    var rolloutsState: Any? = null
    @JvmField
    var reportContext: Any? = null
    @JvmField
    var sendTarget: Any? = null
    @JvmField
    var currentSession: Any? = null

    suspend fun awaitMedia(session: StudySession, mode: StudyMode): Boolean {
        // The wait is stored as currentSession so cancelMediaWait can end it while collection
        // runs.
        val state = MediaWaitState(mode, ((primaryDependency as NowProvider).invoke() as Number).toLong())
        this.currentSession = state
        val dataSource = reportContext as NotebookDataSource
        BlockFlow(MediaWaitBlock(session, dataSource, mode, null))
            .collect(MediaWaitCollector(state, this, mode, 0))
        // Cleared only if no newer wait replaced this state during collection, so a later wait is
        // never wiped by an earlier one ending.
        if (currentSession === state) currentSession = null
        // Only a BACK end gives false. Collection that ends with no end reason set still returns
        // true.
        return state.endReason != MediaWaitEnd.BACK
    }

    fun finishMediaWait(state: MediaWaitState, endReason: MediaWaitEnd, shown: Boolean) {
        // The end reason is set before anything else so cancelMediaWait sees the wait as finished
        // and does not end it a second time.
        state.endReason = endReason
        @Suppress("UNCHECKED_CAST")
        (secondaryDependency as MutableStateFlow<Any?>).value = null
        val analytics = sendTarget as AnalyticsLogger
        val mode = state.mode
        val total = state.totalCount
        val ready = state.readyCount
        // Measured with the same NowProvider clock that stamped startedAt in awaitMedia.
        val waitMs = ((primaryDependency as NowProvider).invoke() as Number).toLong() - state.startedAt
        analytics.logEvent(
            "vnb_media_wait",
            mapOf(
                "mode" to mode.key,
                "shown" to shown,
                "total" to total,
                "ready" to ready,
                "end" to endReason.key,
                "wait_ms" to waitMs
            )
        )
    }

    fun cancelMediaWait() {
        // No-op without an active wait or when it already ended. Otherwise it ends with BACK,
        // which makes awaitMedia return false.
        val state = this.currentSession as MediaWaitState? ?: return
        if (state.endReason != null) return
        finishMediaWait(state, MediaWaitEnd.BACK, state.shown)
    }
}
