/*
 * Routes callbacks from the upgrade sheet's views back into the IapUpgradeBottomSheet it holds: a
 * video link result, scroll changes that toggle the bottom buy drawer, a caseId-selected action
 * and a sign-in result. Each callback works through that fragment's binding, analytics tracker,
 * isDrawerVisible flag or upgrade view model.
 */
package app.iap

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import app.auth.listeners.ResultCallback
import app.callbacks3.ActionCallback
import app.callbacks3.ValueListener
import app.scroll.OnTypeSelectedListener
import app.auth6.AuthSuccessResult
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBottomDrawerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.video.VideoDialogController

class IapDrawerCallbacks(
    private val fragment: IapUpgradeBottomSheet,
    private val caseId: Int,
) : ActionCallback, ValueListener, OnTypeSelectedListener, ResultCallback {

    override fun onResult(s: String?) {
        val c1 = fragment
        c1.analytics.tracker.trackEventWithParams("iap_kol_video_click", mapOf("video_url" to s, "language" to AppPreferences.getInstance().getLanguageCode()))
        val url = s!!
        // The click is already logged by this point, but the video is only shown while the
        // fragment is attached to an activity.
        val activity: FragmentActivity = c1.activity ?: return
        VideoDialogController.getInstance().showVideo(activity, url)
    }

    override fun onScrollChanged(view: NestedScrollView, i: Int, i1: Int) {
        val c1 = fragment
        // The drawer is toggled only while nothing is purchased and the package tab has products;
        // otherwise it keeps its last visibility.
        if (!c1.binding!!.packageTab.purchased && c1.binding!!.packageTab.getHasProducts()) {
            val m1: View = c1.binding!!.packageTab
            val h1 = c1.binding!!.scrollView as NestedScrollView
            val rect = Rect()
            m1.getDrawingRect(rect)
            // This maps the tab's rect into the scroll view's coordinates, so rect.bottom <
            // scrollY means the tab has scrolled out above the viewport. For example, bottom 800
            // with scrollY 900 shows the drawer.
            h1.offsetDescendantRectToMyCoords(m1, rect)
            val z: Boolean = rect.bottom < h1.scrollY
            // Visibility changes only on a transition, so repeated scroll events that give the
            // same result do no view work.
            if (z != c1.isDrawerVisible) {
                c1.isDrawerVisible = z
                val h2 = c1.binding!!.bottomDrawer as IapBottomDrawerView
                h2.setVisibility(if (z) View.VISIBLE else View.GONE)
            }
        }
    }

    override fun execute() {
        when (caseId) {
            0 -> {
                fragment.redeemVoucherButton("button")
            }
            // the else branch (voucher dismiss, for the sign-in callbacks 3/4) moved to app.iap.IapVoucherSignInCallbacks (only the moved IapVoucherSheetAction creates those).
        }
    }

    override fun onResult(b: AuthSuccessResult) {
        when (caseId) {
            // kind 4 (refresh entitlements and vouchers after sign-in) moved to app.iap.IapVoucherSignInCallbacks (only the moved IapVoucherSheetAction creates it).
            else -> {
                val c1 = fragment
                if (c1.isAdded) {
                    c1.upgradeViewModel.refreshEntitlements()
                }
            }
        }
    }
}
