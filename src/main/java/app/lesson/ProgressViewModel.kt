package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.GetAlphabetScriptMode

class ProgressViewModel(val repository: GetAlphabetScriptMode) : ViewModel() {
    val progress = MutableLiveData<Pair<Int, Int>>()
    /**
     * Starts at -1 and progressValue at null until progress is set.
     */
    val progressIndex = MutableLiveData(-1)
    val progressValue = MutableLiveData<Float?>(null)
}
