/*
 * Maps each Screen ad kind to a fixed label.
 */
package app.ads3

import app.ads.BannerAd2
import app.ads.InterstitialAd2
import app.ads.RewardedAd2
import app.ads.Screen

internal class UiActionMapper(
    val uiPoster: UiPoster
) {
    companion object {
        fun actionToLabel(mapper: UiActionMapper, action: Screen) : String{
            // This when has no else branch, so it compiles only if these three types cover every
            // Screen subtype.
            return when(action) {
                is InterstitialAd2 -> AnimationTask.label
                is RewardedAd2 -> BaseBottomSheetFragment.label
                is BannerAd2 -> AdjustTracker.label
            }
        }
    }
}
