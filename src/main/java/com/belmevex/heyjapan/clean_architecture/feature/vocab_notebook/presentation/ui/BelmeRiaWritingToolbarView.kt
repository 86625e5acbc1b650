package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.click.ClickDispatcher
import belmeria.WritingTool
import com.belmevex.heyjapan.R
import vocab.notebook.ToolLook
import vocab.notebook.WritingToolSpec

/**
 * The writing canvas's tool row (clear, undo, ghost, preview): one icon button per tool, in the
 * order [updateTools] gives them. A tap calls [onToolClick] with the tool (kind 4 of ClickDispatcher).
 */
class BelmeRiaWritingToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var onToolClick: ((WritingTool) -> Unit)? = null

    private val buttons = HashMap<WritingTool, ImageView>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setOnToolClickListener(listener: ((WritingTool) -> Unit)?) {
        onToolClick = listener
    }

    /** Shows one button per spec: ON selected, OFF unselected, DISABLED dimmed. */
    fun updateTools(specs: List<WritingToolSpec>) {
        specs.forEachIndexed { index, spec ->
            val button = buttons.getOrPut(spec.tool) { createButton(spec.tool) }
            if (indexOfChild(button) != index) {
                removeView(button)
                addView(button, index)
            }
            button.isSelected = spec.look == ToolLook.ON
            button.alpha = if (spec.look == ToolLook.DISABLED) 0.4f else 1f
            button.isEnabled = spec.enabled
        }
    }

    private fun createButton(tool: WritingTool): ImageView {
        val size = resources.getDimensionPixelSize(R.dimen.vocab_notebook_writing_tool_size)
        return ImageView(context).apply {
            layoutParams = LayoutParams(size, size).apply {
                marginStart = size / 4
                marginEnd = size / 4
            }
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(
                when (tool) {
                    WritingTool.CLEAR -> R.drawable.vocab_notebook_ic_writing_clear
                    WritingTool.GHOST -> R.drawable.vocab_notebook_ic_writing_ghost
                    WritingTool.PREVIEW -> R.drawable.vocab_notebook_ic_writing_preview
                    WritingTool.UNDO -> R.drawable.vocab_notebook_ic_writing_undo
                }
            )
            contentDescription = context.getString(
                when (tool) {
                    WritingTool.CLEAR -> R.string.vocab_notebook_writing_tool_clear
                    WritingTool.GHOST -> R.string.vocab_notebook_writing_tool_ghost
                    WritingTool.PREVIEW -> R.string.vocab_notebook_writing_tool_preview
                    WritingTool.UNDO -> R.string.vocab_notebook_writing_tool_undo
                }
            )
            setOnClickListener(ClickDispatcher(4, this@BelmeRiaWritingToolbarView, tool))
        }
    }
}
