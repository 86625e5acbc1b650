package app.video.ui

import android.content.res.ColorStateList
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity

/**
 * Kind 6 of the R8-merged VideoSearchHandler, moved here because nothing in the tree creates it (VideoSearchActivity creates kinds 0-4 and 7-12): the next button's active tint (binding.nextButton.imageTintList on a shared binding whose nextButton is a plain View). The lines are as they stood there.
 */
class VideoSearchNextButtonTintHandler(@JvmField val activity: VideoSearchActivity) :
    Function1<Any?, Any?> {
    override fun invoke(v: Any?): Any? {
        val u = Unit
        val host = activity
        when (6) {
            6 -> {
                val active = v as Boolean
                // The tints come from theme attributes resolved against the activity, so they
                // follow the current theme.
                host.binding.nextButton.backgroundTintList = ColorStateList.valueOf(
                    AppUtils.resolveThemeAttrData(
                        if (active) 2130968771 else 2130970270,
                        host,
                    ),
                )
                host.binding.nextButton.imageTintList = ColorStateList.valueOf(
                    AppUtils.resolveThemeAttrData(
                        if (active) 2130968767 else 2130969143,
                        host,
                    ),
                )
                return u
            }
        }
        return u
    }
}
