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

    val viewModel by viewModels<AddFormViewModel>()

    val delegateHolder = DelegateHolder(MultiActionTask(this, 4))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Applied before the individual views are configured, so the settings below win
            // wherever both touch the same property.
            BelmeRiaStyles.applyStyle(root)

            (toolbar.fourthView as BelmeRiaLineBoxTextView).setText(R.string.vocab_notebook_add_custom_flashcard)
            (toolbar.firstView as ImageView).visibility = View.GONE
            (toolbar.secondView as ImageView).apply {
                setImageResource(R.drawable.ic_vocab_notebook_undo_24)
                contentDescription = getString(R.string.vocab_notebook_undo_description)
                // The button shows only an icon, so the description and explicit accessibility
                // importance let screen readers announce it.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                visibility = View.VISIBLE
            }.setOnClickListener(NavClickListener(this@BelmeRiaAddWordFormBottomSheet, 0))
            val toolbarContainer = toolbar.thirdView as LinearLayout
            // The listener runs on every layout change of the container. It receives the undo
            // button and an expansion size in pixels taken from the dimen.
            toolbarContainer.addOnLayoutChangeListener(TouchDelegateLayoutListener(listOf(toolbar.secondView as ImageView), resources.getDimensionPixelSize(R.dimen.vocab_notebook_toolbar_action_expand), toolbarContainer))

            closeButton.text = BelmeRiaStyles.buildFooterText(requireContext())
            // Uses the same radius and stroke dimens as the sheet background, so the input box
            // matches the sheet's corners and outline.
            wordInputContainer.background = BelmeRiaStyles.roundedBackground(wordInputContainer, resources.getDimension(R.dimen.vocab_notebook_radius_card), resources.getDimensionPixelSize(R.dimen.vocab_notebook_stroke_subtle))
            wordInput.isFocusable = false
            wordInput.isCursorVisible = false
            // With a null KeyListener the field no longer accepts typed input. Together with the
            // two lines above, it acts as a display-only field.
            wordInput.keyListener = null
            tabAi.setOnClickListener(NavClickListener(this@BelmeRiaAddWordFormBottomSheet, 1))
            tabManual.setOnClickListener(NavClickListener(this@BelmeRiaAddWordFormBottomSheet, 2))

            formSwitcher.setOnClick(MultiActionHandler(this@BelmeRiaAddWordFormBottomSheet, 22))
        }

        if (this.view != null) {
            updateSheetBackground(binding.sheetContainer)
        }

        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed
        // and never touches a released binding.
        viewLifecycleOwner.lifecycleScope.launch {
            collectFormState(this@BelmeRiaAddWordFormBottomSheet)
        }
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): BelmeRiaAddWordFormBinding {
        // Inflated with attachToRoot false, so the caller decides where the view is attached.
        val view = inflater.inflate(R.layout.vocab_notebook_add_word_form, group, false)
        // missingId is set to each view's id just before that view is looked up. When a lookup
        // returns null, the remaining lookups are skipped and the exception below names that view.
        var missingId = 2131362175
        val formSwitcher: TextButton? = BindingHelpers.findChildViewById(view, 2131362175)
        if (formSwitcher != null) {
            missingId = 2131362713
            val wordInputContainer: LinearLayout? = BindingHelpers.findChildViewById(view, 2131362713)
            if (wordInputContainer != null) {
                missingId = 2131362958
                val wordInput: EditText? = BindingHelpers.findChildViewById(view, 2131362958)
                if (wordInput != null) {
                    missingId = 2131363115
                    val chipFlow: FlowLayout? = BindingHelpers.findChildViewById(view, 2131363115)
                    if (chipFlow != null) {
                        missingId = 2131363231
                        val leadingIcon: ImageView? = BindingHelpers.findChildViewById(view, 2131363231)
                        if (leadingIcon != null) {
                            missingId = 2131363232
                            val trailingIcon: ImageView? = BindingHelpers.findChildViewById(view, 2131363232)
                            if (trailingIcon != null) {
                                missingId = 2131363602
                                val toolbarView: View? = BindingHelpers.findChildViewById(view, 2131363602)
                                if (toolbarView != null) {
                                    val toolbar = ToolbarBinding.bindImageLineBoxRow(toolbarView)
                                    missingId = 2131363898
                                    val tabAi: LinearLayout? = BindingHelpers.findChildViewById(view, 2131363898)
                                    if (tabAi != null) {
                                        missingId = 2131363899
                                        // This view and the one below are only checked for
                                        // presence; the binding does not keep them.
                                        if (BindingHelpers.findChildViewById<LinearLayout>(view, 2131363899) != null) {
                                            missingId = 2131363900
                                            val sheetContainer: FrameLayout? = BindingHelpers.findChildViewById(view, 2131363900)
                                            if (sheetContainer != null) {
                                                missingId = 2131363901
                                                val formContent: LinearLayout? = BindingHelpers.findChildViewById(view, 2131363901)
                                                if (formContent != null) {
                                                    // The inflated root must be a ConstraintLayout,
                                                    // otherwise this cast throws ClassCastException.
                                                    val root = view as ConstraintLayout
                                                    missingId = 2131363903
                                                    val formFrame: FrameLayout? = BindingHelpers.findChildViewById(view, 2131363903)
                                                    if (formFrame != null) {
                                                        missingId = 2131364938
                                                        val aiProgress: ProgressBar? = BindingHelpers.findChildViewById(view, 2131364938)
                                                        if (aiProgress != null) {
                                                            missingId = 2131364939
                                                            val saveProgress: ProgressBar? = BindingHelpers.findChildViewById(view, 2131364939)
                                                            if (saveProgress != null) {
                                                                missingId = 2131365270
                                                                if (BindingHelpers.findChildViewById<NestedScrollView>(view, 2131365270) != null) {
                                                                    missingId = 2131365434
                                                                    val tabManual: BelmeRiaSwitchView? = BindingHelpers.findChildViewById(view, 2131365434)
                                                                    if (tabManual != null) {
                                                                        missingId = 2131365511
                                                                        val meaningLabel: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, 2131365511)
                                                                        if (meaningLabel != null) {
                                                                            missingId = 2131365512
                                                                            val readingLabel: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, 2131365512)
                                                                            if (readingLabel != null) {
                                                                                missingId = 2131365513
                                                                                val exampleLabel: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, 2131365513)
                                                                                if (exampleLabel != null) {
                                                                                    missingId = 2131365514
                                                                                    val noteLabel: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, 2131365514)
                                                                                    if (noteLabel != null) {
                                                                                        missingId = 2131365515
                                                                                        val closeButton: BelmeRiaLineBoxTextView? = BindingHelpers.findChildViewById(view, 2131365515)
                                                                                        if (closeButton != null) {
                                                                                            missingId = 2131367083
                                                                                            val toast: BelmeRiaToastView? = BindingHelpers.findChildViewById(view, 2131367083)
                                                                                            if (toast != null) {
                                                                                                // Arguments must stay in the binding constructor's
                                                                                                // parameter order.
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
        // This is reached only when a required view was not found. getResourceName turns the
        // numeric id into its resource name so the message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Builds the sheet background as a rounded rectangle filled with the theme's colorShade.
     */
    private fun updateSheetBackground(root: View) {
        val cornerRadius = resources.getDimension(R.dimen.vocab_notebook_radius_card)
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.vocab_notebook_stroke_subtle)
        val context = root.context
        with(root) {
            background =
                GradientDrawable().apply {
                    this.cornerRadius = cornerRadius
                    // Colors are resolved from theme attributes against the root's own context, so
                    // they follow the theme applied to that view.
                    setColor(AppUtils.resolveColor(R.attr.colorShade, context))
                    // A stroke is set only for a positive width; with zero the sheet gets a fill
                    // and no outline.
                    if (strokeWidth > 0) {
                        setStroke(strokeWidth, AppUtils.resolveColor(R.attr.colorOutline, context))
                    }
                }
        }
    }
}
