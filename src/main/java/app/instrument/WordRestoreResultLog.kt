package app.instrument

import app.collector.PaywallAnalytics
import app.instrument.InstrumentHelper.Companion.successResult
import syrevel.RestoreInfo

/**
 * Moved unchanged from InstrumentHelper's companion: logs "vnb_word_restore_result" (the vocab notebook's
 * word restore, with the restore mode). Nothing in the tree calls it, and syrevel.RestoreInfo is in no file.
 */
object WordRestoreResultLog {
        fun logRestoreResult(analytics: PaywallAnalytics, info: RestoreInfo?) {
            analytics.trackEvent(
                "vnb_word_restore_result",
                successResult(info != null) +
                    (info?.let { java.util.Collections.singletonMap("mode", it.mode) } ?: emptyMap())
            )
        }
}
