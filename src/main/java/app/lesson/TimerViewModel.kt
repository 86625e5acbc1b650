/*
 * Keeps answer items, an index that stays -1 until one is chosen, and an optional value list.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class TimerViewModel : ViewModel() {
    val timeList = MutableLiveData<List<AnswerItem>>()
    val timeIndex = MutableLiveData(-1)
    val timeValue = MutableLiveData<List<Any?>?>(null)
}
