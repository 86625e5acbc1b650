/*
 * Picks the view model provider factory for a lazily resolved ViewModelStoreOwner, reading
 * ownerDelegate only when invoke runs. Both id branches run the same lookup.
 */
package vocab.notebook.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/** Uses the owner’s [androidx.lifecycle.HasDefaultViewModelProviderFactory] when present, else the fragment default. */
public class ViewModelFactorySupplier(
    private val fragment : BelmeRiaFragment8,
    private val ownerDelegate : Lazy<ViewModelStoreOwner>,
    private val id : Int
) : Function0<Any> {
    public override operator fun invoke(): Any {
        var factory : Any?
        when (id) {
            0 -> {
                // Reading value resolves the Lazy at this point, so invoke must not run before the
                // owner can be produced.
                val owner : ViewModelStoreOwner = ownerDelegate.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    factory = (owner as androidx.lifecycle.HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                    // A null factory from the owner is not returned; it falls through to the
                    // fragment's own default.
                    if (factory != null) {
                        return factory
                    }
                }
                // The fragment default is also used when the owner does not implement
                // HasDefaultViewModelProviderFactory at all.
                factory = fragment.defaultViewModelProviderFactory
                return factory
            }
            else -> {
                val owner : ViewModelStoreOwner = ownerDelegate.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    factory = (owner as androidx.lifecycle.HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                factory = fragment.defaultViewModelProviderFactory
                return factory
            }
        }
    }
}
