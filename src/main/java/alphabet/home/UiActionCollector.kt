/*
 * Routes every value a flow emits to one handler, chosen by the integer kind fixed at
 * construction, and applies it to target after casting target to the type that handler expects.
 * Some handlers render a state into a screen's views, such as the flashcard, the answer word, the
 * device-limit and email dialogs, the writing slots and lesson completion. Others pass the value
 * on to a channel or LiveData scope, or ask a view model to refresh or reload. Kind and target
 * must be paired correctly, because a mismatched target fails with ClassCastException on the first
 * emit. Handlers share state only through target's own fields, for example the fragment's
 * unlockDialog or the device-limit view model's _state.
 */
package alphabet.home

import com.belmevex.heyjapan.R
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.ui.banner.BannerStyle as BannerType
import app.chat.ActiveState
import app.chat.ChatViewModel
import auth2.AuthDeviceLimitUiState
import auth2.AuthDeviceLimitViewModel
import app.util6.sdpToPixels
import app.model2.SettingDisplay
import app.email.EmailDialogFragment
import app.wordlist.UiState
import app.auth.listeners.KickDeviceDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import app.fetch.ThunkDispatcher
import app.download2.AlphabetRepositoryImpl
import app.dialog4.DialogGuard
import app.dialog2.AppDialog
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import events.SignInEvent
import org.greenrobot.eventbus.EventBus
import app.blackfriday.PlanTier
import app.platinum.pron.PlatinumPronFooterViewModel
import app.platinum.pron.PlatinumPronListViewModel
import app.premium.PurchaseViewModel
import app.events.persistence.GraphHelpers
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView
import signin.AuthStep
import app.testmode3.TestWritingUiState
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity
import signin.EmailState
import util.AppUtils.animateTextScale as applyTextSize
import app.dialogs.TheoryFlashcardDialogFragment
import app.theory2.TheoryActivityHelper
import app.base.AnswerChoiceFragment
import app.toast.ToastType
import auth2.copyConfig
import app.util5.AppUtils
import extensions.gone
import extensions.visible
import app.lesson.PendingResultViewModel
import app.lesson.question2.ChatSessionManager
import app.lesson.LessonKind15UiState
import adconfig.InterstitialTrigger
import adstate.AppStateHolder
import app.paywall.StateObject
import tls.CompatUtils
import app.lesson.question.LessonCompleteFragment
import app.util4.CommonUtils
import app.base.ThrowingAction

/**
 * Both fields are set once, so an instance runs the same handler with the same receiver for every
 * value it collects.
 */
