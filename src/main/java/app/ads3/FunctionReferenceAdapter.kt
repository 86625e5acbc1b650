package app.ads3

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.viewModelScope
import belmeria.AddStoreViewModel
import belmeria.ReportMissing
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dateutil.DateUtils
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function references taking two arguments; [strategyType] picks the one this instance invokes.
 */
class FunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val strategyType: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts both arguments and the receiver without checks, so a wrong type throws
     * ClassCastException; branches 9 and else return a value, the rest mostly Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (strategyType) {
        // Kinds 0 to 3 were library roles that R8 merged into this class, left to their library: the
        // Chartboost SDK's ad-session network handler and its ad-unit loader's result and event
        // dispatch callbacks. No app code builds this class for them (the app builds kind 7), and
        // they reach SDK internals that are not public API.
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
        // kind 5 moved to app.ads3.ConfigTransactionReference (nothing creates it).
        // kind 6 moved to app.ads3.ConfigMappingsReference (nothing creates it).
        7 -> {
            val animator = p1 as ObjectAnimator?
            val target = p2 as View
            if (animator != null) {
                animator.cancel()
                animator.currentPlayTime = 0
            }
            Unit
        }
        // kind 8 moved to app.ads3.SpeakScoringTickReference (nothing creates it).
        // kind 9 moved to app.ads3.ToggleItemDoneReference (nothing creates it).
        10 -> {
            val thisAnimator = p1 as ObjectAnimator?
            val target = p2 as View?
            thisAnimator?.cancel()
            target?.rotation = 0f
            Unit
        }
        else -> {
            val fromDate = p1 as String
            val toDate = p2 as String
            val richDate = receiver as DateUtils
            richDate.daysBetween(fromDate, toDate)
        }
    }
}
