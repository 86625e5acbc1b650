/*
 * Runs the voucher redemption flow for a UI that observes one activation state and one-shot
 * events. retryPending replays a pending request: it checks whether the product is already owned
 * and then opens the Confirm sheet. onConfirmClicked hands off to confirmRedeem, which sends the
 * code. redeemVoucher and handleRedeemError then turn the result into Success, an in-sheet
 * ErrorState, or Idle with a toast or dialog, and record analytics along the way. The inSheet
 * flag, pendingRequest, redeemJob and cleared are shared across these steps and gate which
 * transitions are allowed. The send runs on appScope rather than viewModelScope, so it can outlive
 * the ViewModel.
 */
package app.voucher2

import logging.LogHelper
import app.analytics.AnalyticsTracker
import app.ads2.PurchaseSyncHandler
import app.auth3.AuthCancelled
import app.auth3.AuthState as AuthResult
import app.auth3.Activated as AuthSuccess
import app.auth3.ActivationFailure as HttpError
import app.auth3.NetworkFailure as KindError
import app.auth3.PackageTier
import app.auth3.SessionExpired
import app.auth3.VoucherFailure
import app.delegate.DelegateHandler
import app.delegate2.TaggedDelegate
import app.sort.CallbackAdapter
import app.sort.SyncUseCase
import app.speech.SharedWrapper
import app.support.facade.AppFacade
import billing.RedemptionStatus
import billing.IapPurchaseDiagnostics
import billing.PurchaseStage
import billing.ProductMapping
import billing.SubscriptionUtils
import billing.FrameTier
import com.bumptech.glide.UiHelpers
import com.belmevex.heyjapan.model.Event
import feedback.ToastMode
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * VM cho luồng redeem voucher.
 */
