/*
 * Bottom sheet where the user types a topic and submits it. onCreateView checks seven views in
 * order, throws naming the first one missing, and binds six of them. onViewCreated styles the
 * input, limits it to 100 characters, sets up the counter and wires the close icon and the submit
 * button. A non-blank trimmed topic goes to listener. setLoading lets the caller lock the sheet
 * while that work runs. The binding lives only between onCreateView and onDestroyView.
 */
package app.feedback

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.dialogs2.BottomSheetShowListener
import app.input.SanitizingInputFilter
import app.ui.binding.FragmentCreateQuestionBinding
import app.util5.AppUtils
import app.util6.DataUtils
import vocab.notebook.dialog.DispatchingTextWatcher
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

// Ultimate-lesson create dialog: bottom sheet with a text input and a submit button.
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class DravoVexReportDialog : Hilt_DravoVexReportDialog() {

    var binding: FragmentCreateQuestionBinding? = null
    @Inject lateinit var analytics: AnalyticsTracker
    /**
     * Receives the trimmed topic as a String, even though the parameter is typed Any?.
     */
    var listener: ((Any?) -> Unit)? = null

    /**
     * Does nothing once the view is destroyed. While loading, the button text is cleared so only
     * the progress bar shows. The input, close icon and submit button are disabled, and back or
     * outside taps cannot cancel. Passing false restores all of these.
     */
    fun setLoading(loading: Boolean) {
        val b = binding ?: return
        b.submitButton.text = if (loading) "" else getString(R.string.ult_create_dialog_submit_button)
        b.submitButton.isEnabled = !loading
        b.progressBar.visibility = if (loading) android.view.View.VISIBLE else android.view.View.GONE
        b.inputText.isEnabled = !loading
        b.closeIcon.isEnabled = !loading
        isCancelable = !loading
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds on the dialog the parent fragment creates; the cast assumes it is a
        // BottomSheetDialog.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input and
                // submit button stay on screen.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                setOnShowListener(BottomSheetShowListener(11))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.dialog_dravo_vex_report, container, false)
        // missingId follows each lookup in turn, so the exception below names the first absent
        // view.
        var missingId = R.id.submit_button
        val submitButton = BindingHelpers.findChildViewById(view, R.id.submit_button) as TextButton?
        if (submitButton != null) {
            missingId = R.id.input_text
            val inputText = BindingHelpers.findChildViewById(view, R.id.input_text) as EditText?
            if (inputText != null) {
                missingId = R.id.close_icon
                val closeIcon = BindingHelpers.findChildViewById(view, R.id.close_icon) as ImageView?
                if (closeIcon != null) {
                    missingId = 2131364946
                    val progressBar = BindingHelpers.findChildViewById(view, 2131364946) as ProgressBar?
                    if (progressBar != null) {
                        missingId = R.id.progress_label
                        val counterText = BindingHelpers.findChildViewById(view, R.id.progress_label) as TextView?
                        if (counterText != null) {
                            missingId = R.id.text_title
                            // text_title is required to exist but is not kept in the binding.
                            if ((BindingHelpers.findChildViewById(view, R.id.text_title) as TextView?) != null) {
                                missingId = R.id.banner_view
                                val bannerView = BindingHelpers.findChildViewById(view, R.id.banner_view) as DravoVexBannerView?
                                if (bannerView != null) {
                                    // Assumes the layout root is a LinearButton; any other root
                                    // type fails with a ClassCastException.
                                    val root = view as LinearButton
                                    binding = FragmentCreateQuestionBinding(
                                        root, submitButton, inputText, closeIcon, progressBar, counterText, bannerView
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.tracker.trackEventWithParams("ult_create_dialog_view", null)

        // Gives the input a rectangle background filled with the theme's
        // colorSurfaceContainerLowest. The 10dp value is converted to pixels for the current
        // screen density.
        binding!!.inputText.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
            requireContext(),
            AppUtils.resolveThemeAttrData(R.attr.colorSurfaceContainerLowest, requireContext()),
            null, null, null, null,
            DataUtils.convertDpToPixel(10, requireContext()),
            null, null, null, null, null, 4028
        )

        // setFilters replaces any filters set in XML. The 100-character length filter runs first,
        // then the sanitizing filter.
        binding!!.inputText.setFilters(arrayOf(InputFilter.LengthFilter(100), SanitizingInputFilter()))

        // The counter shows 0 until the watcher attached next reacts to edits.
        binding!!.counter.text = getString(R.string.topic_input_counter_format, 0)
        binding!!.inputText.addTextChangedListener(DispatchingTextWatcher(this, 16))

        // Close-icon kind 0 only dismisses, with no analytics event.
        binding!!.closeIcon.setOnClickListener(ViewClickListener(this, 0))

        // A non-blank topic goes to the listener, which starts generating the lesson and drives
        // setLoading while it runs.
        binding!!.submitButton.applyStyle {
            // Null text becomes empty, and surrounding spaces are trimmed: "  sushi " becomes
            // "sushi". All-space input becomes empty, so nothing is sent.
            val topic = binding?.inputText?.text?.toString()?.trim().orEmpty()
            if (topic.isNotEmpty()) listener?.invoke(topic)
        }
    }
}
