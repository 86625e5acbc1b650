package app.support.facade

import app.analytics.AnalyticsTracker as Analytics
import experiments.ExperimentConfig
import app.provider.RandomSource
import remoteconfig.RemoteConfigSource

/**
 * The experiment constructor (random source, analytics and an assignment map; experiments.ExperimentConfig is not in the tree; no member reads it here).
 * Moved here from the R8-merged app.support.facade.AppFacade because nothing in the tree creates
 * AppFacade with these collaborators (its only constructor call is the left-out ActivityInjector's
 * generic one) or calls these members. The lines are as they stood there; [first], [second] and
 * [third] are AppFacade's slots.
 */
class ExperimentAssignmentSlots {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(
        config: ExperimentConfig,
        remoteConfig: RemoteConfigSource,
        randomSource: RandomSource,
        analytics: Analytics,
    ) {
        first = randomSource
        second = analytics
        third = LinkedHashMap<Any?, Any?>()
    }
}
