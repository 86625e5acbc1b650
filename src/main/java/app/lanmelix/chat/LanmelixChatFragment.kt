/*
 * Hosts an AI chat screen: it inflates the chat layout, wires window-inset listeners, the message
 * list, a recent-chats card, click handlers and a text watcher, then observes ChatViewModel and
 * asks it to load the first messages. Clicks and observed values are routed through handler
 * objects built from this fragment plus an integer kind, so one handler class serves many events.
 * Quota UI combines ChatViewModel's quota state with the card style stored in AiCardViewModel to
 * choose between an empty-state gauge and a pair of quota rings. View-bound state (binding,
 * adapters, cached constraints, last ring visibility) exists only between onCreateView and
 * onDestroyView, which clears it.
 */
package app.lanmelix.chat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.analytics.AnalyticsTracker
import app.callbacks.StatelessCallback
import app.card.AiCardViewModel
import syrevel.CardStyle
import app.card.CardUiDefaults
import app.card.UiDecision
import app.changepassword.ui.DispatchClickListener
import app.chat.ChatViewModel
import app.click.ClickDispatcher
import app.di.AppComponent
import app.dispatch6.MultiScrollListener
import app.lanmelix.chat.FeedScrollListener
import app.collector.LiveDataObserver
import app.purchase.SubscriptionRepository
import app.purchase2.PremiumHolder
import app.support2.SystemInfoHelper
import app.command.TouchpointId
import app.ui.binding.AiChatBinding
import app.ui.list.ChoiceListAdapter
import app.ui.list2.ItemKind
import androidx.fragment.app.createViewModelLazy
import app.util6.Utils
import extensions.gone
import extensions.visible
import vocab.notebook.dialog.DispatchingTextWatcher
import billing.FrameTier
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.lanmelix.model.LanmelixAiMode

@AndroidEntryPoint(Fragment::class)
class LanmelixChatFragment : Hilt_LanmelixChatFragment() {
    // The first commit's hand-written Hilt plumbing (generatedComponent, both onAttach, getContext, injectDependencies,
    // onGetLayoutInflater) moved to app.lanmelix.chat.LanmelixChatFragmentComponentHost: the Hilt_ superclass does it.

    // ── dependencies ────────────────────────────────────────────────────────
    val navigator: SystemInfoHelper by lazy { AppComponent.of(requireContext()).systemInfoHelperProvider.get() }
    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository
    /**
     * Built lazily so the injected repository is only read on first use; reading it before
     * injection would throw because the field is lateinit.
     */
    val isShowPaywallPlatinumEnabledUseCase: PremiumHolder by lazy { PremiumHolder(subscriptionRepository) }

    /**
     * Both view models come from this fragment's own ViewModelStore, so they survive configuration
     * changes but are not shared with the activity or sibling fragments.
     */
    val chatViewModel: ChatViewModel by createViewModelLazy(
        ChatViewModel::class,
        { viewModelStore },
        { defaultViewModelCreationExtras },
        { defaultViewModelProviderFactory }
    )
    private val quotaViewModel: AiCardViewModel by createViewModelLazy(
        AiCardViewModel::class,
        { viewModelStore },
        { defaultViewModelCreationExtras },
        { defaultViewModelProviderFactory }
    )

    // ── misc ─────────────────────────────────────────────────────────────────
    val mainHandler = Handler(Looper.getMainLooper())

    // ── adapters & vm ────────────────────────────────────────────────────────
    var binding: AiChatBinding? = null
    /**
     * Snapshot of chatLayout's constraints, taken the first time ring visibility is applied and
     * used as the base for every later re-anchor.
     */
    private var constraintSet: ConstraintSet? = null
    /**
     * Null means no constraint pass has run for the current view, so the first updateQuotaUi
     * always applies one.
     */
    private var lastQuotaVisible: Boolean? = null
    var chatAdapter: MultiTypeAdapter? = null
    var collectJob: Job? = null
    var lastPosition = -1

