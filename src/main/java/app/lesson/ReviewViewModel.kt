package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class ReviewViewModel : ViewModel() {
    val review = MutableLiveData<List<AnswerItem>>()
    /**
     * Starts at -1 and reviewValue at null until a review is set.
     */
    val reviewIndex = MutableLiveData<Int?>(-1)
    val reviewValue = MutableLiveData<List<Any?>?>(null)
    /** Whether the page's check buttons report answers; on until the page turns it off. */
    var enabledAi = true
}
