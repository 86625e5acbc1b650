package app.platinum

import alphabet.challenge.ChallengeContinuation
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.factory.MultiLambda
import app.dispatch9.LambdaDispatcher
import app.platinum2.PlatinumPlanView
import app.platinum2.PlatinumPriceView
import app.tracking.Holder
import app.ui.dialog.ZoomDialog
import app.ui4.AppHelpers
import app.command.DismissReason
import callbacks.PopupCallbacks
import com.belmevex.heyjapan.activity.MainActivity

/**
 * Hiển thị popup Platinum trước/sau khi hết hạn và đóng popup khi activity bị huỷ.
 */
class PlatinumPopupObserver(
    val activity: MainActivity,
    val gate: QuasaLiaGate,
    val store: PlatinumPopupViewModel,
) : DefaultLifecycleObserver {

    init {
        // Registering on construction means every instance gets onDestroy, which unregisters it
        // again.
        activity.lifecycle.addObserver(this)
    }

    /**
     * The popup currently shown, if any; onDestroy clears it before dismissing.
     */
    var dialog: ZoomDialog? = null

    /**
     * The gate's presenting call (QuasaLiaGate.showPopup): shows [popup] with [callbacks]. The
     * holder carries them as showPopup's dialogs read it: primary is the dismiss callback, told
     * whatever the reason, secondary the popup's action.
     */
    fun present(popup: ExpiryProvider, callbacks: PopupCallbacks) {
        val holder = Holder()
        holder.primary = { _: DismissReason -> callbacks.onDismiss() }
        holder.secondary = callbacks.onAction
        showPopup(popup, holder)
    }

    /** Closes the popup shown, if any, as the app's own doing (after its action ran). */
    fun dismiss() {
        dialog?.dismissWith(DismissReason.PROGRAMMATIC)
    }

    fun showPopup(state: ExpiryProvider, holder: Holder) {
        // A finishing or destroyed activity gets no popup, and no stored keys are changed.
        if (activity.isFinishing || activity.isDestroyed) return

        val h = store.handle
        // A resume means the stored state equals this one; only then does the earlier selected
        // term carry over.
        val isResume = store.readPopupState() == state
        // Read before clearPopupKeys, which would otherwise erase it.
        val selectedTermKey = if (isResume) {
            h.get<String>("ptc_p4_popup_selected")
        } else {
            null
        }
// 1) Xoá toàn bộ key cũ
        store.clearPopupKeys()
// 3) Restore selected nếu là resume
        if (selectedTermKey != null) {
            h["ptc_p4_popup_selected"] = selectedTermKey
        }
        // A state with no push source stores null here.
        h["ptc_p4_popup_from_push"] = state.provideState()?.name


        // Both kinds store their offer; only After also stores the return-offer price, discount,
        // owner and term.
        when (state) {
            is BeforeExpiry -> {
                h["ptc_p4_popup_kind"] = "before"
                h["ptc_p4_popup_days_left"] = state.daysLeft
                store.saveOfferState(state.offer)
            }

            is AfterExpiry -> {
                h["ptc_p4_popup_kind"] = "after"
                store.saveOfferState(state.platinumOffer)
                val p = state.premiumOffer
                h["ptc_p4_popup_return_price"] = p.priceText
                h["ptc_p4_popup_return_original"] = p.originalPriceText
                h["ptc_p4_popup_return_discount"] = p.discountPercent
                h["ptc_p4_popup_return_owner"] = p.ownerKey
                h["ptc_p4_popup_return_term"] = p.termMonths
            }
        }

        dialog = when (state) {
            is BeforeExpiry -> {
                val availability = when {
                    // Zero or negative days use the non-count availability. For example, 3 gives
                    // DaysLeft(3), and 0 or -2 give DaysUnknown.
                    state.daysLeft <= 0 -> DaysUnknown
                    else -> DaysLeft(state.daysLeft)
                }
                // holder.primary must be the dismiss callback here, or the cast throws.
                PlatinumPriceView(
                    activity = activity,
                    ui = QuasaLiaBeforeUi(
                        availability,
                        com.bumptech.glide.UiHelpers.priceBoxLabels(state.offer),
                    ),
                    onDismissed = holder.primary as (DismissReason) -> Unit
                )
            }

            is AfterExpiry -> {
                PlatinumPlanView(
                    activity = activity,
                    ui = AppHelpers.buildPriceList(state),
                    selectedPlan = store.readSelectedTier(),
                    onPlanSelected = { plan -> LambdaDispatcher(this, 3).invoke(plan) },

                    onClose = { plan -> MultiLambda(5, holder, this).invoke(plan) }
                )
            }
            // What the compiler adds for a when over a sealed type; the state is one of the two.
            else -> throw NoWhenBranchMatchedException()
        }.apply {
            // Both popup kinds get the same sheet callback before they are shown.
            sheet = ChallengeContinuation(this@PlatinumPopupObserver, this, holder, 1)
        }
        dialog?.show()
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        dialog?.let {
            // The field is cleared before forceDismiss, so code run during the dismiss finds no
            // dialog.
            dialog = null
            it.forceDismiss()

        }
        // Unregisters so the ended lifecycle holds no reference to this observer.
        owner.lifecycle.removeObserver(this)

    }


}
