package alphabet.lesson

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetLessonStrokeDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vast.VastParser

@HiltViewModel
internal class WriteGuideViewModel @Inject constructor(
    @Named("alphabet_strokes") val repository: VastParser,
) : ViewModel() {

    /**
     * Starts with both SVGs null. isCompleted is not part of this state.
     */
    private val _state = MutableLiveData(AlphabetLessonWriteGuideRenderState(null, null))
    val state: LiveData<AlphabetLessonWriteGuideRenderState> = _state

    var isCompleted= false

    /**
     * Splits the character's strokes for this step (the ones already drawn, and the one to
     * trace) off the main thread and publishes them through [state]. repository holds the stroke
     * data source.
     */
    fun prepareRendering(stepIndex: Int, symbol: String, strokeSvgUrl: String) {
        val strokes = repository.repository as AlphabetLessonStrokeDataSource
        viewModelScope.launch {
            val prepared = withContext(Dispatchers.IO) { strokes.prepareGuideStep(symbol, strokeSvgUrl, stepIndex) }
            _state.value = AlphabetLessonWriteGuideRenderState(prepared?.displaySvg, prepared?.quizSvg)
        }
    }

}
