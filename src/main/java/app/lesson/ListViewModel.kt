package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ListViewModel : ViewModel() {
    val items = MutableLiveData<List<String>>()
    /**
     * Starts at -1 and itemValue at null until an item is set.
     */
    val itemIndex = MutableLiveData(-1)
    val itemValue = MutableLiveData<String?>(null)
}
