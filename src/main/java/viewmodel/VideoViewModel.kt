package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.model.Event

/** The video tab's state held by the main screen. */
class VideoViewModel : ViewModel() {
    val tabSelected = MutableLiveData(false)
    /** The tab is opened from a notification or link and shows what it points at. */
    val notificationEvent = MutableLiveData<Event<Any?>>()

    fun setTabSelected(selected: Boolean) {
        tabSelected.value = selected
    }
}
