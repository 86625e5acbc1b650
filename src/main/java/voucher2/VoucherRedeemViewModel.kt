package voucher2

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.auth3.RecheckDebugInfo
import app.auth3.RedeemScenario
import app.auth3.VoucherRedeemSimSettings
import testmode.TestModeUseCase
import usecase.ConsumeVoucherUseCase
import usecase.RedeemCodeDebugSetupUseCase
import voucher.VoucherService

/**
 * State holder for the voucher test-mode scenario pickers shown by [VoucherResultDialog].
 */
@HiltViewModel
internal class VoucherRedeemViewModel @Inject constructor(
    internal val settings: TestModeUseCase,
    private val checkScenarioUseCase: RedeemCodeDebugSetupUseCase,
    private val redeemScenarioUseCase: ConsumeVoucherUseCase,
    /**
     * The test voucher service (test mode's voucher checks and redeems) whose simulated delays the
     * test-mode screen sets, the app graph's one instance (TestModeScreenModule).
     */
    val voucherService: VoucherService?,
) : ViewModel() {
    /**
     * Set only by loadCheckState, which both setters call after saving.
     */
    private val _checkResult = MutableLiveData<VoucherRedeemSimSettings>()
    val checkResult: LiveData<VoucherRedeemSimSettings> = _checkResult

    /** Whether the redeem simulation is on (the stored "test_mode_voucher_redeem_sim"), from [checkResult]. */
    val redeemSimEnabled: LiveData<Boolean> = checkResult.map { it.active }

    /**
     * Whether the test-mode screen shows its voucher footer: while test mode is on (the stored
     * "test_mode_active"), read again each time [checkResult] is published.
     */
    val footerVisible: LiveData<Boolean> = checkResult.map { settings.getBoolean("test_mode_active", false) }

    private val _redeemResult = MutableLiveData<Any?>()
    val redeemResult: LiveData<Any?> = _redeemResult

    /**
     * Reads the simulation toggle and the two scenario prefs from [settings]
     * (empty values count as unset) and publishes them as [checkResult].
     */
    fun loadCheckState() {
        val sim = settings.getBoolean("test_mode_voucher_redeem_sim", false)
        val checkName = settings.getString("test_mode_voucher_redeem_check_scenario")?.takeIf { it.isNotEmpty() }
        val redeemName = settings.getString("test_mode_voucher_redeem_redeem_scenario")?.takeIf { it.isNotEmpty() }
        _checkResult.value = VoucherRedeemSimSettings(
            sim,
            RecheckDebugInfo.Companion.mapByName(checkName),
            RedeemScenario.Companion.mapByName(redeemName),
        )
    }

    /** The test-mode screen's clear: the test voucher service forgets its redeemed vouchers. */
    fun clearServerCoupons() {
        voucherService?.clearRedemptions()
    }

    fun setCheckScenario(scenario: RecheckDebugInfo) {
        // RULES is passed as null rather than a key; the reload then republishes checkResult.
        checkScenarioUseCase.set(scenario.takeUnless { it == RecheckDebugInfo.RULES }?.key)
        loadCheckState()
    }

    fun setRedeemScenario(scenario: RedeemScenario) {
        // Same as setCheckScenario: RULES becomes null, then the state is reloaded.
        redeemScenarioUseCase.set(scenario.takeUnless { it == RedeemScenario.RULES }?.key)
        loadCheckState()
    }
}
