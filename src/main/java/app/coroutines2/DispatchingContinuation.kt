package app.coroutines2

import app.paywall.PlatinumPaywallViewModel
import app.util4.CommonUtils
import app.paywall.CountdownStateAlt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

// The other top-level functions that stood here (fetchPlatinumStatus, loadPronunciationSnapshot,
// updateFavoriteMap, billingDelay, loadMoreWords, loadWordPage, loadReferenceContent, loadSentence,
// collectAlphabetLesson, runCountdown, syncSettings, syncReport, notifyDone: no caller in the tree)
// moved to app/coroutines2/DispatchingContinuationOtherVersion.kt.

suspend fun runPlatinumCountdown(holder: PlatinumPaywallViewModel, seconds: Int) {
    var remaining = seconds
    while (remaining > 0) {
        delay(1000L)
        remaining--
        holder.uiState.update { it.copy(countdown = CommonUtils.formatDuration(remaining)) }
    }
    holder.uiState.update { it.copy(countdown = CountdownStateAlt.DEFAULT) }
}
