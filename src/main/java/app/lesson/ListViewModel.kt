/*
 * Holds answer items, the chosen index (-1 until set) and a recorded answer list.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class ListViewModel : ViewModel() {
    val items = MutableLiveData<List<AnswerItem>>()
    val itemIndex = MutableLiveData(-1)
    val itemValue = MutableLiveData<List<Any?>?>(null)
}
