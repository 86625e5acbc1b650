/*
 * Supplies a ViewModelStore or CreationExtras from an owner that is resolved lazily, only when
 * invoke runs. Kinds 0, 2, 4, 6 and 8 return the owner's store, and every other kind returns its
 * default creation extras. An owner that is not a HasDefaultViewModelProviderFactory yields
 * CreationExtras.Empty. These two shapes match the store and extras producers that androidx's lazy
 * view-model creation takes.
 */
package app.lesson.question2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreLambda(val lazyOwner: Lazy<ViewModelStoreOwner>, val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
            0 -> lazyOwner.value.viewModelStore
            1 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            2 -> lazyOwner.value.viewModelStore
            3 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            4 -> lazyOwner.value.viewModelStore
            5 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            6 -> lazyOwner.value.viewModelStore
            7 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            8 -> lazyOwner.value.viewModelStore
            else -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
}
