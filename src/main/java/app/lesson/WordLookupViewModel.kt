/*
 * Loads stroke data once per view model for the characters of a question and exposes the first
 * resulting item. loadLesson chooses which question text to split, then asks primaryLookup for
 * each piece in viewModelScope. Only pieces with a non-empty answer become AnswerItems. The
 * finished list goes to cachedResults and its first element to resultLiveData. A non-empty cache
 * makes later calls return at once.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.model2.AnswerItem
import app.model2.AnswerStrokeData
import app.model2.LessonDetailQuestion
import app.usecase.WritingSettingsUseCase
import app.util6.isJapaneseChar
import app.util6.stripMarkupTags
import com.bumptech.glide.BindingHelpers
import kotlinx.coroutines.launch

/**
 * fallbackLookup only supplies the kana display setting, and primaryLookup produces the stroke
 * data for each character.
 */
@HiltViewModel
class WordLookupViewModel @Inject constructor(
    private val primaryLookup: WritingSettingsUseCase,
    val fallbackLookup: WritingSettingsUseCase
) : ViewModel() {

    /** The fallback (kana) setting the cached results were loaded with; null before the first load. */
    var hasMatches: Boolean? = null
        private set
    var cachedResults: List<AnswerItem>? = null

    val resultLiveData = MutableLiveData<AnswerItem?>()

    fun loadLesson(question: LessonDetailQuestion, lessonId: String) {
        val current = cachedResults
        // The cache is filled only when the coroutine ends, so a call made before that, or after
        // an empty result, loads again.
        if (!current.isNullOrEmpty()) return
        val enableFallback = fallbackLookup.isTypeDisplayEnabled()
        hasMatches = enableFallback

        val text = question.textQuestion
        val kana = question.kanaQuestion

        // Stripped kana is used only when fallback display is on and the kana is not blank.
        // Otherwise the code uses the stripped text, or the raw kana if the text is null.
        val rawSource = kana?.stripMarkupTags()?.takeIf { it.isNotBlank() }?.let {
            if (enableFallback) it else null
        }
            ?: if (text != null) text.stripMarkupTags() else kana

        // hasMatches is already recorded even when nothing is loaded.
        if (rawSource.isNullOrEmpty()) return

        val sanitized = rawSource

        val tokens = BindingHelpers.charStrings(sanitized)

        viewModelScope.launch {
            val list = mutableListOf<AnswerItem>()
            var idx = 0
            for (ch in tokens) {
                val lookup: String? = primaryLookup.addWritingEntry(ch, lessonId)

                if (!lookup.isNullOrEmpty()) {
                    // answerId is the token's position plus one, counted over all tokens. If the
                    // second of three tokens returns nothing, the ids are 1 and 3.
                    list += AnswerItem(
                        answerId = idx + 1,
                        text = ch,
                        lessonId = lessonId,
                        answerStrokeData = AnswerStrokeData(strokeSvg = lookup, done = false)
                    )
                }
                idx += 1
            }

            val rawIndices = mutableListOf<Int>()
            sanitized.forEachIndexed { i, ch ->
                if (ch == '/' || ch == '／') rawIndices += i
            }
            if (rawIndices.isNotEmpty()) {
                val kanaPosToToken = mutableSetOf<Int>()
                val kanaIndexByChar = mutableListOf<Int>()
                sanitized.forEachIndexed { i, ch ->
                    if (ch.toString().isNotEmpty() && isJapaneseChar(ch.toString().first())) {
                        kanaIndexByChar += i
                    }
                }

                rawIndices.forEach { rawPos ->
                    for (i in kanaIndexByChar.indices.reversed()) {
                        if (kanaIndexByChar[i] < rawPos) {
                            kanaPosToToken += i
                            break
                        }
                    }
                }
            }

            cachedResults = list
            resultLiveData.value = list.firstOrNull()
        }
    }
}
