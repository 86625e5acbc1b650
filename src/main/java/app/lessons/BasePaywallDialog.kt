/*
 * Provides a full-screen base dialog for premium paywalls, where subclasses supply the binding,
 * the view holder, the scenario and the event handling. On tablets, onGetLayoutInflater can swap
 * in a scaled configuration before onCreateView builds the binding and then the views.
 * onViewCreated then wires insets, buttons, view-model observers and analytics, and finishes by
 * reporting the visit. onDismiss logs engagement, posts a fragment result and runs the callback.
 * The views and binding exist only from onCreateView to onDestroyView, so the helper methods do
 * nothing outside that window.
 */
package app.lessons

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.adapter.MultiViewAdapter
import app.analytics.AnalyticsTracker
import app.callback2.MultiTaskHolder
import tls.CompatUtils
import app.dialog4.DialogGuard
import app.events.persistence.GraphHelpers
import app.metrics.BannerContent
import app.metrics.HighlightText
import app.metrics.ImageContent
import app.metrics.PlainText
import app.metrics.SimpleText
import app.metrics.TextStyleCopier
import app.metrics.WordTextUtils
import app.metrics.sizeAssetToTextByHeight
import app.paywall.PaywallUiState
import app.paywall.PremiumPaywallViewModel
import app.paywall.model.PaywallItemDefaults
import app.premium.IapViewModel
import app.purchase.SubscriptionRepository
import app.dialogutils.FragmentDialogUtils
import billing.IapProduct
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import java.io.IOException
import javax.inject.Inject
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** Shared scaffold for Premium paywall dialogs. */
abstract class BasePaywallDialog<T : ViewBinding> : DialogFragment() {

    companion object {

        /**
         * Keys must match exactly, including the region-suffixed Chinese codes, because a lookup
         * of a plain "zh" returns null.
         */
        val languageIcons = mapOf(
            "ar" to R.drawable.ic_flag_ar,
            "de" to R.drawable.ic_flag_de,
            "es" to R.drawable.ic_flag_es,
            "fr" to R.drawable.ic_flag_fr,
            "id" to R.drawable.ic_flag_id,
            "it" to R.drawable.ic_flag_it,
            "ko" to R.drawable.ic_flag_ko,
            "ms" to R.drawable.ic_flag_ms,
            "pt" to R.drawable.ic_flag_pt,
            "ru" to R.drawable.ic_flag_ru,
            "th" to R.drawable.ic_flag_th,
            "vi" to R.drawable.ic_flag_vi,
            "zh-CN" to R.drawable.ic_flag_zh_cn,
            "zh-TW" to R.drawable.ic_flag_zh_tw,
        )

        /**
         * Exposed as a static for Java callers; only the product id varies, while plan and source
         * are fixed strings.
         */
        @JvmStatic
        fun buildProductParams(product: IapProduct) = mapOf(
            "product_id" to product.productId,
            "plan" to "PREMIUM",
            "source" to "paywall",
        )
    }

    /**
     * Scoped to this fragment, so each dialog instance gets its own paywall state.
     */
    val paywallViewModel: PremiumPaywallViewModel by viewModels()
    /**
     * Scoped to the activity, so purchase state and products survive this dialog and are shared
     * with the activity's other fragments.
     */
    val purchaseViewModel: IapViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Set in onCreateView and cleared in onDestroyView; it is null outside that span.
     */
    protected var binding: T? = null
    /**
     * Every view access in this class goes through this nullable holder, which is why calls after
     * onDestroyView silently do nothing.
     */
    var views: PaywallDialogUiImpl? = null
    /**
     * Built once per fragment instance and reattached to the recycler each time a view is created.
     */
    private val adapter = MultiViewAdapter(PaywallItemDefaults.DEFAULT_ITEMS, 3)
    /**
     * Lazy because it needs requireContext, so the first use must happen while the fragment is
     * attached.
     */
    private val iconFactory by lazy { TextStyleCopier(requireContext()) }
    private val textParser = WordTextUtils()

    /**
     * Guards the fragment result in onDismiss so that it is posted at most once.
     */
    val dismissState = SingleFireState()
    private var contextWrapped = false
    private var animator: MultiTaskHolder? = null

    /** Invoked after the dialog has been dismissed. */
    var onDismissCallback: (() -> Unit)? = null