class UiActionCollector(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Runs on the collecting coroutine; kinds 11 and 12 can suspend here until the downstream
     * channel or LiveData scope takes the value, which holds back the upstream flow.
     */
    override suspend fun emit(value: Any?) {
        // The kinds below each have their own handler; the kinds nothing creates were moved out (see
        // the comments), and any other kind does nothing.
        when (kind) {
            0 -> showUnlockDialog(value)
            1 -> onPlanChangedForList(value)
            2 -> reloadFooter(value)
            // kind 3 moved to alphabet.home.DeckLoadingStopCollector (nothing creates it).
            4 -> onFlashcardState(value)
            // kind 5 moved to alphabet.home.TheoryCompletePaywallCollector (only app.base.ProcessStateCollector creates it, and nothing creates that).
            6 -> applyWordDisplay(value)
            // kind 7 moved to alphabet.home.TheoryExamplesCollector (nothing creates it).
            // kind 8 moved to alphabet.home.AppInstanceSignalCollector (nothing creates it).
            // kind 9 moved to alphabet.home.ActivityRefreshCollector (nothing creates it).
            10 -> onChatPlanChanged(value)
            11 -> forwardToChannel(value)
            12 -> emitToLiveData(value)
            // kind 13 moved to alphabet.home.PageReloadCollector (nothing creates it).
            // kind 14 moved to alphabet.home.RewardedAdsDialogStateCollector (only app.lessons.ViewModelCollector creates it, and nothing creates that).
            // kind 15 moved to alphabet.home.ListRefreshCollector (nothing creates it).
            16 -> refreshPurchases(value)
            17 -> renderTestWriting(value)
            18 -> renderDeviceLimit(value)
            19 -> onLogoutResult(value)
            // kind 20 moved to alphabet.home.ReportResultCollector (nothing creates it).
            // kind 21 moved to alphabet.home.ReportResultCollector (nothing creates it).
            22 -> renderEmailState(value)
            // kind 23 moved to alphabet.home.SaleNotifyLoginResultCollector (nothing creates it).
            // kind 24 moved to alphabet.home.WordSearchDisplayCollector (nothing creates it).
            25 -> onLessonCompleteEvent(value)
            // kind 26 moved to alphabet.home.AchievementPaywallCollector (AchievementFragment.collectEvents() creates it).
            // kind 27 moved to alphabet.home.LessonSpeakSpeechCollector (only app.lesson.question2.QuestionCollectJob creates it, and nothing creates that).
            28 -> renderWritingState(value)
            // the default (any other kind) moved to alphabet.home.LessonSpeak2SpeechCollector (nothing creates it).
        }
    }

    /**
     * The emitted value is ignored, so any emission acts as a trigger. The method shows at most
     * one unlock dialog at a time, logs its view event once per fragment flag, and records in
     * preferences that the dialog was shown.
     */
    private fun showUnlockDialog(@Suppress("UNUSED_PARAMETER") value: Any?) {
        val holder = target as AlphabetHomeFragment
        // When the fragment is detached there is no context, so nothing is logged, shown or
        // stored.
        val context = holder.context ?: return
        // Skipped while an upgrade bottom sheet is already on screen
        if ((DialogGuard.tagCounts["IapUpgradeBottomSheet"] ?: 0) <= 0) {
            // The flag lives on the fragment, so repeated emissions to the same fragment log the
            // view event only the first time.
            if (!holder.unlockDialogViewTracked) {
                holder.unlockDialogViewTracked = true
                holder.analyticsTracker.logEvent(
                    "alphabet_home_unlock_dialog_view",
                    mapOf("position" to "home")
                )
            }
            // Dismissing the previous instance before building a new one stops repeated emissions
            // from stacking dialogs, and unlockDialog always refers to the latest.
            holder.unlockDialog?.dismiss()
            // The dialog's action is a ThunkDispatcher bound to the same fragment with its own
            // kind 12; what it does is defined by that class, not by this collector's kind 12.
            val dialog = AppDialog(context, holder.getAlphabetRewardPopupArt()) { ThunkDispatcher(holder, 12).invoke() }
            dialog.show()
            holder.unlockDialog = dialog
            (holder.viewModel.repository as AlphabetRepositoryImpl).localDataSource.preferencesHelper
                .putValue(true, "alphabet_home_unlock_dialog_shown")
        }
    }

    private fun onPlanChangedForList(value: Any?) {
        // The value must be a PlanTier; the list view model decides what a plan change means.
        val plan = value as PlanTier
        (target as PlatinumPronListViewModel).onPlanChanged(plan)
    }

    private fun reloadFooter(@Suppress("UNUSED_PARAMETER") value: Any?) {
        // The value is ignored; each emission simply reloads the footer.
        val holder = target as PlatinumPronFooterViewModel
        holder.reload()
    }

    /**
     * First flips the title view to match the emitted state. It then passes the word or the first
     * example to the callback, choosing by the view model's current isFront. That current value
     * can differ from the emitted one if the state changed in between.
     */
    private fun onFlashcardState(value: Any?) {
        val uiState = value as UiState
        val b = target as TheoryFlashcardDialogFragment
        // _binding is asserted non-null, so an emission after the dialog's view is destroyed
        // throws.
        if (uiState.isFront) b._binding!!.title.showFront(true)
        else b._binding!!.title.flipToBack()
        if (b.flashcardViewModel.uiState.value.isFront) {
            val callback = b.callback
            if (callback != null) {
                // Missing word or audio are passed as empty strings, and nothing is passed when
                // there is no callback.
                TheoryActivityHelper.showTheoryText(callback, b.flashcardData?.word ?: "", b.flashcardData?.audio ?: "")
            }
        } else {
            // A back face with no examples returns before reaching the callback, so only the flip
            // is applied.
            val firstExample = b.flashcardData?.examples?.firstOrNull() ?: return
            b.callback?.let { TheoryActivityHelper.showTheoryText(it, firstExample.content ?: "", firstExample.audio ?: "") }
        }
    }

    /**
     * Picks a main line plus optional kana and romaji lines from the display settings, then hides
     * every line that ends up null or blank. Example: with kanji and kana on, romaji off, and a
     * word whose kana differs from it, main shows the word, the kana line shows the kana, and
     * romaji is hidden.
     */
    private fun applyWordDisplay(value: Any?) {
        val settingDisplay = value as SettingDisplay
        val holder = target as AnswerChoiceFragment
        val word = holder.data?.word ?: ""
        val wordKana = holder.data?.wordKana ?: ""
        // Romaji is read from currentWord() while word and kana are read from data, so the two
        // sources must describe the same item.
        val wordRomaji = holder.currentWord()?.wordRomaji ?: ""
        var main: String? = null
        var kana: String? = wordKana
        var romaji: String? = wordRomaji
        if (settingDisplay.kanji) {
            // The kana line is dropped when it would repeat the main line, for example a word
            // written only in kana where wordKana == word.
            if (!settingDisplay.kana || wordKana.isBlank() || wordKana == word) kana = null
            if (!settingDisplay.romaji || wordRomaji.isBlank()) romaji = null
            main = word
        } else if (settingDisplay.kana && !wordKana.isBlank()) {
            if (!(settingDisplay.romaji && !wordRomaji.isBlank())) romaji = null
            main = wordKana
            kana = null
        } else {
            // The last fallback is romaji as the main line. If romaji is off or blank, main stays
            // null, and the word, kana and romaji lines are all hidden.
            if (settingDisplay.romaji && !wordRomaji.isBlank()) main = wordRomaji
            kana = null
            romaji = null
        }
        // gone() rather than invisible, so hidden lines take no space and the visible ones close
        // up.
        if (main != null && !main.isBlank()) {
            holder.binding!!.textWord.text = main
            holder.binding!!.textWord.visible()
        } else {
            holder.binding!!.textWord.gone()
        }
        if (kana != null && !kana.isBlank()) {
            holder.binding!!.textKana.text = kana
            holder.binding!!.textKana.visible()
        } else {
            holder.binding!!.textKana.gone()
        }
        if (romaji != null && !romaji.isBlank()) {
            holder.binding!!.textRomaji.text = romaji
            holder.binding!!.textRomaji.visible()
        } else {
            holder.binding!!.textRomaji.gone()
        }
        // The size is applied to all three views, hidden ones included, so they are already sized
        // when a later setting shows them.
        val sizeSpace = settingDisplay.textSizeSpace
        holder.binding!!.textWord.applyTextSize(sizeSpace)
        holder.binding!!.textKana.applyTextSize(sizeSpace)
        holder.binding!!.textRomaji.applyTextSize(sizeSpace)
    }

    private fun onChatPlanChanged(value: Any?) {
        // Only a change to PLATINUM does anything; every other tier is ignored.
        if ((value as PlanTier) == PlanTier.PLATINUM) {
            val holder = target as ChatViewModel
            holder.cancelPending()
            // After pending work is cancelled, the state is republished only when the chat is
            // active; other chat states are left as they are.
            if (holder.chatState.value is ActiveState) {
                holder.publishState()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun forwardToChannel(value: Any?) {
        // send suspends while the channel's buffer is full and throws if the channel is already
        // closed for sending.
        val scope = target as ProducerScope<Any?>
        scope.send(value)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun emitToLiveData(value: Any?) {
        // The liveData builder's scope: emit sets the value on the main thread.
        val scope = target as androidx.lifecycle.LiveDataScope<Any?>
        scope.emit(value)
    }

    private fun refreshPurchases(@Suppress("UNUSED_PARAMETER") value: Any?) {
        // The value is ignored; each emission triggers a refresh.
        val holder = target as PurchaseViewModel
        holder.refresh()
    }

    private fun renderTestWriting(value: Any?) {
        val uiState = value as TestWritingUiState
        (target as TestWritingActivity).renderState(uiState)
    }

    /**
     * Renders the whole dialog from one state. It fills the list, sets a title with the row count,
     * styles the confirm button by selection and loading, locks the other button while loading,
     * shows errors once, and dismisses with a fragment result on success.
     */
    private fun renderDeviceLimit(value: Any?) {
        val state = value as AuthDeviceLimitUiState
        val f = target as KickDeviceDialog
        val isLoading = state.isLoading
        f.deviceAdapter.submitList(state.rows)
        (f.binding.view4 as TextView).text = f.getString(R.string.text_title, state.rows.size)
        val ctx = f.requireContext()
        // The confirm button is enabled only when at least one row is selected and no logout is in
        // flight.
        val enabled = state.countSelected() > 0 && !isLoading
        (f.binding.view1 as TextButton).isEnabled = enabled
        (f.binding.view1 as TextButton).alpha = 1f
        (f.binding.view1 as TextButton).background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
            ctx,
            AppUtils.resolveThemeColorHex(if (state.countSelected() > 0 || isLoading) R.attr.wrong else 2130970266, ctx),
            null, null, null, null,
            f.resources.getDimension(R.dimen.target_size), null, null, null, null, null,
            4028
        )
        (f.binding.view1 as TextButton).text = if (isLoading) "" else { if (state.countSelected() > 0) ctx.getString(2131951768, state.countSelected()) else ctx.getString(2131951770) }
        (f.binding.view1 as TextButton).setTextColor(AppUtils.resolveThemeAttrData(if (state.countSelected() > 0 || isLoading) R.attr.textPrimary else 2130969138, ctx))
        // The progress bar is visible exactly while the confirm button's text is blank.
        f.binding.bar.visibility = if (isLoading) View.VISIBLE else View.GONE
        (f.binding.view2 as TextButton).isEnabled = !isLoading
        (f.binding.view2 as TextButton).alpha = if (isLoading) 0.5f else 1f
        // The banner always uses a fixed resource string, so the text of errorMessage is never
        // shown. Clearing it afterwards stops a later rendering of the same state from showing the
        // banner again.
        if (state.errorMessage != null) {
            (f.binding.view5 as TopStatusBannerView).show(f.getString(2131951769), BannerType.ERROR)
            f.viewModel._state.update { s -> s.copy(errorMessage = null) }
        }
        // The result bundle carries the number of rows selected in this state, and
        // dismissAllowingStateLoss lets dismissal happen even after the state has been saved.
        if (state.logoutSuccess) {
            val bundle = Bundle()
            bundle.putInt("auth_device_limit_logged_out_count", state.countSelected())
            GraphHelpers.setFragmentResult(bundle, f, "auth_device_limit_result")
            f.dismissAllowingStateLoss()
        }
    }

    /**
     * Converts a logout ApiResult into the fields that renderDeviceLimit reads. IdleState starts
     * loading and clears any error, Success stops loading and sets logoutSuccess, and Failure
     * stops loading and sets a non-null errorMessage, which is what triggers the banner.
     */
    private fun onLogoutResult(value: Any?) {
        val r = value as ApiResult<*>
        val uiState = (target as AuthDeviceLimitViewModel)._state
        when (r) {
            is IdleState -> uiState.update { s -> s.copy(isLoading = true, errorMessage = null) }
            is Success<*> -> uiState.update { s -> s.copy(isLoading = false, logoutSuccess = true) }
            is Failure -> uiState.update { s -> s.copy(isLoading = false, errorMessage = "error") }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // The error text is the dialog binding's one kept TextView, bound into `layout` (see
    // EmailDialogFragment.onCreateView).
    private fun renderEmailState(value: Any?) {
        val emailState = value as EmailState
        val f = target as EmailDialogFragment
        // Idle and Sending differ only in the loading flag, and both hide the error text left by
        // an earlier Invalid or Failed state.
        when (emailState) {
            is EmailState.EmailIdle -> { f.setLoading(false); (f.binding!!.layout as TextView).gone() }
            is EmailState.EmailSending -> { f.setLoading(true); (f.binding!!.layout as TextView).gone() }
            is EmailState.Invalid -> {
                f.setLoading(false)
                (f.binding!!.layout as TextView).text = emailState.message
                (f.binding!!.layout as TextView).visible()
            }
            is EmailState.Failed -> {
                f.setLoading(false)
                val detail = emailState.detail
                val httpCode = emailState.httpCode
                // For SUPER_KEY, a network failure uses a resource string; otherwise the message
                // is a literal with the HTTP code in parentheses, or a literal with the detail or
                // a fallback text. For LOGIN, codes 401, 403 and 406 are checked before isNetwork,
                // so those codes win even when the network flag is set. Example: LOGIN with
                // httpCode 500 and isNetwork false gives the resource text followed by the code in
                // parentheses.
                val msg = when (emailState.step) {
                    AuthStep.SUPER_KEY -> when {
                        emailState.isNetwork -> f.getString(R.string.is_network)
                        httpCode != null -> "Kh\u00f4ng l\u1ea5y \u0111\u01b0\u1ee3c super key (m\u00e3 l\u1ed7i " + httpCode + ")"
                        else -> "Kh\u00f4ng l\u1ea5y \u0111\u01b0\u1ee3c super key: " + (detail ?: "ph\u1ea3n h\u1ed3i r\u1ed7ng")
                    }
                    AuthStep.LOGIN -> when {
                        httpCode == 401 -> f.getString(2131951653)
                        httpCode == 403 -> "T\u00e0i kho\u1ea3n \u0111\u00e3 \u0111\u0103ng nh\u1eadp qu\u00e1 s\u1ed1 thi\u1ebft b\u1ecb cho ph\u00e9p"
                        httpCode == 406 -> f.getString(2131951651)
                        emailState.isNetwork -> f.getString(R.string.is_network)
                        httpCode != null -> f.getString(2131954185) + " (m\u00e3 l\u1ed7i " + httpCode + ")"
                        else -> f.getString(2131954185) + ": " + (detail ?: "kh\u00f4ng r\u00f5 nguy\u00ean nh\u00e2n")
                    }
                }
                (f.binding!!.layout as TextView).text = msg
                (f.binding!!.layout as TextView).visible()
            }
            is EmailState.EmailSent -> {
                // On success the stored user is reloaded into the shared view model as a copy and
                // login is re-initialised. A session sync is started, the validator refreshed,
                // SignInEvent(1) posted, a success toast shown, and the dialog dismissed, in that
                // order. emailSender and emailValidator must be non-null here, because both are
                // asserted.
                f.setLoading(false)
                val authViewModel = f.sharedViewModel.value
                val user = authViewModel.repository.loadState()
                authViewModel.userLiveData.value = user?.let { copyConfig(it) }
                authViewModel.initLogin()
                val guestSessionGuardian = f.emailSender!!
                // The sync is launched in the guardian's own scope and not awaited, so the steps
                // below and the dismissal do not wait for it.
                guestSessionGuardian.scope.launch {
                    guestSessionGuardian.syncSession(true, false, "onUserSignedIn")
                }
                f.emailValidator!!.refresh()
                EventBus.getDefault().post(SignInEvent(1))
                AppUtils.showStyledToast(f.requireContext(), f.getString(2131954187), ToastType.SUCCESS, 44)
                f.dismissAllowingStateLoss()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Updates the filled count and then, unless the answer is already shown, gives each slot one
     * of four looks. Index checks run in priority order: disabled, then temporarily incorrect,
     * then selected, then empty. Example: with disabled {0}, selectedSlotIndex 2 and
     * tempIncorrectIndex 3, slot 0 shows its icon, slot 1 is a placeholder, slot 2 shows the token
     * in normal colours, and slot 3 shows it in wrong colours.
     */
    private fun renderWritingState(value: Any?) {
        val state = value as LessonKind15UiState
        val holder = target as ChatSessionManager
        holder.apply {
            // The count is updated before the answer-shown check, so it stays current even while
            // the slots are frozen.
            updateFilledCount(state.disabledSlotIndexes.size)
            // Slots are frozen once the answer has been checked
            if (lessonViewModel.showAnswerLiveData.value == true) return@apply
            // The same answer token fills whichever slot is selected or marked incorrect.
            val token = state.answerToken
            val text = token.text
            val kana = token.kana
            val romaji = token.romaji
            // Disabled slots show their icon at a fixed 90 by 66 sdp with a rounded background and
            // no padding.
            for (slot in slots) {
                val index = slot.index
                if (state.disabledSlotIndexes.contains(index)) {
                    slot.disabledView.visibility = View.GONE
                    slot.tokenView.visibility = View.GONE
                    slot.icon.visibility = View.VISIBLE
                    (slot.container.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = 90.sdpToPixels(requireContext()).toInt()
                        height = 66.sdpToPixels(requireContext()).toInt()
                        // Assigning the mutated params back to the container is what requests a
                        // new layout with the new size.
                        slot.container.layoutParams = this
                    }
                    slot.container.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                        requireContext(), AppUtils.resolveThemeColorHex(2130970266, requireContext()),
                        null, null, null, null, 10.sdpToPixels(requireContext()), null, null, null, null, null, 4028
                    )
                    slot.container.setPadding(0, 0, 0, 0)
                } else {
                    val selectedSlot = state.tempIncorrectIndex
                    if (selectedSlot == null || selectedSlot != index) {
                        // The selected slot wraps the token, uses normal theme colours and gets
                        // padding so the text doesn't touch the rounded background.
                        if (state.selectedSlotIndex == index) {
                            slot.disabledView.visibility = View.GONE
                            slot.tokenView.visibility = View.VISIBLE
                            slot.icon.visibility = View.GONE
                            (slot.container.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                                slot.container.layoutParams = this
                            }
                            ChatSessionManager.setContent(slot.tokenView, text, kana, romaji)
                            slot.tokenView.updateColors(
                                AppUtils.resolveThemeAttrData(R.attr.part, requireContext()),
                                AppUtils.resolveThemeAttrData(R.attr.primary_text, requireContext()),
                                AppUtils.resolveThemeAttrData(R.attr.more_apps_text, requireContext())
                            )
                            slot.container.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                                requireContext(), AppUtils.resolveThemeColorHex(2130968588, requireContext()),
                                null, null, null, null, 10.sdpToPixels(requireContext()), null, null, null, null, null, 4028
                            )
                            slot.container.setPadding(12.sdpToPixels(requireContext()).toInt(), 6.sdpToPixels(requireContext()).toInt(), 12.sdpToPixels(requireContext()).toInt(), 6.sdpToPixels(requireContext()).toInt())
                        } else {
                            // Any other slot is an empty fixed-size placeholder with a drawable
                            // background and no padding.
                            slot.disabledView.visibility = View.VISIBLE
                            slot.tokenView.visibility = View.GONE
                            slot.icon.visibility = View.GONE
                            (slot.container.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                width = 90.sdpToPixels(requireContext()).toInt()
                                height = 66.sdpToPixels(requireContext()).toInt()
                                slot.container.layoutParams = this
                            }
                            slot.container.setBackgroundResource(2131230990)
                            slot.container.setPadding(0, 0, 0, 0)
                        }
                    } else {
                        // The incorrect slot has the same wrap-content layout and padding as the
                        // selected one, but every colour is the wrong attribute.
                        slot.disabledView.visibility = View.GONE
                        slot.tokenView.visibility = View.VISIBLE
                        slot.icon.visibility = View.GONE
                        (slot.container.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                            slot.container.layoutParams = this
                        }
                        ChatSessionManager.setContent(slot.tokenView, text, kana, romaji)
                        slot.tokenView.updateColors(
                            AppUtils.resolveThemeAttrData(R.attr.wrong, requireContext()),
                            AppUtils.resolveThemeAttrData(R.attr.wrong, requireContext()),
                            AppUtils.resolveThemeAttrData(R.attr.wrong, requireContext())
                        )
                        slot.container.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                            requireContext(), AppUtils.resolveThemeColorHex(R.attr.wrong_02d2, requireContext()),
                            null, null, null, null, 10.sdpToPixels(requireContext()), null, null, null, null, null, 4028
                        )
                        slot.container.setPadding(12.sdpToPixels(requireContext()).toInt(), 6.sdpToPixels(requireContext()).toInt(), 12.sdpToPixels(requireContext()).toInt(), 6.sdpToPixels(requireContext()).toInt())
                    }
                }
            }
        }
        val binding = holder.binding
        if (state.checkButtonEnabled) binding.btnCheck.setActive()
        else binding.btnCheck.setInactive()
    }


    /**
     * Maps the lesson-complete state to one screen action. Failed, Expired and Hidden each set
     * dialogShown before opening their paywall or the premium screen. Ready moves on or exits,
     * possibly behind an interstitial.
     */
    private fun onLessonCompleteEvent(value: Any?) {
        val state = value as StateObject
        val b = target as LessonCompleteFragment
        when (state) {
            StateObject.Idle -> b.handleIdle()
            StateObject.Loading -> b.exitScreen()
            StateObject.Ready -> {
                // hasNext is read before any ad is shown, so the action that runs afterwards uses
                // the value from that moment.
                val nextScreen = b.completeViewModel().hasNext
                // An interstitial is considered only when an ads manager exists and reports it can
                // show one; otherwise Ready goes straight to moveNext or exitScreen.
                if (b.adsManager?.canShowInterstitial() == true) {
                    val canShow = (b.appState.value as AppStateHolder).shouldSkipAds()
                    // When shouldSkipAds() is false, the interstitial is shown and the
                    // ThrowingAction runs after it. When it is true, the interstitial paywall
                    // dialog opens instead, and this handler doesn't call moveNext or exitScreen.
                    if (!canShow) {
                        val action = ThrowingAction(nextScreen, b, 3)
                        // adsManager is read again, and if it is now null the action runs at once
                        // so the screen still advances.
                        val adsManager = b.adsManager
                        if (adsManager != null) adsManager.showInterstitial { action.invoke() } else action.invoke()
                    } else {
                        CompatUtils.showInterstitialPaywallDialog(b.childFragmentManager, InterstitialTrigger.LESSON_COMPLETE)
                    }
                } else if (nextScreen) b.completeViewModel().moveNext()
                else b.exitScreen()
            }
            StateObject.Failed -> { b.dialogShown = true; CommonUtils.showHighPerformancePaywall(b.childFragmentManager, b.completeViewModel().resultData) }
            StateObject.Expired -> { b.dialogShown = true; CommonUtils.showRemainingNoAdsPaywall(b.childFragmentManager, b.completeViewModel().resultData) }
            StateObject.Hidden -> { b.dialogShown = true; b.callback?.onOpenPremium() }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
