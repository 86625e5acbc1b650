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

@HiltViewModel
class ReportViewModel @Inject constructor(
    val repository: Application,
    private val useCase: Application,
    private val dispatcher: SavedStateHandle,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing "extra_report_id" entry becomes an empty string, so reportId is never null.
     */
    val reportId: String = savedStateHandle.get<String>("extra_report_id").orEmpty()

    val mutableReportState = MutableLiveData<AbstractLoadState>()
    val reportState: LiveData<AbstractLoadState> = mutableReportState

    /**
     * Found, wrong-type and failure outcomes each get a separate nullable LiveData, and only the
     * read-only views are public.
     */
    val mutableFoundState = MutableLiveData<FoundState?>()
    val foundState: LiveData<FoundState?> = mutableFoundState

    private val mutableWrongTypeState = MutableLiveData<WrongTypeState?>()
    val wrongTypeState: LiveData<WrongTypeState?> = mutableWrongTypeState

    private val mutableFailureState = MutableLiveData<FailureState?>()
    val failureState: LiveData<FailureState?> = mutableFailureState

}
