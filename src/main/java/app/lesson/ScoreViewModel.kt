/*
 * Holds score items, a selected index that starts at -1, and a nullable list of recorded values.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class ScoreViewModel : ViewModel() {
    val score = MutableLiveData<List<AnswerItem>>()
    val scoreIndex = MutableLiveData(-1)
    val scoreValue = MutableLiveData<List<Any?>?>(null)
}
