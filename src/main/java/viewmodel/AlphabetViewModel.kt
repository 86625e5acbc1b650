package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.model.Event

/** The alphabet tab's signals from the main screen. */
class AlphabetViewModel : ViewModel() {
    val openEvent = MutableLiveData<Event<Any?>>()
    val resetEvent = MutableLiveData<Event<Any?>>()
    val onlineTimeEvent = MutableLiveData<Event<Any?>>()
    val tabSelected = MutableLiveData(false)

    fun setTabSelected(selected: Boolean) {
        tabSelected.value = selected
    }
}
