package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.model.Event
import events.LessonEvent

/** The account tab's signals from the main screen. */
class AccountViewModel : ViewModel() {
    val openEvent = MutableLiveData<Event<Any?>>()
    val lessonEvent = MutableLiveData<Event<LessonEvent>>()
    val signInEvent = MutableLiveData<Event<Any?>>()
}
