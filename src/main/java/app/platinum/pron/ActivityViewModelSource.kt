/*
 * Lets one function type stand in for three view model lookups on the sentence detail activity;
 * each invoke reads the activity's property afresh, so callers get the current factory, store or
 * extras.
 */
package app.platinum.pron

import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's view model factory (0), store (1) or creation extras (other kinds).
 */
internal class ActivityViewModelSource(
    private val activity: PlatinumTouchpointSentenceDetailActivity,
    private val kind: Int,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any =
        when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
