/*
 * Builds the no-ads variant of a paywall dialog on top of BasePaywallDialog. createBinding
 * inflates fragment_no_ads, checks that each required child view exists and packs the views it
 * keeps into a NoAdsBinding. createViews pads that content below the status bar and hands its
 * views by position to a PaywallDialogUiImpl. handleEvent renders the centered title from each
 * PaywallUiState into views and skips rendering while views is null. The status bar height comes
 * from the Hilt-injected SystemInfoHelper, so createViews needs injection to have run first.
 */
package app.lessons

import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lessons.PaywallDialogUiImpl
import app.paywall.PaywallUiState
import app.support2.SystemInfoHelper
import app.ui.binding.NoAdsBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_NoAdsFragment as a subclass of BasePaywallDialog, so this class gets the
 * base dialog's behavior and its field injection through that generated class.
 */
@AndroidEntryPoint(BasePaywallDialog::class)
class NoAdsFragment : Hilt_NoAdsFragment<NoAdsBinding>() {

    /**
     * Set by Hilt during injection; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Supplies the remaining_no_ads string resource id as this dialog's overlay text.
     */
    override fun getOverlayRes() = R.string.remaining_no_ads

    override fun getScenario(): UnitPaywallType = UnitPaywallType.NO_ADS

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): NoAdsBinding {
        // Inflated without attaching (false); viewGroup only supplies layout params, and the
        // caller decides when the view joins the hierarchy.
        val view = inflater.inflate(R.layout.fragment_no_ads, viewGroup, false)
        // Required child views are looked up in order; the first missing one is reported below.
        var id = 2131361977
        // A failed lookup leaves the block with id still holding the missing view's id, and the
        // code after the block turns that into an exception. On success, the return inside the
        // inline run block returns from createBinding itself, so the throw is never reached. For
        // example, if close_button is absent, id equals R.id.close_button and the message names
        // that resource.
        run {
            // A lookup whose result is discarded only asserts that the view exists; that view is
            // not stored in the binding.
            if ((ViewBindings.findChildViewById(view, id) as Barrier?) == null) return@run
            id = R.id.close_button
            val closeIv = ViewBindings.findChildViewById(view, id) as ImageButton? ?: return@run
            id = R.id.continue_btn
            val continueBtn = ViewBindings.findChildViewById(view, id) as ConstraintButton? ?: return@run
            id = 2131362479
            if ((ViewBindings.findChildViewById(view, id) as ImageButton?) == null) return@run
            id = R.id.btn_restore_tv
            val btnRestoreTv = ViewBindings.findChildViewById(view, id) as TextButton? ?: return@run
            id = R.id.privacy_btn
            val privacyBtn = ViewBindings.findChildViewById(view, id) as TextButton? ?: return@run
            id = R.id.tos_btn
            val tosBtn = ViewBindings.findChildViewById(view, id) as TextButton? ?: return@run
            id = R.id.contact_btn
            val contactBtn = ViewBindings.findChildViewById(view, id) as TextButton? ?: return@run
            id = R.id.badge_tv
            val badgeTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.badge_arrow_iv
            val badgeArrowIv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363178
            if ((ViewBindings.findChildViewById(view, id) as Guideline?) == null) return@run
            id = 2131363179
            if ((ViewBindings.findChildViewById(view, id) as Guideline?) == null) return@run
            id = 2131363282
            if ((ViewBindings.findChildViewById(view, id) as ImageView?) == null) return@run
            id = 2131363283
            if ((ViewBindings.findChildViewById(view, id) as ImageView?) == null) return@run
            id = 2131363397
            if ((ViewBindings.findChildViewById(view, id) as ImageView?) == null) return@run
            id = 2131363398
            if ((ViewBindings.findChildViewById(view, id) as ImageView?) == null) return@run
            id = R.id.badge_lay
            val badgeLay = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363470
            if ((ViewBindings.findChildViewById(view, id) as ImageView?) == null) return@run
            id = 2131363481
            if ((ViewBindings.findChildViewById(view, id) as ImageView?) == null) return@run
            id = R.id.benefits_list
            val benefitsList = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131364022
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@run
            id = 2131364139
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@run
            // The root is cast rather than looked up, so it goes through no id check. A root that
            // is not a ConstraintLayout fails here with ClassCastException, not with the
            // missing-view message. The same object is passed to NoAdsBinding twice, as root and
            // as contentLay.
            val contentLay = view as ConstraintLayout
            id = R.id.title_lay
            val titleLay = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.link_lay
            val linkLay = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.font_lay
            val fontLay = ViewBindings.findChildViewById(view, id) as FlowLayout? ?: return@run
            id = R.id.tag_lay
            val tagLay = ViewBindings.findChildViewById(view, id) as FlowLayout? ?: return@run
            id = R.id.plans_rv
            val plansRv = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@run
            id = R.id.nested_scroll
            val nestedScroll = ViewBindings.findChildViewById(view, id) as NestedScrollView? ?: return@run
            id = R.id.legal_tv
            val legalTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.bill_info_tv
            val billInfoTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.ready_tv
            val readyTv = ViewBindings.findChildViewById(view, id) as TextButton? ?: return@run
            id = 2131365639
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.benefits_title_tv
            val benefitsTitleTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.step_one_num_iv
            val stepOneNumIv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131366202
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.step_two_num_iv
            val stepTwoNumIv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131366246
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@run
            id = 2131366399
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.step_two_txt_tv
            val stepTwoTxtTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.step_one_txt_tv
            val stepOneTxtTv = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131366436
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@run
            // Arguments must follow NoAdsBinding's constructor order. Many share a type, so
            // swapping two would still compile and bind the wrong view.
            return NoAdsBinding(
                contentLay, closeIv, continueBtn,
                btnRestoreTv, privacyBtn, tosBtn, contactBtn,
                badgeTv, badgeArrowIv, badgeLay, benefitsList, contentLay,
                titleLay, linkLay, fontLay, tagLay,
                plansRv, nestedScroll, legalTv, billInfoTv, readyTv,
                benefitsTitleTv, stepOneNumIv, stepTwoNumIv, stepTwoTxtTv, stepOneTxtTv
            )
        }
        // getResourceName returns the package-qualified entry name, so the message names the
        // layout id rather than a bare integer.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun createViews(viewBinding: NoAdsBinding): PaywallDialogUiImpl {
        viewBinding as NoAdsBinding

        // setPadding replaces all four sides, so any left, right or bottom padding from the layout
        // is cleared, and the top inset places the content below the status bar.
        viewBinding.contentLay.setPadding(
            0, systemInfoHelper.getStatusBarHeight(), 0, 0
        )
        // Views are matched to PaywallDialogUiImpl's slots by position. null fills each slot this
        // layout has no view for, and root is the same object as contentLay.
        return PaywallDialogUiImpl(
            viewBinding.root,
            viewBinding.contentLay,
            viewBinding.benefitsList,
            viewBinding.nestedScroll,
            viewBinding.plansRv,
            viewBinding.closeIv,
            viewBinding.btnRestoreTv,
            viewBinding.continueBtn,
            viewBinding.billInfoTv,
            viewBinding.legalTv,
            viewBinding.readyTv,
            viewBinding.benefitsTitleTv,
            viewBinding.privacyBtn,
            viewBinding.tosBtn,
            viewBinding.contactBtn,
            viewBinding.badgeTv,
            viewBinding.badgeArrowIv,
            null,
            null,
            viewBinding.badgeLay,
            viewBinding.titleLay,
            null,
            viewBinding.linkLay,
            viewBinding.stepOneNumIv,
            viewBinding.stepOneTxtTv,
            viewBinding.stepTwoNumIv,
            null,
            null,
            viewBinding.tagLay,
            viewBinding.stepTwoTxtTv,
            viewBinding.fontLay
        )
    }

    override fun handleEvent(state: PaywallUiState) {
        // Runs before the views check, so it happens on every event whether or not views is set.
        updateViewState(Centered(R.drawable.bg_badge_green_outline), ActionListener.TYPING)
        views?.let {
            // Builds the title from state.rawTitle and state.highlightToken; the drawable id and
            // the true flag are passed through unchanged.
            val title = parseTextWithIcons(
                2131232258,
                state.rawTitle, state.highlightToken, true
            )
            // Each !! throws NullPointerException if layoutTitleCenteredTokens or
            // textTitleCenteredTemplate is null, so views must provide both for this dialog.
            renderFlowItems(title, it.layoutTitleCenteredTokens!!, it.textTitleCenteredTemplate!!, 8388611)
        }
    }
}
