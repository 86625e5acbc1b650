package app.lesson.detail

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.callbacks3.ActionCallback
import app.lesson.pronunciation2.RetrySentence

/**
 * Retries the current question, and pads the footer by the bottom window inset. The course
 * pronunciation detail sheet's next button and content insets listener (its SheetViewListener).
 */
internal class LessonRetryHandler(
    private val screen: CoursePronunciationDetailBottomSheet,
) : OnApplyWindowInsetsListener, ActionCallback {
    override fun execute() {
        val viewModel = screen.pronunciationViewModel
        val question = viewModel.question ?: return
        // Recording stops before the retry event is sent.
        viewModel.recorder.releasePlayer()
        viewModel.analytics.trackEvent("lesson_pron_retry_click", emptyMap())
        // The channel is buffered, so trySend delivers without suspending this click handler.
        viewModel.eventChannel.trySend(RetrySentence(question.key()))
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Throws if insets arrive while the screen has no binding.
        val binding = screen.binding!!
        val footer = binding.footerContainer
        // The padding is replaced, not added, so repeated inset passes don't accumulate.
        footer.updatePadding(bottom = com.bumptech.glide.CommonHelpers.systemBarInsets(insets).bottom)
        // The insets are returned unconsumed.
        return insets
    }
}
