package app.report.ui

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PreferencesHelper
import app.report3.Report
import report.ReportSource
import app.report3.ReportType
import app.progress.ReportedContentRepository
import app.coroutine.state.Success
import kotlinx.coroutines.launch

/**
 * ViewModel for the report-filter screen.
 *
 * Reports are loaded in pages of [pageSize]. When fewer than 20 reports of the selected type
 * are loaded, [maybeExpandPageSize] grows the page by 200, up to 1000, and loads again.
 */
@HiltViewModel
class ReportFilterViewModel @Inject constructor(
    private val preferences: PreferencesHelper,
    private val repository: ReportedContentRepository,
) : ViewModel() {

    /**
     * Keeps loads from overlapping. It is set before the coroutine starts and cleared once its
     * results are stored.
     */
    private var isLoading = false

    /**
     * Set when a load returns fewer reports than requested, which stops any further page growth.
     */
    private var isEndReached = false

    /** Loading only happens while this is set. */
    var isActive = false

    /** All loaded reports; [updateFilteredReports] filters them by the selected type. */
    private val reports = ArrayList<Report>()

    /**
     * Reset to 50 by refresh.
     */
    var pageSize = 50

    /** Reports of the selected type. */
    private val mutableFilteredReports = MutableLiveData<List<Report>>()
    val filteredReports: LiveData<List<Report>> = mutableFilteredReports

    private val mutableReportType = MutableLiveData<ReportType>()
    val reportType: LiveData<ReportType> = mutableReportType

    /** The section whose list is being shown. */
    val selectedType = MutableLiveData<ReportType>(ReportType.reportTypesFor(ReportSource.USER).first())

    private val mutableAvailableTypes = MutableLiveData<List<ReportType>>()
    val availableTypes: LiveData<List<ReportType>> = mutableAvailableTypes

    private fun maybeExpandPageSize() {
        if (isActive && !isLoading && !isEndReached) {
            val type = selectedType.value ?: return
            val count = reports.count { it.reportType == type }
            // Starting from 50, the page goes 250, 450, 650, 850, 1000, with one load per step
            // while under 20 match.
            if (count < 20 && pageSize < 1000) {
                pageSize = (pageSize + 200).coerceAtMost(1000)
                loadReports()
            }
        }
    }

    private fun updateFilteredReports() {
        val type = selectedType.value ?: return
        mutableFilteredReports.value = reports.filter { it.reportType == type }
    }

    private fun loadReports() {
        val type = selectedType.value ?: return
        isLoading = true
        viewModelScope.launch {
            val loaded = repository.getReports(type, pageSize)
            if (selectedType.value != type) {
                isLoading = false
                if (isActive) {
                    refresh()
                }
                return@launch
            }
            // Each load replaces the list instead of appending, because the whole larger page is
            // fetched again.
            reports.clear()
            reports.addAll(loaded)
            // A short page means the source has no more reports to give.
            isEndReached = loaded.size < pageSize
            isLoading = false
            updateFilteredReports()
            // This may start another load, so growth goes on until 20 match, the end is reached or
            // the cap is hit.
            maybeExpandPageSize()
        }
    }

    fun refresh() {
        if (isLoading) {
            return
        }
        pageSize = 50
        isEndReached = false
        loadReports()
    }

    /**
     * The list has scrolled to its end: the page grows by 200, up to 1000, and is loaded again.
     * Nothing happens while a load runs, once the source ran short, or at the cap.
     */
    fun loadMore() {
        if (isLoading || isEndReached || pageSize >= 1000) {
            return
        }
        pageSize = (pageSize + 200).coerceAtMost(1000)
        loadReports()
    }

    /**
     * Looks up the report with the entered id: the list then shows it alone, or nothing when no
     * report has that id or the lookup fails.
     */
    suspend fun findReport(id: String) {
        val result = repository.findReportedContent(id)
        mutableFilteredReports.value = if (result is Success) listOf(result.data) else emptyList()
    }

    fun selectType(type: ReportType) {
        if (selectedType.value != type) {
            selectedType.value = type
            // Cleared first so reports of the old type never show under the new one.
            reports.clear()
            updateFilteredReports()
            if (isActive && !isLoading) {
                refresh()
            }
        }
    }

}
