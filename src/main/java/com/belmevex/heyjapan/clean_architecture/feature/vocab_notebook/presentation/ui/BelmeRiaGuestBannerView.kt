/*
 * A banner that inflates a single text-button binding and forwards that button's clicks to the
 * login callback.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.LinearTextButtonBinding

class BelmeRiaGuestBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    private val binding = LinearTextButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnLoginClick(onClick: () -> Unit) {
        // Each call replaces the previous action with the new callback.
        binding.labelButton.setOnClickAction {
            onClick()
        }
    }
}
