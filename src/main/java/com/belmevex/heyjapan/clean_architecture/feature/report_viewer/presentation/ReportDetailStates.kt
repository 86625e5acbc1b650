package com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation

import app.report.ui.AbstractLoadState

/** What ReportDetailActivity shows for its report: loading, the load failed, or the loaded report. */
sealed class ManageReportState : AbstractLoadState {
    object Loading : ManageReportState()
    object Failure : ManageReportState()
    data class Success(
        val isRead: Boolean,
        val code: String?,
        val createdAt: String?,
        val message: String?,
        val createdBy: String?,
        val vocabContent: ReportVocabContent?,
    ) : ManageReportState()
}

/** The reported word's fields, one detail row each; blank fields are not shown. */
data class ReportVocabContent(
    val word: String,
    val phonetic: String,
    val synonyms: String,
    val antonyms: String,
    val kanji: String,
    val romaji: String,
    val sinoVietnamese: String,
    val transcription: String,
    val other: String,
)

/** Whether the detail screen's divider (a way to close it) shows. */
sealed class FoundState {
    object Completed : FoundState()
    object Expanded : FoundState()
}

/** Whether the detail screen's footer (a way to close it) shows. */
sealed class WrongTypeState {
    object Completed : WrongTypeState()
    object Expanded : WrongTypeState()
}
