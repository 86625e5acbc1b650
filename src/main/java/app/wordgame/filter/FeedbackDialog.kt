/*
 * Shows a feedback form in a bottom-sheet dialog. onCreateView inflates the layout, looks up each
 * required child view in a fixed order and stores most of them in a binding, throwing with the
 * name of the first missing view. onViewCreated then sets the sheet state, fills the counter and
 * attaches the text, radio, button and window-inset listeners. updateCounter writes the text
 * field's length against 200.
 */
package app.wordgame.filter

import com.belmevex.heyjapan.R
import androidx.viewbinding.ViewBindings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.coroutine2.BottomSheetShowListener
import app.ui.binding.MultiLayoutBinding
import app.video.PracticeParams
import app.video.ui.VideoDetailEventHandler
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vocab.notebook.dialog.DispatchingTextWatcher
import java.util.Locale

class FeedbackDialog() : BottomSheetDialogFragment() {

    /**
     * onCreateView sets it once every required view is found and onDestroyView clears it; the
     * binding!! reads below assume the view currently exists.
     */
    var binding: MultiLayoutBinding? = null
    var listener: PracticeParams? = null
    var repository: VideoDetailEventHandler? = null

    /**
     * Same style as the dialog built in onCreateDialog, so both agree.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(bottomSheetDialog, 3))
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment itself adds the returned view to the
        // container.
        val root = inflater.inflate(R.layout.dialog_feedback, container, false)
        // Tracks the id of the view being looked up, reported if it is missing
        var missingId = 2131362639
        // Each lookup runs only if the previous view was found, and missingId is moved ahead
        // first, so it names the first view that is absent.
        val imageButton = ViewBindings.findChildViewById(root, 2131362639) as ImageButton?
        if (imageButton != null) {
            missingId = 2131362640
            val textButton = ViewBindings.findChildViewById(root, 2131362640) as TextButton?
            if (textButton != null) {
                missingId = 2131362997
                val editText = ViewBindings.findChildViewById(root, 2131362997) as EditText?
                if (editText != null) {
                    missingId = 2131363164
                    val radioGroup = ViewBindings.findChildViewById(root, 2131363164) as RadioGroup?
                    if (radioGroup != null) {
                        missingId = R.id.pronunciationGuideButton
                        // The five radio buttons are only checked for presence; none of them is
                        // passed into the binding.
                        if ((ViewBindings.findChildViewById(root, R.id.pronunciationGuideButton) as RadioButton?) != null) {
                            missingId = R.id.subtitleButton
                            if ((ViewBindings.findChildViewById(root, R.id.subtitleButton) as RadioButton?) != null) {
                                missingId = R.id.translationButton
                                if ((ViewBindings.findChildViewById(root, R.id.translationButton) as RadioButton?) != null) {
                                    missingId = R.id.audioButton
                                    if ((ViewBindings.findChildViewById(root, R.id.audioButton) as RadioButton?) != null) {
                                        missingId = R.id.otherButton
                                        if ((ViewBindings.findChildViewById(root, R.id.otherButton) as RadioButton?) != null) {
                                            missingId = 2131366486
                                            val textView = ViewBindings.findChildViewById(root, 2131366486) as TextView?
                                            if (textView != null) {
                                                // The layout root must be a LinearButton; any other
                                                // root type throws ClassCastException here.
                                                val rootButton = root as LinearButton
                                                binding = MultiLayoutBinding(
                                                    rootButton, imageButton, textButton, editText,
                                                    radioGroup, textView, 10
                                                )
                                                return rootButton
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; e.g. a missing radio group reports the
        // resource name of id 2131363164.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be released while the fragment instance
        // lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.setState(3)

        // Runs before the listeners are attached so the counter reflects any text already present.
        // The casts that follow rely on each binding field holding that view type, otherwise they
        // throw ClassCastException.
        updateCounter()
        (binding!!.view2 as EditText).addTextChangedListener(DispatchingTextWatcher(this, 8))
        (binding!!.textView as RadioGroup).setOnCheckedChangeListener(OptionCheckListener(this, 0))
        (binding!!.button as ImageButton).applyStyle(InputDialogActions(this, 1))
        (binding!!.view1 as TextButton).applyStyle(InputDialogActions(this, 2))
        val root = binding!!.root as LinearButton
        // The insets listener is the same InputDialogActions type as the two button actions, built
        // with 0 instead of 1 or 2.
        ViewCompat.setOnApplyWindowInsetsListener(root, InputDialogActions(this, 0))
    }

    fun updateCounter() {
        // A null text counts as zero, so the label reads 0/200; five typed characters give 5/200.
        val len = (binding!!.view2 as EditText).text?.length ?: 0
        (binding!!.layout as TextView).text =
            java.lang.String.format(Locale.getDefault(), "%d/%d", len, 200)
    }
}
