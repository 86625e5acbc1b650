package vocab.notebook.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.binding.VocabStorePopupBinding
import app.util5.AppUtils
import vocab.notebook.BelmeRiaStyles
import belmeria.CreateCollection
import belmeria.ErrorState
import belmeria.LoadState4
import belmeria.ReportMissing
import belmeria.ReportWordState
import syrevel.CancelAction
import syrevel.ConfirmAction

/**
 * Popup for the vocabulary store. Each LoadState4 variant configures the same layout and routes
 * the action button to its own callback.
 */
class BelmeRiaStorePopupDialog(
    context: Context,
    val kind: LoadState4,
    private val callback: (String) -> Unit,
    private val onSubmit: (String, String?) -> Unit,
    private val onDismiss: (Boolean) -> Unit,
    onAction: () -> Unit
) : NotebookZoomDialog<VocabStorePopupBinding>(context, 2131169153, 4, "BelmeRiaStorePopupDialog") {
    init {
        // SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_VISIBLE: the keyboard opens with the dialog
        // and the window resizes around it.
        window?.setSoftInputMode(0x10 or 0x04)

        container?.let { root ->
            val paddingBottom = root.paddingBottom
            // Keep the content above the keyboard on top of the original bottom padding.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                // Uses the bottom padding captured before the listener was set, so repeated inset
                // dispatches replace the keyboard height instead of stacking it.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom + imeBottom)
                // Insets are returned unconsumed so child views still receive them.
                insets
            }
        }

        // Style both inputs and restyle them whenever their focus changes.
        listOf(binding.body, binding.semantic).forEach { et ->
            val inputRadius = et.resources.getDimension(2131168897)
            val inputStrokePx = et.resources.getDimensionPixelSize(2131168370)
            styleEditText(et, inputRadius, inputStrokePx, false)
            // The radius and stroke are read once per input and reused, so focus changes only swap
            // the stroke color.
            et.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                styleEditText(et, inputRadius, inputStrokePx, hasFocus)
            }
        }

        with(binding) {
            val context = root.context

            when (kind) {
                is ReportWordState -> {
                    title.setText(2131955268)
                    horizontal.root.visibility = View.VISIBLE

                    val item = kind.word
                    horizontal.word.text = item.word
                    // The reading text is still set when hidden, so toggling visibility alone is
                    // enough.
                    horizontal.reading.visibility = if (item.hasDistinctReading) View.VISIBLE else View.GONE
                    horizontal.reading.text = item.reading
                    horizontal.meaning.text = item.meaning

                    label.setText(2131955254)
                    body.setHint(2131955253)
                    body.minLines = 3

                    action.setText(2131955267)
                }

                is ReportMissing -> {
                    title.setText(2131955260)
                    errorMessage.setText(2131955259)
                    errorMessage.visibility = View.VISIBLE

                    label.setText(2131955263)
                    body.inputType = android.text.InputType.TYPE_CLASS_TEXT
                    body.maxLines = 1
                    body.minLines = 1
                    body.setTextAppearance(2132017893)
                    body.setTextColor(AppUtils.resolveThemeAttrData(2130969141, context))
                    body.setHint(2131955262)
                    body.setText(kind.query)

                    semanticLabel.setText(2131955257)
                    semanticLabel.visibility = View.VISIBLE
                    semantic.setHint(2131955256)
                    semantic.visibility = View.VISIBLE

                    action.setText(2131955258)
                }

                is ErrorState -> {
                    title.setText(2131955265)
                    val detail = kind.detail
                    // A null detail falls back to the generic message on the next line.
                    val mappedMessage = detail?.let { context.getString(2131955266, it) }
                    errorMessage.text = mappedMessage ?: context.getString(2131955264)
                    errorMessage.visibility = View.VISIBLE
                    label.visibility = View.GONE
                    body.visibility = View.GONE
                    cancel.visibility = View.GONE
                    action.setText(2131954816)
                }

                is CreateCollection -> {
                    title.setText(2131955243)
                    label.setText(2131955241)
                    body.inputType = android.text.InputType.TYPE_CLASS_TEXT
                    body.maxLines = 1
                    body.minLines = 1
                    // Caps collection names at 40 characters. This replaces any filters the layout
                    // set on the input.
                    body.filters = arrayOf(android.text.InputFilter.LengthFilter(40))
                    body.setHint(2131955240)
                    action.setText(2131955242)
                }
            }

            // ErrorState hides the body, so focus is only requested when it is shown. The caret
            // goes to the end so a prefilled ReportMissing query can be extended.
            if (body.visibility == View.VISIBLE) {
                body.requestFocus()
                body.setSelection(body.text?.length ?: 0)
            }

            cancel.setOnClick {
                onDismiss(false)
            }
            action.setOnClick {
                when (kind) {
                    is ErrorState -> onDismiss(true)
                    is ReportWordState -> onSubmit(body.text.toString().trim(), null)

                    is ReportMissing -> onSubmit(
                        body.text.toString().trim(),
                        semantic.text.toString().trim()
                    )

                    is CreateCollection -> callback(body.text.toString().trim())
                }
            }

            dismissListener = DismissAction(onAction)

            // Applies the initial error text and button state. Later state updates are expected to
            // call renderState again with the same dialog.
            renderState(kind)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        VocabStorePopupBinding.inflate(inflater)

    fun renderState(state: LoadState4) {
        with(binding) {
            val context = root.context
            val (uiError, sendEnabled) = when (state) {
                is ReportWordState -> {
                    Pair(
                        if (state.showError) context.getString(2131955252) else null,
                        state.isSending
                    )
                }

                is ReportMissing -> {
                    Pair(
                        if (state.showError) context.getString(2131955261) else null,
                        state.isSending
                    )
                }

                is CreateCollection -> {
                    val createError = when (state.error) {
                        ConfirmAction -> context.getString(2131955239)
                        CancelAction -> context.getString(2131955238)
                        null -> null
                    }
                    Pair(createError, state.isSending)
                }

                is ErrorState -> Pair(null, false)
                else -> throw NoWhenBranchMatchedException()
            }
            error.text = uiError
            error.visibility = if (uiError == null) View.GONE else View.VISIBLE

            // ErrorState has no cancel button and no sending flag, so its only action gets a plain
            // filled background instead of the enabled/disabled card style.
            if (state is ErrorState) {
                val outline = GradientDrawable().apply {
                    cornerRadius = context.resources.getDimension(2131168903)
                    setColor(AppUtils.resolveThemeAttrData(2130970270, action.context))
                }
                action.background = outline
                action.setTextColor(
                    AppUtils.resolveThemeAttrData(2130969141, context)
                )
            } else {
                BelmeRiaStyles.applyCardBackground(action, !sendEnabled)
                action.setTextColor(
                    AppUtils.resolveThemeAttrData(
                        if (sendEnabled) 2130969138 else 2130970414,
                        context
                    )
                )
            }
            // The state's isSending flag drives this, despite the name sendEnabled: the action is
            // disabled while a send is in progress. ErrorState maps to false, so its button always
            // stays clickable.
            action.isEnabled = !sendEnabled
        }
    }

    companion object {
        /**
         * Rounded input background whose stroke color follows the focus state.
         */
        @JvmStatic
        fun styleEditText(
            et: EditText,
            radiusPx: Float,
            strokePx: Int,
            focused: Boolean
        ) {
            val colorFillAttr = 2130970270
            val colorStrokeAttr = if (focused) 2130968767 else 2130968730
            val context = et.context
            val fill = GradientDrawable().apply {
                cornerRadius = radiusPx
                setColor(AppUtils.resolveThemeAttrData(colorFillAttr, context))
                // A zero stroke width leaves the input unbordered in both focus states.
                if (strokePx > 0) {
                    setStroke(strokePx, AppUtils.resolveThemeAttrData(colorStrokeAttr, context))
                }
            }
            et.background = fill
        }
    }
}
