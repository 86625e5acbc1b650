package gamification

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity

/** Trả về factory / store / creation extras của activity cho ViewModel. */
class ActivityViewModelSupplier(
    private val activity: GamificationCelebrationActivity,
    private val kind: Int,          // 0 = factory, 1 = store, khác = creation extras
) : Function0<Any> {
    /**
     * The kind is fixed at construction; any value other than 0 or 1 returns creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
