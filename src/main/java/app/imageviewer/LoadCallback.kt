package app.imageviewer

import animation.GifAnimationCallback
import app.dispatch8.ActionRunnable
import app.quiz.ui.LessonAnswerFragment
import app.quiz.ui.MediaPlayerFragment
import app.ui.binding.DialogImagePreviewBinding
import app.ui.binding.LessonAnswerBinding
import app.callback2.x_2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceHeroView
import m3.b_2
import r3.f_2
import s3.g_2
import util.setGone
import vocab.notebook.NotebookResultCardView
import java.util.ArrayList

// Image load listener shared by several screens; kind selects the owner of thisRef.
class LoadCallback(private val thisRef: Any?, private val kind: Int) : f_2<Any> {
    /**
     * Failure callback; kind picks how thisRef is cast and handled.
     */
    override fun a(e: x_2?, model: Any?, target: g_2<Any>) {
        when (kind) {
            0 -> {
                val dialog = thisRef as ArtPreviewDialog
                setGone((dialog.binding as DialogImagePreviewBinding).progressBar)
                // A failed preview closes the dialog rather than showing an empty image.
                dialog.dismiss()
            }
            1 -> {
                val view = thisRef as NotebookResultCardView
                // Set before posting, so the queued action runs after the failure is recorded.
                view.loadFailed = true
                view.post(ActionRunnable(view, 5))
            }
            2 -> {
                val view = thisRef as BelmeRiaSourceHeroView
                val belmeRiaSourceHero = view.hero
                if (belmeRiaSourceHero != null) {
                    val artUrl = belmeRiaSourceHero.artUrl
                    // Acts only when the failed request is the hero's current art URL; other
                    // models are ignored.
                    if (model == artUrl) {
                        view.imageUrl = artUrl
                        view.post(ActionRunnable(view, 8))
                    }
                }
            }
            3 -> {
                val fragment = thisRef as LessonAnswerFragment
                setGone((fragment.binding as LessonAnswerBinding).loadingView)
            }
            else -> {
                // Covers kind 4 and any other value, all cast to MediaPlayerFragment.
                val fragment = thisRef as MediaPlayerFragment
                fragment.loadFallback()
            }
        }
    }

    /**
     * Success callback; kinds 1 and 2 need no action here.
     */
    override fun f(resource: Any, model: Any, target: g_2<Any>?, dataSource: Int) {
        when (kind) {
            0 -> {
                val dialog = thisRef as ArtPreviewDialog
                setGone((dialog.binding as DialogImagePreviewBinding).progressBar)
                // Marked before onLoaded runs, so the callback sees the loaded state.
                dialog.imageLoaded = true
                val onLoaded = dialog.onLoaded
                if (onLoaded != null) onLoaded()
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
                val fragment = thisRef as LessonAnswerFragment
                setGone((fragment.binding as LessonAnswerBinding).loadingView)
            }
            else -> {
                // Play the GIF once and get notified when the animation ends.
                val gif = resource as b_2
                gif.h = 1
                val callback = GifAnimationCallback(thisRef as MediaPlayerFragment, 1)
                // The listener list may still be null, so it is created before the first add.
                if (gif.l == null) {
                    gif.l = ArrayList()
                }
                gif.l.add(callback)
            }
        }
    }
}
