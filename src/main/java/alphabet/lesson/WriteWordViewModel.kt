package alphabet.lesson

import alphabet2.AlphabetLessonPreparedStroke
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.utils.instance.AppServiceHolder

internal class WriteWordViewModel(
    val preferences: AppServiceHolder,
) : ViewModel() {

    /**
     * Starts from the defaults. The fields below do not change this state on their own.
     */
    private val _state = MutableLiveData(AlphabetLessonWriteWordRenderState())
    val state: LiveData<AlphabetLessonWriteWordRenderState> = _state


    var items: List<AlphabetLessonPreparedStroke> = emptyList()
    var isLoading: Boolean = false

    var currentIndex: Int = 0
    var totalCount: Int = 0
    var timestamp: Long = 0L

}
