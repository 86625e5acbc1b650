/*
 * Restores and saves the state of one SavedStateStore owner, keeping all registered providers'
 * state in a single nested bundle under a fixed key. performRestore has to run once, before the
 * owner's lifecycle reaches STARTED. It attaches the store if needed and keeps the nested bundle
 * found in the saved state. performSave later merges that restored data with fresh output from
 * every provider and writes the result back under the same key.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore

class SavedStateController(val owner: SavedStateStore) {

    val registry: SavedStateRegistryImpl = SavedStateRegistryImpl(owner)

    fun performRestore(savedState: Bundle?) {
        val store = owner
        val lifecycleOwner = store.lifecycleOwner
        if (!store.isAttached) {
            store.performAttach()
        }
        check(lifecycleOwner.lifecycle.currentState < Lifecycle.State.STARTED) { "performRestore cannot be called when owner is ${lifecycleOwner.lifecycle.currentState}" }
        check(!store.isRestored) { "SavedStateRegistry was already restored." }
        // A missing savedState, or one without the key, leaves restoredState null. The store is
        // still marked restored, so a second call fails the check above.
        store.restoredState = if (savedState != null && savedState.containsKey(REGISTRY_KEY)) {
            android.support.v4.media.session.ShapeBackgrounds.Q(savedState, REGISTRY_KEY)
        } else {
            null
        }
        store.isRestored = true
    }

    fun performSave(outBundle: Bundle) {
        val store = owner
        val bundle = android.support.v4.media.session.ShapeBackgrounds.bundleOf()
        val restored = store.restoredState
        // Restored entries go in first, so a provider registered under the same key overwrites its
        // stale restored bundle. Keys whose providers were never registered again are still
        // carried over.
        if (restored != null) {
            bundle.putAll(restored)
        }
        // Providers are iterated while holding the store's lock.
        synchronized(store.lock) {
            for ((key, provider) in store.keyToProviders) {
                bundle.putBundle(key, provider.saveState())
            }
        }
        // When there is neither restored data nor any provider, nothing is written and the key
        // stays absent from outBundle.
        if (!bundle.isEmpty) {
            outBundle.putBundle(REGISTRY_KEY, bundle)
        }
    }

    companion object {
        private const val REGISTRY_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
    }
}
