/*
 * Shows a full-width confirmation dialog anchored to the bottom of the screen over a strongly
 * dimmed background, and wires its negative and positive buttons to the two task runners passed
 * in.
 */
package app.wordgame.filter

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import app.video.ui.VideoDetailTaskRunner
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.databinding.DialogConfirmCommonBinding

class ConfirmDialog(
    context: VideoDetailActivity,
    private val positiveAction: VideoDetailTaskRunner,
    private val negativeAction: VideoDetailTaskRunner
) : Dialog(context) {
    init {
        val binding = DialogConfirmCommonBinding.inflate(LayoutInflater.from(context))
        // requestWindowFeature has to run before setContentView, or the platform throws; here it
        // removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            // The transparent background lets the inflated layout draw its own shape, and 0.8
            // darkens the activity behind it to 80 percent.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.8f)
        }
        binding.btnNegative.applyStyle { negativeAction.invoke() }
        binding.btnPositive.applyStyle { positiveAction.invoke() }
    }
}
