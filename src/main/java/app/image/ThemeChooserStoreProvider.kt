/*
 * Supplies one of the activity's view-model inputs by kind: 0 the default factory, 1 the
 * view-model store, and any other kind the default creation extras.
 */
package app.image

import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity

class ThemeChooserStoreProvider(private val activity: ThemeChooserActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
