/*
 * Holds two injected use cases as public properties and a nullable Boolean LiveData, with no
 * methods.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.GetAlphabetScriptMode
import app.usecase.WritingSettingsUseCase

class DetailViewModel(
    val repository: WritingSettingsUseCase,
    val config: GetAlphabetScriptMode,
) : ViewModel() {
    val events = MutableLiveData<Boolean?>()
}
