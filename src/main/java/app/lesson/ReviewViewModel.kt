package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReviewViewModel : ViewModel() {
    val review = MutableLiveData<String>()
    /**
     * Starts at -1 and reviewValue at null until a review is set.
     */
    val reviewIndex = MutableLiveData(-1)
    val reviewValue = MutableLiveData<Float?>(null)
}
