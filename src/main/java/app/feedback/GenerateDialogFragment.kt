/*
 * Shows a full-screen, non-cancellable overlay with three fixed rows for the lesson generation
 * steps: vocabulary, pattern and practice. onViewCreated fills each row's badge, title and
 * description, then applies the VOCAB step. applyState maps a SyncStep to a DONE, PROGRESS or
 * PENDING status for each row. It skips a step equal to the last one applied and does nothing once
 * the binding is gone. Lifecycle callbacks are logged together with the instance hash code.
 */
package app.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsTracker
import app.concurrency.ExecutorHolder
import app.lesson.sync2.SyncStep
import app.databinding.DialogGenerateLessonBinding
import app.databinding.ItemGenerateStepBinding
import extensions.setGone
import extensions.setInvisible
import extensions.setVisible
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Full-screen overlay that shows the lesson generation steps
 * (vocabulary, pattern, practice), one row per step.
 */
@AndroidEntryPoint(DialogFragment::class)
class GenerateDialogFragment : Hilt_GenerateDialogFragment() {

    private var binding: DialogGenerateLessonBinding? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    // Step last applied to the rows; the same step is not applied twice.
    private var currentStep: SyncStep? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ExecutorHolder.log("onCreateDialog hash=${hashCode()}")
        val dialog = Dialog(requireContext(), R.style.TransparentDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Turning off both cancel paths means neither the back button nor a tap outside closes the
        // overlay.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        ExecutorHolder.log("onStart hash=${hashCode()} isAdded=$isAdded isVisible=$isVisible")
        // Clears the window background and stretches the window to the full screen, so only the
        // layout's own content is drawn.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ExecutorHolder.log("onCreateView hash=${hashCode()}")
        val root = inflater.inflate(R.layout.dialog_generate_lesson, container, false)
        binding = DialogGenerateLessonBinding.bind(root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.logger.logEvent("ult_generate_dialog_view", null)

        // Label each row's badge 1./2./3.
        with(binding!!) {
            // The badge numbers follow the fixed row order: vocabulary, pattern, practice.
            vocabRow.stepNumber.text = "1."
            vocabRow.stepTitle.setText(R.string.topic_vocabulary)
            vocabRow.stepDescription.setText(R.string.topic_vocabulary_description)
            patternRow.stepNumber.text = "2."
            patternRow.stepTitle.setText(R.string.topic_pattern)
            patternRow.stepDescription.setText(R.string.topic_pattern_description)
            practiceRow.stepNumber.text = "3."
            practiceRow.stepTitle.setText(R.string.topic_practice)
            practiceRow.stepDescription.setText(R.string.topic_practice_description)
            practiceRow.extraView.isVisible = false
        }

        applyState(SyncStep.VOCAB) // VOCAB=PROGRESS, PATTERN=PENDING, PRACTICE=PENDING
    }

    private fun applyState(step: SyncStep) {
        // After onDestroyView the binding is null, so any step applied later is ignored.
        val b = binding ?: return
        // Returning here before the event is logged means a repeated step sends no second
        // analytics event.
        if (step == currentStep) return
        currentStep = step
        analytics.logger.logEvent("ult_lesson_generate_step", mapOf("step" to step.name))

        val vocabStatus = stepStatusFor(step)                 // DONE / PROGRESS / PENDING
        // These two calls pass fixed steps, so their results never depend on `step`. Traced
        // through stepStatusFor, each has index 1 or 2 against 0, so both come out PENDING.
        val patternStatus = stepStatusFor(SyncStep.PATTERN)
        val practiceStatus = stepStatusFor(SyncStep.PRACTICE)

        // Shows the spinner, the check icon or the pending button of a row and sets its alpha.
        fun bindStepRow(row: ItemGenerateStepBinding, status: SyncStepStatus) {
            val indicator = row.pendingView
            val checkText = row.spinner
            val progress = row.doneIcon
            val rowRoot = row.root
            when (status) {
                // DONE shows the done icon. PROGRESS keeps that icon invisible and shows the
                // spinner instead. PENDING shows the pending view on a dimmed row.
                SyncStepStatus.DONE     -> { rowRoot.alpha = 1f; progress.setVisible(); checkText.setGone(); indicator.setGone() }
                SyncStepStatus.PROGRESS -> { rowRoot.alpha = 1f; progress.setInvisible(); checkText.setVisible(); indicator.setGone() }
                // Alpha 0.5 dims the row, with its pending marker, until its step starts.
                SyncStepStatus.PENDING  -> { rowRoot.alpha = 0.5f; progress.setInvisible(); checkText.setGone(); indicator.setVisible() }
            }
        }

        bindStepRow(b.vocabRow, vocabStatus)    // vocabulary row
        bindStepRow(b.patternRow, patternStatus)   // pattern row
        bindStepRow(b.practiceRow, practiceStatus) // practice row

        // The practice row's extra view is hidden once in onViewCreated. These two are hidden
        // again on every applied step.
        b.vocabRow.extraView.isVisible = false
        b.patternRow.extraView.isVisible = false
    }

    private fun stepStatusFor(step: SyncStep): SyncStepStatus {
        // The list index gives each step its position. A step that is not in the list gets -1 from
        // indexOf.
        val order = listOf(SyncStep.VOCAB, SyncStep.PATTERN, SyncStep.PRACTICE, SyncStep.DONE)
        val cur = order.indexOf(step)
        // This is always VOCAB's index, 0. For VOCAB, 0 == 0 gives PROGRESS. For PATTERN, cur is
        // 1, so the result is PENDING. DONE is returned only when cur is -1.
        val mine = order.indexOf(SyncStep.VOCAB)
        return when {
            mine > cur -> SyncStepStatus.DONE
            mine == cur -> SyncStepStatus.PROGRESS
            else -> SyncStepStatus.PENDING
        }
    }

    override fun onStop() { super.onStop(); ExecutorHolder.log("onStop hash=${hashCode()}") }
    override fun onDismiss(dialog: DialogInterface) { super.onDismiss(dialog); ExecutorHolder.log("onDismiss hash=${hashCode()}") }
    /**
     * The hash is logged before super runs. Nulling the binding afterwards makes applyState's
     * guard return.
     */
    override fun onDestroyView() { ExecutorHolder.log("onDestroyView hash=${hashCode()}"); super.onDestroyView(); binding = null }
}
