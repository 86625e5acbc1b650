/*
 * Turns a lazily resolved ViewModelStoreOwner into the store and creation-extras producers that
 * createViewModelLazy expects. The Lazy is read only inside invoke, so the owner is not resolved
 * until the ViewModel is first requested. A fragment builds two instances around the same Lazy,
 * index 0 for the store and index 1 for the extras, so both see one owner. Because source is typed
 * Lazy<*>, a value that is not a ViewModelStoreOwner fails with ClassCastException only at that
 * point.
 */
package app.lesson.question2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Even indices yield the owner's ViewModelStore, odd ones its default creation extras.
class ViewModelOwnerLambda(
    @JvmField val source: Lazy<*>,
    @JvmField val index: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Indices 0 to 28 repeat the same two branches, so only parity matters inside that range.
     * Every index outside it falls to the extras branch, e.g. index 30 yields extras even though
     * it is even.
     */
    override fun invoke(): Any? = when (index) {
        // Returns the owner's own store, so the ViewModel is kept and cleared with that owner; for
        // the chain built in LessonQuestionFragment4 the owner is the fragment itself.
        0 -> (source.value as ViewModelStoreOwner).viewModelStore
        // An owner that does not implement HasDefaultViewModelProviderFactory yields
        // CreationExtras.Empty rather than null, so the extras producer always returns a value. An
        // owner that does implement it supplies its defaultViewModelCreationExtras.
        1 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        2 -> (source.value as ViewModelStoreOwner).viewModelStore
        3 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        4 -> (source.value as ViewModelStoreOwner).viewModelStore
        5 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        6 -> (source.value as ViewModelStoreOwner).viewModelStore
        7 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        8 -> (source.value as ViewModelStoreOwner).viewModelStore
        9 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        10 -> (source.value as ViewModelStoreOwner).viewModelStore
        11 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        12 -> (source.value as ViewModelStoreOwner).viewModelStore
        13 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        14 -> (source.value as ViewModelStoreOwner).viewModelStore
        15 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        16 -> (source.value as ViewModelStoreOwner).viewModelStore
        17 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        18 -> (source.value as ViewModelStoreOwner).viewModelStore
        19 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        20 -> (source.value as ViewModelStoreOwner).viewModelStore
        21 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        22 -> (source.value as ViewModelStoreOwner).viewModelStore
        23 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        24 -> (source.value as ViewModelStoreOwner).viewModelStore
        25 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        26 -> (source.value as ViewModelStoreOwner).viewModelStore
        27 -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
        28 -> (source.value as ViewModelStoreOwner).viewModelStore
        else -> (source.value as ViewModelStoreOwner).let { owner -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
    }
}
