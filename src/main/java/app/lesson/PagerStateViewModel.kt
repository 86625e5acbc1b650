package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class PagerStateViewModel : ViewModel() {
    /**
     * items starts with a null value. index starts at -1, outside any list position.
     */
    val items = MutableLiveData<List<AnswerItem>>()
    val index = MutableLiveData<Int?>(-1)
    val selection = MutableLiveData<List<Any?>?>(null)
    /** Whether the page's check buttons report answers; on until the page turns it off. */
    var reviewEnabled = true
}
