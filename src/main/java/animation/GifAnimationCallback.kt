package animation

import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import android.graphics.drawable.Drawable
import app.quiz.ui.MediaPlayerFragment
import extensions.setVisible

/**
 * Told when a GIF that plays once has ended; [kind] 1: the media screen's GIF, after which its
 * action button shows (a still image shows the button at once).
 */
class GifAnimationCallback(private val owner: Any, private val kind: Int) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        when (kind) {
            1 -> (owner as MediaPlayerFragment).binding.actionButton.setVisible()
        }
    }
}