class VoucherRedeemViewModel(
    private val sessionStore: DelegateHandler,
    private val settings: AppFacade,
    private val voucherRepository: SharedWrapper,
    private val prefs: PurchaseSyncHandler,
    private val redeemUseCase: SyncUseCase,
    private val errorReporter: CallbackAdapter,
    private val accountManager: TaggedDelegate,
    private val ticketGate: TicketGate,
    private val analytics: AnalyticsTracker,
    private val appScope: CoroutineScope,
) : ViewModel() {

    // ============================================================================
    //  STATE + EVENT
    // ============================================================================

    private val _state = MutableLiveData<ActivationState>(Idle)
    /**
     * Read-only view of the state; every transition in this class goes through _state.
     */
    val stateView: LiveData<ActivationState> = _state

    /**
     * Each event is wrapped in Event, so an observer can tell a fresh emission apart from a
     * redelivered one.
     */
    private val _events = MutableLiveData<Event<VoucherEvent>>()
    val eventView: LiveData<Event<VoucherEvent>> = _events

    // ============================================================================
    //  PENDING / RE-ENTRY / VÒNG ĐỜI JOB
    // ============================================================================

    /** Request chờ được replay ở [retryPending]. */
    private var pendingRequest: VoucherRedeemRequest? = null

    /**
     * Holds the in-flight send; confirmRedeem uses it to drop a second confirm while the first is
     * still active.
     */
    private var redeemJob: Job? = null

    /**
     * true khi sheet voucher (dialog Confirm hoặc lỗi trong sheet) đang hiển thị.
     */
    private var inSheet = false

    /** VM đã bị clear. Job in-flight check để bỏ side-effect. */
    @Volatile
    private var cleared = false

    // Chỉ replay pending khi state còn ở Input.
    fun retryPending() {
        // This runs only from Input, so a retry that arrives after the state has moved on is
        // ignored.
        if (_state.value != Input) return
        val r = pendingRequest ?: return
        // The request is cleared before the user check, so it is consumed even when there is no
        // session and the state drops to Idle.
        pendingRequest = null
        val userId = getUserId() ?: run { _state.value = Idle; return }
        _state.value = Loading
        viewModelScope.launch { runWithUserVoucherOwnership(r, userId) }
    }

    /** Huỷ request đang chờ khi state còn ở Input. */
    fun cancelPending() {
        if (_state.value != Input) return
        pendingRequest = null
        _state.value = Idle
    }

    // ============================================================================
    //  USER INTENT — handler cho các hành vi trực tiếp từ phía user
    // ============================================================================

    fun onConfirmCancelled() {
        if (!inSheet) return
        inSheet = false
        val s = _state.value
        // Only Confirm and ErrorState are closed here; the cancel event is tracked only when the
        // user backs out of an actual confirm dialog.
        if (s is Confirm) {
            analytics.adjustTracker.track(
                "voucher_redeem_confirm_cancel",
                buildAnalyticsParams(s.ui.request),
            )
            _state.value = Idle
        } else if (s is ErrorState) {
            _state.value = Idle
            // A toast with no text resource is emitted only for errors whose message clears the
            // code.
            if (s.message.clearsCode) emitEvent(ShowToast(null))
        }
        // Loading/Input/Idle → cancel quá muộn hoặc pending, không mở lại dialog
    }

    fun onConfirmClicked() {
        // Reads the request from the current Confirm state rather than from a parameter, so a
        // stale click cannot redeem a request that was never confirmed.
        val current = _state.value as? Confirm ?: return  // xác nhận sau khi state != Confirm → no-op
        val ui = current.ui
        analytics.adjustTracker.track("voucher_redeem_confirm", buildAnalyticsParams(ui.request))

        confirmRedeem(ui)
    }

    /** Đóng sheet, đưa state về Idle và phát event kèm theo (nếu có). */
    fun closeSheet(dismissed: Boolean, event: VoucherEvent?) {
        // Only a real dismissal closes the sheet; with dismissed false, neither the state nor the
        // event changes.
        if (!dismissed) return
        inSheet = false
        _state.value = Idle
        if (event != null) emitEvent(event)
    }

    // ============================================================================
    //  REDEEM — kiểm tra sở hữu rồi mở dialog Confirm
    // ============================================================================

    private suspend fun runWithUserVoucherOwnership(request: VoucherRedeemRequest, userId: String) {
        _state.value = Loading
        // The user id is compared against the one captured before the suspend call; if the account
        // changed, the flow ends in Idle without tracking or events.
        if (voucherRepository.isProductOwned(request.product.productId)) {
            if (getUserId() != userId) { _state.value = Idle; return }
            trackRedeemFail(request, "owned")
            _state.value = Idle
            emitEvent(AlreadyOwned(request.product))
            return
        }
        if (getUserId() != userId) { _state.value = Idle; return }  // đổi account giữa lúc kiểm tra
        // accountLine uses the trimmed email, falls back to the trimmed name, and is null if both
        // are blank or there is no session.
        val user = sessionStore.loadState()
        // inSheet is set before Confirm is published, so onConfirmCancelled and handleRedeemError
        // treat the sheet as open.
        inSheet = true
        _state.value = Confirm(
            VoucherRedeemConfirmUi(
                request = request,
                accountLine = user?.email?.trim()?.takeIf { it.isNotEmpty() }
                    ?: user?.name?.trim()?.takeIf { it.isNotEmpty() },
            ),
        )
        emitEvent(ConfirmPrompt)
    }

    private fun handleVoucherStatus(request: VoucherRedeemRequest, status: RedemptionStatus) {
        // The when has no else, so a new RedemptionStatus value stops compilation until it is
        // mapped. The !! throws if the mapping yields null.
        val err = UiHelpers.voucherFailurePrompt(
            when (status) {
                RedemptionStatus.NOT_FOUND -> VoucherFailure.NOT_FOUND
                RedemptionStatus.NOT_STARTED -> VoucherFailure.NOT_STARTED
                RedemptionStatus.EXPIRED -> VoucherFailure.EXPIRED
                RedemptionStatus.EXHAUSTED -> VoucherFailure.EXHAUSTED
                RedemptionStatus.USED_BY_ACCOUNT -> VoucherFailure.USED_BY_ACCOUNT
            },
        )!!
        // The failure is tracked with the prompt's reason and shown as a toast with its text,
        // leaving the state at Idle.
        trackRedeemFail(request, err.failReason)
        _state.value = Idle
        emitEvent(ShowToast(err.textRes))
    }

    // ─────────────────────────────────────────────────────────────────────────────
    //  CONFIRM — gửi redeem; bỏ qua nếu job trước còn chạy
    // ─────────────────────────────────────────────────────────────────────────────

    fun confirmRedeem(ui: VoucherRedeemConfirmUi) {
        // A second call while the job is active returns without changing state, so Sending is not
        // published twice.
        if (redeemJob?.isActive == true) return
        _state.value = Sending(ui)
        // The work is launched on appScope, which keeps running after onCleared; cleared is
        // checked after the call so a cleared ViewModel gets no state changes or side effects.
        redeemJob = appScope.launch {
            val result = try {
                voucherRepository.redeemVoucher(ui.request.code, ui.request.packageKey)
            } catch (_: Exception) {
                // Any thrown exception becomes HttpError(0, "network", false), so it takes the same error
                // path as a failed response.
                HttpError(0, "network", false)
            }
            if (cleared) return@launch
            when (result) {
                is AuthSuccess -> redeemVoucher(ui.request, result)

                // A cancelled redeem only resets to Idle; redeemVoucher would also return early
                // for it.
                AuthCancelled -> { _state.value = Idle }
                else -> {
                    // Failures first update the UI, with isConfirm true, and then go through
                    // redeemVoucher for tracking, reporting or the session sync.
                    handleRedeemError(ui, result, true)
                    redeemVoucher(ui.request, result)
                }
            }
        }
    }

    fun handleRedeemError(ui: VoucherRedeemConfirmUi, result: AuthResult, isConfirm: Boolean) {
        // A result with no prompt changes nothing. Otherwise the mode is chosen as follows: with
        // isConfirm false nothing happens; with the sheet open the error stays inside it as
        // ErrorState; with the sheet closed the state goes to Idle and a toast is shown if the
        // error clears the code, otherwise a dialog.
        UiHelpers.redeemErrorPrompt(result)?.let { error ->
            val msg = error.textRes
            val m = if (!isConfirm)
                ToastMode.NONE
            else if (inSheet)
                ToastMode.IN_SHEET
            else
                ToastMode.PAYWALL_TOAST

            when(m) {
                // ErrorState keeps the confirm ui, so onConfirmCancelled can later close the sheet
                // and decide on the toast from error.clearsCode.
                ToastMode.IN_SHEET -> {_state.value = ErrorState(ui, error) }
                ToastMode.PAYWALL_TOAST -> { _state.value = Idle; emitEvent(if (error.clearsCode) ShowToast(msg) else ShowDialog(msg)) }
                ToastMode.NONE ->{}
            }
        }
    }

    private suspend fun redeemVoucher(request: VoucherRedeemRequest, result: AuthResult) {
        if (result is AuthSuccess) {
            // On success the account is updated with the activation code and a premium trophy is
            // marked pending. Only after that is Success published, and it is switched onto the
            // main thread first.
            accountManager.redeemVoucher(result.activation.code)
            SubscriptionUtils.setPremiumTrophyPending(ticketGate.prefs)
            withContext(Dispatchers.Main) { handleRealGoods2(request, result) }
            analytics.adjustTracker.track("voucher_redeem_success", buildAnalyticsParams(request))
            return
        }
        if (result == AuthCancelled) return
        if (result !is SessionExpired) {
            UiHelpers.failReason(result)?.let { trackRedeemFail(request, it) }
            val error = UiHelpers.redeemErrorPrompt(result)
            // A failure is reported only when a prompt exists and it has autoReport set; any other
            // failure stops after tracking.
            if (error == null || !error.autoReport) return
            reportRedeemFailure(request, result)
            return
        }
        try {
            // SessionExpired triggers redeemUseCase.sync(). Cancellation is rethrown so the
            // coroutine still stops, while any other exception is only logged, so the fail reason
            // is still tracked afterwards.
            redeemUseCase.sync()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogHelper.log(4, "voucher-redeem: đăng xuất ép ném lỗi ${e.javaClass.simpleName}", "VoucherRedeem")
        }
        UiHelpers.failReason(result)?.let { trackRedeemFail(request, it) }
    }

    /**
     * The redeem went through: the sheet closes onto the entitlement the voucher granted ([Success]:
     * its plan, whether it is forever, the product's months, its end and whether the account had it
     * before).
     */
    private fun handleRealGoods2(request: VoucherRedeemRequest, result: AuthSuccess) {
        inSheet = false
        val activation = result.activation
        // Only PackageTier.PLATINUM maps to FrameTier.PLATINUM; every other tier is shown as
        // PREMIUM.
        _state.value = Success(
            VoucherRedeemSuccessUi(
                if (activation.tier == PackageTier.PLATINUM) FrameTier.PLATINUM else FrameTier.PREMIUM,
                activation.forever,
                request.product.periodMonths,
                activation.validUntil,
                result.alreadyActivated,
            ),
        )
    }

    private suspend fun reportRedeemFailure(request: VoucherRedeemRequest, result: AuthResult) {
        // The detail depends on the result type: HttpError gives its reason plus its detail, or an
        // empty string if the detail is null, KindError gives the http code and kind, and anything
        // else gives toString.
        val detail = when (result) {
            is HttpError -> "http=${result.reason} ${result.detail ?: ""}"
            is KindError -> "http=${result.httpCode} kind=${result.kind}"
            else -> result.toString()
        }
        try {
            // The diagnostic combines the code, the package key and the detail, with an empty
            // userId when there is no session. Exceptions from the reporter are swallowed so they
            // cannot affect the redeem flow.
            errorReporter.processCardState(
                result,
                IapPurchaseDiagnostics(
                    stage = PurchaseStage.VOUCHER_REDEEM_FAILED,
                    productId = ProductMapping.normalizeProductId(request.product.productId),
                    errorMessage = "code=${request.code} package_key=${request.packageKey} $detail",
                    signedIn = true,
                    userId = getUserId() ?: "",
                ),
            )
        } catch (_: Exception) { /* fire-and-forget */ }
    }

    /**
     * Adds a reason param to the standard params; for example, an owned product is tracked with
     * reason "owned".
     */
    private fun trackRedeemFail(request: VoucherRedeemRequest, reason: String) {
        analytics.adjustTracker.track(
            "voucher_redeem_fail", buildAnalyticsParams(request, "reason" to reason))
    }

    // ============================================================================
    //  HELPERS — queries + state mutators
    // ============================================================================

    private fun getUserId(): String? = sessionStore.loadState()?.id?.toString()

    /**
     * Uses the LiveData value setter, so callers must be on the main thread.
     */
    private fun emitEvent(e: VoucherEvent) { _events.value = Event(e) }

    /** Quick check — KHÔNG touch state. */
    fun isBusy(): Boolean = (_state.value is Loading || _state.value is Sending) || redeemJob?.isActive == true

    /**
     * Only raises the flag; the appScope job is not cancelled here and checks cleared itself.
     */
    override fun onCleared() {
        cleared = true
    }

    /**
     * The extras come first in mapOf, so a later fixed key with the same name would replace an
     * extra. For example, reason "owned" yields reason, voucher_code, product_id, plan and source,
     * with plan being the lowercased enum name.
     */
    companion object {
        /**
         * Param builder cho analytics — extras qua vararg, rồi voucher_code/product_id/plan/source.
         */
        private fun buildAnalyticsParams(
            entry: VoucherRedeemRequest,
            vararg extras: Pair<String, String>,
        ): Map<String, String> = mapOf(
            *extras,
            "voucher_code" to entry.code,
            "product_id" to ProductMapping.normalizeProductId(entry.product.productId),
            "plan" to entry.product.plan.name.lowercase(),
            "source" to entry.source,
        )
    }
}
