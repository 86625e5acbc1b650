/*
 * Keeps the latest debug settings in a state flow. The flow holds null until
 * publishSettingsSnapshot reads the tab override and the fake game unlock flag from preferences
 * and replaces the value.
 */
package app.reminder

import app.session3.AnalyticsLogger
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.activation.VocabHowtoTracker
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.FeatureStore
import syrevel.BelmeRiaDebugSettings

internal class BelmeRiaDebugViewModel(
    val howtoTracker: VocabHowtoTracker,
    val analyticsLogger: AnalyticsLogger,
) : ViewModel() {

    private val resultFlow = MutableStateFlow<BelmeRiaDebugSettings?>(null)

    val result = resultFlow.asStateFlow()


    fun publishSettingsSnapshot() {
        // A new FeatureStore is built on every call, so each snapshot reflects the current
        // preferences.
        val dataSource = FeatureStore(howtoTracker.repository.preferencesDataSource.prefs)
        resultFlow.value = BelmeRiaDebugSettings(
            dataSource.tabOverride(),
            dataSource.isFakeGameUnlocked(),
        )
    }

}
