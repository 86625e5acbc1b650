package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChoiceViewModel : ViewModel() {
    val choices = MutableLiveData<List<String>>()
    /**
     * Starts at -1, which no list position can equal, so nothing is selected yet.
     */
    val selectedIndex = MutableLiveData(-1)
    val selectedChoice = MutableLiveData<String?>(null)
}
