/*
 * Builds one popup dialog that changes its content by the LoadState4 it receives: reporting a
 * word, reporting a missing query, showing an error, or naming a new collection. The init block
 * sets up the window and keyboard padding, styles the two text inputs, fills the views for the
 * given kind and wires the buttons to the constructor callbacks. It then calls renderState, which
 * sets the error line and the action button's enabled state and colors. renderState can be called
 * again later with an updated state to refresh those parts.
 */
package vocab.notebook.dialog

import com.belmevex.heyjapan.R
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
 * Callbacks by outcome: callback gets the trimmed collection name, onSubmit gets the trimmed body
 * plus the semantic text (only for ReportMissing), onDismiss gets false from cancel and true from
 * the error acknowledgement, and onAction runs through the dismiss listener.
 */
class BelmeRiaStorePopupDialog(
    context: Context,
    val kind: LoadState4,
    private val callback: (String) -> Unit,
    private val onSubmit: (String, String?) -> Unit,
    private val onDismiss: (Boolean) -> Unit,
    onAction: () -> Unit
) : NotebookZoomDialog<VocabStorePopupBinding>(context, R.dimen.side_padding, 4, "BelmeRiaStorePopupDialog") {
    init {
        window?.setSoftInputMode(0x10 or 0x04)

        container?.let { root ->
            val paddingBottom = root.paddingBottom
            // Keep the content above the keyboard on top of the original bottom padding.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom + imeBottom)
                // The insets are returned as received rather than consumed.
                insets
            }
        }

        // Style both inputs and restyle them whenever their focus changes.
        listOf(binding.body, binding.semantic).forEach { et ->
            val inputRadius = et.resources.getDimension(R.dimen.input_radius)
            val inputStrokePx = et.resources.getDimensionPixelSize(R.dimen.input_stroke_px)
            // Inputs start in the unfocused style. Each focus change replaces the whole
            // background, so only the stroke color differs between the two states.
            styleEditText(et, inputRadius, inputStrokePx, false)
            et.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                styleEditText(et, inputRadius, inputStrokePx, hasFocus)
            }
        }

        with(binding) {
            val context = root.context

            // Each branch sets only the views its mode needs. Anything not touched keeps its
            // layout default, so the semantic field appears only in the ReportMissing branch.
            when (kind) {
                is ReportWordState -> {
                    title.setText(R.string.title_0e44)
                    horizontal.root.visibility = View.VISIBLE

                    val item = kind.word
                    horizontal.word.text = item.word
                    // The reading row is hidden when it adds nothing beyond the word itself.
                    horizontal.reading.visibility = if (item.hasDistinctReading) View.VISIBLE else View.GONE
                    horizontal.reading.text = item.reading
                    horizontal.meaning.text = item.meaning

                    label.setText(2131955254)
                    body.setHint(R.string.body_0e35)
                    body.minLines = 3

                    action.setText(R.string.action_0e43)
                }

                is ReportMissing -> {
                    title.setText(R.string.title_0e3c)
                    errorMessage.setText(R.string.error_message)
                    errorMessage.visibility = View.VISIBLE

                    label.setText(2131955263)
                    body.inputType = android.text.InputType.TYPE_CLASS_TEXT
                    body.maxLines = 1
                    body.minLines = 1
                    body.setTextAppearance(2132017893)
                    body.setTextColor(AppUtils.resolveThemeAttrData(2130969141, context))
                    body.setHint(R.string.body_0e3e)
                    // The missing query is prefilled so the user edits it rather than retyping it.
                    // The cursor is moved to its end below.
                    body.setText(kind.query)

                    semanticLabel.setText(R.string.semantic_label)
                    semanticLabel.visibility = View.VISIBLE
                    semantic.setHint(R.string.semantic)
                    semantic.visibility = View.VISIBLE

                    action.setText(R.string.action_0e3a)
                }

                is ErrorState -> {
                    title.setText(R.string.title_0e41)
                    val detail = kind.detail
                    // With a detail, the formatted message includes it. With a null detail, the
                    // generic error text is used instead.
                    val mappedMessage = detail?.let { context.getString(R.string.mapped_message, it) }
                    errorMessage.text = mappedMessage ?: context.getString(R.string.error_message_0e40)
                    errorMessage.visibility = View.VISIBLE
                    // Label, input and cancel are hidden, leaving only the action button, which
                    // calls onDismiss(true) for this kind.
                    label.visibility = View.GONE
                    body.visibility = View.GONE
                    cancel.visibility = View.GONE
                    action.setText(R.string.action)
                }

                is CreateCollection -> {
                    title.setText(R.string.title_0e2b)
                    label.setText(2131955241)
                    body.inputType = android.text.InputType.TYPE_CLASS_TEXT
                    body.maxLines = 1
                    body.minLines = 1
                    // Limits the collection name to 40 characters, whether typed or pasted.
                    body.filters = arrayOf(android.text.InputFilter.LengthFilter(40))
                    body.setHint(R.string.body_0e28)
                    action.setText(R.string.action_0e2a)
                }
            }

            // Focus is requested only when the input is shown, which excludes ErrorState. The
            // selection goes to the end of any prefilled text, or to 0 when it is empty.
            if (body.visibility == View.VISIBLE) {
                body.requestFocus()
                body.setSelection(body.text?.length ?: 0)
            }

            cancel.setOnClick {
                onDismiss(false)
            }
            action.setOnClick {
                // All submitted text is trimmed. ReportWordState passes null as the second value
                // because its semantic field stays at its layout default.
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

            // Applies the initial error and button state. Later calls with a changed state update
            // only these parts, not the texts set above.
            renderState(kind)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        VocabStorePopupBinding.inflate(inflater)

    fun renderState(state: LoadState4) {
        with(binding) {
            val context = root.context
            // The second value is the state's isSending flag. ErrorState always yields no error
            // and false.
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
                    // Each CreateCollection error value maps to its own message. A null error
                    // clears the error line.
                    val createError = when (state.error) {
                        ConfirmAction -> context.getString(R.string.confirm_action)
                        CancelAction -> context.getString(R.string.cancel_action)
                        null -> null
                    }
                    Pair(createError, state.isSending)
                }

                is ErrorState -> Pair(null, false)
                else -> throw NoWhenBranchMatchedException()
            }
            error.text = uiError
            // A null message hides the error line entirely rather than leaving an empty gap.
            error.visibility = if (uiError == null) View.GONE else View.VISIBLE

            // ErrorState gets a fixed filled, rounded button that is independent of any sending
            // flag.
            if (state is ErrorState) {
                val outline = GradientDrawable().apply {
                    cornerRadius = context.resources.getDimension(R.dimen.cornerRadius_0e87)
                    setColor(AppUtils.resolveThemeAttrData(R.attr.color_fill, action.context))
                }
                action.background = outline
                action.setTextColor(
                    AppUtils.resolveThemeAttrData(2130969141, context)
                )
            } else {
                // For the other kinds, both the card background and the text color are chosen from
                // the sending flag.
                BelmeRiaStyles.applyCardBackground(action, !sendEnabled)
                action.setTextColor(
                    AppUtils.resolveThemeAttrData(
                        if (sendEnabled) 2130969138 else R.attr.textPrimary,
                        context
                    )
                )
            }
            // The action button is disabled while isSending is true, so repeated taps cannot
            // submit twice during a send.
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
            val colorFillAttr = R.attr.color_fill
            // Focus switches only the stroke attribute to the accent color. The fill attribute
            // stays the same in both states.
            val colorStrokeAttr = if (focused) R.attr.accentColor else 2130968730
            val context = et.context
            val fill = GradientDrawable().apply {
                cornerRadius = radiusPx
                setColor(AppUtils.resolveThemeAttrData(colorFillAttr, context))
                // A stroke width of 0 or less draws no border, leaving only the rounded fill.
                if (strokePx > 0) {
                    setStroke(strokePx, AppUtils.resolveThemeAttrData(colorStrokeAttr, context))
                }
            }
            // A new drawable is built on every call, so no background state is shared between the
            // two inputs.
            et.background = fill
        }
    }
}
