package gamification

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity
import kotlin.jvm.internal.Lambda

// kind selects what is handed to the view model delegate: 0 factory, 1 store, else creation extras.
class GamificationTreeViewModelAccessor(
    val activity: GamificationTreeActivity,
    val kind: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
