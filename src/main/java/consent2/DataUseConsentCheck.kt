package consent2

import app.ads3.AdsRuntime

// First-commit member of DataUseConsentManager, moved here unchanged (only the receiver added to its header): nothing in
// the tree calls it. The ad SDK's (Chartboost's) "is the SDK started and enabled" check over its runtime service locator
// (app.ads3.AdsRuntime is in no file).

    fun DataUseConsentManager.hasDataUseConsent(): Boolean {
        // True only when the runtime is ready, both values are non-empty and the enabled flag is
        // set. Any exception while reading the flag yields false.
        return if (AdsRuntime.isReady()) {
            val analyticsLogger = AdsRuntime.serviceLocator.repository as String?
            if (!analyticsLogger.isNullOrEmpty()) {
                val lanmelixAiApiToken =
                    AdsRuntime.serviceLocator.lanmelixAiRepository as String?
                if (!lanmelixAiApiToken.isNullOrEmpty()) {
                    try {
                        AdsRuntime.serviceLocator.adRequestHandler.value.chartboost.value.enabled
                    } catch (e: Exception) {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }
