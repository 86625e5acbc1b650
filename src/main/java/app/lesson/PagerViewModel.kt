package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class PagerViewModel : ViewModel() {
    /**
     * items starts with a null value. index starts at -1, outside any list position.
     * items holds the answer rows (LessonChoiceFragment's callbacks read them as AnswerItem).
     */
    val items = MutableLiveData<List<AnswerItem>>()
    val index = MutableLiveData(-1)
    val selection = MutableLiveData<List<Any?>?>(null)
}