    /**
     * Field-injected; both analytics events in onDismiss and onViewCreated dereference it, so
     * injection must happen before the view is created.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    // ─── Abstract / open hooks ──────────────────────────────────────

    abstract fun getScenario(): UnitPaywallType
    /**
     * Called first in onCreateView, and its result is passed straight into createViews.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    /**
     * The returned root becomes the dialog's content view.
     */
    abstract fun createViews(binding: T): PaywallDialogUiImpl

    /**
     * Invoked for every event collected from paywallViewModel.events while the view lifecycle is
     * active.
     */
    @Throws(IOException::class)
    abstract fun handleEvent(event: PaywallUiState)

    /** Sound played on resume; null plays nothing. */
    open fun soundRes(): Int? = null

    /** The dialog's overlay resource (its badge animation or label); null when it has none. */
    open fun getOverlayRes(): Int? = null

    // ─── Lifecycle ──────────────────────────────────────────────────

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        val baseContext = baseInflater.context
        val metrics = baseContext.resources.displayMetrics
        val widthDp = metrics.widthPixels / metrics.density
        val heightDp = metrics.heightPixels / metrics.density
        val shortestDp = min(widthDp, heightDp)
        // Only screens whose shortest side is at least 600dp scale. For example, 800x1280dp gives
        // min(800/375, 1280/812) = min(2.13, 1.58) = 1.58. A 600x700dp screen gives min(1.6, 0.86)
        // = 0.86, which is raised to 1, so no scaling happens.
        val upscale = if (shortestDp >= 600f) {
            min(widthDp / 375f, heightDp / 812f).coerceAtLeast(1f)
        } else {
            1f
        }

        // A factor of exactly 1 keeps the stock inflater, and the flag tells onViewCreated to skip
        // the tablet background.
        if (upscale == 1f) {
            contextWrapped = false
            return baseInflater
        }

        val config = Configuration(baseContext.resources.configuration).apply {
            densityDpi = baseContext.resources.configuration.densityDpi
            screenWidthDp = baseContext.resources.configuration.screenWidthDp
            screenHeightDp = baseContext.resources.configuration.screenHeightDp
            smallestScreenWidthDp =
                baseContext.resources.configuration.smallestScreenWidthDp
        }

        val referenceSmallest = 375f
        // With upscale 1.576 and 320dpi, density becomes 504dpi and an 800x1280dp screen reports
        // 507x812dp, so layouts see roughly the reference phone height.
        val targetDensityDpi = (baseContext.resources.configuration.densityDpi * upscale).roundToInt()
        val targetScreenWidthDp = (baseContext.resources.configuration.screenWidthDp / upscale).roundToInt()
        val targetScreenHeightDp = (baseContext.resources.configuration.screenHeightDp / upscale).roundToInt()
        // The smallest width is pinned to the reference 375dp whatever the real screen, so
        // smallest-width resource qualifiers resolve as on a phone.
        val targetSmallestDp = referenceSmallest.roundToInt()

        val override = Configuration(config).apply {
            densityDpi = targetDensityDpi
            screenWidthDp = targetScreenWidthDp
            screenHeightDp = targetScreenHeightDp
            smallestScreenWidthDp = targetSmallestDp
        }

