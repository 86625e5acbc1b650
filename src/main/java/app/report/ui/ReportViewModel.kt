/*
 * Shows one reported item on the detail screen through LiveData. The report id is read once from
 * the saved state. getReportDetail posts a loading state, then on viewModelScope asks the
 * repository for that id and replaces the loading state with a success built by toDetailState or
 * with a failure. A public boolean flag feeds foundState through a mapping, and the wrong-type and
 * failure states each pair a private mutable holder with a read-only view.
 */
package app.report.ui
import android.app.Application

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.alphabet.AlphabetLessonRepository
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.coroutine.state.Failure
import app.coroutine.state.Success
import app.progress.ReportedContentRepository
import app.report3.MapReport
import app.report3.Report
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.FoundState as DetailFoundState
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ManageReportState
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportVocabContent
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.WrongTypeState as DetailWrongTypeState
import kotlinx.coroutines.launch

@HiltViewModel
class ReportViewModel @Inject constructor(
    val repository: ReportedContentRepository,
    private val useCase: Application,
    private val dispatcher: SavedStateHandle,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * An absent key yields an empty string, which getReportDetail passes to the repository as it
     * is.
     */
    val reportId: String = savedStateHandle.get<String>("extra_report_id").orEmpty()

    /**
     * Public and mutable; reportState is a read-only view of this same object, so both expose
     * every state set here.
     */
    val mutableReportState = MutableLiveData<AbstractLoadState>()
    val reportState: LiveData<AbstractLoadState> = mutableReportState

    val mutableFoundState = MutableLiveData<Boolean>()
    /**
     * Maps true to Expanded and false to Completed; it emits nothing until the flag has a value,
     * and only while it is observed.
     */
    val foundState: LiveData<DetailFoundState> =
        mutableFoundState.map { found -> if (found) DetailFoundState.Expanded else DetailFoundState.Completed }

    private val mutableWrongTypeState = MutableLiveData<DetailWrongTypeState>()
    val wrongTypeState: LiveData<DetailWrongTypeState> = mutableWrongTypeState

    private val mutableFailureState = MutableLiveData<FailureState?>()
    val failureState: LiveData<FailureState?> = mutableFailureState

    /** Loads the report [reportId] names: Loading, then Success with its fields or Failure. */
    fun getReportDetail() {
        // LiveData.value must be set on the main thread, so this method has to be called from it.
        mutableReportState.value = ManageReportState.Loading
        viewModelScope.launch {
            // Any result that is neither Success nor Failure is also shown as a failure.
            mutableReportState.value = when (val result = repository.findReportedContent(reportId)) {
                is Success -> result.data.toDetailState()
                is Failure -> ManageReportState.Failure
                else -> ManageReportState.Failure
            }
        }
    }

    /** A non-zero status marks the report as read; a report whose content is a JSON object carries the word's fields. */
    private fun Report.toDetailState(): ManageReportState.Success {
        // Null when the parsed content is not a MapReport, and vocabContent is then null as well.
        val fields = (parsed as? MapReport)?.map
        // For example, a status of null or 0 gives isRead false, while a status of 3 gives true.
        return ManageReportState.Success(
            isRead = (status ?: 0) != 0,
            code = id,
            createdAt = createdAt,
            message = content,
            createdBy = idUser?.toString(),
            vocabContent = fields?.let {
                // Missing keys become empty strings, so a map holding only word gives that word
                // with eight empty fields.
                ReportVocabContent(
                    word = it["word"].orEmpty(),
                    phonetic = it["phonetic"].orEmpty(),
                    synonyms = it["synonyms"].orEmpty(),
                    antonyms = it["antonyms"].orEmpty(),
                    kanji = it["kanji"].orEmpty(),
                    romaji = it["romaji"].orEmpty(),
                    sinoVietnamese = it["sinoVietnamese"].orEmpty(),
                    transcription = it["transcription"].orEmpty(),
                    other = it["other"].orEmpty(),
                )
            },
        )
    }

}
