package app.blackfriday2

import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity

// kind selects the supplied part: 0 = provider factory, 1 = store, otherwise creation extras
class ActivityViewModelAccessor(
    private val owner: EventBlackFridayActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Each call reads the owner's current value; nothing is cached between calls.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> owner.defaultViewModelProviderFactory
            1 -> owner.viewModelStore
            else -> owner.defaultViewModelCreationExtras
        }
    }
}
