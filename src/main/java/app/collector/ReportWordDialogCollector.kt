package app.collector

import android.view.View
import app.actions.SharedAction
import vocab.notebook.dialog.ReportDialogAction
import vocab.notebook.dialog.ReportWordDialog
import vocab.notebook.dialog.WritingWordDoneSheet
import belmeria.ReportWordInput
import belmeria.ReportWordMessage
import belmeria.WritingUiState

/**
 * Kind 6 of the R8-merged EventCollector (`6 -> updateReportDialog(value)`), moved here because nothing in
 * the tree creates it: another version's report-word dialog on WritingWordDoneSheet (ReportWordDialog,
 * ReportDialogAction, ReportWordInput, ReportWordMessage are in no file).
 * The lines are as they stood there.
 */
class ReportWordDialogCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = updateReportDialog(value)

    private fun updateReportDialog(value: Any?) {
        val state = value as WritingUiState
        val sheet = target as WritingWordDoneSheet
        val word = state.doneWord
        // No finished word closes the sheet. State loss is allowed because this may run after
        // state is saved.
        if (word == null) {
            sheet.dismissAllowingStateLoss()
            return
        }
        // The word content is rebuilt only when the word changes by equality, not on every
        // emission.
        if (sheet.shownWord != word) {
            sheet.shownWord = word
            val binding = sheet.requireBinding()
            val noteText = binding.noteText
            val sentenceView = binding.sentenceView
            val segments = word.segments
            val note = word.note
            sentenceView.setSegments("\u3000", segments)
            noteText.visibility = if (note != null) View.VISIBLE else View.GONE
            noteText.text = note
            binding.meaningText.text = word.meaning
            binding.topBadge.visibility = if (word.showTopBadge) View.VISIBLE else View.GONE
            binding.bottomBadge.visibility = if (word.showBottomBadge) View.VISIBLE else View.GONE
        }
        val report = state.report
        val dialog = sheet.reportDialog
        // No report closes any open dialog and forgets it.
        if (report == null) {
            if (dialog != null) {
                // The dismiss callback is detached first, so closing the dialog from here does not
                // report a user dismissal back.
                dialog.dismissCallback = null
            }
            if (dialog != null) {
                dialog.dismiss()
            }
            sheet.reportDialog = null
            return
        }
        if (dialog != null) {
            val shown = dialog.state
            // Same kind of report on the same word only needs a refresh.
            val sameTarget = if (shown is ReportWordInput) {
                shown.entry.id == (report as? ReportWordInput)?.entry?.id
            } else if (shown is ReportWordMessage) {
                shown.message == (report as? ReportWordMessage)?.message
            } else {
                true
            }
            // The open dialog is refreshed in place only if it is showing, of the same report
            // class and for the same target. Otherwise it is replaced.
            if (dialog.isShowing && shown.javaClass == report.javaClass && sameTarget) {
                dialog.render(report)
                return
            }
        }
        // As above, the callback is detached before closing, so replacing the dialog does not
        // count as a user dismissal.
        if (dialog != null) {
            dialog.dismissCallback = null
        }
        if (dialog != null) {
            dialog.close()
        }
        val context = sheet.requireContext()
        val viewModel = sheet.viewModel()
        val onSend = viewModel::onReportWordSend
        val dialogAction = ReportDialogAction(0)
        val sharedAction = SharedAction(15)
        val dismissViewModel = sheet.viewModel()
        val onDismiss = dismissViewModel::onReportDialogDismiss
        val newDialog = ReportWordDialog(context, report, onSend, dialogAction, sharedAction, onDismiss)
        // The new dialog is shown and then kept on the sheet, which is how the next emission finds
        // it.
        newDialog.show()
        sheet.reportDialog = newDialog
    }
}
