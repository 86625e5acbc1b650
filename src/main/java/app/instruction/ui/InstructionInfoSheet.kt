/*
 * A bottom sheet showing one grammar item: its value, its grammar text and its explanation with
 * HTML tags removed. The item comes lazily from ActionSupplier(this, 1) and is first read in
 * onViewCreated. The sheet opens expanded. Once the primary view is posted to, it receives a
 * DispatchTask carrying 60% of the screen height and the number 28. The image button and the text
 * button both only dismiss the sheet.
 */
package app.instruction.ui

import com.belmevex.heyjapan.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dispatch5.DispatchTask
import app.model2.QuestionGrammar
import app.ui.binding.InstructionInfoSheetBinding as VocabScreenBinding
import app.auth.listeners.ActionSupplier
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.regex.Pattern

class InstructionInfoSheet : BottomSheetDialogFragment() {

    var binding: VocabScreenBinding? = null
    /**
     * Evaluated once, on first access; when it yields null, the three text views keep whatever the
     * layout gave them.
     */
    private val questionGrammar: QuestionGrammar? by lazy {
        ActionSupplier(this, 1)() as QuestionGrammar?
    }

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VocabScreenBinding.inflate(inflater, container, false)
        return binding?.rootButton!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.apply {
            behavior?.apply {
                this.state = BottomSheetBehavior.STATE_EXPANDED
                this.skipCollapsed = true
            }
        }

        // For example, on a display 2000 pixels tall this is 1200f, which is truncated to 1200
        // when handed to the posted task.
        val maxHeight = resources.displayMetrics.heightPixels * 0.6f
        (binding?.primaryView as LinearButton).post(DispatchTask(this, maxHeight.toInt(), 28))

        questionGrammar?.let {
            (binding?.quaternaryView as TextView).text = it.value.orEmpty()
            (binding?.senaryView as TextView).text = it.grammar.orEmpty()
            (binding?.quinaryView as TextView).apply {
                val rawHtml = it.explainGrammar.orEmpty()
                // Strip HTML tags from the explanation
                val pattern = Pattern.compile("<.*?>")
                // The reluctant .*? ends each match at the first '>'. For example, "<b>wa</b>
                // marks" becomes "wa marks"; a greedy pattern would delete everything from the
                // first '<' to the last '>'.
                val matcher = pattern.matcher(rawHtml)
                text = matcher.replaceAll("")
            }
        }

        (binding?.tertiaryView as ImageButton).setOnClickAction {
            // Both close controls only dismiss; no result is passed back to the caller.
            dismiss()
        }
        (binding?.secondaryView as TextButton).setOnClickAction {
            dismiss()
        }
    }
}
