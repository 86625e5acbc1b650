/*
 * Supplies, on demand, one of two values taken from a lazily resolved ViewModelStoreOwner: its
 * ViewModelStore or its default CreationExtras. The variant, fixed at construction, picks which:
 * every even variant from 0 to 28 returns the store, and every odd variant up to 29, plus any
 * value outside 0..29, returns the extras. Because ownerLazy.value is read inside invoke, the
 * owner is first resolved when this function runs, not when the object is built.
 */
package vocab.notebook.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * The Lambda arity of 0 matches Function0, so callers invoke it with no arguments; ownerLazy is
 * typed Lazy<*>, so its value is only checked by cast at call time.
 */
class LazyOwnerFactory(
    private val ownerLazy: Lazy<*>,
    private val variant: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (variant) {
            // If the lazy value is not a ViewModelStoreOwner, the cast throws ClassCastException
            // rather than returning null.
            0 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            // An owner that does not implement HasDefaultViewModelProviderFactory makes the safe
            // cast yield null, so CreationExtras.Empty is returned instead of failing; for
            // example, variant 1 with such an owner gives Empty.
            1 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            2 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            3 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            4 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            5 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            6 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            7 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            8 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            9 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            10 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            11 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            12 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            13 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            14 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            // The branches repeat in pairs, so a variant's result depends only on whether it is
            // even: 14 gives the store, 15 the extras.
            15 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            16 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            17 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            18 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            19 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            20 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            21 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            22 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            23 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            24 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            25 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            26 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            27 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            28 -> (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            // Variant 29 and the else branch give the same extras result, so 30 or -1 behave like
            // 29.
            29 -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            else -> ((ownerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
