/*
 * Single click-listener class shared by several screens. The constructor's kind picks the branch,
 * and that branch casts target to the type it expects. Pairing a kind with the wrong target fails
 * with a ClassCastException on click.
 */
package app.feedback

import android.view.View
import app.auth.listeners.AuthBottomSheet
import app.auth.listeners.ChallengeState
import app.auth.listeners.AuthFormMode
import app.binding.ButtonBindingFactory
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView
import app.lesson.question2.SentenceChoiceFragment
import app.lesson.question2.SentenceQuestionFragment

/**
 * Click listener shared by several screens; [kind] selects which action runs on [target].
 */
class ViewClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as DravoVexReportDialog).dismiss()
            1 -> {
                val t = target as ReportDialogFragment
                // Logs the close click with the report fragment's source before dismissing.
                t.analytics.tracker.trackEventWithParams("ult_report_dialog_close_click", mapOf("source" to t.source))
                t.dismiss()
            }
            2 -> (target as ButtonBindingFactory).dismiss()
            3 -> (target as DravoVexBannerView).hide()
            4 -> {
                val t = target as AuthBottomSheet
                // Clicks are ignored while the sheet is busy. Otherwise messages and banners are
                // cleared, and pendingMode decides whether the sign-in or sign-up entry screen is
                // shown.
                if (t.isBusy()) return
                t.hideMessage()
                t.clearBanners()
                when (t.pendingMode) {
                    AuthFormMode.SIGN_IN -> {
                        t.analytics.tracker.trackEventWithParams("signup_signin_click_v2", null)
                        t.showScreen(ChallengeState.SIGN_IN_ENTRY, false)
                    }
                    AuthFormMode.SIGN_UP -> {
                        t.analytics.tracker.trackEventWithParams("signin_signup_click_v2", null)
                        t.showScreen(ChallengeState.SIGN_UP_ENTRY, false)
                    }
                }
            }
            5 -> {
                val t = target as JapaneseSentenceView
                val parsed = t.parsedSentence
                // With no parsed sentence yet, the click does nothing.
                if (parsed != null) {
                    t.callback?.invoke(parsed)
                }
            }
            6 -> {
                val fragment = target as SentenceQuestionFragment
                // Skipped entirely while handwrite mode is on.
                if (fragment.lessonViewModel.handwriteModeLiveData.value != true) {
                    // A null page number is treated as -1, and the check below then skips the
                    // update.
                    val currentIndex = fragment.viewModel4.activePageNumber.value ?: -1
                    if (currentIndex >= 0) {
                        fragment.viewModel4.activePageNumber.value = if (fragment.viewModel4.activePageNumber.value == currentIndex) -1 else currentIndex
                    }
                }
            }
            else -> { (target as SentenceChoiceFragment).lessonViewModel.handwriteModeLiveData.value == true }
        }
    }
}
