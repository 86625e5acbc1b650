package alphabet.lesson

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import vast.VastParser

internal class WriteGuideViewModel(
    val repository: VastParser,
) : ViewModel() {

    /**
     * Starts with both SVGs null. isCompleted is not part of this state.
     */
    private val _state = MutableLiveData(AlphabetLessonWriteGuideRenderState(null, null))
    val state: LiveData<AlphabetLessonWriteGuideRenderState> = _state

    var isCompleted= false

}
