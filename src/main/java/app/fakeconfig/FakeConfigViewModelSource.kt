package app.fakeconfig

import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity

/**
 * 3 lambda cho `viewModels()` của `FakeConfigActivity`.
 *
 *   1) `viewModelFactory` — ViewModelProvider.Factory mặc định
 *   2) `viewModelStoreOwner` — ViewModelStore
 *   3) `extrasProducer` — CreationExtras (mặc định)
 */
internal class FakeConfigViewModelSource(
    private val activity: FakeConfigActivity,
) {
    /**
     * These are lambdas rather than values, so the activity's factory, store and extras are read
     * when called, not at construction.
     */
    val viewModelFactory: () -> androidx.lifecycle.ViewModelProvider.Factory =
        { activity.defaultViewModelProviderFactory }

    val viewModelStoreOwner: () -> androidx.lifecycle.ViewModelStore =
        { activity.viewModelStore }

    val extrasProducer: () -> androidx.lifecycle.viewmodel.CreationExtras =
        { activity.defaultViewModelCreationExtras }
}
