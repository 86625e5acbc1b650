package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class ChoiceViewModel : ViewModel() {
    /** The answer rows (LessonAudioFragment builds them as AnswerItem). */
    val choices = MutableLiveData<List<AnswerItem>>()
    /**
     * Starts at -1, which no list position can equal, so nothing is selected yet.
     */
    val selectedIndex = MutableLiveData(-1)
    /** The ids the learner already answered (QuestionAnswered.userAnswered). */
    val selectedChoice = MutableLiveData<List<Any?>?>(null)
}
