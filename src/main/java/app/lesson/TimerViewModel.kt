package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TimerViewModel : ViewModel() {
    val time = MutableLiveData<Int>()
    /**
     * Starts at -1 and timeValue at null until a time is set.
     */
    val timeIndex = MutableLiveData(-1)
    val timeValue = MutableLiveData<Float?>(null)
}
