/*
 * A FrameLayout that inflates a title, description and switch layout into itself. It fills the two
 * texts from XML attributes while it is being built. It offers setters for each part and a switch
 * listener that passes on only the new checked state.
 */
package com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belmevex.heyjapan.databinding.ViewTestModeItemBinding
import app.di.ViewStyleables

class TestModeItemView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout; it is declared above init, so it is ready when init calls the setters.
     */
    val binding: ViewTestModeItemBinding = ViewTestModeItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // Apply custom attributes
        val arr = context.obtainStyledAttributes(attrs, ViewStyleables.testModeItemView, 0, 0)

        // TypedArray indices are positions in the styleable array passed in, so index 1 is taken
        // as the title and index 0 as the description.
        val titleText = arr.getString(1)
        val description = arr.getString(0)

        setTitle(titleText)
        setDescription(description)

        arr.recycle()
    }

    fun setTitle(title: CharSequence?) {
        binding.titleText.text = title ?: ""
    }

    fun setSwitchChecked(checked: Boolean) {
        binding.switchView.isChecked = checked
    }

    fun setDescription(description: CharSequence?) {
        val std = binding.descriptionText
        std.text = description ?: ""
        // A null or empty description sets GONE, so the text takes no space instead of leaving a
        // blank row.
        std.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setOnSwitchCheckedChangeListener(listener: (Boolean) -> Unit) {
        binding.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            listener(isChecked)
        }
    }
}
