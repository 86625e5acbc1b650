/*
 * Lazily resolves the component through double-checked locking. The first call builds a view model
 * from the owner's store, its default extras and a factory. Later calls return the stored holder.
 */
package app.viewmodel2

import app.backpress.ViewModelOwner
import app.component.ComponentManager
import app.di.ViewStateHolder
import app.ads2.ViewModelFactory
import app.provider.ViewModelProvider2

/**
 * Creates the [ViewStateHolder] once, taking it from a view model kept in the owner's view model store.
 */
class ViewModelLazy(val owner: ViewModelOwner) : ComponentManager {
    val storeOwner = owner

    /**
     * Volatile so the unlocked first check sees a value written inside the lock by another thread.
     */
    @Volatile
    var cachedValue: ViewStateHolder? = null

    val lock = Any()

    override fun component(): Any? {
        if (cachedValue == null) {
            synchronized(lock) {
                // Checked again because another thread may have set the value while this one
                // waited.
                if (cachedValue == null) {

                    val store = owner.viewModelStore
                    val factory = ViewModelFactory(storeOwner, 1)
                    val extras = owner.defaultViewModelCreationExtras
                    val modelClass = ViewStateHolderViewModel::class
                    val className = modelClass.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    val viewModel = ViewModelProvider2(store, factory, extras).getViewModel(
                        modelClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:$className"
                    ) as ViewStateHolderViewModel
                    cachedValue = viewModel.holder
                }
            }
        }
        return cachedValue
    }
}
