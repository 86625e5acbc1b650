package app.lesson.question

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the default factory of the lazily resolved view-model store owner,
 * falling back to the factory of [owner].
 */
internal class ViewModelFactoryResolver(
    private val owner: LessonCompleteFragment,
    private val viewModelLazy: Lazy<*>,
    private val kind: Int,
) : () -> Any {
    /**
     * The lazy value must be a ViewModelStoreOwner, or the cast throws. kind is never read. Owners
     * without a default factory fall back to the fragment's.
     */
    override fun invoke() = ((viewModelLazy.value as ViewModelStoreOwner)
        as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: owner.defaultViewModelProviderFactory
}
