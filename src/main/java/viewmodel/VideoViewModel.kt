package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The video tab's state held by the main screen. */
class VideoViewModel : ViewModel() {
    val tabSelected = MutableLiveData(false)

    fun setTabSelected(selected: Boolean) {
        tabSelected.value = selected
    }
}
