/*
 * Sends Glide load results back to the screen that started the request. thisRef is cast according
 * to kind: 0 for ArtPreviewDialog, 1 for NotebookResultCardView, 2 for BelmeRiaSourceHeroView, 3
 * for LessonAnswerFragment, and any other value for MediaPlayerFragment. A kind that does not
 * match the real type of thisRef throws ClassCastException.
 */
package app.imageviewer

import animation.GifAnimationCallback
import app.dispatch8.ActionRunnable
import app.quiz.ui.LessonAnswerFragment
import app.quiz.ui.MediaPlayerFragment
import app.ui.binding.DialogImagePreviewBinding
import app.ui.binding.LessonAnswerBinding
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceHeroView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import extensions.setGone
import vocab.notebook.NotebookResultCardView

// Image load listener shared by several screens; kind selects the owner of thisRef.
class LoadCallback(private val thisRef: Any?, private val kind: Int) : RequestListener<Any> {
    /**
     * Failure callback; kind picks how thisRef is cast and handled. Returns false so Glide still
     * applies its error placeholder.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> {
                val dialog = thisRef as ArtPreviewDialog
                (dialog.binding as DialogImagePreviewBinding).progressBar.setGone()
                // A failed load closes the preview instead of leaving an empty dialog.
                dialog.dismiss()
            }
            1 -> {
                val view = thisRef as NotebookResultCardView
                // The flag is set before posting, so the runnable posted to the view's queue sees
                // it.
                view.loadFailed = true
                view.post(ActionRunnable(view, 5))
            }
            2 -> {
                val view = thisRef as BelmeRiaSourceHeroView
                val belmeRiaSourceHero = view.currentBindSource
                if (belmeRiaSourceHero != null) {
                    val artUrl = belmeRiaSourceHero.artUrl
                    // Only a failure for the art currently bound is handled. If the view was
                    // rebound and the old request fails, model no longer equals artUrl and nothing
                    // happens.
                    if (model == artUrl) {
                        view.currentUrl = artUrl
                        view.post(ActionRunnable(view, 8))
                    }
                }
            }
            3 -> {
                val fragment = thisRef as LessonAnswerFragment
                (fragment.binding as LessonAnswerBinding).progressBar.setGone()
            }
            else -> {
                // Any kind outside 0 to 3, such as 4 or 9, falls through to this branch.
                val fragment = thisRef as MediaPlayerFragment
                fragment.loadFallback()
            }
        }
        return false
    }

    /**
     * Success callback; kinds 1 and 2 need no action here. Returns false so Glide still sets the
     * resource on the target.
     */
    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Success is handled per kind, just like failure.
        when (kind) {
            0 -> {
                val dialog = thisRef as ArtPreviewDialog
                (dialog.binding as DialogImagePreviewBinding).progressBar.setGone()
                dialog.imageLoaded = true
                val onLoaded = dialog.onLoaded
                // onLoaded is optional, so a dialog built without it only records imageLoaded.
                if (onLoaded != null) onLoaded()
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
                val fragment = thisRef as LessonAnswerFragment
                (fragment.binding as LessonAnswerBinding).progressBar.setGone()
            }
            else -> {
                // Play the GIF once and get notified when the animation ends.
                val gif = resource as GifDrawable
                // The resource is cast to GifDrawable, so this branch works only for GIF loads. It
                // plays the animation a single time.
                gif.setLoopCount(1)
                // The fragment is notified through GifAnimationCallback kind 1 when the single
                // playback ends.
                val callback = GifAnimationCallback(thisRef as MediaPlayerFragment, 1)
                gif.registerAnimationCallback(callback)
            }
        }
        return false
    }
}
