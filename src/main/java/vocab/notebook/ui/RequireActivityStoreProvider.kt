package vocab.notebook.ui

import kotlin.jvm.internal.Lambda

// kind 0 provides the activity's ViewModelStore, 1 its creation extras, any other its ViewModel factory.
class RequireActivityStoreProvider(val fragment: BelmeRiaWritingFragment, val kind: Int) : Lambda<Any>(0), () -> Any {
    /**
     * requireActivity throws if the fragment is not attached, so call this only while it is
     * attached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
