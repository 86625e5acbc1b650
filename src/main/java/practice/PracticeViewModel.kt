package practice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Exam state shared between the main screen and its practice tab: the exam saved for later, the
 * result of the last finished exam, and the progress of the running one (in percent).
 */
class PracticeViewModel : ViewModel() {
    val savedExam = MutableLiveData<String?>()
    val examResult = MutableLiveData<Int?>()
    val examProgress = MutableLiveData(0)
}
