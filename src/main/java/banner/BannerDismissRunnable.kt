package banner

import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopErrorBannerView
import extensions.ViewVisibility

/** Hides a TopErrorBannerView: action 0 runs the animated hide, any other action ends the fade-out. */
class BannerDismissRunnable(
    @JvmField val banner: TopErrorBannerView,
    @JvmField val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> banner.hide(false)
            else -> {
                // Back to the resting alpha and offset, so a later show starts clean.
                banner.alpha = 1f
                banner.translationY = 0f
                ViewVisibility.hide(banner)
            }
        }
    }
}
