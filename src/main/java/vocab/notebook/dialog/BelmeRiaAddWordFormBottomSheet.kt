/*
 * Shows a bottom sheet form for adding a custom flashcard. createBinding inflates the layout and
 * looks up each required view in a fixed order, failing with the resource name of the first one
 * that is missing. onViewCreated then uses that binding to set up the toolbar, the read-only word
 * field, the two tabs and the form switcher, and repaints the sheet container. Form state is
 * collected in a coroutine tied to the view's lifecycle, so each recreated view starts its own
 * collection. The click handlers and the delegate's task are each built with this fragment and an
 * integer that selects their action.
 */
package vocab.notebook.dialog

import app.dialog.BaseBottomSheetFragment
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSwitchView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import app.adapter.MultiActionHandler
import dagger.hilt.android.AndroidEntryPoint
import app.callback.MultiActionTask
import app.collector.PaywallAnalytics
import app.dialog.TouchDelegateLayoutListener
import vocab.notebook.BelmeRiaStyles
import app.ui.binding.LayoutBinding
import app.ui.binding.ToolbarBinding
import app.ui.binding.BelmeRiaAddWordFormBinding
import app.util5.AppUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import belmeria.AddFormViewModel

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class BelmeRiaAddWordFormBottomSheet : Hilt_BelmeRiaAddWordFormBottomSheet<BelmeRiaAddWordFormBinding>() {

    @Inject lateinit var analytics: PaywallAnalytics

    override val screenName: String = "BelmeRiaAddWordFormBottomSheet"
    override fun getLayoutResId(): Int = 2130970815

    /**
     * The view model is created lazily on first access and scoped to this fragment, so it survives
     * configuration changes.
     */
    val viewModel by viewModels<AddFormViewModel>()

    /**
     * This holder is initialized when the fragment object is constructed, before onAttach, so its
     * task exists before the injected fields are set.
     */
    val delegateHolder = DelegateHolder(MultiActionTask(this, 4))

    /**
     * Every step reads binding, so this must only run after the view has been inflated and bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            BelmeRiaStyles.applyStyle(root)

            (toolbar.fourthView as BelmeRiaLineBoxTextView).setText(R.string.vocab_notebook_add_custom_flashcard)
            (toolbar.firstView as ImageView).visibility = View.GONE
            (toolbar.secondView as ImageView).apply {
                // The second toolbar slot becomes the undo button: it gets an icon, a spoken
                // description and the accessibility flag, and it is made visible. Its click goes
                // to NavClickListener with index 0, while the tabs below use 1 and 2.
                setImageResource(R.drawable.ic_vocab_notebook_undo_24)
                contentDescription = getString(R.string.vocab_notebook_undo_description)
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                visibility = View.VISIBLE
            }.setOnClickListener(NavClickListener(this@BelmeRiaAddWordFormBottomSheet, 0))
            val toolbarContainer = toolbar.thirdView as LinearLayout
            // The listener is registered as a layout-change listener on the toolbar container. It
            // receives the undo icon and an expansion size in pixels, so it runs again whenever
            // that container is laid out.
            toolbarContainer.addOnLayoutChangeListener(TouchDelegateLayoutListener(listOf(toolbar.secondView as ImageView), resources.getDimensionPixelSize(R.dimen.vocab_notebook_toolbar_action_expand), toolbarContainer))

            closeButton.text = BelmeRiaStyles.buildFooterText(requireContext())
            wordInputContainer.background = BelmeRiaStyles.roundedBackground(wordInputContainer, resources.getDimension(R.dimen.vocab_notebook_radius_card), resources.getDimensionPixelSize(R.dimen.vocab_notebook_stroke_subtle))
            // Focus, cursor and key listener are all cleared. With keyListener null, the EditText
            // no longer takes keyboard input, yet its text can still be set from code.
            wordInput.isFocusable = false
            wordInput.isCursorVisible = false
            wordInput.keyListener = null
            tabAi.setOnClickListener(NavClickListener(this@BelmeRiaAddWordFormBottomSheet, 1))
            tabManual.setOnClickListener(NavClickListener(this@BelmeRiaAddWordFormBottomSheet, 2))

            formSwitcher.setOnClick(MultiActionHandler(this@BelmeRiaAddWordFormBottomSheet, 22))
        }

        if (this.view != null) {
            // This replaces whatever background the layout gave the sheet container with a
            // rounded, outlined shape built from theme colors.
            updateSheetBackground(binding.sheetContainer)
        }

        // The viewLifecycleOwner scope is cancelled in onDestroyView, so collection stops before
        // the binding's views go away and starts again when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            collectFormState(this@BelmeRiaAddWordFormBottomSheet)
        }
    }

    /**
     * missingId always holds the ID about to be looked up, so the first null lookup leaves it
     * pointing at that view. For example, if word_input is absent, the checks for form_switcher
     * and word_input_container pass, missingId is set to R.id.word_input, that lookup returns
     * null, and the exception message ends with id/word_input.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): BelmeRiaAddWordFormBinding {
        val view = inflater.inflate(R.layout.vocab_notebook_add_word_form, group, false)
        var missingId = R.id.form_switcher
        val formSwitcher: TextButton? = BindingHelpers.findChildViewById(view, R.id.form_switcher)
        if (formSwitcher != null) {
            missingId = R.id.word_input_container
            val wordInputContainer: LinearLayout? = BindingHelpers.findChildViewById(view, R.id.word_input_container)
            if (wordInputContainer != null) {
                missingId = R.id.word_input
                val wordInput: EditText? = BindingHelpers.findChildViewById(view, R.id.word_input)
                if (wordInput != null) {
                    missingId = R.id.chip_flow
                    val chipFlow: FlowLayout? = BindingHelpers.findChildViewById(view, R.id.chip_flow)
                    if (chipFlow != null) {
                        missingId = R.id.leading_icon
                        val leadingIcon: ImageView? = BindingHelpers.findChildViewById(view, R.id.leading_icon)
                        if (leadingIcon != null) {
                            missingId = R.id.trailing_icon
                            val trailingIcon: ImageView? = BindingHelpers.findChildViewById(view, R.id.trailing_icon)
                            if (trailingIcon != null) {
                                missingId = R.id.toolbarView
                                val toolbarView: View? = BindingHelpers.findChildViewById(view, R.id.toolbarView)
                                if (toolbarView != null) {
                                    // The included toolbar is bound from toolbarView as its own
                                    // binding object, which onViewCreated reaches as
                                    // toolbar.firstView through toolbar.fourthView.
                                    val toolbar = ToolbarBinding.bindImageLineBoxRow(toolbarView)
                                    missingId = R.id.tab_ai
                                    val tabAi: LinearLayout? = BindingHelpers.findChildViewById(view, R.id.tab_ai)
                                    if (tabAi != null) {
                                        missingId = 2131363899
                                        // This lookup, and the second one done with a literal ID
                                        // further down, only confirms that the view exists. That
                                        // view is not kept in the binding.
                                        if (BindingHelpers.findChildViewById<LinearLayout>(view, 2131363899) != null) {
                                            missingId = R.id.sheet_container_083c
                                            val sheetContainer: FrameLayout? = BindingHelpers.findChildViewById(view, R.id.sheet_container_083c)
                                            if (sheetContainer != null) {
                                                missingId = R.id.form_content
                                                val formContent: LinearLayout? = BindingHelpers.findChildViewById(view, R.id.form_content)
                                                if (formContent != null) {
                                                    // The root is cast without a check, so a layout
                                                    // whose root is not a ConstraintLayout fails with
                                                    // ClassCastException instead of the missing-view
                                                    // message.
                                                    val root = view as ConstraintLayout
                                                    missingId = R.id.form_frame
                                                    val formFrame: FrameLayout? = BindingHelpers.findChildViewById(view, R.id.form_frame)
                                                    if (formFrame != null) {
                                                        missingId = R.id.ai_progress
                                                        val aiProgress: ProgressBar? = BindingHelpers.findChildViewById(view, R.id.ai_progress)
                                                        if (aiProgress != null) {
                                                            missingId = R.id.save_progress
                                                            val saveProgress: ProgressBar? = BindingHelpers.findChildViewById(view, R.id.save_progress)
                                                            if (saveProgress != null) {
                                                                missingId = 2131365270
                                                                if (BindingHelpers.findChildViewById<NestedScrollView>(view, 2131365270) != null) {
                                                                    missingId = R.id.tab_manual
                                                                    val tabManual: BelmeRiaSwitchView? = BindingHelpers.findChildViewById(view, R.id.tab_manual)
                                                                    if (tabManual != null) {
                                                                        missingId = R.id.meaning_label
                                                                        val meaningLabel: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, R.id.meaning_label)
                                                                        if (meaningLabel != null) {
                                                                            missingId = R.id.reading_label
                                                                            val readingLabel: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, R.id.reading_label)
                                                                            if (readingLabel != null) {
                                                                                missingId = R.id.example_label
                                                                                val exampleLabel: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, R.id.example_label)
                                                                                if (exampleLabel != null) {
                                                                                    missingId = R.id.note_label
                                                                                    val noteLabel: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, R.id.note_label)
                                                                                    if (noteLabel != null) {
                                                                                        missingId = R.id.close_button_0e8b
                                                                                        val closeButton: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, R.id.close_button_0e8b)
                                                                                        if (closeButton != null) {
                                                                                            missingId = R.id.toast
                                                                                            val toast: BelmeRiaToastView? = BindingHelpers.findChildViewById(view, R.id.toast)
                                                                                            if (toast != null) {
                                                                                                // The arguments are positional and must stay in the
                                                                                                // binding constructor's order. Adding a view needs a
                                                                                                // new nested check plus a new argument here.
                                                                                                return BelmeRiaAddWordFormBinding(root, formSwitcher, wordInputContainer, wordInput,
                                                                                                    chipFlow, leadingIcon, trailingIcon, toolbar, tabAi,
                                                                                                    sheetContainer, formContent, formFrame, aiProgress, saveProgress,
                                                                                                    tabManual, meaningLabel, readingLabel, exampleLabel, noteLabel,
                                                                                                    closeButton, toast)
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
            }
        }
        // This is reached only when a lookup returned null. getResourceName gives the full name,
        // in the form package:id/entry, for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The corners use the card radius in pixels, the fill uses the theme's colorShade and the
     * outline uses colorOutline. getDimensionPixelSize turns any non-zero dimension into at least
     * one pixel, so strokeWidth is 0, and the outline is left off, only when the dimension itself
     * is 0.
     */
    private fun updateSheetBackground(root: View) {
        val cornerRadius = resources.getDimension(R.dimen.vocab_notebook_radius_card)
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.vocab_notebook_stroke_subtle)
        val context = root.context
        with(root) {
            background =
                GradientDrawable().apply {
                    this.cornerRadius = cornerRadius
                    // Colors are resolved against the view's own context, so they follow that
                    // context's theme.
                    setColor(AppUtils.resolveColor(R.attr.colorShade, context))
                    if (strokeWidth > 0) {
                        setStroke(strokeWidth, AppUtils.resolveColor(R.attr.colorOutline, context))
                    }
                }
        }
    }
}
