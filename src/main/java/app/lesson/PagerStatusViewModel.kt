package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PagerStatusViewModel : ViewModel() {
    /**
     * items starts with a null value. index starts at -1, outside any list position.
     */
    val items = MutableLiveData<List<String>>()
    val index = MutableLiveData(-1)
    val selection = MutableLiveData<List<String>?>(null)
}
