package gamification

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationIntroActivity
import kotlin.jvm.internal.Lambda

// kind selects what is handed to the view model delegate: 0 factory, 1 store, else creation extras.
class GamificationActivityViewModelAccessor(
    val activity: GamificationIntroActivity,
    val kind: Int
) : Lambda<Any>(0), () -> Any {
    /**
     * The value is read from the activity on each call, not when this object is built.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
