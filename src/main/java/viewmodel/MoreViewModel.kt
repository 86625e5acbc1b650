package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.model.Event

/** The more tab's signals from the main screen. */
class MoreViewModel : ViewModel() {
    val refreshEvent = MutableLiveData<Event<Any?>>()
    val updateEvent = MutableLiveData<Event<Any?>>()
    val signOutEvent = MutableLiveData<Event<Any?>>()
    /** An entry of the tab to act on, by its source name ("invite_friend", "scroll_bottom", "click_dialog_study"). */
    val actionEvent = MutableLiveData<Event<String>>()
    /** The tab's promotion is to be closed. */
    val dismissPromoEvent = MutableLiveData<Event<Any?>>()

    fun trackSource(source: String) {
        actionEvent.value = Event(source)
    }

    fun dismissPromo() {
        dismissPromoEvent.value = Event(null)
    }
}
