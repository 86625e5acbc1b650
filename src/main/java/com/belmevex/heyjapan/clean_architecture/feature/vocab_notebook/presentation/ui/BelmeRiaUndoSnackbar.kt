package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belmevex.heyjapan.databinding.ViewBelmeRiaUndoSnackbarBinding

/**
 * The notebook's undo bar at the bottom of a word list: a message line and the undo text box,
 * inflated from view_belme_ria_undo_snackbar into this frame. The screen styles both texts through
 * [binding].
 */
class BelmeRiaUndoSnackbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: ViewBelmeRiaUndoSnackbarBinding =
        ViewBelmeRiaUndoSnackbarBinding.inflate(LayoutInflater.from(context), this)
}
