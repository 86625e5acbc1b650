package alphabet.home

import app.ads4.LoadState
import app.ads4.AdsRewardedUiState
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.FlowCollector
import app.lessons.PaywallAdsOrUpgradeDialog

/**
 * Kind 14 of the R8-merged alphabet.home.UiActionCollector, moved here because its only creation is in
 * app.lessons.ViewModelCollector, which nothing creates: applies the rewarded-ad load state to a
 * PaywallAdsOrUpgradeDialog of another version (isActive/resultHandled). The lines are as they stood there.
 */
class RewardedAdsDialogStateCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onRewardedState(value)
    }

    private fun onRewardedState(value: Any?) {
        val state = value as AdsRewardedUiState
        val f = target as PaywallAdsOrUpgradeDialog
        // LOADED and FAILED set resultHandled first, so later emissions are ignored. LOADING does
        // not set it and can be applied repeatedly until a result arrives.
        if (!f.isActive() || f.resultHandled) return
        when (state.availability) {
            LoadState.Loading -> {
                f.binding!!.titleView.visibility = View.GONE
                f.binding!!.contentView.visibility = View.VISIBLE
            }
            LoadState.Ready -> {
                f.resultHandled = true
                f.binding!!.contentView.visibility = View.GONE
                f.binding!!.titleView.visibility = View.VISIBLE
                f.setCancelable(true)
                val bottomSheetDialog = f.dialog as? BottomSheetDialog
                // The sheet height is switched to wrap content once the content is visible, so it
                // resizes from the progress-only layout.
                bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    requestLayout()
                }
                f.analytics.logger.logEvent("dialog_watchads_view", null)
                f.analytics.logger.logEvent("dialog_reward_ads_view", null)
            }
            LoadState.Unavailable -> {
                f.resultHandled = true
                f.binding!!.contentView.visibility = View.GONE
                // The result is delivered before dismissing, so the caller receives it even though
                // the dialog closes with state loss allowed.
                f.sendResult(2)
                f.dismissAllowingStateLoss()
            }
        }
    }
}
