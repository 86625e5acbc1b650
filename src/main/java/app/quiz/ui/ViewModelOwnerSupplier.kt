/*
 * Returns, on each call, either the ViewModelStore or the default CreationExtras of an owner held
 * behind a Lazy, which is only resolved when invoked.
 */
package app.quiz.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Even kinds up to 28 supply the owner's ViewModelStore, all others its default CreationExtras.
class ViewModelOwnerSupplier(
    val lazyOwner: Lazy<*>,
    val kind: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> 
            (lazyOwner.value as ViewModelStoreOwner).viewModelStore
        else -> {
            val owner = lazyOwner.value as ViewModelStoreOwner
            // Owners without a default factory yield CreationExtras.Empty instead of failing; both
            // branches throw ClassCastException if the lazy value is not a ViewModelStoreOwner.
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
