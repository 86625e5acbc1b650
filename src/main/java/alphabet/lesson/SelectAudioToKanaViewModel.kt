/*
 * Keeps the audio-to-kana options, the correct id, the current selection and a submitted flag, and
 * rebuilds the drawn option list from them. updateData replaces the options and answer and
 * republishes. After changing selectedId or isSubmitted, callers call rebuildOptions to publish.
 */
package alphabet.lesson

import alphabet.lesson.viewmodel.AlphabetLessonSelectAudioToKanaOptionUiModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class SelectAudioToKanaViewModel : ViewModel() {

    var items: List<AlphabetLessonSelectAudioToKanaOptionUiModel> = emptyList()
    var answer: String = ""

    /**
     * Built while items is still empty, so the first snapshot has no options and Check is off.
     */
    private val _state = MutableLiveData(AlphabetLessonSelectAudioToKanaRenderState(items.map { AlphabetLessonSelectAudioToKanaOptionRenderUiModel(it.id, it.symbol, false) }, false))
    val state: LiveData<AlphabetLessonSelectAudioToKanaRenderState> = _state

    var selectedId: String? = null
    var isSubmitted: Boolean = false

    /** Stores the page's options and correct id, then publishes them. */
    fun updateData(options: List<AlphabetLessonSelectAudioToKanaOptionUiModel>, correctOptionId: String) {
        items = options
        answer = correctOptionId
        rebuildOptions()
    }

    fun rebuildOptions() {
        // Marks the option whose id equals selectedId. For example, with selectedId set and
        // nothing submitted, Check is enabled.
        _state.value = AlphabetLessonSelectAudioToKanaRenderState(
            options = items.map { option ->
                AlphabetLessonSelectAudioToKanaOptionRenderUiModel(
                    id = option.id,
                    symbol = option.symbol,
                    isSelected = option.id == selectedId
                )
            },
            isCheckEnabled = selectedId != null && !isSubmitted
        )
    }
}
