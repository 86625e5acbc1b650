/*
 * Routes each state value that the test mode screen observes to the matching view update or
 * settings write, chosen by the fixed index given at construction. Each branch casts the incoming
 * value to the type its source emits, then either refreshes widgets on the activity's binding or
 * pushes the value into the test mode and voucher view models and their preference stores. Several
 * branches persist a flag only when it differs from the current LiveData value, so repeating a
 * value writes nothing. The branch for index 21 enters or leaves test mode as a whole; leaving it
 * clears stored overrides and switches every debug log channel off.
 */
package app.testmode2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.debug2.DebugBubbleManager
import app.debug2.DiagnosticChannel
import app.log2.ApiLog
import app.log2.EventLog
import app.log2.MessageLog
import app.log2.QuestionLog
import syrevel.CourseLevel
import app.progress2.HomeUiStyle
import extensions.setVisible
import app.auth3.VoucherRedeemSimSettings
import app.auth3.RecheckDebugInfo
import app.auth3.RedeemScenario
import audio.DebugLogger
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ui.TestModeItemView
import com.belmevex.heyjapan.model.Event

/** Observer callback for the test mode screen; [index] picks which piece of state it handles. */
internal class TestModeStateHandler(private val activity: TestModeActivity,
                                    private val index: Int,
) : (Any?) -> Unit {
    /**
     * The index is fixed for the handler's lifetime, so each instance only ever runs one branch; a
     * value of the wrong type for that branch fails with a ClassCastException at the cast.
     */
    override fun invoke(o: Any?) {
        when (index) {
            0 -> with(activity) {
                // The value must be a HomeUiStyle; the button text comes from the activity's label
                // function, not from the enum name.
                binding.option15Button.setText(TestModeActivity.homeUiStyleLabel(o as HomeUiStyle))
            }

                1 -> with(activity){
                    // A true value disables the button and dims it to 0.6 alpha; false restores
                    // full opacity and lets it be pressed again.
                    binding.option1Button.isEnabled = (o as Boolean).not()
                    binding.option1Button.alpha = if (o) 0.6f else 1.0f
                }

            // Redraws the voucher redeem simulation footer from one settings object: the switch,
            // two scenario labels, and whether the controls respond.
            2 -> with(activity){
                (o as VoucherRedeemSimSettings).let { s ->
                    with(binding.footerView) {
                        (fifthView as TestModeItemView).setSwitchChecked(s.active)
                        (secondView as TextView).text = when (s.checkScenario) {
                            // Used as an expression, this when must cover every RecheckDebugInfo
                            // constant, so adding a constant to that enum stops compilation until
                            // a label is added here.
                            RecheckDebugInfo.RULES ->
                                "Theo lu\u1eadt (th\u1ebf gi\u1edbi gi\u1ea3)"
                            RecheckDebugInfo.FREE_FULL ->
                                "Mi\u1ec5n ph\u00ed Tr\u1ecdn \u0111\u1eddi"
                            RecheckDebugInfo.FREE_12M ->
                                "Mi\u1ec5n ph\u00ed Tr\u1ecdn \u0111\u1eddi + 12 th\u00e1ng"
                            RecheckDebugInfo.FREE_PLATINUM ->
                                "Mi\u1ec5n ph\u00ed Platinum 12 th\u00e1ng"
                            RecheckDebugInfo.RAN_OUT ->
                                "H\u1ebft l\u01b0\u1ee3t"
                            RecheckDebugInfo.EXPIRED ->
                                "H\u1ebft h\u1ea1n"
                            RecheckDebugInfo.EARLY ->
                                "Ch\u01b0a \u0111\u1ebfn h\u1ea1n d\u00f9ng"
                            RecheckDebugInfo.ALREADY_USED ->
                                "T\u00e0i kho\u1ea3n \u0111\u00e3 d\u00f9ng"
                            RecheckDebugInfo.NOT_FOUND ->
                                "Kh\u00f4ng t\u1ed3n t\u1ea1i"
                            RecheckDebugInfo.NETWORK_ERROR ->
                                "M\u1ea5t m\u1ea1ng"
                        }
                        (thirdView as TextView).text = when (s.redeemScenario) {
                            // Same rule for RedeemScenario: every constant needs its own fixed
                            // label or the when no longer compiles.
                            RedeemScenario.RULES ->
                                "Theo lu\u1eadt (th\u1ebf gi\u1edbi gi\u1ea3)"
                            RedeemScenario.SUCCESS ->
                                "Th\u00e0nh c\u00f4ng"
                            RedeemScenario.RAN_OUT ->
                                "H\u1ebft l\u01b0\u1ee3t (ng\u01b0\u1eddi kh\u00e1c d\u00f9ng l\u01b0\u1ee3t cu\u1ed1i)"
                            RedeemScenario.ALREADY_USED ->
                                "T\u00e0i kho\u1ea3n \u0111\u00e3 d\u00f9ng m\u00e3"
                            RedeemScenario.EXPIRED ->
                                "M\u00e3 h\u1ebft h\u1ea1n"
                            RedeemScenario.ALREADY_OWNED ->
                                "T\u00e0i kho\u1ea3n \u0111\u00e3 s\u1edf h\u1eefu g\u00f3i"
                            RedeemScenario.NETWORK_ERROR ->
                                "M\u1ea5t m\u1ea1ng"
                            RedeemScenario.TIMEOUT_SUCCESS ->
                                "H\u1ebft th\u1eddi gian ch\u1edd nh\u01b0ng \u0111\u00e3 ghi"
                            RedeemScenario.INTERNAL_ERROR ->
                                "L\u1ed7i l\u1ea1"
                            RedeemScenario.AUTH_UNAUTHORIZED ->
                                "Phi\u00ean \u0111\u0103ng nh\u1eadp h\u1ebft h\u1ea1n (401)"
                        }
                        (fourthView as LinearButton).alpha = if (s.active) 1f else 0.45f
                        // With the simulation off, the button dims to 0.45 and all three rows are
                        // disabled, but the labels above still show the stored scenarios.
                        for (v in listOf(firstView as LinearLayout, firstItem as LinearLayout,
                            secondItem as LinearLayout)) v.isEnabled = s.active
                    }
                }
            }

            3 -> with(activity){
                // GONE rather than INVISIBLE, so a hidden button also gives up its layout space.
                binding.option2Button.visibility = if (o as Boolean) View.VISIBLE else View.GONE
            }

            4 -> with(activity){
                // Only nullness matters here; any non-null value of any type shows the button.
                binding.option14Button.visibility = if (o != null) View.VISIBLE else View.GONE
            }

            5 -> with(activity){
                // The toast appears only when getContentIfNotHandled returns content, so an Event
                // whose content has already been taken shows nothing.
                if ((o as Event<*>).getContentIfNotHandled() != null) {
                    Toast.makeText(this, "\u0110\u00e3 \u0111\u1eb7t l\u1ea1i th\u1ebf gi\u1edbi gi\u1ea3", Toast.LENGTH_SHORT).show()
                }
            }

            6 -> with(activity){
                binding.questionItem6.setSwitchChecked(o as Boolean)
            }

            7 -> with(activity){
                binding.questionItem7.setSwitchChecked(o as Boolean)
            }

            8 -> with(activity){
                binding.questionItem8.setSwitchChecked(o as Boolean)
            }

            9 -> with(activity){
                binding.questionItem3.setSwitchChecked(o as Boolean)
            }

            10 -> with(activity){
                // One flag drives four things: the switch, the submit button, the footer panel,
                // and a reload of the voucher check state.
                binding.questionItem9.setSwitchChecked(o as Boolean)
                binding.submitButton.visibility = if (o as Boolean) View.VISIBLE else View.GONE
                (binding.footerView.mainView as LinearLayout).visibility = if (o as Boolean) View.VISIBLE else View.GONE
                // Reloading lets the voucher view model emit fresh settings, which index 2 then
                // draws into the footer just made visible or hidden.
                voucherViewModel.loadCheckState()
            }

            11 -> with(activity){
                binding.questionItem2.setSwitchChecked(o as Boolean)
                // The answer field is shown only while its switch is on; its text is kept and
                // handled by index 12.
                binding.answerEdit.visibility = if (o as Boolean) View.VISIBLE else View.GONE
            }

            12 -> with(activity){
                val str = o as String
                // Text is set only when it differs; setting the same string again would reset the
                // cursor and fire the field's text watchers on every emission.
                if (binding.answerEdit.text.toString() != str) {
                    binding.answerEdit.setText(str)
                }
            }

            13 -> with(activity){
                val str = o as String
                // A non-empty note turns its switch on, but an empty one leaves the switch as it
                // is rather than turning it off.
                if (str.isNotEmpty()) {
                    binding.questionItem4.setSwitchChecked(true)
                }
                // Same guard as the answer field, so typing in the note field is not disturbed
                // when the value comes back unchanged.
                if (binding.noteEdit.text.toString() != str) {
                    binding.noteEdit.setText(str)
                }
            }

            14 -> with(activity){
                // Hands the flag to the view model, then runs the same setVisible call on
                // option14Button that indexes 16, 19, 20, 24 and 28 make.
                testModeViewModel.setPushNotiActive(o as Boolean)
                binding.option14Button.setVisible()
            }

            15 -> with(activity){
                testModeViewModel.setLoggingActive(o as Boolean)
            }

            16 -> with(activity){
                val enabled = o as Boolean
                val dl = DebugLogger
                val context = dl.appContext
                // Without an application context on DebugLogger, neither the stored preference nor
                // the in-memory flag changes, yet the button below is still shown when enabling.
                if (context != null) {
                    context.getSharedPreferences("iap_diag_log", 0)
                        .edit().putBoolean("test_mode_iap_diag_log_active", enabled).apply()
                    dl.isIapDiagLogEnabled = enabled
                    // Device info is logged only on the switch to on, right after the flag is set,
                    // so that entry passes the new setting.
                    if (enabled) dl.logDeviceInfo()
                }
                // Unlike index 14, turning this off leaves the button alone.
                if (enabled) binding.option14Button.setVisible()
            }

            17 -> with(activity){
                binding.questionItem12.setSwitchChecked(o as Boolean)
            }

            18 -> with(activity){
                testModeViewModel.setVideoPronunciationDetailActive(o as Boolean)
            }

            19 -> with(activity){
                testModeViewModel.setOpenFullLessonActive(o as Boolean)
                binding.option14Button.setVisible()
            }

            20 -> with(activity){
                val active = o as Boolean
                val settings = testModeViewModel
                val newHomeUi = settings.newHomeUiActive
                // Skipping equal values avoids both a redundant LiveData emission and a rewrite of
                // the stored preference.
                if (newHomeUi.value != active) {
                    newHomeUi.value = active
                    // Stored as 1 for on and 2 for off; the exit from test mode in index 21 writes
                    // 0 to the same key.
                    settings.newHomeUiUseCase.repository.localSource.prefs
                        .put(if (active) 1 else 2, "test_mode_new_home_ui_active")
                }
                binding.option14Button.setVisible()
            }

            21 -> with(activity){
                val active = o as Boolean
                val settings = testModeViewModel
                // The active flag is stored before any cleanup, so the switch's new state is
                // persisted even when clearing follows.
                settings.courseActive.value = active
                val port = settings.wordRepository.testConfig
                val store = port.localSource
                store.prefs.put(active, "test_mode_active")
                // Leaving test mode clears stored overrides in order: allowed set, fake purchase
                // and product, fake pronunciation config, voucher simulation and its two
                // scenarios, every platinum touchpoint key, and the fake country code.
                if (!active) {
                    port.setAllowed(emptySet())
                    port.localSource.prefs.put(false, "test_mode_fake_purchase")
                    port.localSource.prefs.remove("test_mode_fake_product_id")
                    port.localSource.prefs.put(false, "test_mode_course_pronunciation_fake")
                    port.localSource.prefs.remove("test_mode_course_pronunciation_config")
                    store.prefs.put(false, "test_mode_voucher_redeem_sim")
                    store.prefs.remove("test_mode_voucher_redeem_check_scenario")
                    store.prefs.remove("test_mode_voucher_redeem_redeem_scenario")
                    val keys = listOf(
                        "test_mode_platinum_touchpoint_fake",
                        "test_mode_platinum_touchpoint_score_scenario",
                        "test_mode_platinum_touchpoint_name_scenario",
                        "test_mode_platinum_touchpoint_clock_offset_ms",
                        "test_mode_platinum_touchpoint_tier_unknown",
                        "test_mode_platinum_touchpoint_expiry",
                        "test_mode_platinum_touchpoint_alpha_progress"
                    )
                    val prefs = store.prefs
                    for (s in keys) prefs.remove(s)
                    port.setFakeCountryCode(null)
                }
                // Entering test mode enables the debug bubble before attaching it, then turns each
                // diagnostic channel on only where its view model flag is exactly true; null
                // counts as off.
                if (active) {
                    DebugBubbleManager.enabled = true
                    DebugBubbleManager.attachBubble()
                    DebugBubbleManager.setFeatureEnabled(DiagnosticChannel.EVENT, settings.debugEventActive.value == true)
                    DebugBubbleManager.setFeatureEnabled(DiagnosticChannel.API, settings.debugApiActive.value == true)
                    DebugBubbleManager.setFeatureEnabled(DiagnosticChannel.LOG, settings.debugLogActive.value == true)
                    DebugBubbleManager.setFeatureEnabled(DiagnosticChannel.QUESTION, settings.debugQuestionActive.value == true)
                }
                // Leaving test mode puts every test override back to its default
                if (!active) {
                    // As in indexes 24, 27 and 28, each flag is written only when it is not
                    // already false, and null also counts as different and is reset.
                    val subscriptionActive = settings.subscriptionActive
                    if (subscriptionActive.value != false) {
                        subscriptionActive.value = false
                        settings.subscriptionUseCase.repository.localSource.prefs.put(false, "test_mode_subscription_active")
                    }
                    val platinumActive = settings.platinumActive
                    if (platinumActive.value != false) {
                        platinumActive.value = false
                        settings.platinumUseCase.repository.localSource.prefs.put(false, "test_mode_platinum_active")
                    }
                    val debugDomain = settings.debugDomain
                    if (debugDomain.value != false) {
                        debugDomain.value = false
                        settings.debugDomainUseCase.repository.localSource.prefs.put(false, "test_mode_fake_purchase")
                    }
                    settings.setDomainDevActive(false)
                    settings.setCustomDomainActive(false)
                    settings.setPushNotiActive(false)
                    settings.setLoggingActive(false)
                    settings.setOpenFullLessonActive(false)
                    // This writes 0 straight to the home UI key rather than going through the
                    // newHomeUiActive LiveData, which keeps its current value.
                    settings.resetUseCase.homeUiRepository.localSource.prefs.put(0, "test_mode_new_home_ui_active")
                    settings.setSpeechEngine(HomeUiStyle.DEFAULT)
                    settings.setSelectedPreset(CourseLevel.DEFAULT)
                    settings.setDebugEventActive(false)
                    settings.setDebugApiActive(false)
                    settings.setDebugLogActive(false)
                    settings.setDebugQuestionActive(false)
                    settings.setVideoPronunciationDetailActive(false)
                    // Reloads the fake country code from preferences after it was cleared above; a
                    // missing, non-string or empty entry becomes "" here, so the LiveData never
                    // holds null.
                    settings.fakeCountryCode.value = (settings.countryCodeUseCase.repository.localSource.prefs
                        .get("test_mode_fake_country_code") as? String)?.takeIf { s -> s.isNotEmpty() } ?: ""
                    settings.appVersion.value = settings.appVersionProvider.appVersionName()
                    // The bubble flag is cleared before attachBubble is called again, so that call
                    // runs with the bubble disabled and all four log channels already off.
                    DebugBubbleManager.enabled = false
                    EventLog.enabled = false
                    ApiLog.enabled = false
                    MessageLog.enabled = false
                    QuestionLog.enabled = false
                    DebugBubbleManager.attachBubble()
                }
            }

            22 -> with(activity){
                binding.option8Button.setSwitchChecked(o as Boolean)
            }

            23 -> with(activity){
                val active = o as Boolean
                val settings = testModeViewModel
                val port = settings.lessonRepository.testConfig
                // The fake pronunciation flag is saved only while the local source reports test
                // mode active; otherwise the value is dropped, though the app version below is
                // still refreshed.
                if (port.localSource.isTestModeActive()) port.localSource.prefs.put(active, "test_mode_course_pronunciation_fake")
                settings.appVersion.value = settings.appVersionProvider.appVersionName()
            }

            24 -> with(activity){
                val active = o as Boolean
                val settings = testModeViewModel
                val subscriptionActive = settings.subscriptionActive
                // Example: with the stored value true and a new true arriving, nothing is written;
                // a new false sets the LiveData and the preference together.
                if (subscriptionActive.value != active) {
                    subscriptionActive.value = active
                    settings.subscriptionUseCase.repository.localSource.prefs.put(active, "test_mode_subscription_active")
                }
                binding.option14Button.setVisible()
            }

            25 -> with(activity){
                val active = o as Boolean
                val voucherSettings = voucherViewModel
                // This writes the preference unconditionally and then reloads, so the voucher view
                // model reads the new value back from storage instead of receiving it directly.
                voucherSettings.voucherSimUseCase.repository.localSource.prefs.put(active, "test_mode_voucher_redeem_sim")
                voucherSettings.loadCheckState()
            }

            26 -> with(activity){
                binding.option3Button.setSwitchChecked(o as Boolean)
            }

            27 -> with(activity){
                val active = o as Boolean
                val settings = testModeViewModel
                val debugDomain = settings.debugDomain
                // Same compare-then-write pattern as subscriptions, storing under the fake
                // purchase key that index 21 also resets.
                if (debugDomain.value != active) {
                    debugDomain.value = active
                    settings.debugDomainUseCase.repository.localSource.prefs.put(active, "test_mode_fake_purchase")
                }
            }

            28 -> with(activity){
                val active = o as Boolean
                val settings = testModeViewModel
                val platinumActive = settings.platinumActive
                // Platinum follows the subscription pattern, and option14Button gets the same
                // setVisible call afterwards whether or not anything changed.
                if (platinumActive.value != active) {
                    platinumActive.value = active
                    settings.platinumUseCase.repository.localSource.prefs.put(active, "test_mode_platinum_active")
                }
                binding.option14Button.setVisible()
            }

            else -> with(activity) {
                // Every index outside 0 through 28, negative ones included, lands here and must be
                // given a Boolean.
                binding.option9Button.setSwitchChecked(o as Boolean)
            }
        }
    }
}
