/*
 * Only exposes its injected test-mode checker and preference data source; it adds no behavior.
 */
package app.reminder

import androidx.lifecycle.ViewModel
import app.testmode4.TestModeChecker
import prefs.PreferenceDataSource

internal class BelmeRiaRepositoryViewModel(
    val testModeChecker: TestModeChecker,
    val preferenceDataSource: PreferenceDataSource,
) : ViewModel()
