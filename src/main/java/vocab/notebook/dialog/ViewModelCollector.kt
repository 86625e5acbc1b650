/*
 * Adapts the survey dialog's callbacks to FlowCollector. Kind 0 forwards each state to render, and
 * any other kind treats values as events. SubmitSuccess hands a confirmation text to the nearest
 * TextCallback among the ancestor fragments, then the activity, else shows a toast, and dismisses
 * the dialog. The other three events show a message in the dialog's toast view and leave it open.
 * The function-delegate overrides make collectors compare by the owner and the callback they stand
 * for.
 */
package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import app.util5.AppUtils
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import vocab.notebook.TextCallback
import belmeria.BelmeRiaSurveyPopupEvent
import belmeria.BelmeRiaSurveyPopupUiState

class ViewModelCollector(
    private val owner: BaseBelmeRiaDialog<*>,
    private val kind: Int
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?): Unit {
        when (kind) {
            0 -> owner.render(value as BelmeRiaSurveyPopupUiState)
            else -> when (value as BelmeRiaSurveyPopupEvent) {
                BelmeRiaSurveyPopupEvent.SubmitSuccess -> {
                    val surveySubmittedText = owner.getString(R.string.survey_submitted_text)
                    var parent = owner.parentFragment
                    // Walks up the parentFragment chain until a TextCallback is found. If the
                    // parent is not one but the grandparent is, the grandparent receives the text.
                    while (true) {
                        if (parent != null) {
                            if (parent !is TextCallback) {
                                parent = parent.parentFragment
                                continue
                            }
                            (parent as TextCallback).onText(surveySubmittedText)
                            break
                        } else {
                            // Reached only when no ancestor fragment implements TextCallback.
                            val activityCallback = owner.activity as? TextCallback
                            if (activityCallback != null) {
                                activityCallback.onText(surveySubmittedText)
                            } else {
                                val context = owner.context
                                // With no context, nothing is shown, but the dialog is still
                                // dismissed below.
                                if (context != null) {
                                    AppUtils.showStyledToast(context, surveySubmittedText.toString())
                                }
                            }
                            break
                        }
                    }
                    // Runs after every delivery path, so a successful submit always closes the
                    // dialog.
                    owner.dismissAllowingStateLoss()
                }
                // The dialog stays open so the user can retry or edit.
                BelmeRiaSurveyPopupEvent.ShowOfflineMessage -> {
                    owner.toastView.showMessage(owner.getString(2131955308))
                }
                BelmeRiaSurveyPopupEvent.ShowSubmitFailure -> {
                    owner.toastView.showMessage(owner.getString(2131955297))
                }
                BelmeRiaSurveyPopupEvent.TextRequired -> {
                    owner.toastView.showMessage(owner.getString(com.belmevex.heyjapan.R.string.vnb_survey_text_required))
                }
            }
        }
    }

    /**
     * Kind 0 references render and any other kind references onEvent, both bound to owner.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> AdaptedFunctionReference(2, owner, BaseBelmeRiaDialog::class.java, "render", "render(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaSurveyPopupUiState;)V", 4)
            else -> AdaptedFunctionReference(2, owner, BaseBelmeRiaDialog::class.java, "onEvent", "onEvent(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaSurveyPopupEvent;)V", 4)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Both branches are the same check. Kinds 0 and 1 on one owner are unequal because
            // their delegates name different functions.
            0 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            else -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            // Hashes the same delegate that equals compares, keeping the two consistent.
            0 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }
}