    var retryCount = 0
    var pendingScrollCount = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.ai_chat,
            container,
            false
        ).also {
            // The binding wraps the view that is returned, so onViewCreated and later callbacks
            // reach views through it.
            binding = AiChatBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops any running collection before the binding it may touch is nulled.
        cancelCollection()
        mainHandler.removeCallbacksAndMessages(null)
        // Detaching adapters from both RecyclerViews and the card drops the references they hold
        // to the destroyed view hierarchy.
        binding!!.messageList.adapter = null
        (binding!!.recentChats.binding.leadingView as RecyclerView).adapter = null
        binding!!.recentChats.adapter = null
        chatAdapter = null
        // Resetting these forces the next view to take a fresh constraint snapshot and re-run the
        // quota layout pass.
        lastQuotaVisible = null
        constraintSet = null
        super.onDestroyView()
        // Nulled only after super so the framework's own teardown still runs while the binding
        // exists.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Quota is refreshed on every resume, not only on creation, so the counter reflects the
        // latest state whenever the screen returns.
        quotaViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty string is sent as the id when no conversation is loaded yet.
        analytics.tracker.trackEventWithParams(
            "lanmelix_chat_scr_view",
            mapOf("conversation_id" to (chatViewModel.conversationId.value ?: ""))
        )

        // The same listener class is used for three views; the second argument (0, 1, 2) gives
        // each view its own kind.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.chatLayout,
            SystemBarsPaddingListener(this, 0)
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.bannerFrame,
            SystemBarsPaddingListener(this, 1)
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.errorBanner,
            SystemBarsPaddingListener(this, 2)
        )
        // The divider's bottom padding is read once, before any inset dispatch, and passed to the
        // listener as its base value.
        val inputPaddingBottom = binding!!.dividerView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.dividerView,
            FeedScrollListener(this, inputPaddingBottom, 9)
        )

        // A new adapter is built for each view instance; its extra callback routes item actions
        // back to this fragment.
        chatAdapter = MultiTypeAdapter(8).apply { extra = ChatActionLambda(this@LanmelixChatFragment, 0) }

        // Message list recycler
        binding!!.messageList.layoutManager = LinearLayoutManager(requireContext())
        binding!!.messageList.adapter = chatAdapter
        // With no item animator, list updates are drawn without change animations.
        binding!!.messageList.itemAnimator = null
        // The scroll listener keeps a reference to the fragment, so it can act on the fragment's
        // state while the list scrolls.
        binding!!.messageList.addOnScrollListener(MultiScrollListener(this, 10))

        // Recent-chats card
        binding!!.recentChats.also {
            val onRecentChatClick = LanmelixChatActionHandler(this, 7)
            val onMoreClick = ChatActionLambda(this, 1)
            // The card's inner RecyclerView shows the same adapter object that is stored on the
            // card, which is why both are cleared in onDestroyView.
            it.adapter = ChoiceListAdapter(ItemKind.HEADER, onRecentChatClick)
            (it.binding.leadingView as RecyclerView).layoutManager = LinearLayoutManager(it.context)
            (it.binding.leadingView as RecyclerView).adapter = it.adapter
            // The trailing view's click goes through the more-click lambda with dispatch kind 3.
            it.binding.trailingView.setOnClickListener(DispatchClickListener(onMoreClick, 3))
        }

        // Listeners
        binding!!.menuButton.bindClick(LanmelixChatActionHandler(this, 19))
        binding!!.searchButton.bindClick(LanmelixChatActionHandler(this, 24))
        binding!!.newChatButton.bindClick(LanmelixChatActionHandler(this, 25))
        binding!!.backButton.bindClick(LanmelixChatActionHandler(this, 0))
        binding!!.micButton.bindClick(LanmelixChatActionHandler(this, 1))
        binding!!.sendButtonLinear.bindClick(LanmelixChatActionHandler(this, 2))
        binding!!.sendButton.bindClick(LanmelixChatActionHandler(this, 3))
        binding!!.quotaRingMonthly.bindClick(LanmelixChatActionHandler(this, 4))
        binding!!.quotaRingDaily.bindClick(LanmelixChatActionHandler(this, 5))
        binding!!.emptyLayout.bindClick(LanmelixChatActionHandler(this, 6))
        binding!!.suggestionOne.bindClick(LanmelixChatActionHandler(this, 20))
        binding!!.suggestionTwo.bindClick(LanmelixChatActionHandler(this, 21))
        binding!!.suggestionThree.bindClick(LanmelixChatActionHandler(this, 22))
        binding!!.suggestionFour.bindClick(LanmelixChatActionHandler(this, 23))

        // Text changes go through the watcher with kind 12, so the fragment can react as the input
        // changes.
        binding!!.inputField.addTextChangedListener(DispatchingTextWatcher(this, 12))

        // Observers
        chatViewModel.conversations.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 8), 20))
        chatViewModel.chatState.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 11), 20))
        // Conversation id changes go to a callback that holds no reference to the fragment.
        chatViewModel.conversationId.observe(viewLifecycleOwner, LiveDataObserver(StatelessCallback(27), 20))
        chatViewModel.conversationTitle.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 12), 20))
        chatViewModel.isSending.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 13), 20))
        chatViewModel.mode.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 14), 20))
        chatViewModel.errorEvent.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 15), 20))
        // navEvent is observed twice, here with kind 16 and below with kind 10, so each emission
        // reaches both handlers.
        chatViewModel.navEvent.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 16), 20))
        chatViewModel.quotaExceeded.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 17), 20))
        chatViewModel.quotaState.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 18), 20))

        // first() takes only the first emitted message state, so this submits one snapshot and
        // collects nothing after it; the safe call skips it if the adapter was already cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            chatAdapter?.submitList(chatViewModel.messagesState.first().messages)
        }

        chatViewModel.toast.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 9), 20))
        chatViewModel.navEvent.observe(viewLifecycleOwner, LiveDataObserver(LanmelixChatActionHandler(this, 10), 20))

        // Load initial messages
        chatViewModel.loadInitial()
    }

    /**
     * Each view gets its own LongRef, so any state the dispatcher keeps there is not shared
     * between buttons.
     */
    private fun View.bindClick(action: (View) -> Unit) {
        setOnClickListener(
            ClickDispatcher(20, Ref.LongRef(), action)
        )
    }

    /**
     * Calling this with no active job does nothing, and the field is nulled so a second call is
     * also a no-op.
     */
    fun cancelCollection() {
        collectJob?.cancel()
        collectJob = null
    }

    /**
     * Sending wins over text: while a message is sending the button shows the stop icon even with
     * an empty input; otherwise non-blank text shows the send icon. Whitespace-only input such as
     * "  " counts as no text and hides the button.
     */
    fun updateSendButton() {
        val hasText = !binding!!.inputField.text?.toString().isNullOrBlank()
        val isSending = chatViewModel.isSending.value ?: false

        when {
            isSending -> {
                binding!!.micButton.visible()
                binding!!.micButton.setImageResource(R.drawable.ic_ai_stop)
            }
            hasText -> {
                binding!!.micButton.visible()
                binding!!.micButton.setImageResource(R.drawable.ic_ai_send)
            }
            else -> {
                binding!!.micButton.gone()
            }
        }
    }

    // ── Quota UI ──────────────────────────────────────────────────────────────

    fun updateQuotaUi() {
        val state = chatViewModel.quotaState.value
        // When no style is stored for this touchpoint, the LEGACY style is used.
        val style = quotaViewModel.styleSettings.statuses.value[TouchpointId.LANMELIX_CHAT] ?: CardStyle.LEGACY

        // The saved card style picks between the empty-state gauge (LEGACY) and the quota rings.
        var decision: UiDecision = CardUiDefaults.HIDDEN
        if (state != null) {
            val remaining = state.remaining
            val limit = state.limit
            // Unlimited (Platinum) plans, a limit of 0 or below, and any style ordinal other than
            // 0 or 1 all leave the decision HIDDEN.
            if (!state.isPlatinum && limit > 0) {
                // The two handled ordinals differ only in which of the two boolean flags is set on
                // the decision.
                when (style.ordinal) {
                    0 -> decision = UiDecision(remaining, limit, false, true)
                    1 -> decision = UiDecision(remaining, limit, true, false)
                }
            }
        }
        val quotaVisible = decision.showCard
        // The gauge re-checks platinum and limit because it reads the raw state. Example:
        // remaining 3 and limit 10 give 300 / 10 = 30 percent; remaining 15 gives 150, clamped to
        // 100; a negative remaining clamps to 0.
        if (decision.showEmptyState && state != null && !state.isPlatinum && state.limit > 0) {
            binding!!.emptyLayout.visible()
            binding!!.sendProgress.progress = (state.remaining * 100 / state.limit).coerceIn(0, 100)
            binding!!.emptyText.text = state.remaining.toString()
        } else {
            binding!!.emptyLayout.gone()
        }

        // Both rings show the same remaining and limit values; nothing separates the monthly and
        // daily figures here.
        listOf(binding!!.quotaRingMonthly, binding!!.quotaRingDaily).forEach { ring ->
            ring.visibility = if (quotaVisible) View.VISIBLE else View.GONE
            if (quotaVisible) {
                (ring.binding.secondaryView as android.widget.TextView).text =
                    ring.context.getString(R.string.widget_credit_counter, decision.remaining, decision.limit)
                // remaining is also the quantity that selects the plural form.
                ring.contentDescription =
                    ring.resources.getQuantityString(R.plurals.widget_credit_counter_desc, decision.remaining, decision.remaining, decision.limit)
            }
        }

        // Re-anchor the quota counter between the button and the ring when the ring visibility changes.
        if (lastQuotaVisible == quotaVisible) return
        // Constraints are rebuilt only when ring visibility flips, not on every quota update.
        lastQuotaVisible = quotaVisible
        val constraintLayout = binding!!.chatLayout
        // Each pass clones the untouched snapshot, so when the rings hide the counter falls back
        // to its original constraints instead of keeping the anchors set while they were shown.
        val rootLayout = constraintSet ?: ConstraintSet().also { it.clone(constraintLayout); constraintSet = it }
        val sideMarginPx = resources.getDimensionPixelSize(R.dimen.ai_quota_ring_end_guide)
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        if (quotaVisible) {
            constraintSet.clear(R.id.quotaCounter, ConstraintSet.START)
            constraintSet.clear(R.id.quotaCounter, ConstraintSet.END)
            // The same dimension is used as the margin on both sides, placing the counter between
            // the search button and the daily ring.
            constraintSet.connect(R.id.quotaCounter, ConstraintSet.START, R.id.searchButton, ConstraintSet.END, sideMarginPx)
            constraintSet.connect(R.id.quotaCounter, ConstraintSet.END, R.id.quotaRingDaily, ConstraintSet.START, sideMarginPx)
        }
        val ringVisibility = if (quotaVisible) View.VISIBLE else View.GONE
        // Visibility is also written into the set because applyTo applies stored visibility, which
        // would otherwise overwrite the visibility set on the rings above.
        constraintSet.setVisibility(R.id.quotaRingDaily, ringVisibility)
        constraintSet.setVisibility(binding!!.quotaRingMonthly.id, ringVisibility)
        constraintSet.applyTo(constraintLayout)
    }

    fun onSuggestionClick(suggestion: String, type: String) {
        // Suggestions are ignored while a message is sending, and in that case no analytics event
        // is logged.
        if (chatViewModel.isSending.value == true) return
        analytics.tracker.trackEventWithParams(
            "lanmelix_chat_suggestion_click",
            mapOf("suggestion_type" to type)
        )
        chatViewModel.sendMessage(suggestion)
    }

    /**
     * The mode picked in the mode popup (LanmelixChatActionHandler kind 2): it becomes the chat's
     * mode, which the mode observer (kind 14) shows and the next message is sent in.
     */
    fun onModeSelected(mode: LanmelixAiMode) {
        chatViewModel.mutableMode.value = mode
    }

    fun onQuotaClick() {
        // With no quota state yet, the click does nothing and logs nothing.
        val state = chatViewModel.quotaState.value ?: return
        analytics.tracker.trackEventWithParams(
            "lanmelix_chat_quota_click",
            mapOf(
                "quota_remaining" to state.remaining,
                "quota_limit" to state.limit
            )
        )
        val fragmentManager = parentFragmentManager
        val touchpoint = TouchpointId.LANMELIX_CHAT
        // The touchpoint click is recorded before the upgrade sheet opens; the sheet gets the
        // platinum tier and the touchpoint key.
        quotaViewModel.trackTouchpointClick(touchpoint)
        UiHelpers2.showIapUpgradeSheet(
            fragmentManager,
            FrameTier.PLATINUM,
            null,
            touchpoint.key
        )
    }
}
