/*
 * A no-argument callback for the theme chooser: action 0 opens the in-app upgrade sheet with
 * source theme_locked, any other action navigates to splash, and both return Unit.
 */
package app.image

import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity

class ThemeChooserCallback(
    private val activity: ThemeChooserActivity,
    private val action: Int
) : () -> Any {
    override fun invoke(): Any {
        val result = Unit
        when (action) {
            0 -> {
                UiHelpers2.showIapUpgradeSheet(
                    activity.supportFragmentManager,
                    analyticsSource = "theme_locked"
                )
                return result
            }
            else -> activity.navigateToSplash()
        }
        return result
    }
}
