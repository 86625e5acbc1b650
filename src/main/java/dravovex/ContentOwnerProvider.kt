/*
 * Lazily supplies one ViewModel-related dependency of the activity, picked by the constructor's
 * type, as a no-argument function.
 */
package dravovex

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity
import kotlin.jvm.internal.Lambda

class ContentOwnerProvider(
    private val activity: DravoVexContentActivity,
    private val type: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Type 0 gives the factory, 1 the store, and any other value the creation extras.
        return when (type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
