package alphabet.lesson

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import alphabet2.AlphabetLessonPreparedStroke
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.belmevex.heyjapan.utils.instance.AppServiceHolder

@HiltViewModel
internal class WriteWordViewModel @Inject constructor(
    @Named("alphabet_strokes") val preferences: AppServiceHolder,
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

    /**
     * Reads the stroke SVG of [symbol] (the downloaded file at [relativePath], else the bundled
     * one; preferences holds the stroke data source) off the main thread and publishes it with
     * [note] as the tip, writing from the first stroke. A load already running is not restarted.
     */
    fun loadContent(symbol: String, relativePath: String, note: String?) {
        if (isLoading) return
        isLoading = true
        viewModelScope.launch {
            val svg = withContext(Dispatchers.IO) { preferences.getStrokeSvg(symbol, relativePath) }
            isLoading = false
            currentIndex = 0
            _state.value = AlphabetLessonWriteWordRenderState(
                fullSvg = svg,
                currentStrokeIndex = currentIndex,
                currentTip = note,
                isCompleted = false,
            )
        }
    }
}
