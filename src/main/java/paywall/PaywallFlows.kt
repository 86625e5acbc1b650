package paywall

import feature.FeatureId
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The paywall flow of each feature (a feature missing from [paywallFlows] takes LEGACY) and, in
 * [sourceTracker], the source each feature's paywall was last opened from.
 */
class PaywallFlows {
    val paywallFlows = MutableStateFlow<Map<FeatureId, PaywallFlow>>(emptyMap())
    val sourceTracker = SourceTracker()

    class SourceTracker {
        val sources = mutableMapOf<FeatureId, String>()

        fun track(feature: FeatureId, source: String) {
            sources[feature] = source
        }
    }
}
