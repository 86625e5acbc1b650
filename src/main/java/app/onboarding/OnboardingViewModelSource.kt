/*
 * Lazily supplies one view model dependency of the activity by selector: 0 and 3 give the provider
 * factory, 1 and 4 the store, and any other value the creation extras.
 */
package app.onboarding

import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import kotlin.jvm.internal.Lambda

/**
 * ViewModel source for [OnboardingViewModel].
 */
class OnboardingViewModelSource(
    val activity: OnboardingActivity,
    val what: Int,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (what) {
            0, 3 -> activity.defaultViewModelProviderFactory
            1, 4 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
