package app.ads3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import belmeria.AddStoreViewModel
import belmeria.ReportMissing

/**
 * Moved from app.ads3.FunctionReferenceAdapter kind 4: the notebook add-store view model's report-missing-word send (AddStoreViewModel, ReportMissing). The only creation of FunctionReferenceAdapter in the tree is
 * app/blackfriday4/AnimatorHolder.java's kind 7 (animator stop).
 */
class ReportMissingWordReference(val receiver: Any?, val strategyType: Int) {

    fun invoke(p1: Any?, p2: Any?): Any? = when (strategyType) {
        4 -> {
            val word = p1 as String
            val deckId = p2 as String?
            val ownerObj = receiver as AddStoreViewModel
            val stateFlow = ownerObj.state
            val reportDialog = stateFlow.value.dialog as? ReportMissing
            // Acts only while a ReportMissing dialog is open and not already sending, so repeated
            // submits during a save are ignored.
            if (reportDialog != null && !reportDialog.isSending) {
                if (word.isBlank()) {
                    // Blank input: flag the error, send nothing
                    stateFlow.update {
                        it.copy(
                            dialog = reportDialog.copy(
                                showError = true,
                                isSending = false
                            )
                        )
                    }
                } else {
                    // isSending is set before the save is launched, which makes any second call
                    // fail the check above until the dialog changes.
                    stateFlow.update {
                        it.copy(
                            dialog = reportDialog.copy(
                                showError = false,
                                isSending = true
                            )
                        )
                    }
                    ownerObj.viewModelScope.launch {
                        ownerObj.saveWord(word, deckId)
                    }
                }
            }
            Unit
        }
        else -> Unit
    }
}
