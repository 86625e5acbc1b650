/*
 * Receives Glide drawables and places them by kind. Kind 0 sets an ImageView on the theme chooser
 * and fits it, kinds 1 to 4 set an image view inside a dialog's binding and start any animation,
 * and any other kind becomes the main navigation view's background. The same kind also picks the
 * clear-time handler, so a target must be built with the kind that matches its target object, or
 * the casts fail.
 */
package app.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.dialog2.AlphabetHomePrepareDialog
import app.lesson2.LessonDetailDialog
import app.lesson2.TelveNoDialog
import app.lesson2.TestOutDialog
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView

class ThemeImageTarget(
    private val target: Any,
    private val kind: Int
) : CustomTarget<Drawable>() {
    /**
     * The activity argument is not stored; this constructor always makes a kind 0 target for the
     * given ImageView.
     */
    constructor(imageView: ImageView, activity: ThemeChooserActivity) : this(imageView, 0)

    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
        when (kind) {
            0 -> (target as ImageView).apply {
                setImageDrawable(drawable)
                ThemeChooserActivity.fitImageToView(this)
            }
            1 -> {
                // The ready path requires a non-null binding, while clearImage tolerates a null
                // binding or a view that is not an ImageView.
                val binding = (target as LessonDetailDialog).binding!!
                (binding.gifView as ImageView).setImageDrawable(drawable)
                // Animatable drawables such as animated images are started after being set; others
                // are only shown.
                if (drawable is Animatable) drawable.start()
            }
            2 -> {
                val binding = (target as TelveNoDialog).binding!!
                (binding.hlHomeBottomDownloadImg as ImageView).setImageDrawable(drawable)
                if (drawable is Animatable) drawable.start()
            }
            3 -> {
                val binding = (target as TestOutDialog).binding!!
                (binding.hlHomeBottomDownloadImg as ImageView).setImageDrawable(drawable)
                (drawable as? Animatable)?.start()
            }
            4 -> {
                val binding = (target as AlphabetHomePrepareDialog).binding!!
                (binding.firstView as ImageView).setImageDrawable(drawable)
                (drawable as? Animatable)?.start()
            }
            else -> ((target as OldMainActivity).binding.navigationView as OldMainNavigationView).setBackground(
                drawable
            )
        }
    }

    /**
     * Kinds 0 to 4 show the supplied drawable in their image view, and any other kind clears the
     * navigation background.
     */
    override fun onLoadCleared(drawable: Drawable?) {
        when (kind) {
            0 -> showPlaceholder(drawable)
            1 -> clearImage(drawable)
            2 -> clearImage(drawable)
            3 -> clearImage(drawable)
            4 -> clearImage(drawable)
            else -> showError(drawable)
        }
    }

    private fun showError(error: Drawable?) {
        ((target as OldMainActivity).binding.navigationView as OldMainNavigationView).setBackground(null)
    }

    private fun showFallback(error: Drawable?) = Unit

    private fun showPlaceholder(loading: Drawable?) =
        (target as ImageView).setImageDrawable(loading)

    /**
     * Only kinds 1 to 4 act here, and onLoadCleared calls this only for those kinds.
     */
    private fun clearImage(loading: Drawable?) {
        when (kind) {
            1 -> ((target as LessonDetailDialog).binding?.gifView as? ImageView)?.setImageDrawable(loading)
            2 -> ((target as TelveNoDialog).binding?.hlHomeBottomDownloadImg as? ImageView)?.setImageDrawable(loading)
            3 -> ((target as TestOutDialog).binding?.hlHomeBottomDownloadImg as? ImageView)?.setImageDrawable(loading)
            4 -> ((target as AlphabetHomePrepareDialog).binding?.firstView as? ImageView)?.setImageDrawable(loading)
        }
    }
}
