/*
 * Returns one of the activity's view-model parts on each call, chosen by kind: the provider
 * factory, the store or the creation extras. Kinds 3 and 4 repeat 0 and 1, and any other value
 * returns the creation extras.
 */
package app.ai

import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity

class ViewModelSource(
    val activity: PlatinumTouchpointDebugLauncherActivity,
    val kind: Int,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        2 -> activity.defaultViewModelCreationExtras
        3 -> activity.defaultViewModelProviderFactory
        4 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
