package app.schedule

import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashFieldView

/**
 * Moved from [ActionDispatcher] (app.schedule) kinds 24, 25 and 27: the banner, conveyor and slash view taps; nothing in the tree creates them (creators pass
 * kinds 17, 20, 26, 28 and 29). An earlier round had dropped them; the lines stand as they stood in the first commit,
 * with the fields they read as constructor parameters.
 */
class BannerConveyorSlashTaps(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            24 -> {
                HomeLearningBannerView.onBannerIndexChanged(target as HomeLearningBannerView, arg as Int?)
                return Unit
            }
            25 -> {
                val view = target as BelmeRiaConveyorBeltView
                val id = arg as String
                // With no listener set, the tap is dropped.
                view.onItemClick?.invoke(id)
                return Unit
            }
            27 -> {
                val view = target as BelmeRiaSlashFieldView
                val id = arg as String
                view.onItemClick?.invoke(id)
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
