/*
 * Observable answer items, with a chosen index starting at -1 and an optional recorded answer.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class ResultViewModel : ViewModel() {
    val result = MutableLiveData<List<AnswerItem>>()
    val resultIndex = MutableLiveData(-1)
    val resultValue = MutableLiveData<List<Any?>?>(null)
}
