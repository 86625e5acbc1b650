package app.dispatch8

import android.view.View
import vocab.notebook.NotebookResultCardView
import vocab.notebook.BelmeRiaFlashcardFace
import syrevel.CardFrontKind

/**
 * Kind 5 of the R8-merged app.dispatch8.ActionRunnable, moved here because its only creation is
 * app.imageviewer.LoadCallback kind 1 (a failed card image of NotebookResultCardView), and nothing
 * creates LoadCallback with kind 1 (the tree creates kinds 0, 3 and 4): the face visibility of a
 * NotebookResultCardView of another version (views.frontImageView..., filledText). The lines are as
 * they stood there.
 */
class NotebookResultCardFaceRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
        with(target as NotebookResultCardView) {
            val cardState = state ?: return@with
            val card = cardState.frontKind
            val hasImage = cardState.imageUrl != null
            val shouldShowWriteImage = loadFailed
            val shouldShowEnglishText = filledText
            // The image shows only for an IMAGE front that has an image and is not mid
            // write-animation; every other case falls back to text.
            val hasWriteImage = card == CardFrontKind.IMAGE && hasImage && !shouldShowWriteImage

            val visibility = if (shouldShowEnglishText) {
                BelmeRiaFlashcardFace(
                    false, // frontImage
                    false, // frontText
                    false, // slideImage
                    !hasWriteImage, // slideText
                    hasWriteImage, // frontCaption
                    hasWriteImage, // slideCaption
                )
            } else {
                BelmeRiaFlashcardFace(
                    hasWriteImage, // frontImage
                    !hasWriteImage, // frontText
                    hasWriteImage, // slideImage
                    false, // slideText
                    false, // frontCaption
                    false, // slideCaption
                )
            }

            views.frontImageView.visibility = if (visibility.frontImage) View.VISIBLE else View.GONE
            views.frontTextView.visibility = if (visibility.frontText) View.VISIBLE else View.GONE
            views.backImageView.visibility = if (visibility.frontCaption) View.VISIBLE else View.GONE
            views.backTextView.visibility = if (visibility.slideText) View.VISIBLE else View.GONE
            views.backHintTextView.visibility = if (visibility.slideImage) View.VISIBLE else View.GONE
            views.backCaptionTextView.visibility = if (visibility.slideCaption) View.VISIBLE else View.GONE
        }
    }
}
