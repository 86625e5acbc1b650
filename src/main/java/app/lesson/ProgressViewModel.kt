package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.model2.AnswerItem
import app.usecase.GetAlphabetScriptMode

@HiltViewModel
class ProgressViewModel @Inject constructor(val repository: GetAlphabetScriptMode) : ViewModel() {
    /** The answer options of the question, built once per question. */
    val answers = MutableLiveData<List<AnswerItem>>()
    /**
     * Starts at -1 (nothing selected) and questionItems at null until an answer is recorded.
     */
    val selectedAnswerIndex = MutableLiveData(-1)
    /** The recorded user answers (answer ids as text); wrong ones are shown disabled. */
    val questionItems = MutableLiveData<List<Any?>?>(null)
}
