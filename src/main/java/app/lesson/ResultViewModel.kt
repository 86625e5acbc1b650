package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResultViewModel : ViewModel() {
    val result = MutableLiveData<String>()
    /**
     * Starts at -1 and resultValue at null until a result is set.
     */
    val resultIndex = MutableLiveData(-1)
    val resultValue = MutableLiveData<String?>(null)
}
