package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ScoreViewModel : ViewModel() {
    val score = MutableLiveData<Triple<Int, Int, Boolean>>()
    /**
     * Starts at -1 and scoreValue at null until a score is set.
     */
    val scoreIndex = MutableLiveData(-1)
    val scoreValue = MutableLiveData<Float?>(null)
}
