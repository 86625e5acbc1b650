package app.coroutine.continuation

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.state.ProcessingException
import app.subscription.ArticleSearch
import app.subscription.CategorySource
import app.subscription.ExtraSource
import app.util6.DataStore
import app.video.VideoSummarySentence
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Analyses summary sentences on demand through a queue of list positions; each result is written
 * back into a copy of the list.
 */
@HiltViewModel
class PracticeResultViewModel @Inject constructor(
    private val analysisUseCase: ExtraSource,
    private val indexUseCase: CategorySource,
    private val sentenceUseCase: ArticleSearch
) : ViewModel() {
    private val _sentencesState = MutableLiveData<List<VideoSummarySentence>>()
    val sentencesState: MutableLiveData<List<VideoSummarySentence>> = _sentencesState
    private var pendingFlag = false
    private var listGeneration = 0

    private val _errorState = MutableLiveData(false)
    val errorState: MutableLiveData<Boolean> = _errorState

    var inputText: String = ""

    /** Hàng đợi index các câu cần phân tích. */
    val resultChannel: Channel<Int> = Channel(Channel.UNLIMITED)

    init {
        // 3 worker cùng lấy index từ hàng đợi để phân tích.
        repeat(3) { _ -> viewModelScope.launch { for (index in resultChannel) analyzeSentence(index) } }
    }

    override fun onCleared() {
        // Closing ends the workers' for-loops; items still queued are not analysed.
        resultChannel.close()
    }

    private suspend fun analyzeSentence(r: Int) {
        // r is a list position. Rows without a sentenceIndex are skipped and never requested.
        val s = _sentencesState.value ?: return
        val summary = s.getOrNull(r) ?: return
        val sentenceIndex = summary.sentenceIndex ?: return
        val generation = listGeneration
        try {
            // inputText is read when the worker starts the request, not when the row was queued.
            val res = sentenceUseCase.repository.loadPage(sentenceIndex, inputText)
            val errors = res.errorLines
            val currentList = _sentencesState.value ?: return // mất ngữ cảnh khi analysis xong → bỏ
            if (generation != listGeneration) return
            if (r < 0 || r >= currentList.size) return // list có thể co → không lắp lỗi sai câu
            val newList = currentList.toMutableList()
            // Clearing loading ends the pending mark set by selectSentence; the detail is now fetched.
            newList[r] = newList[r].copy(errors = errors, detailUnavailable = false, detailFetched = true, loading = false)
            _sentencesState.value = newList
        } catch (e: Exception) {
            val log = Timber.Forest
            log.tag("VideoSpeakDbg")
            log.e("analyze câu %d lỗi: %s", sentenceIndex, e.message)
            if (generation != listGeneration) return
            // A non-retryable ProcessingException marks the row retryable = false and leaves it
            // expanded, without raising the error flag.
            if (e is ProcessingException && !DataStore.isRetryable(e)) {
                // Lỗi không retry được: chỉ tắt trạng thái chờ của câu.
                val latestList = _sentencesState.value
                if (latestList != null && r >= 0 && r < latestList.size) {
                    val newList = latestList.toMutableList()
                    newList[r] = newList[r].copy(loading = false, detailUnavailable = true)
                    _sentencesState.value = newList
                }
                return
            }
            val prevList = _sentencesState.value
            // The error flag is raised only if the failed row was expanded; the row is collapsed
            // either way.
            val hadDetail = prevList != null && prevList.getOrNull(r)?.expanded == true
            val currentList = _sentencesState.value
            if (currentList != null && r >= 0 && r < currentList.size) {
                val fallbackList = currentList.toMutableList()
                fallbackList[r] = fallbackList[r].copy(expanded = false, loading = false)
                _sentencesState.value = fallbackList
            }
            if (hadDetail) {
                _errorState.value = true
            }
        }
    }

    /**
     * Copies sentenceIndex by position. On a fetch failure or a count mismatch the list is
     * returned unchanged; 5 summaries against 4 results, for example, merge nothing.
     */
    suspend fun matchResultIndices(
        list: List<VideoSummarySentence>,
        title: String
    ): List<VideoSummarySentence> {
        if (list.isEmpty()) return list

        val results = try {
            indexUseCase.repository.getPracticeResult(title)
        } catch (e: Exception) {
            val log = Timber.Forest
            log.tag("VideoSpeakDbg")
            log.e("practice result (index map) lỗi: %s", e.message)
            return list // không ghép được → giữ summary nguyên
        }

        if (results.size != list.size) {
            val log = Timber.Forest
            log.tag("VideoSpeakDbg")
            log.e("summary %d câu ≠ practice/result %d câu → bỏ ghép index", list.size, results.size)
            return list
        }

        return list.mapIndexed { index, sentence ->
            sentence.copy(sentenceIndex = results[index].sentenceIndex)
        }
    }

    /**
     * Loads the video's summary, copies the sentence indexes of its practice result into the
     * sentences and publishes them. A failure is logged and raises the error flag.
     */
    fun fetchVideoSummaries(videoId: String) {
        viewModelScope.launch {
            try {
                val summary = analysisUseCase.repository.getPronunciationScores(videoId)
                val matched = matchResultIndices(summary.sentences, videoId)
                listGeneration++
                _sentencesState.value = matched
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val log = Timber.Forest
                log.tag("VideoSpeakDbg")
                log.e("video summary failed: %s", e.message)
                _errorState.value = true
            }
        }
    }

    /**
     * Opens or closes the row the adapter hands in (its position or the row itself). A row whose
     * detail is not ready and that has no sentenceIndex stays as it is; opening a row whose detail
     * is neither ready nor loading queues it through selectSentence.
     */
    fun applyGroupState(state: Any?) {
        val current = _sentencesState.value ?: return
        val index = if (state is Int) state else current.indexOf(state)
        val s = current.getOrNull(index) ?: return
        if (!s.isDetailReady && s.sentenceIndex == null) return
        val nextExpanded = !s.expanded
        _sentencesState.value = current.toMutableList().also { it[index] = s.copy(expanded = nextExpanded) }
        if (nextExpanded && !s.isDetailReady && !s.loading) {
            selectSentence(index)
        }
    }

    /**
     * Marks the row as pending with loading = true before queueing it; rows without a
     * sentenceIndex are ignored.
     */
    fun selectSentence(r: Int) {
        val s = _sentencesState.value ?: return
        val channel = s.getOrNull(r)?: return
        if (channel.sentenceIndex == null) return

        val currentList = _sentencesState.value
        if (currentList != null && r in currentList.indices) {
            val newList = currentList.toMutableList()
            newList[r] = newList[r].copy(loading = true)
            _sentencesState.value = newList
        }

        // Đưa câu vào hàng đợi phân tích.
        resultChannel.trySend(r)
    }
}
