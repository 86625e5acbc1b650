/*
 * Holds the complete-word page's model, current prepared stroke and progress flags in mutable
 * fields, and updateState copies them into one render snapshot. Nothing is published until
 * updateState runs, so callers change the fields first and then call it. The injected handler is
 * only held here.
 */
package alphabet.lesson

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import alphabet.lesson.viewmodel.AlphabetLessonCompleteWordUiModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.animation3.LottieResponseHandler
import alphabet2.AlphabetLessonPreparedStroke

@HiltViewModel
internal class CompleteWordViewModel @Inject constructor(
    @Named("alphabet_strokes") val useCase: LottieResponseHandler,
) : ViewModel() {

    private val _state = MutableLiveData(
        AlphabetLessonCompleteWordRenderState(null, null, null, false, false)
    )
    val state: LiveData<AlphabetLessonCompleteWordRenderState> = _state

    var uiModel: AlphabetLessonCompleteWordUiModel? = null
    var currentItem: AlphabetLessonPreparedStroke? = null

    @JvmField var isChecking: Boolean = false
    @JvmField var isCompleted: Boolean = false
    @JvmField var isRevealed: Boolean = false
    var isStarted: Boolean = false

    fun updateState() {
        val item: AlphabetLessonPreparedStroke? = currentItem
        // Check is enabled only while checking and not yet completed, and a null currentItem
        // leaves both SVGs null.
        _state.value = AlphabetLessonCompleteWordRenderState(
            uiModel = uiModel,
            displaySvg = item?.displaySvg,
            quizSvg = item?.quizSvg,
            isCheckEnabled = isChecking && !isCompleted,
            isCompleted = isCompleted,
        )
    }
}
