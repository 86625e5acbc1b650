package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.model.Event

/** The more tab's signals from the main screen. */
class MoreViewModel : ViewModel() {
    val refreshEvent = MutableLiveData<Event<Any?>>()
    val signOutEvent = MutableLiveData<Event<Any?>>()
}
