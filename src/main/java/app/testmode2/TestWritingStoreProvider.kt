/*
 * Returns one of the activity's ViewModel-related objects as Any, chosen by mode: its default
 * factory, its store, or its creation extras.
 */
package app.testmode2

import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity

class TestWritingStoreProvider(
    val activity: TestWritingActivity,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Any mode other than 0 or 1 yields the creation extras.
        return when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