        // Inflating through this context makes every dp value in the layouts larger by the upscale
        // factor.
        val themed = ContextThemeWrapper(baseContext.createConfigurationContext(override), R.style.FullScreenDialog)
        // onViewCreated reads this flag to set the paywall background.
        contextWrapped = themed !== baseContext
        return if (contextWrapped) baseInflater.cloneInContext(themed) else baseInflater
    }

    /**
     * Final so every subclass shares the same full-screen theme as the scaled inflater.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullScreenDialog)
    }

    /**
     * If the window cannot be attached, super.onStart throws BadTokenException. The dialog is then
     * dismissed without saving state, and the window setup below is skipped.
     */
    final override fun onStart() {
        try {
            super.onStart()
        } catch (ex: WindowManager.BadTokenException) {
            dismissAllowingStateLoss()
            return
        }

        // Stretches the window to match the parent in both directions, beyond the theme's default
        // size.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        getDialog()?.window?.let { window ->
            GraphHelpers.setLightStatusBar(window, false)
            CompatUtils.applyNavigationIconsStyle(window, false)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The !! operators rely on createBinding and createViews returning during this call,
        // before anything could clear them.
        binding = createBinding(inflater, container)
        views = createViews(binding!!)
        return views!!.root
    }

    final override fun onResume() {
        super.onResume()
        val res = soundRes()
        if (res != null) {
            // One player is created lazily and reused across resumes. onPause stops it, and
            // onDestroyView releases it and clears the reference.
            if (animator == null) {
                animator = MultiTaskHolder(requireContext())
            }
            animator?.play(res)
        }
    }

    /**
     * Shows the mascot and content views that match the given scenario and state;
     * missing views are skipped.
     */
    fun updateViewState(scenario: FragmentDialogUtils, state: ActionListener) {
        // Returns early when the view is gone; each view below is also optional in the holder and
        // is skipped when absent.
        val holder = views ?: return

        val old = holder.layoutTitleCentered
        val new = holder.layoutTitleHighPerformance

        val centerBox = holder.layoutSocialProof
        val mascotBox = holder.imageMascotCentered
        val mascot = holder.imageMascotDefault
        val overlay = holder.imageLightEffect

        // Hidden shows the default mascot and light effect. Centered swaps these for the centered
        // mascot and the social-proof box, and loads the scenario's image into the mascot.
        when (scenario) {
            Hidden.INSTANCE -> {
                overlay?.isVisible = true
                mascot?.isVisible = true
                mascotBox?.isVisible = false
                centerBox?.isVisible = false
            }

            is Centered -> {
                overlay?.isVisible = false
                mascot?.isVisible = false
                mascotBox?.isVisible = true
                centerBox?.isVisible = true
                mascotBox?.setImageResource(scenario.mascotRes)
            }
        }

        // CHOICE shows the high-performance title and hides the centered one; TYPING does the
        // reverse.
        when (state) {
            ActionListener.CHOICE -> {
                new?.isVisible = true
                old?.isVisible = false
            }

            ActionListener.TYPING -> {
                new?.isVisible = false
                old?.isVisible = true
            }
        }
    }

    /**
     * Splits text with <hu>…</hu> markers into plain-text and icon items. Without any
     * marker and with [prependSpace] set, the whole text is followed by one icon.
     */
    fun parseTextWithIcons(
        @DrawableRes iconRes: Int,
        raw: String,
        alt: String?,
        prependSpace: Boolean,
    ): ArrayList<BannerContent> {
        // The parser splits the raw text into plain and highlighted regions, keeping their order.
        val parsed = textParser.parseRegions(raw)
        val present = parsed.any { it is HighlightText }
        // Each highlighted region becomes an icon item, with the region text passed in both text
        // slots, while plain regions stay text.
        val mapped = parsed.map { region ->
            when (region) {
                is PlainText -> SimpleText(region.value)
                is HighlightText -> ImageContent(iconRes, region.value, region.value)
            }
        }.toMutableList()

        // This fallback runs only when no region was highlighted. For example, "Go Premium"
        // becomes [SimpleText("Go Premium "), icon with alt], and a text already ending in a space
        // is left unchanged. Without the flag, the parsed items are returned as they are.
        if (!present && prependSpace) {
            val spaced = if (!raw.endsWith(" ")) "$raw " else raw
            mapped.clear()
            mapped.add(SimpleText(spaced))
            mapped.add(ImageContent(iconRes, alt, alt))
        }
        return ArrayList(mapped)
    }

    /** Renders the items into an auto-wrapping layout (FlowLayout). */
    fun renderFlowItems(
        items: List<BannerContent>,
        flow: FlowLayout,
        textView: TextView,
        horizontalGravity: Int,
    ) {
        // The negated dimension serves as a temporary top margin on each icon until the posted
        // sizing step resets it to 0.
        val gap = -flow.resources.getDimensionPixelSize(R.dimen.gap_neg_10dp)
        // The text view's compound drawable padding is reused as the horizontal spacing around
        // icons.
        val vGap = textView.compoundDrawablePadding
        val factory = iconFactory
        flow.removeAllViews()
        flow.horizontalGravity = horizontalGravity
        flow.itemVerticalGravity = Gravity.CENTER_VERTICAL

        // Falls back to 1.15 times the text size when the line height is not positive; for
        // example, a 40px text size gives a 46px icon height.
        val defaultHeight =
            if (textView.lineHeight > 0) textView.lineHeight
            else (textView.textSize * 1.15f).roundToInt()

        // The flow is cleared first, so calling this again replaces the items rather than
        // appending to them.
        items.forEachIndexed { index, content ->
            when (content) {
                is SimpleText -> flow.addView(factory.copyStyle(textView).apply {
                    text = content.text
                })

                is ImageContent -> {
                    val icon = ImageView(factory.context).apply {
                        setImageResource(content.drawableRes)
                        adjustViewBounds = true
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        contentDescription = content.contentDescription
                        layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            defaultHeight
                        )
                        // A left margin is added only after the first item, so a leading icon sits
                        // flush; the right margin applies whenever the spacing is positive.
                        if (index > 0 && vGap > 0) {
                            (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = vGap
                        }
                        if (vGap > 0) {
                            (layoutParams as ViewGroup.MarginLayoutParams).rightMargin = vGap
                        }

                        if (gap != 0) {
                            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = gap
                        }
                    }
                    flow.addView(icon)
                    // Posted so that sizing runs after the flow has laid out the text. The icon is
                    // then resized to match the text height, and the temporary top margin is
                    // cleared.
                    icon.post {
                        icon.layoutParams = factory.sizeAssetToTextByHeight(
                            host = flow, icon = icon, region = content, anchorHeightSource = textView
                        )
                        (icon.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                    }
                }
            }
        }

        // Start-aligned rendering hides the centered title's suffix tokens.
        if (horizontalGravity == Gravity.START) {
            views?.layoutTitleCenteredSuffixTokens?.isGone = true
        }
    }

    final override fun onDismiss(dialog: DialogInterface) {
        // Track dismissal.
        if (!engagedLogged) {
            // Engagement is logged only when a non-blank source argument exists, and only once per
            // view, because onViewCreated resets the flag.
            val source = arguments?.getString("arg_unit_paywall_source").orEmpty()
            if (source.isNotBlank()) {
                engagedLogged = true
                // Converts elapsed milliseconds to seconds as a fraction; for example, 12500 ms
                // becomes 12.5.
                val viewDuration =
                    (android.os.SystemClock.elapsedRealtime() - shownAtMillis) / 1000.0
                val paywallType = when (getScenario()) {
                    UnitPaywallType.DEFAULT -> "default"
                    UnitPaywallType.SCHOLARSHIP -> "scholarship"
                    UnitPaywallType.NO_ADS -> "no_ads"
                }
                analytics.tracker.trackEventWithParams(
                    "unit_paywall_engaged", mapOf(
                        "package_type" to "Premium",
                        "view_duration" to viewDuration,
                        "isScroll" to scrolled,
                        "paywall_type" to paywallType,
                        "paywall_source" to source,
                    )
                )
            }
        }

        // The result is posted only if dismissState is neither active nor already fired. Setting
        // fired first keeps a repeated onDismiss from posting it again.
        if (!dismissState.active && !dismissState.fired) {
            dismissState.fired = true
            parentFragmentManager.setFragmentResult("paywall_dialog_result", Bundle())
        }
        super.onDismiss(dialog)
        // Runs after the framework's dismissal handling, so callers see the dialog already
        // dismissed.
        onDismissCallback?.invoke()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addTag in onViewCreated, which runs even when the dialog dismisses itself
        // right away.
        DialogGuard.removeTag("BasePaywallDialog")
        animator?.releasePlayer()
        animator = null
        // Clearing these turns later calls to setContentVisible, updateViewState and the observers
        // into no-ops.
        binding = null
        views = null
    }

    final override fun onPause() {
        super.onPause()
        // Only stops playback; the player is kept for the next onResume.
        animator?.stopPlayer()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogGuard.addTag("BasePaywallDialog")

        // A blocked subscription gate dismisses the dialog before any listener, observer or
        // analytics call is set up.
        if (paywallViewModel.subscriptionGate.state.isBlocked()) {
            dismissAllowingStateLoss()
            return
        }

        if (contextWrapped) {
            views?.layoutPaywallRoot?.setBackgroundResource(R.drawable.carton_bg_paywall)
        }

        views?.let { containers ->
            // Padding before any insets are applied, so they are added only once.
            val initialBottomPadding = containers.layoutBottom.paddingBottom
            // Uses the larger of the navigation-bar and display-cutout bottom insets. For example,
            // a 48px bar with 16px initial padding gives 64px, and recomputing from the initial
            // value stops the padding from growing. The insets are returned unconsumed, so child
            // views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(containers.layoutPaywallRoot) { _, wi ->
                val inbox = wi.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    .coerceAtLeast(
                        wi.getInsets(WindowInsetsCompat.Type.displayCutout()).bottom
                    )

                containers.layoutBottom.updatePadding(
                    bottom = initialBottomPadding + inbox
                )
                wi
            }
            // Forces an inset pass right away, so the padding is correct on first display.
            ViewCompat.requestApplyInsets(containers.layoutPaywallRoot)
        }

        views?.recyclerFeatures?.apply {
            adapter = this@BasePaywallDialog.adapter
            // Disabling the item animator stops item change animations.
            itemAnimator = null
        }

        views?.let { container ->
            container.buttonClose.setOnClick {
                dismissAllowingStateLoss()
            }

            container.buttonViewOtherPromotions.setOnClick {
                dismissAllowingStateLoss()
            }

            container.buttonCtaLifetime.setOnClick {
                // Buys the product at pendingIndex from the current list; an index out of range
                // makes the tap do nothing.
                val item = purchaseViewModel.products.value.getOrNull(pendingIndex)
                    ?: return@setOnClick
                purchaseViewModel.purchase(item.productId, requireActivity())
            }
        }

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            paywallViewModel.events.collect { handleEvent(it) }
        }

        purchaseViewModel.pendingPurchaseEventAlias.observe(viewLifecycleOwner) {
            // The CTA stays disabled until a pending purchase event is present.
            views?.buttonCtaLifetime?.isEnabled = it != null
        }

        purchaseViewModel.isPurchasingAlias.observe(viewLifecycleOwner) {
            // Hides the content while a purchase is in progress and shows it again afterwards.
            setContentVisible(!it)
        }

        // Requests a layout pass on the scroll view after the current layout completes.
        views?.scrollContent?.post { views?.scrollContent?.requestLayout() }

        // Reset engagement tracking for this view.
        shownAtMillis = android.os.SystemClock.elapsedRealtime()
        scrolled = false
        engagedLogged = false
        // Latches true on the first positive scroll offset and never resets until the next view is
        // created.
        views?.scrollContent?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (!scrolled && scrollY > 0) scrolled = true
        }

        // Unlike engagedLogged, this flag is never reset, so the screen view is logged at most
        // once per fragment instance even if its view is recreated.
        if (!scrViewLogged) {
            val source = arguments?.getString("arg_unit_paywall_source").orEmpty()
            if (source.isNotBlank()) {
                scrViewLogged = true
                val paywallType = when (getScenario()) {
                    UnitPaywallType.DEFAULT -> "default"
                    UnitPaywallType.SCHOLARSHIP -> "scholarship"
                    UnitPaywallType.NO_ADS -> "no_ads"
                }
                analytics.tracker.trackEventWithParams(
                    "unit_paywall_scr_view", mapOf(
                        "package_type" to "Premium",
                        "paywall_type" to paywallType,
                        "paywall_source" to source,
                    )
                )
            }
        }

        // Called last, after every observer and collector is registered.
        paywallViewModel.handleVisit(getScenario())
    }

    // ─── Flow ─────────────────────────────────────────────────

    var pendingIndex = 0

    /**
     * Set once the screen-view event is logged; stays set for the fragment's lifetime.
     */
    private var scrViewLogged = false
    private var engagedLogged = false
    var scrolled = false
    /**
     * Elapsed-realtime timestamp taken in onViewCreated and used for the engagement duration.
     */
    private var shownAtMillis = 0L

    /**
     * Hiding uses GONE, so the scroll content and countdown views give up their space. A layout
     * pass is then posted so the scroll view re-measures.
     */
    fun setContentVisible(visible: Boolean) {
        views?.let { container ->
            val visibility = if (visible) View.VISIBLE else View.GONE
            listOf(
                container.scrollContent,
                container.countdownHours,
                container.countdownMinutes,
                container.countdownSeconds,
                container.countdownSeparator1,
                container.countdownSeparator2
            ).forEach {
                it.visibility = visibility
            }
            views?.scrollContent?.post { views?.scrollContent?.requestLayout() }
        }
    }
}
