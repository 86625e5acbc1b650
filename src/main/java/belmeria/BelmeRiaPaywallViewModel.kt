/*
 * Runs the vocab notebook paywall. The PaywallContext is read from saved state, and without one
 * the screen asks to close at once. With a context, the content lists the premium benefits plus
 * two units chosen by the block reason. The view is tracked and a paywall sound played only on the
 * first creation for that saved state, and a MeasurementStatusJob is launched. Price and countdown
 * start null, so no purchase is available until a price is set. dismiss sends DismissEffect at
 * most once per instance.
 */
package belmeria
import app.purchase.SubscriptionRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import app.ads.MeasurementStatusJob
import app.collector.PaywallAnalytics
import app.coroutines.CoroutineLauncher
import app.subscription.PlanStatusProvider
import app.usecase.LessonProgressUseCase
import app.usecase.AnswerResult as SoundEffect
import app.util6.Utils
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import localization.PaywallContext
import syrevel.BlockReason2
import syrevel.PaywallUnit
import syrevel.BelmeRiaPaywallContent

@HiltViewModel
class BelmeRiaPaywallViewModel @Inject constructor(
    val repository: SubscriptionRepository,
    settings: PlanStatusProvider,
    analytics: PaywallAnalytics,
    audioPlayer: LessonProgressUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    var dismissed = false
    val settings: PlanStatusProvider
    val analytics: PaywallAnalytics
    val savedStateHandle: SavedStateHandle
    val context: PaywallContext?

    val _state: MutableStateFlow<BelmeRiaPaywallUiState>
    val state: StateFlow<BelmeRiaPaywallUiState>

    val _events: Channel<NotebookEffect>
    val events: Flow<NotebookEffect>

    init {
        this.settings = settings
        this.analytics = analytics
        this.savedStateHandle = savedStateHandle
        // Null when the screen was opened without a context; content then stays null and the
        // screen requests closing below.
        context = savedStateHandle.get<PaywallContext>("extra_vocab_notebook_paywall_context")
        _state = MutableStateFlow(
            BelmeRiaPaywallUiState(
                content = if (context != null) buildContent(context) else null,
                salePercent = 30,
                price = null,
                countdown = null,
                isPurchasing = false,
                purchaseCompleted = savedStateHandle.get<Any>("vocab_notebook_paywall_awaiting_login_sync") == true
            )
        )
        state = _state.asStateFlow()
        _events = Channel(Channel.BUFFERED)
        events = _events.receiveAsFlow()
        if (context == null) {
            // The channel is empty and buffered, so this send succeeds before any collector exists
            // and the close request waits to be collected.
            _events.trySend(PaywallCloseAction)
        } else {
            // The view is tracked only once per saved state
            if (savedStateHandle.get<Any>("vocab_notebook_paywall_view_tracked") != true) {
                // The flag is written before tracking, so a view model recreated from the same
                // saved state skips both the tracking call and the sound.
                savedStateHandle.set("vocab_notebook_paywall_view_tracked", true)
                analytics.trackPaywallView(context, "paywall")
                audioPlayer.playSoundEffect(SoundEffect.PAYWALL)
            }
            CoroutineLauncher.launch(
                viewModelScope,
                null,
                MeasurementStatusJob(this, null, 23),
                3
            )
        }
    }

    fun dismiss() {
        // Both this method and onLoginSyncDialogDismissed lead here, so the guard keeps a second
        // call from emitting another DismissEffect.
        if (dismissed) return
        dismissed = true
        _events.trySend(DismissEffect)
    }

    /**
     * The login sync dialog shown after a purchase is gone: the saved flag that kept the screen
     * non-interactive is cleared and the screen closes.
     */
    fun onLoginSyncDialogDismissed() {
        // Removing the flag means a later recreation no longer restores purchaseCompleted as true.
        savedStateHandle.remove<Boolean>("vocab_notebook_paywall_awaiting_login_sync")
        dismiss()
    }

    private fun buildContent(context: PaywallContext): BelmeRiaPaywallContent {
        // As an expression, this when must cover every BlockReason2 value. Each reason adds
        // exactly two units; for example, TEST_LOCKED and UNIT_LOCKED both add ALL_UNITS then
        // WORDS_UNLIMITED.
        val units = when (context.reason) {
            BlockReason2.WORD_LIMIT -> BindingHelpers.listOfElements(arrayOf(PaywallUnit.ALL_UNITS, PaywallUnit.GAMES))
            BlockReason2.VOCAB_LOCKED -> BindingHelpers.listOfElements(arrayOf(PaywallUnit.WORDS_UNLIMITED, PaywallUnit.GAMES))
            BlockReason2.TEST_LOCKED -> BindingHelpers.listOfElements(arrayOf(PaywallUnit.ALL_UNITS, PaywallUnit.WORDS_UNLIMITED))
            BlockReason2.UNIT_LOCKED -> BindingHelpers.listOfElements(arrayOf(PaywallUnit.ALL_UNITS, PaywallUnit.WORDS_UNLIMITED))
            BlockReason2.GAME_TRIAL_EXHAUSTED -> BindingHelpers.listOfElements(arrayOf(PaywallUnit.GAMES, PaywallUnit.ALL_UNITS))
            BlockReason2.EXTERNAL_WORD_CAP, BlockReason2.PERSONAL_NOTEBOOKS, BlockReason2.PROCESS_PRACTICE,
            BlockReason2.SOCIAL_ECOSYSTEM -> BindingHelpers.listOfElements(arrayOf(PaywallUnit.WORDS_UNLIMITED, PaywallUnit.GAMES))
        }
        // Benefits come first and the reason units follow, copied into a new ArrayList; for
        // example, WORD_LIMIT yields premiumBenefits followed by ALL_UNITS and GAMES.
        return BelmeRiaPaywallContent(context.reason, ArrayList(BelmeRiaPaywallContent.premiumBenefits + units))
    }
}
