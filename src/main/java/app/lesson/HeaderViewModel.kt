package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.GetAlphabetScriptMode

class HeaderViewModel(
    val config: GetAlphabetScriptMode,
) : ViewModel() {
    /**
     * visible has no initial value. selectedIndex starts at -1 and current starts null.
     */
    val visible = MutableLiveData<Boolean?>()
    val selectedIndex = MutableLiveData(-1)
    val current = MutableLiveData<String?>(null)
}
