/*
 * Header block for onboarding pages, showing a title, a description and a mascot image. XML
 * attributes fill these at construction: index 1 is the header, index 0 the description and index
 * 2 the mascot resource. The public setters and getters let code replace or read them later.
 */
package com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.HeaderViewBinding
import app.di.ViewStyleables

class OnboardingHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated with this as the parent, so the children sit directly inside this ConstraintLayout.
     */
    private val binding =
        HeaderViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setupAttributes(attrs)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(it, ViewStyleables.OnboardingHeaderView, 0, 0)
            typedArray.getString(1)?.let { text -> setHeaderText(text) }
            typedArray.getString(0)?.let { text -> setDescriptionText(text) }
            // -1 stands for a missing mascot attribute, in which case the layout's own image
            // stays.
            typedArray.getResourceId(2, -1).takeIf { it != -1 }?.let { resId -> setMascotImage(resId) }
            typedArray.recycle()
        }
    }

    fun setHeaderText(text: String) {
        binding.headerTv.text = text
    }

    fun setDescriptionText(text: String) {
        binding.descriptionTv.text = text
    }

    fun setMascotImage(imageRes: Int) {
        binding.mascotIv.setImageResource(imageRes)
    }

    fun setOnMascotClickListener(listener: () -> Unit) {
        // Each call replaces the previous mascot listener, since a view holds only one click
        // listener.
        binding.mascotIv.setOnClickListener {
            listener()
        }
    }

    fun getHeaderText(): String {
        // Returns the text currently shown, including any value set by XML or by setHeaderText.
        return binding.headerTv.text.toString()
    }

    fun getDescriptionText(): String {
        return binding.descriptionTv.text.toString()
    }
}
